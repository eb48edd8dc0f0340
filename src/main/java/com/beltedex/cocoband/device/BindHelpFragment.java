/*
 * Shows a four-page help carousel for binding the band, each page holding a title, a text and a
 * picture, with a circle indicator for the current page. initView first builds the title and
 * content arrays from bound strings, then inflates one layout per image and hands the list to a
 * ViewPager adapter; initData sets the toolbar title. The page count follows pageImages, so
 * pageTitles and pageContents need at least as many entries.
 */
package com.beltedex.cocoband.device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.beltedex.cocoband.BaseFragment;
import com.beltedex.watchassistant.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class BindHelpFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    @BindString(R.string.bond_help_title_1)
    String title1;
    @BindString(R.string.bond_help_title_2)
    String title2;
    @BindString(R.string.bond_help_title_3)
    String title3;
    @BindString(R.string.bond_help_title_4)
    String title4;
    @BindString(R.string.bond_help_content_1)
    String content1;
    @BindString(R.string.bond_help_content_2)
    String content2;
    @BindString(R.string.bond_help_content_3)
    String content3;
    @BindString(R.string.bond_help_content_4)
    String content4;
    @BindString(R.string.bond_help)
    String toolbarTitle;

    /**
     * One inflated page per image, built once in initPages and reused by the adapter.
     */
    private List<LinearLayout> pageLayouts;

    private int[] pageImages = new int[]{
            R.drawable.ibd_bindinghelp_pic01,
            R.drawable.ibd_bindinghelp_pic02,
            R.drawable.ibd_bindinghelp_pic03,
            R.drawable.ibd_bindinghelp_pic04};
    private String[] pageTitles = null;
    private String[] pageContents = null;


    public static BindHelpFragment newInstance() {
        return new BindHelpFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_to_band_and_bond_help;
    }

    @Override
    protected void initView() {
        // Order matters: initPages indexes pageTitles and pageContents, which are null until
        // initPageTexts runs.
        initPageTexts();
        initPages();
    }

    private void initPageTexts() {
        pageTitles = new String[]{title1, title2, title3, title4};
        pageContents = new String[]{content1, content2, content3, content4};
    }

    @Override
    public void initData() {
        setupToolbar(toolbar, toolbarTitle);
    }

    private void initPages() {
        pageLayouts = new ArrayList<>();
        int length = pageImages.length;
        for (int i = 0; i < length; i++) {
            // Inflated with no parent because the adapter adds it to the pager later.
            LinearLayout pageLayout = (LinearLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.help_bond_page, null);
            TextView textView = (TextView) pageLayout.findViewById(R.id.tv_title);
            textView.setText(pageTitles[i]);
            TextView contentView = (TextView) pageLayout.findViewById(R.id.text_content);
            contentView.setText(pageContents[i]);
            // Every page's bitmap is decoded up front, not when the page is first shown.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    pageImages[i]);
            ImageView pageImageView = (ImageView) pageLayout.findViewById(R.id.image_view);
            pageImageView.setImageBitmap(bitmap);
            pageLayouts.add(pageLayout);
        }
        // The adapter must be set first, since CirclePageIndicator.setViewPager rejects a pager
        // that has no adapter.
        mViewPager.setAdapter(new PageAdapter());
        indicator.setViewPager(mViewPager);
    }


    /**
     * Serves the prebuilt pages, using each page view itself as the key object, which is why
     * isViewFromObject compares by identity.
     */
    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Returns 0 before initPages runs, so the pager shows no pages instead of failing.
            if (pageLayouts != null) {
                return pageLayouts.size();
            } else {
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the cached view; destroyItem removes it from the pager but it stays in the
            // list, so the same view is added again when the page returns.
            View child = pageLayouts.get(position);
            container.addView(child);
            return child;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


    }
}
