/*
 * Stand-in for the Alibaba cloud push SDK (not available here): the result callback of register.
 */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
