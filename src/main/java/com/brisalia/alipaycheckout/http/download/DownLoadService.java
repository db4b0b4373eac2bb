/*
 * Bound service that downloads an update APK to a fixed file and shows its progress. The binder's
 * download call runs startDownload, which shows a notification and, when an activity is on top, a
 * progress dialog. It then picks a target directory and streams the response into the file through
 * DownloadCallback, feeding percentages to updateProgress. Every outcome cancels the progress UI,
 * a success also installs the file, and then proceedOrLogin hands control back or opens the login
 * screen. showProgressNotification must run before updateProgress or cancelNotification, since
 * only it assigns notificationManager and notificationBuilder.
 */
package com.brisalia.alipaycheckout.http.download;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.brisalia.alipaycheckout.CoreApp;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.SessionManager;
import com.brisalia.alipaycheckout.ui.login.LoginActivity;
import com.brisalia.alipaycheckout.util.DeviceUtil;
import com.brisalia.alipaycheckout.util.Logger;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 后台下载更新服务
 */
public class DownLoadService extends Service {

    /**
     * Set in onCreate to this service; it is used to build notifications, resolve the package name
     * and start activities.
     */
    private Context context;

    /**
     * The name is fixed, so each download overwrites the same file.
     */
    private String fileName = "AlipayCheckout.apk";

    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private ProgressDialog progressDialog;

    /**
     * The last whole percent reported; only a higher value triggers a new notify call.
     */
    private int lastProgress = 0;
    /**
     * The same id is used for notify and cancel, so each call updates or removes the one
     * notification.
     */
    private int notificationId = 1000;


    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every one of them drives this same service instance
        // and its shared progress fields.
        return new DownloadBinder();
    }

    private class DownloadBinder extends Binder implements DownloadController {

        @Override
        public void download(String downLoadUrl, UpdateManager.UpdateCallback updateCallback) {
            startDownload(downLoadUrl, updateCallback);
        }
    }

    private void startDownload(final String url, final UpdateManager.UpdateCallback callback) {

        // The notification is shown even for an empty URL, so that cancelNotification below has a
        // manager to act on.
        showProgressNotification();

        // TextUtils.isEmpty is also true for null, so a missing URL skips the download but still
        // ends in proceedOrLogin.
        if (TextUtils.isEmpty(url)) {
            cancelNotification();
            proceedOrLogin(callback);
            return;
        }

        // getExternalFilesDir returns null when shared storage is unavailable. In that case the
        // same Update folder path is built by hand under the external storage root.
        File apkDir = CoreApp.getInstance().getExternalFilesDir("Update");
        if (apkDir == null || !apkDir.exists()) {

            // 默认路径 /storage/emulated/0/Android/data/com.xxx.xxx/files/Update
            String basePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "Android"
                    + File.separator + "data"
                    + File.separator + context.getPackageName()
                    + File.separator + "files"
                    + File.separator + "Update";

            apkDir = new File(basePath);
            if (!apkDir.exists()) {
                // If mkdirs fails, opening the file later fails, and DownloadCallback reports
                // ERROR_STORAGE.
                apkDir.mkdirs();
            }
        }

        final File apkFile = new File(apkDir, fileName);

        // This is a separate client, so these requests carry none of ApiClient's interceptors.
        // Only the connect timeout is set; read and write use OkHttp defaults.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS).build();

        Request request = new Request.Builder()
                .url(url)
                .build();

        okHttpClient.newCall(request).enqueue(new DownloadCallback(apkFile) {
            @Override
            public void onError(String error) {
                Logger.error("DownLoadService 请求失败");
                cancelNotification();
                proceedOrLogin(callback);
            }

            @Override
            public void onProgress(long progress, long total) {
                // The result is a percentage of bytes received, for example 512000 of 1024000
                // gives 50.0.
                double percent = 1.0 * progress / total * 100;
                updateProgress(percent);
            }

            @Override
            public void onSuccess(File file) {
                Logger.info("DownLoadService 请求成功");
                cancelNotification();
                // Installation is started before proceedOrLogin, so the callback or login screen
                // follows the install prompt.
                installApk(file);
                proceedOrLogin(callback);
            }
        });
    }

    /**
     * With a callback, the caller decides what happens next. Without one, the app goes to
     * LoginActivity from the top activity, which then finishes. If no activity is on top, the
     * login screen is started from the service with FLAG_ACTIVITY_NEW_TASK, which Android requires
     * outside an activity, and all tracked activities are finished.
     */
    public void proceedOrLogin(UpdateManager.UpdateCallback callback){
        if (callback != null) {
            callback.onFinish();
        } else {
            Activity currentActivity = SessionManager.getInstance().peekTopActivity();
            if (currentActivity != null) {
                currentActivity.startActivity(
                        new Intent(currentActivity, LoginActivity.class));
                currentActivity.finish();
            } else {
                context.startActivity(
                        new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                SessionManager.getInstance().finishAllActivities();
            }
        }
    }

    private void installApk(File file) {
        Logger.debug(file.getAbsolutePath());
        DeviceUtil.installApk(CoreApp.getInstance(), file);
    }

    /**
     * The builder is recreated with progress 0 on each call. Any earlier dialog is dismissed
     * first, so at most one progress dialog is open.
     */
    public void showProgressNotification() {

        notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText("0%")
                .setContentTitle(getString(R.string.found_new_version))
                .setProgress(100, 0, false);

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }

        // The dialog needs a screen to show on; without one, only the notification shows progress.
        Activity topActivity = SessionManager.getInstance().peekTopActivity();
        if (topActivity != null) {
            progressDialog = new ProgressDialog(topActivity);
            progressDialog.setProgressStyle(1);
            progressDialog.setTitle(getString(R.string.check_new_version));
            progressDialog.setMessage("downloading...");
            progressDialog.setIcon(R.mipmap.ic_launcher);
            progressDialog.setProgress(100);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);// 设置点击ProgressDialog外部不取消
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    public void updateProgress(double progress) {
        // Truncation means, for example, that 37.9 becomes 37. A later 37.5 is also 37, so nothing
        // is re-sent; this caps notify calls at about one per whole percent.
        int currentProgress = (int) progress;
        if (lastProgress < currentProgress) {
            notificationBuilder.setProgress(100, currentProgress, false);
            notificationBuilder.setContentText(currentProgress + "%");
            notificationManager.notify(notificationId, notificationBuilder.build());
            if (progressDialog != null) {
                progressDialog.setProgress((int) progress);
            }
        }
        lastProgress = (int) progress;
    }

    /**
     * Both the notification and the dialog are removed, and progressDialog is reset to null so
     * that later progress updates skip it.
     */
    public void cancelNotification() {
        notificationManager.cancel(notificationId);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
    }
}
