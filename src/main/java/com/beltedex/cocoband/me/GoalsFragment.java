/*
 * Lists the goal names from the goals string array and opens a GoalFragment for the tapped one.
 * Row clicks arrive as ItemClickEvent on the main thread. The handler reads the tapped row's
 * tv_title text and passes it under the "GoalsFragment" key, which is where GoalFragment reads its
 * goal name. The displayed title therefore doubles as the goal identifier.
 */
package com.beltedex.cocoband.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.recycler.RecyclerAdapter;
import com.beltedex.cocoband.BaseResumeListFragment;
import com.beltedex.cocoband.holder.event.ItemClickEvent;
import com.beltedex.cocoband.me.viewholder.GoalsViewHolder;
import com.beltedex.watchassistant.R;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoalsFragment extends BaseResumeListFragment {


    @Override
    protected RecyclerAdapter createAdapter() {
        return new RecyclerAdapter(GoalsViewHolder.class);
    }

    @Override
    protected int getTitleRes() {
        return R.string.band_target;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void itemClickEvent(ItemClickEvent event) {
        // The event carries the clicked row's view, so the title is read straight from its text
        // rather than from the adapter data.
        TextView tvTitle = (TextView) event.view.findViewById(R.id.tv_title);
        String goalName = tvTitle.getText().toString();

        Bundle bundle = new Bundle();
        bundle.putString("GoalsFragment", goalName);
        addFragment(new GoalFragment(), "GoalFragment", true, bundle);
    }
    @Override
    protected void onResumeFragment() {
        // Redraws the rows each time this screen comes back into view, provided the adapter
        // exists.
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List goalList = Arrays.asList(getResources().getStringArray(R.array.goals));
        // adapter must already be set when super.onViewCreated returns. Each array entry becomes
        // one row.
        adapter.setData(goalList);
    }

}
