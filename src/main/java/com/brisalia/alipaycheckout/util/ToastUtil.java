/*
 * Shows toasts through one static Toast reused across calls, so a new message replaces the text
 * and duration of the current one instead of queuing another toast.
 */
package com.brisalia.alipaycheckout.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Toast toast;

    public static void showWithDuration(Context context, CharSequence message, int duration) {
        if (toast == null) {//创建Toast
            toast = Toast.makeText(context, message, duration);
        } else {//修改Toast
            toast.setText(message);
            toast.setDuration(duration);
        }
        toast.show();
    }

    public static void show(Context context, CharSequence message) {
        showWithDuration(context, message, Toast.LENGTH_SHORT);
    }

}
