package com.mellevia.circleprogressview;

/**
 * Styleable attribute ids and indices for the circle progress view.
 */
public final class CircleProgressViewIds {
	
	/**
	 * Mirrors the Android styleable layout: the array holds attribute resource ids and each int
	 * constant below is a position in that array, as used with obtainStyledAttributes and
	 * TypedArray getters.
	 */
	public static final class CircleProgressViewStyleable {
		/**
		 * Order is significant: the index constants address entries by position, so reordering,
		 * inserting or removing an id shifts every attribute read. The 25 entries cover indices 0
		 * through 24.
		 */
		public static final int[] CircleProgressView =
			new int[]{
				2130772270,
				2130772271,
				2130772272,
				2130772273,
				2130772274,
				2130772275,
				2130772276,
				2130772277,
				2130772278,
				2130772279,
				2130772280,
				2130772281,
				2130772282,
				2130772283,
				2130772284,
				2130772285,
				2130772286,
				2130772287,
				2130772288,
				2130772289,
				2130772290,
				2130772291,
				2130772292,
				2130772293,
				2130772294
			};
		
		/**
		 * Indices are not alphabetical; each must match its attribute's slot in the array. Slots
		 * 23 and 24 have no named constant here.
		 */
		public static final int CircleProgressView_lineLength   = 0;
		public static final int CircleProgressView_animateIcon  = 22;
		public static final int CircleProgressView_bottomText   = 18;
		public static final int CircleProgressView_bottomTextColor    = 19;
		public static final int CircleProgressView_bottomTextSize     = 17;
		public static final int CircleProgressView_bottomTextVisible  = 16;
		public static final int CircleProgressView_circleColor        = 3;
		public static final int CircleProgressView_circleHighlightColor
									= 7;
		public static final int CircleProgressView_gapBetweenCircleAndLine
									= 6;
		public static final int CircleProgressView_lineColor        = 1;
		public static final int CircleProgressView_lineCount        = 4;
		public static final int CircleProgressView_lineHighlightColor
									= 2;
		public static final int CircleProgressView_lineVisible      = 20;
		public static final int CircleProgressView_lineWidth        = 5;
		public static final int CircleProgressView_middleText       = 11;
		public static final int CircleProgressView_middleTextColor    = 10;
		public static final int CircleProgressView_middleTextSize     = 9;
		public static final int CircleProgressView_middleTextVisible
									= 8;
		public static final int CircleProgressView_progressIcon     = 21;
		public static final int CircleProgressView_topText          = 15;
		public static final int CircleProgressView_topTextColor     = 12;
		public static final int CircleProgressView_topTextSize      = 14;
		public static final int CircleProgressView_topTextVisible   = 13;
	}
}
