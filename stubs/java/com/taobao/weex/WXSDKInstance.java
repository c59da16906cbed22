package com.taobao.weex;

import android.content.Context;

import io.dcloud.feature.uniapp.UniSDKInstance;

/**
 * Stand-in for the weex bridge's page instance (part of the uni-app host program).
 */
public class WXSDKInstance extends UniSDKInstance {
    public WXSDKInstance(Context context) {
        super(context);
    }
}
