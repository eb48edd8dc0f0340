package com.beltedex.cocoband.widget.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A pager over a fixed list of page views; a page is bound (bindPage) each time the pager puts it
 * on screen.
 */
public abstract class PagerAdapterBase extends PagerAdapter {

    /**
     * The pages are built once and reused; the pager adds and removes them but never creates new
     * ones.
     */
    private final List<View> pages;

    public PagerAdapterBase(List<View> pages) {
        this.pages = pages;
    }

    protected abstract void bindPage(View page, int position);

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page itself, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A page still held by an earlier adapter's pager is taken over.
        if (page.getParent() instanceof ViewGroup) ((ViewGroup) page.getParent()).removeView(page);
        container.addView(page);
        // Bound after being added, every time the page is instantiated again.
        bindPage(page, position);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed only from the pager; the page stays in pages for reuse.
        container.removeView((View) object);
    }
}
