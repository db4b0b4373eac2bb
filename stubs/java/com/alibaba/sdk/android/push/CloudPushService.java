/*
 * Stand-in for the Alibaba cloud push SDK (not available here): the push service with the members
 * the app calls. The real service registers the device with Alibaba's servers; this one gives the
 * device an id of its own and keeps the notification settings.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void setNotificationSoundFilePath(String path);

    void setNotificationSmallIcon(int iconId);

    void register(Context context, CommonCallback callback);

    /** Null until register has succeeded. */
    String getDeviceId();
}
