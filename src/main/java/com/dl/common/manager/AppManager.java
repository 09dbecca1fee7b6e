package com.dl.common.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The live screens, so they can be closed together (e.g. on log out). */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        finishAllActivityNoWith(null);
    }

    /** Finishes every screen except those whose class has the given simple name. */
    public void finishAllActivityNoWith(String simpleClassName) {
        for (Activity a : new ArrayList<>(activities)) {
            if (!a.getClass().getSimpleName().equals(simpleClassName)) a.finish();
        }
    }
}
