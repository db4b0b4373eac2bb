/*
 * Tracks activities on a static stack that callers fill through pushActivity, and uses it to end
 * the session. logout blanks the access token, plus the last account and store id unless
 * keep_user_login is set, then opens SplashActivity and finishes every tracked activity. exitApp
 * does the same without clearing the token, then ends the process. When accountChanged is set,
 * both also blank the account and store id, hide the float window, reset ApiEndpoints.baseUrl to
 * its fixed default and clear the flag.
 */
package com.brisalia.alipaycheckout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.brisalia.alipaycheckout.api.ApiEndpoints;
import com.brisalia.alipaycheckout.support.floatwindow.FloatWindowHelper;
import com.brisalia.alipaycheckout.ui.SplashActivity;
import com.brisalia.alipaycheckout.util.LastAccountCache;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.PreferenceStore;

import java.util.Stack;

public class SessionManager {

	private static SessionManager instance;
	/**
	 * Created by pushActivity. The other stack methods use it directly, so pushActivity must run
	 * first.
	 */
	private static Stack<Activity> activityStack;
	
	public static boolean accountChanged = false;

	private SessionManager() {
	}

	public static SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}

	/**
	 * The activity on top, or null when none is tracked.
	 */
	public Activity peekTopActivity() {
		return activityStack == null || activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	public void finishAllActivities() {

		int size = activityStack.size();
		for (int i = 0; i < size; i++) {
			// Finishes activities from the bottom of the stack, skipping nulls, then empties the
			// stack in one step.
			if (null != activityStack.get(i)) {
				activityStack.get(i).finish();
			}
		}
		activityStack.clear();
	}

	/**
	 * 退出程序
	 */
	public void exitApp(Context context) {
		try {
			if (SessionManager.accountChanged) {
				PreferenceStore.getInstance().put("KEY_LAST_ACCOUNT", "");
				PreferenceStore.getInstance().put("STORE_ID", -1);
				FloatWindowHelper.hideFloatWindow(CoreApp.getAppContext());
				ApiEndpoints.baseUrl = "https://mapi.checkout.example/";
				SessionManager.accountChanged = false;
			}
			
			Intent intent = new Intent(context, SplashActivity.class);
			// The context may be a service's, which can start an activity only in a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			finishAllActivities();
			// Reached only if everything above succeeds. An exception is just logged, and the
			// process keeps running.
			System.exit(0);
		} catch (Exception e) {
			Logger.error(e.getMessage());
		}
	}

	public void clearSession() {
		LastAccountCache.clearCache();
		PreferenceStore.getInstance().put("KEY_ACCESS_TOKEN", "");
		
		// keep_user_login defaults to false when unset, so the account is cleared by default.
		if (!PreferenceStore.getInstance().get("keep_user_login", Boolean.FALSE, Boolean.class)) {
			PreferenceStore.getInstance().put("KEY_LAST_ACCOUNT", "");
			PreferenceStore.getInstance().put("STORE_ID", -1);
		}
	}

	public void logout(Context context) {
		clearSession();
		try {
			if (SessionManager.accountChanged) {
				PreferenceStore.getInstance().put("KEY_LAST_ACCOUNT", "");
				PreferenceStore.getInstance().put("STORE_ID", -1);
				FloatWindowHelper.hideFloatWindow(CoreApp.getAppContext());
				ApiEndpoints.baseUrl = "https://mapi.checkout.example/";
				SessionManager.accountChanged = false;
			}
			
			Intent intent = new Intent(context, SplashActivity.class);
			// The context may be the application's, which can start an activity only in a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			finishAllActivities();
		} catch (Exception e) {
			Logger.error(e.getMessage());
		}
	}

	/**
	 * Logs out from the activity on top, or from the application when none is tracked.
	 */
	public void logout() {
		Activity top = peekTopActivity();
		logout(top != null ? top : CoreApp.getAppContext());
	}

	public void showSessionExpiredDialog() {
		// peekTopActivity is read again at click time, so logout acts on whatever activity is on
		// top then.
		new AlertDialog.Builder(peekTopActivity()).setMessage(peekTopActivity().getString(R.string.session_expired)).setCancelable(false).setPositiveButton(peekTopActivity().getString(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				logout(peekTopActivity());
			}
		}).create().show();
	}
}
