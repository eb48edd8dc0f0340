package com.beltedex.util;

import com.beltedex.cocoband.mvp.model.weight.DataManager;

/**
 * The signed-in user's goals as the goal editor saves them: the goals it does not edit are sent
 * along as they are. The names are the editor's; each says which goal it returns.
 */
public class GoalUtils {

    /**
     * The sleep goal, in minutes.
     */
    public static int getGoal() {
        // Each call reads the profile from DataManager anew; nothing is cached here.
        return DataManager.getInstance().getUserProfile().getSleepTarget();
    }

    /**
     * The walk goal, in steps.
     */
    public static int getGoalHour() {
        return DataManager.getInstance().getUserProfile().getWalkTarget();
    }

    /**
     * The weight goal, in the user's unit.
     */
    public static double getGoalKm() {
        // double, unlike the two int goals, so a fractional weight is kept.
        return DataManager.getInstance().getUserProfile().getWeightTarget();
    }
}
