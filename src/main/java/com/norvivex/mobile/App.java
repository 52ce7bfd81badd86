/*
 * Sets up crash handling, a utility library and Stetho when the process starts. It also keeps
 * static references to itself and to the most recently resumed activity, so other code can get a
 * Context without being passed one. Both getters return null until onCreate has run or an activity
 * has resumed.
 */
package com.norvivex.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.norvivex.mobile.aop.CrashHandler;
import com.norvivex.template.utils.Utils;
import com.facebook.stetho.Stetho;

public class App extends MultiDexApplication {

    /**
     * Assigned only after CrashHandler and Utils are initialised, so getAppContext returns null
     * during those calls.
     */
    private static App app;

    private static Activity mActivity;

    public static Context getAppContext() {
        return app;
    }

    public static Activity getActivityContext() {
        return mActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.getInstance().init(getApplicationContext());
        Utils.init(this);
        app = this;

        Stetho.initializeWithDefaults(this);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Updated only on resume and never cleared on pause or destroy, so this may still
                // reference a finished activity.
                mActivity = activity;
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

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

}
