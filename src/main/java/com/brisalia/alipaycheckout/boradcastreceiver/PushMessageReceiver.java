/*
 * Logs each push event the Alibaba push SDK delivers. Only a notification tapped with no preset
 * action does more: its JSON extra map is read to open a screen. The map must hold an "action"
 * key. "transaction" and "refund" need a non-empty "id" and open SaleDetailActivity, while
 * "promotion" needs a non-empty "url" and opens HomeActivity. The chosen value goes to the target
 * activity as the "notification_data" extra, with the action in "notification_action". A missing
 * field, bad JSON or unknown action ends in a JSONException that is printed and swallowed, so no
 * screen opens.
 */
package com.brisalia.alipaycheckout.boradcastreceiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.brisalia.alipaycheckout.ui.history.SaleDetailActivity;
import com.brisalia.alipaycheckout.ui.home.HomeActivity;
import com.brisalia.alipaycheckout.util.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends MessageReceiver {
    /**
     * Keys read from the extra map in onNotificationClickedWithNoAction. Only "action" is read
     * with getString and so must be present; "id" and "url" are read with optString and may be
     * absent.
     */
    private final String actionKey = "action";
    private final String idKey = "id";
    private final String urlKey = "url";

    @Override
    public void onNotification(Context context, String title, String summary,
                               Map<String, String> extraMap) {
        Logger.d("MyMessageReceiver Receive notification, title: " + title + ", summary: " + summary
                + ", extraMap: " + extraMap);
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Logger.d("MyMessageReceiver onMessage, messageId: " + cPushMessage.getMessageId() + ", title: "
                + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
    }

    /**
     * 从通知栏打开通知的扩展处理
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Logger.d("MyMessageReceiver onNotificationOpened, title: " + title + ", summary: " + summary
                + ", extraMap:" + extraMap);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Logger.d("MyMessageReceiver onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary
                + ", extraMap:" + extraMap);
        try {
            // A malformed extraMap string, or a missing "action" key on the next line, throws
            // JSONException and jumps straight to the catch block.
            JSONObject extraMapJson = new JSONObject(extraMap);
            String action = extraMapJson.getString(actionKey);
            // optString returns an empty string for an absent key, and the per-action checks below
            // turn that into an error.
            String id = extraMapJson.optString(idKey);
            String url = extraMapJson.optString(urlKey);
            Class<?> targetClass;
            
            // Validation failures are thrown as JSONException so they share the catch path with
            // parse errors. Example: {"action":"refund"} with no id throws in the refund branch,
            // and nothing is started.
            switch (action) {
                case "transaction":
                    if (TextUtils.isEmpty(id)) {
                        throw new JSONException("Action is transaction, but id is empty.");
                    }
                    targetClass = SaleDetailActivity.class;
                    break;

                case "refund":
                    if (TextUtils.isEmpty(id)) {
                        throw new JSONException("Action is refund, but id is empty.");
                    }
                    targetClass = SaleDetailActivity.class;
                    break;

                case "promotion":
                    if (TextUtils.isEmpty(url)) {
                        throw new JSONException("Action is promotion, but url is empty.");
                    }
                    // The promotion URL is moved into id so the shared launch code sends it as
                    // notification_data. For example, {"action":"promotion","url":"u"} starts
                    // HomeActivity with notification_data "u".
                    id = url;
                    targetClass = HomeActivity.class;
                    break;

                default:
                    throw new JSONException("Action " + action + " is unknown.");
            }

            // Every branch that reaches this point has already ensured that id is non-empty.
            if (!TextUtils.isEmpty(id)) {
                Intent intent = new Intent(context, targetClass);
                intent.putExtra("notification_action", action);
                intent.putExtra("notification_data", id);
                // Starting an activity from a receiver context rather than an activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理APP内消息
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Logger.d("MyMessageReceiver onNotificationReceivedInApp, title: " + title + ", summary: " + summary
                + ", extraMap:" + extraMap
                + ", openType:" + openType
                + ", openActivity:" + openActivity
                + ", openUrl:" + openUrl);
    }

    @Override
    protected void onNotificationRemoved(Context context, String msgId) {
        Logger.d("MyMessageReceiver onNotificationRemoved");
    }
}
