// Stand-in for the list library (not served): a row inflated from a layout, bound to one item.
package com.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the list library the app's rows are written against (not served): a row inflated
 * from a layout, bound to one item.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public abstract void bindData(T data, int position, boolean isSelected);

    /**
     * The row's view with that id (looked up once).
     */
    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * Makes a row for a parent; each row class offers one as its static HOLDER_CREATOR.
     */
    public interface HolderCreator<H extends BaseViewHolder> {
        H createByViewGroupAndType(ViewGroup parent, int viewType);
    }
}
