/*
 * Stand-in for the Alibaba cloud push SDK (not available here): hands out the one push service.
 * register answers at once with a device id made on this machine and kept for the process.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static LocalPushService service;

    public static void init(Context context) {
        if (service == null) {
            service = new LocalPushService();
        }
    }

    public static CloudPushService getCloudPushService() {
        init(null);
        return service;
    }

    static class LocalPushService implements CloudPushService {
        private String deviceId;
        String soundFilePath;
        int smallIcon;

        @Override
        public void setNotificationSoundFilePath(String path) {
            soundFilePath = path;
        }

        @Override
        public void setNotificationSmallIcon(int iconId) {
            smallIcon = iconId;
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            callback.onSuccess(deviceId);
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }
    }
}
