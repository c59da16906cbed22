package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

/**
 * Stand-in for the uni-app host's module base class: the host sets mUniSDKInstance when it
 * creates the module.
 */
public class UniModule {
    public UniSDKInstance mUniSDKInstance;
}
