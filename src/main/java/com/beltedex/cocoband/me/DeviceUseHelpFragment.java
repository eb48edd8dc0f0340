/*
 * Shows a static help list built from two string arrays, one row per title paired with its
 * matching content.
 */
package com.beltedex.cocoband.me;

import com.beltedex.cocoband.me.viewholder.DeviceUserHelpHolder;
import com.beltedex.cocoband.mvp.model.bean.UserHelpBean;
import com.beltedex.watchassistant.R;
import com.recycler.RecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceUseHelpFragment extends BaseListFragment {

    @Override
    protected void initView() {
        List<UserHelpBean> helpList = new ArrayList<>();
        List<String> helpTitles = Arrays.asList(getResources().getStringArray(R.array.help_title));
        List<String> helpContents = Arrays.asList(getResources().getStringArray(R.array.help_content));
        // Titles and contents are paired by index, so help_content needs at least as many entries
        // as help_title or get(i) throws. Titles are numbered from 1, so index 0 becomes "1. "
        // followed by the first title.
        for (int i = 0; i < helpTitles.size(); i++) {
            helpList.add(new UserHelpBean((i + 1) + ". " + helpTitles.get(i), helpContents.get(i)));
        }
        adapter.addAll(helpList);
    }

    @Override
    protected RecyclerAdapter createAdapter() {
        return new RecyclerAdapter(DeviceUserHelpHolder.class);
    }

    @Override
    protected int getTitleRes() {
        return R.string.fragment_help_title;
    }
}
