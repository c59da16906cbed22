package io.dcloud.feature.uniapp.bridge;

/**
 * Stand-in for the uni-app host's JavaScript callback: invoke answers once, invokeAndKeepAlive
 * may answer again.
 */
public interface UniJSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
