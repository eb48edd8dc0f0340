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
		 * The attribute ids, from the app's R (declared in attrs_dashboard.xml in this order, so
		 * each index constant below addresses its attribute).
		 */
		public static final int[] CircleProgressView =
			com.beltedex.watchassistant.R.styleable.CircleProgressView;
		
		/**
		 * Indices are not alphabetical; each must match its attribute's slot in the array.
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
