package com.quatevia.manager;

import android.annotation.SuppressLint;
import android.app.Activity;

import java.util.ArrayList;

@SuppressLint("NewApi")
public final class ActivityStack {

    // activity list
    private ArrayList activities;

    private ActivityStack() {
        this.activities = null;
        this.activities = new ArrayList<Activity>();
    }

    ActivityStack(byte b) {
        this();
    }

    public final void addActivity(Activity activity) {
        if (activities == null) {
            activities = new ArrayList<Activity>();
        }
        activities.add(activity);
    }

    public final void removeActivity(Activity activity) {
        int index = activities.indexOf(activity);
        if (index >= 0) {
            activities.remove(index);
        }
    }
}
