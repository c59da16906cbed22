package com.baidu.ocr.sdk.model;

/**
 * Part of the stand-in for the Baidu OCR SDK: the token its sign-in grants.
 */
public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
