/*
 * Base for activities: onCreate locks portrait, fetches the analytics tracker from CoreApp,
 * inflates the layout, builds the presenter and model through GenericUtil, attaches the presenter
 * only when the activity implements MessageView, then runs initData and registers with
 * SessionManager. Before onCreate, attachBaseContext swaps in the locale saved under LANGUAGE.
 * Each onResume may ask the server whether the stored session is still valid, throttled by a
 * static timestamp shared by every activity of this base, and logs out through SessionManager when
 * told to. onDestroy unregisters from SessionManager and detaches the presenter.
 */
package com.brisalia.alipaycheckout.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.brisalia.alipaycheckout.CoreApp;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.SessionManager;
import com.brisalia.alipaycheckout.api.ApiEndpoints;
import com.brisalia.alipaycheckout.bean.LoginState;
import com.brisalia.alipaycheckout.http.ApiClient;
import com.brisalia.alipaycheckout.support.SupportActivity;
import com.brisalia.alipaycheckout.support.anim.DefaultNoAnimator;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;
import com.brisalia.alipaycheckout.util.GenericUtil;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.PreferenceStore;
import com.brisalia.alipaycheckout.util.ToastUtil;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity基类
 */
public abstract class CoreBaseActivity<P extends BasePresenter, M extends BaseModel> extends
    SupportActivity {
  
  protected String className;

  protected Context context;

  protected Tracker tracker;

  public P presenter;

  public M model;

  private Handler handler = new Handler();

  /**
   * Static, so the half-hour throttle in checkLoginState spans all activities rather than each
   * screen; starting at zero lets the first check after process start go through.
   */
  static long lastLoginCheckTime = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    tracker = ((CoreApp) this.getApplication()).getTracker();
    initialize(savedInstanceState);
  }

  private void initialize(Bundle savedInstanceState) {
    className = getClass().getSimpleName();
    // The layout is inflated before initData, so views exist when initData runs.
    setContentView(getLayoutId());
    context = this;
    presenter = GenericUtil.createTypeInstance(this, 0);
    model = GenericUtil.createTypeInstance(this, 1);
    // Only screens implementing MessageView get the presenter attached; for the others the
    // presenter's view and model stay null and onAttached never runs.
    if (this instanceof MessageView) {
      presenter.attachView(this, model);
    }
    initData(savedInstanceState);
    // Paired with finishActivity in onDestroy.
    SessionManager.getInstance().pushActivity(this);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Called before onCreate, so the wrapped context is in place before the layout is inflated.
    Configuration config = newBase.getResources().getConfiguration();
    Locale locale;
    // API 24 and up keep a list of locales; the first entry is the primary one.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      locale = config.getLocales().get(0);
    } else {
      locale = config.locale;
    }
    String language = PreferenceStore.getInstance().get("LANGUAGE", "en", String.class);
    // Example: a device in Chinese with LANGUAGE unset gets the default en, which differs, so an
    // English locale is built and also made the JVM default; when the languages match, the device
    // locale is kept unchanged.
    if (!TextUtils.isEmpty(language) && !locale.getLanguage().equals(language)) {
      locale = new Locale(language);
      Locale.setDefault(locale);
    }
    super.attachBaseContext(LocaleContextWrapper.wrap(newBase, locale));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, including the first one after onCreate; the throttle inside
    // checkLoginState limits the network calls.
    checkLoginState();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
  }

  /**
   * 初始化参数
   */
  public abstract void initData(Bundle savedInstanceState);

  @Override
  protected void onDestroy() {
    super.onDestroy();
    SessionManager.getInstance().finishActivity(this);
    if (presenter != null) {
      presenter.detachView();
    }
  }

  public abstract int getLayoutId();

  @Override
  protected FragmentAnimator createAnimator() {
    return new DefaultNoAnimator();
  }

  public void showToast(String msg) {
    ToastUtil.showWithDuration(this, msg, Toast.LENGTH_SHORT);
  }

  /** Messages for the user go where the screen shows its errors, a toast unless it says otherwise. */
  public void showMessage(String msg) {
    showError(msg);
  }

  public void showError(String msg) {
    showToast(msg);
  }

  public Context getContext() {
    return context;
  }

  public void showLoading() {
  }

  public void hideLoading() {
  }

  public void dismissDialog() {
  }

  public void finishPage() {
  }


  /**
   * 在线检测，是否需要登录
   */
  private void checkLoginState() {
    // 1000 * 60 * 30 = 1,800,000 ms. Example: after a check at minute 0, a resume at minute 20 is
    // skipped, while one at minute 31 checks again.
    if (System.currentTimeMillis() - lastLoginCheckTime < 1000 * 60 * 30) {
      // 半小时内只调用一次接口
      Logger.info("短期内重复亮屏，不用检测登录");
      return;
    }
    String accessToken = PreferenceStore.getInstance().get("KEY_ACCESS_TOKEN", "", String.class);
    // With no stored token there is no session to check; the timestamp is left untouched, so the
    // check runs on the next resume once a token exists.
    if (TextUtils.isEmpty(accessToken)) {
      Logger.debug("checkLoginState 此时处于未登录，跳过登录状态检测.");
      return;
    }
    // Missing ids are sent as -1.
    final int merchantId = PreferenceStore.getInstance().get("MERCHANT_ID", -1, Integer.class);
    final int storeId = PreferenceStore.getInstance().get("STORE_ID", -1, Integer.class);
    int storeAdminId = PreferenceStore.getInstance().get("STORE_ADMIN_ID", -1, Integer.class);
    // Stamped before the request is sent, so a failed or unanswered call still suppresses further
    // checks for half an hour.
    lastLoginCheckTime = System.currentTimeMillis();
    // The 5 is handed to ApiClient as the timeout; the call is enqueued asynchronously and its
    // result comes back through the callback below.
    ApiClient.createServiceWithTimeout(ApiEndpoints.LoginService.class, 5)
        .checkLoginState(storeId, merchantId, storeAdminId, accessToken)
        .enqueue(new Callback<LoginState>() {
          @Override
          public void onResponse(Call<LoginState> call, Response<LoginState> response) {
            // Retrofit gives a null body for a non-2xx response or an empty body; both cases only
            // log.
            LoginState loginState = response.body();
            if (loginState == null) {
              Logger.error("checkLoginState System error. Please try again.");
              return;
            }
            if (TextUtils.isEmpty(loginState.getRet_code())) {
              Logger.error("checkLoginState System error. Please try again.");
              return;
            }
            switch (loginState.getRet_code()) {
              // 000200 means the session is gone, so the user is logged out at once.
              case "000200":
                Logger.debug("checkLoginState Need to login.");
                SessionManager.getInstance().logout();
                break;
              // 000100 is a successful check, but the server can still report status logout, which
              // also ends the session.
              case "000100":
                Logger.debug("checkLoginState onSuccess " + loginState.getStatus());
                if ("logout".equals(loginState.getStatus())) {
                  SessionManager.getInstance().logout();
                }
                break;
              // Any other code only logs ret_msg; the user stays logged in.
              default:
                Logger.error("checkLoginState fail " + loginState.getRet_msg());
            }
          }

          @Override
          public void onFailure(Call<LoginState> call, Throwable t) {
            Logger.error("checkLoginState failed, please check your network.");
            // A network failure shows a toast but leaves the session alone.
            showToast(getString(R.string.network_error_check));
          }
        });
  }
}
