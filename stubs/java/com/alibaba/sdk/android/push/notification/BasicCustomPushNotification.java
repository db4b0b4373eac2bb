/*
 * Stand-in for the Alibaba cloud push SDK (not available here): a notification style
 * (remind type 0 none, 1 vibrate, 2 sound, 3 both).
 */
package com.alibaba.sdk.android.push.notification;

public class BasicCustomPushNotification {
    private int remindType = 3;
    private int statusBarDrawable;
    private boolean serverOptionFirst = true;

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public void setStatusBarDrawable(int statusBarDrawable) {
        this.statusBarDrawable = statusBarDrawable;
    }

    public void setServerOptionFirst(boolean serverOptionFirst) {
        this.serverOptionFirst = serverOptionFirst;
    }
}
