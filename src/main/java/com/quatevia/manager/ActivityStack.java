/*
 * Keeps a list of activities in the order they were added; adding appends, and removing drops the
 * first matching entry and ignores activities not in the list.
 */
package com.quatevia.manager;

import android.annotation.SuppressLint;
import android.app.Activity;

import java.util.ArrayList;

@SuppressLint("NewApi")
public final class ActivityStack {

    // activity list
    private ArrayList activities;

    ActivityStack() {
        this.activities = new ArrayList<Activity>();
    }

    public final void addActivity(Activity activity) {
        if (activities == null) {
            activities = new ArrayList<Activity>();
        }
        activities.add(activity);
    }

    public final void removeActivity(Activity activity) {
        // indexOf compares with equals, so only the first equal entry is removed.
        int index = activities.indexOf(activity);
        if (index >= 0) {
            activities.remove(index);
        }
    }
}
