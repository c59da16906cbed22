package io.dcloud.application;

import android.app.Application;

/**
 * Stand-in for the uni-app host's application class, named in the manifest.
 */
public class DCloudApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DCLoudApplicationImpl.self().onCreate(this);
    }
}
