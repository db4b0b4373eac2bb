/*
 * Starts the application: onCreate stores this instance in a static field, initializes
 * PreferenceStore, chains a Google Analytics ExceptionReporter in front of the existing
 * uncaught-exception handler, initializes the scanner library, sets up Alibaba cloud push and
 * starts LocationUpdateService. getAppContext and getAppResources read that static field, so they
 * work only after onCreate has run. Push setup reads the sound and vibrate preferences, which is
 * why PreferenceStore.init must come first.
 */
package com.brisalia.alipaycheckout;

import android.content.Context;
import android.content.res.Resources;
import android.support.multidex.MultiDexApplication;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.PreferenceStore;

public class CoreApp extends MultiDexApplication {
	private static CoreApp instance;
	final String resourcePrefix = "android.resource://";
	final String rawResourceType = "raw";
	final String alipayCoinSoundName = "alipay_coin";
	private Tracker tracker;

	@Override
	public void onCreate() {
		super.onCreate();
		// getAppContext and getAppResources dereference this field without a null check.
		instance = this;
		PreferenceStore.init(this);
		// The previous default handler is passed in, so reporting through the tracker is added
		// ahead of it rather than replacing it.
		ExceptionReporter handler = new ExceptionReporter(getTracker(), Thread.getDefaultUncaughtExceptionHandler(), this);
		Thread.setDefaultUncaughtExceptionHandler(handler);

		com.brisalia.zxinglib.activity.ScannerSetup.init(this);
		initPush(this);
		LocationUpdateService.start(this.getApplicationContext());
	}

	public static CoreApp getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	public static Resources getAppResources() {
		return instance.getResources();
	}

	synchronized public Tracker getTracker() {
		// Built lazily from the global_tracker XML config; synchronized so that concurrent first
		// calls create only one tracker.
		if (tracker == null) {
			tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
		}

		return tracker;
	}

	private void initPush(Context applicationContext) {
		// 初始化推送服务
		PushServiceFactory.init(applicationContext);
		// 初始化CloudPush管理器
		CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();

		//Set alipay_coin as notification sound when a push is received
		int soundResourceId = getResources().getIdentifier(alipayCoinSoundName, rawResourceType, getPackageName());
		// getIdentifier gives 0 when no raw resource named alipay_coin exists, and then neither
		// the sound path nor the small icon is set. The path is built from resourcePrefix, the
		// package name and the numeric resource id.
		if (soundResourceId != 0) {
			cloudPushService.setNotificationSoundFilePath(resourcePrefix + getPackageName() + "/" + soundResourceId);
			cloudPushService.setNotificationSmallIcon(R.drawable.notification_icon);
		}
		updateNotificationRemindType();

		cloudPushService.register(applicationContext, new CommonCallback() {
			@Override
			public void onSuccess(String s) {
				Logger.debug("init cloudchannel success");
			}

			@Override
			public void onFailed(String errorCode, String errorMessage) {
				Logger.debug("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
			}
		});
	}

	private void updateNotificationRemindType() {
		boolean soundReminder = PreferenceStore.getInstance().get("SETTING_NOTICE_PAYMENT_SOUND", true, Boolean.class);
		boolean vibrateReminder = PreferenceStore.getInstance().get("SETTING_NOTICE_PAYMENT_VIBRATE", true, Boolean.class);
		// Each preference defaults to true. Both on gives 3, both off gives 0, sound only gives 2
		// and vibrate only gives 1.
		int remindType = 3;
		if (soundReminder && vibrateReminder) {
			remindType = 3;
		} else if (!soundReminder && !vibrateReminder) {
			remindType = 0;
		} else if (soundReminder) {
			remindType = 2;
		} else if (vibrateReminder) {
			remindType = 1;
		}
		BasicCustomPushNotification notification = new BasicCustomPushNotification();
		notification.setRemindType(remindType);

		notification.setStatusBarDrawable(R.drawable.notification_icon);
		notification.setServerOptionFirst(false);

		// The style is registered under id 1, and the boolean result is only logged.
		boolean result = CustomNotificationBuilder.getInstance().setCustomNotification(1, notification);

		Logger.debug("changeNotificationRemindType Set Basic Notification:" + result + ", id:" + 1 + ", remindType:" + remindType);
	}
}
