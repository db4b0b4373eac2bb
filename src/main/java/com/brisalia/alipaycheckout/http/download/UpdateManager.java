/*
 * Checks the server for a newer app edition and, if the user accepts, downloads it through a bound
 * DownLoadService. checkUpdate enqueues the request, a newer versionCode leads to the offerUpdate
 * dialog, and that dialog's confirm button calls download. The static downloading flag is set
 * while a download runs and is shared by every instance. UpdateCallback.onFinish marks the end of
 * a check, a refusal or a finished download.
 */
package com.brisalia.alipaycheckout.http.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.api.ApiEndpoints;
import com.brisalia.alipaycheckout.bean.UpdateResult;
import com.brisalia.alipaycheckout.http.ApiClient;
import com.brisalia.alipaycheckout.util.DeviceUtil;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server for the latest edition of the app. A newer one than this install is offered;
 * taking it binds DownLoadService, which downloads and installs the APK. The callback's onFinish
 * runs once the check, or the download, is over.
 */
public class UpdateManager {
    /** The edition channel of the Android app. */
    private static final int CHANNEL_ANDROID = 1;
    /**
     * Static, so the flag spans every UpdateManager rather than one activity; it is read through
     * isDownloading.
     */
    private static boolean downloading = false;

    private final Activity activity;

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * manual: the user asked, so "already the latest version" is said too.
     */
    public void checkUpdate(final UpdateCallback callback, final boolean manual) {
        ApiClient.createService(ApiEndpoints.UpdateService.class).getLatestEdition(CHANNEL_ANDROID)
                .enqueue(new Callback<UpdateResult>() {
                    @Override
                    public void onResponse(Call<UpdateResult> call, Response<UpdateResult> response) {
                        UpdateResult result = response.body();
                        // An update is offered only for code "000100" and a versionCode above the
                        // installed one. For example, 12 against an installed 11 offers it, and 11
                        // against 11 does not.
                        if (result != null && "000100".equals(result.getRet_code())
                                && result.getVersionCode() > DeviceUtil.getAppVersionCode(activity)) {
                            offerUpdate(result, callback);
                            return;
                        }
                        // The toast is skipped for a closing activity, but onFinish still runs.
                        if (manual && !activity.isFinishing()) {
                            ToastUtil.show(activity, activity.getString(R.string.already_latest_version));
                        }
                        callback.onFinish();
                    }

                    @Override
                    public void onFailure(Call<UpdateResult> call, Throwable t) {
                        // A network failure is only logged, even for a manual check, and the flow
                        // ends through onFinish.
                        Logger.error("checkUpdate failed " + t.getMessage());
                        callback.onFinish();
                    }
                });
    }

    private void offerUpdate(final UpdateResult result, final UpdateCallback callback) {
        // A finishing activity cannot host the dialog, so the check simply ends.
        if (activity.isFinishing()) {
            callback.onFinish();
            return;
        }
        // The dialog cannot be cancelled, so the user must choose: cancel ends the flow and
        // confirm starts the download.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.found_new_version) + " " + result.getVersionName())
                .setMessage(result.getDescription())
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialog, which) -> callback.onFinish())
                .setPositiveButton(R.string.confirm, (dialog, which) -> download(result.getDownloadUrl(), callback))
                .show();
    }

    private void download(final String url, final UpdateCallback callback) {
        downloading = true;
        // bindService and unbindService both use this same application context, because unbinding
        // needs the context that did the binding.
        final Context appContext = activity.getApplicationContext();
        appContext.bindService(new Intent(appContext, DownLoadService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The connection is kept so the completion lambda can unbind this exact connection
                // once the download is done.
                final ServiceConnection connection = this;
                ((DownloadController) service).download(url, () -> {
                    // On completion the flag is cleared, then the service is unbound, then
                    // onFinish is reported.
                    downloading = false;
                    appContext.unbindService(connection);
                    callback.onFinish();
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // A disconnect only clears the flag; callback.onFinish is not called on this path.
                downloading = false;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * It has a single method, so callers can pass a lambda.
     */
    public interface UpdateCallback {
        void onFinish();
    }
}
