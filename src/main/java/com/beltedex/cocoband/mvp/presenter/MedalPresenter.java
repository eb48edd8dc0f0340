/*
 * Builds the medal list for the medal screen from the medal_name resource array. loadMedals marks
 * each name as earned when it appears in the given list, picks its drawable, and stores the result
 * for refresh and onMedalClick, both of which fail until it has run. earnedMedals produces such a
 * name list by comparing one day's step count against the parallel medal_steps array.
 */
package com.beltedex.cocoband.mvp.presenter;

import com.beltedex.App;
import com.beltedex.cocoband.mvp.BaseView;
import com.beltedex.cocoband.mvp.BasePresenter;
import com.beltedex.cocoband.mvp.model.bean.MedalBean;
import com.beltedex.cocoband.mvp.model.entity.SportInfo;
import com.beltedex.cocoband.mvp.view.MedalView;
import com.beltedex.util.NetworkUtils;
import com.beltedex.watchassistant.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MedalPresenter extends BasePresenter {
    MedalView view;
    private ArrayList<MedalBean> medals;


    public void loadMedals(ArrayList<String> medalList) {
        final List<String> medalLists = Arrays.asList(App.getContext().getResources().getStringArray(R.array.medal_name));
        ArrayList<MedalBean> medals = new ArrayList<>();
        for (int i = 0; i < medalLists.size(); i++) {
            MedalBean medal = new MedalBean();
            medal.setMedalName(medalLists.get(i));
            // A null list means no medal is earned, so every entry gets the placeholder ic_medal.
            if (medalList == null) {
                medal.setGet(false);
                medal.setMedalRes(R.drawable.ic_medal);
            } else if (medalList.contains(medalLists.get(i))) {
                medal.setGet(true);
                // An earned medal's drawable is looked up by a resource name derived from its
                // display name.
                medal.setMedalRes(NetworkUtils.getDrawableId(NetworkUtils.toResourceName(medalLists.get(i))));
            } else {
                medal.setGet(false);
                medal.setMedalRes(R.drawable.ic_medal);
            }
            medals.add(medal);
        }
        this.medals = medals;
    }

    /**
     * The medals the user's best day of walking earned: each medal whose step count it reached.
     */
    public static ArrayList<String> earnedMedals(SportInfo bestDay) {
        String[] names = App.getContext().getResources().getStringArray(R.array.medal_name);
        // names and steps are paired by index, so medal_steps needs at least as many entries as
        // medal_name. Example: with steps 5000 and 10000 and a best day of 7000, only the first
        // name is returned.
        int[] steps = App.getContext().getResources().getIntArray(R.array.medal_steps);
        ArrayList<String> earned = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            if (bestDay.walkTotalCount >= steps[i]) earned.add(names[i]);
        }
        return earned;
    }

    public void onMedalClick(int pos) {
        // pos indexes the list built by loadMedals, which follows medal_name order.
        MedalBean medal = medals.get(pos);
        view.showMedal(pos, medal);
    }

    public void refresh() {
        view.showMedals(medals);
    }

    public void attachView(BaseView baseView) {
        view = (MedalView) baseView;
    }

    @Override
    public void detachView() {

    }
}
