package io.dcloud.application;

import android.content.Context;

/**
 * Stand-in for the uni-app host's application singleton: it holds the application's context,
 * handed to it by DCloudApplication.
 */
public class DCLoudApplicationImpl {
    private static final DCLoudApplicationImpl INSTANCE = new DCLoudApplicationImpl();
    private Context context;

    public static DCLoudApplicationImpl self() {
        return INSTANCE;
    }

    public void onCreate(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
