/*
 * Tag editor callbacks: the whole list, adding or removing one tag, selecting by index, a hint,
 * and enabled and visible flags.
 */
package com.beltedex.cocoband.mvp.view;

import com.beltedex.cocoband.mvp.BaseView;

import java.util.List;

public interface TagView extends BaseView {

    void showTags(List<String> list);

    void addTag(String tag);

    void removeTag(String tag);

    void selectTag(int index);

    void showHint(String hint);

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);

}
