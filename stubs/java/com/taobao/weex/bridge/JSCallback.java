package com.taobao.weex.bridge;

/**
 * Stand-in for the weex bridge's JavaScript callback.
 */
public interface JSCallback {
    void invoke(Object data);
}
