/*
 * Asks for a store number and starts the login flow. The debounced enter button first hides the
 * keyboard and the network discover link. It then either asks the presenter to log in to the store
 * or, when the input equals one fixed store number, switches to test mode once the app is allowed
 * to draw overlays. Every press also starts an automatic update check. Through the StoreView
 * methods the fragment exposes getStoreNo to read the input, a spinner through showLoading and
 * hideLoading, failure feedback through showMessage and showNetworkDiscover, and finishPage to
 * open LoginUserFragment with the store number.
 */
package com.brisalia.alipaycheckout.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalia.alipaycheckout.CoreApp;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.SessionManager;
import com.brisalia.alipaycheckout.api.ApiEndpoints;
import com.brisalia.alipaycheckout.base.CoreBaseFragment;
import com.brisalia.alipaycheckout.bean.StoreResult;
import com.brisalia.alipaycheckout.listener.DebouncedClickListener;
import com.brisalia.alipaycheckout.model.StoreInformationModel;
import com.brisalia.alipaycheckout.presenter.StorePresenter;
import com.brisalia.alipaycheckout.http.download.UpdateManager;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;
import com.brisalia.alipaycheckout.support.floatwindow.FloatWindowHelper;
import com.brisalia.alipaycheckout.ui.setting.NetworkDiscoverActivity;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.PreferenceStore;
import com.brisalia.alipaycheckout.util.ToastUtil;
import com.brisalia.alipaycheckout.view.StoreView;

public class LoginStoreFragment
    extends CoreBaseFragment<StorePresenter, StoreInformationModel>
    implements StoreView {

  @BindView(R.id.tv_store_sign_up_now) TextView tvStoreSignUpNow;
  @BindView(R.id.tv_network_discover) TextView tvNetworkDiscover;
  @BindView(R.id.et_store_id) EditText etStoreId;
  @BindView(R.id.bt_enter_store) Button btEnterStore;
  @BindView(R.id.tv_enter_store_error) TextView tvEnterStoreError;

  /**
   * Created on demand by showLoading and set back to null by hideLoading, so each loading phase
   * gets a new dialog.
   */
  ProgressDialog progressDialog;

  @Override public int getLayoutId() {
    return R.layout.fragment_login_store;
  }

  @Override public void initView(View view, @Nullable Bundle savedInstanceState) {
    tvStoreSignUpNow.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    tvStoreSignUpNow.getPaint().setAntiAlias(true);
    tvNetworkDiscover.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    tvNetworkDiscover.getPaint().setAntiAlias(true);
  }

  /**
   * Fills in the saved store number only when "keep_user_login" is set; the default is false.
   */
  @Override public void initData() {
    boolean keep = PreferenceStore.getInstance()
        .get("keep_user_login", false, Boolean.class);
    if (keep) {
      // This is the presenter's own getStoreNo, not the method below that reads the input field.
      etStoreId.setText(presenter.getStoreNo());
    }
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Set here rather than through @OnClick, so this is the button's only click handler.
    btEnterStore.setOnClickListener(new DebouncedClickListener() {
      @Override protected void onSingleClick(View v) {
        InputMethodManager imm =
            (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
          imm.hideSoftInputFromWindow(etStoreId.getWindowToken(), 0);
        }

        // The network discover link is hidden on each attempt; showNetworkDiscover shows it again.
        if (tvNetworkDiscover.getVisibility()
            != View.GONE) {
          tvNetworkDiscover.setVisibility(View.GONE);
        }

        // 用于测试是否进入测试服务器的功能
        String tag = "3698745210";
        // The text is compared exactly, with no trimming: a leading or trailing space turns it
        // into a normal store login.
        String storeNo = etStoreId.getText().toString();
        if (storeNo.equals(tag)) {
          checkOverlayPermission();
        } else {
          presenter.loginStore();
        }

        // Runs on every press, whichever path was taken, and each call builds a new UpdateManager.
        autoCheckUpdate();
      }
    });
  }

  private void autoCheckUpdate() {
    // Unlike SettingFragment, which keeps one manager, this builds a fresh one per call; it passes
    // false where the manual check passes true.
    UpdateManager updateManager = new UpdateManager(activity);
    UpdateManager.UpdateCallback updateCallback = new UpdateManager.UpdateCallback() {
      @Override public void onFinish() {
        Logger.info("UpdateManager auto update app onFinish");
      }
    };

    updateManager.checkUpdate(updateCallback, false);
  }

  @Override
  protected FragmentAnimator createAnimator() {
    // Both the enter and exit values are set to 0 on the animator obtained from the host activity.
    FragmentAnimator fragmentAnimator = hostActivity.getFragmentAnimator();
    fragmentAnimator.setEnter(0);
    fragmentAnimator.setExit(0);
    return fragmentAnimator;
  }

  public static LoginStoreFragment newInstance() {
    LoginStoreFragment fragment = new LoginStoreFragment();
    return fragment;
  }

  @Override public void showLoading() {
    // A second showLoading while the dialog is showing changes nothing.
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(activity);
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progressDialog.setMessage(getString(R.string.please_wait));
      progressDialog.setCanceledOnTouchOutside(false);
    }
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
  }

  @Override public void hideLoading() {
    // Does nothing when no dialog exists. Otherwise the dialog is closed and dropped, so the next
    // showLoading builds a new one.
    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog.cancel();
      progressDialog = null;
    }
  }

  @Override public String getStoreNo() {
    String storeNo = null;
    // Returns null, with an error set on the field, in two cases: no text object and empty text.
    // Example: an empty field yields null and shows store_id_empty.
    if (etStoreId.getText() == null) {
      etStoreId.setError(getString(R.string.please_input_store_id));
      return null;
    } else {
      storeNo = etStoreId.getText().toString();
      // TextUtils.isEmpty rejects only the empty string, so input made of spaces is returned as
      // typed.
      if (TextUtils.isEmpty(storeNo)) {
        etStoreId.setError(getString(R.string.store_id_empty));
        return null;
      }
    }
    return storeNo;
  }

  @Override public void finishPage() {
    Bundle bundle = new Bundle();
    // getStoreNo reads the field again, so STORE_ID holds whatever the input contains at this
    // moment, and it is null if the field is empty.
    bundle.putString("STORE_ID", getStoreNo());
    LoginUserFragment loginUserFragment = LoginUserFragment.newInstance();
    loginUserFragment.setArguments(bundle);
    start(loginUserFragment);
  }

  @Override public void showStoreResult(StoreResult storeResult) {

  }

  @Override public void showMessage(String info) {
    tvEnterStoreError.setText(info);
  }

  @Override public void showNetworkDiscover() {
    // Undoes the hiding done at the start of each enter press.
    tvNetworkDiscover.setVisibility(View.VISIBLE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    // Fills the @BindView fields and wires onViewClicked after the base class has inflated the
    // view.
    ButterKnife.bind(this, view);
    return view;
  }

  @OnClick({ R.id.tv_store_sign_up_now, R.id.tv_network_discover }) public void onViewClicked(
      View view) {
    // Only the sign-up link hides the keyboard before moving on; the network discover link just
    // opens its activity.
    switch (view.getId()) {
      case R.id.tv_store_sign_up_now:
        InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
          imm.hideSoftInputFromWindow(etStoreId.getWindowToken(), 0);
        }
        start(SignUpFragment.newInstance());
        break;
      case R.id.tv_network_discover:
        startActivity(new Intent(hostActivity, NetworkDiscoverActivity.class));
        break;
    }
  }

  private void checkOverlayPermission() {
    // Below API 23 the overlay permission is granted at install time, so those versions go
    // straight to test mode.
    if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(getActivity())) {
      Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
          Uri.parse("package:" + context.getPackageName()));
      ToastUtil.show(activity.getApplicationContext(), "请授予必要的权限");
      // Request code 1234 links this request to the check in onActivityResult.
      startActivityForResult(intent, 1234);
    } else {
      enterTestMode();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The result code is ignored; the permission is read again from Settings to decide.
    if (requestCode == 1234 && Build.VERSION.SDK_INT >= 23) {
      if (Settings.canDrawOverlays(getActivity())) {
        enterTestMode();
      } else {
        ToastUtil.show(activity, "请授予必要的权限后再操作");
      }
    }
  }

  private void enterTestMode() {
    // 显示悬浮窗
    FloatWindowHelper.show(CoreApp.getInstance());

    // Overwrites the static ApiEndpoints.baseUrl; nothing in this class sets it back.
    ApiEndpoints.baseUrl = "https://mapi.checkout-test.example/";
    // Sets the static SessionManager.accountChanged flag before moving on.
    SessionManager.accountChanged = true;
    Logger.debug("enter test mode");
    // From here the flow continues as a normal store login would, opening LoginUserFragment with
    // the typed number.
    finishPage();
  }
}
