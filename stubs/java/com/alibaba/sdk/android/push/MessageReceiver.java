/*
 * Stand-in for the Alibaba cloud push SDK (not available here): the receiver whose callbacks the
 * app overrides. A broadcast of ACTION with the extra "event" (notification, message, opened,
 * clicked, received_in_app or removed) and the extras "title", "summary", "extraMap" (a JSON
 * object), "messageId" turns into the matching callback, so a push can be delivered on this
 * machine with sendBroadcast.
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Dispatches local broadcasts to empty callbacks, so a subclass sees only the ones it overrides;
 * the Alibaba SDK instead delivers pushes arriving from its own connection.
 */
public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.alibaba.sdk.android.push.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction())) {
            return;
        }
        String event = String.valueOf(intent.getStringExtra("event"));
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extraMap = intent.getStringExtra("extraMap");
        switch (event) {
            case "notification":
                onNotification(context, title, summary, toMap(extraMap));
                break;
            case "message":
                onMessage(context, new CPushMessage(intent.getStringExtra("messageId"), title, summary));
                break;
            case "opened":
                onNotificationOpened(context, title, summary, extraMap);
                break;
            case "clicked":
                onNotificationClickedWithNoAction(context, title, summary, extraMap);
                break;
            case "received_in_app":
                // Open type, activity and URL are fixed at 0, null and null in this stub, whereas
                // the Alibaba SDK passes those carried by the push.
                onNotificationReceivedInApp(context, title, summary, toMap(extraMap), 0, null, null);
                break;
            case "removed":
                onNotificationRemoved(context, intent.getStringExtra("messageId"));
                break;
            default:
                break;
        }
    }

    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException ignored) {
            // not an object: no extras
        }
        return map;
    }

    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    public void onMessage(Context context, CPushMessage message) {
    }

    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType,
                                               String openActivity, String openUrl) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
