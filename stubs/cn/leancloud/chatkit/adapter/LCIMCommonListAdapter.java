// Stand-in for ChatKit (not served): a list adapter showing items with one row class.
package cn.leancloud.chatkit.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.leancloud.chatkit.viewholder.LCIMCommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ChatKit's list adapter (ChatKit is not served): items shown with the row class it
 * was made for (through that class's static HOLDER_CREATOR).
 */
public class LCIMCommonListAdapter<T> extends RecyclerView.Adapter<LCIMCommonViewHolder> {
    private final LCIMCommonViewHolder.ViewHolderCreator<?> creator;
    protected final List<T> dataList = new ArrayList<>();

    public LCIMCommonListAdapter(Class<?> vhClass) {
        try {
            creator = (LCIMCommonViewHolder.ViewHolderCreator<?>) vhClass.getField("HOLDER_CREATOR").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(vhClass + " has no HOLDER_CREATOR", e);
        }
    }

    /**
     * Shows these items instead of the current ones (the caller notifies).
     */
    public void setDataList(List<T> datas) {
        dataList.clear();
        if (datas != null) dataList.addAll(datas);
    }

    @Override
    public LCIMCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return creator.createByViewGroupAndType(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(LCIMCommonViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
