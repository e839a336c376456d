/*
 * Keeps a process-wide handle to the application and a live list of its activities. Lifecycle
 * callbacks registered in onCreate fill and empty the list, so exit can finish every activity
 * still open. The static instance is null until onCreate has run.
 */
package raltario.asry.com.ruraltourism;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class LIMSApplication extends Application {
    private static LIMSApplication instance;
    //还在打开的Activity
    private final List<Activity> activities = new ArrayList<>();

    public static LIMSApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // An activity is added on create and removed on destroy, so the list holds each
                // one between those callbacks; an activity recreated by the system comes back as a
                // new object.
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    //退出程序：关闭所有Activity
    public void exit() {
        // Iterating over a copy keeps the loop intact if onActivityDestroyed removes entries while
        // it runs.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
