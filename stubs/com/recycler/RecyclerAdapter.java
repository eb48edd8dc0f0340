// Stand-in for the list library (not served): a list adapter showing items with one row class.
package com.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the list library's adapter (not served): a list of items shown with the row class
 * it was made for (through that class's static HOLDER_CREATOR).
 */
public class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    private final BaseViewHolder.HolderCreator<?> creator;
    private final List<T> data = new ArrayList<>();

    public RecyclerAdapter(Class<?> holderClass) {
        try {
            creator = (BaseViewHolder.HolderCreator<?>) holderClass.getField("HOLDER_CREATOR").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(holderClass + " has no HOLDER_CREATOR", e);
        }
    }

    /**
     * Shows these items instead of the current ones.
     */
    public void setData(List<T> items) {
        data.clear();
        if (items != null) data.addAll(items);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        if (items != null) data.addAll(items);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return (BaseViewHolder<T>) creator.createByViewGroupAndType(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        holder.bindData(data.get(position), position, false);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
