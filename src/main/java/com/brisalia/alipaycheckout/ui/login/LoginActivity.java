/*
 * Hosts the login flow. On a fresh start it shows LoginStoreFragment in its container, and it asks
 * for storage, location, camera and phone permissions. It moves to HomeActivity once
 * LoginUserFragment calls onStoreChange. A refused storage permission, when storage was among
 * those requested, leads to one of two dialogs: a rationale dialog that asks again, or, when the
 * system will no longer ask, a dialog that opens the app's settings page. Returning from that page
 * runs checkPermissions again, and back presses hide the keyboard, pop fragments, or exit on a
 * second press within two seconds.
 */
package com.brisalia.alipaycheckout.ui.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.SessionManager;
import com.brisalia.alipaycheckout.base.CoreBaseActivity;
import com.brisalia.alipaycheckout.model.PreferencesModel;
import com.brisalia.alipaycheckout.presenter.HomePresenter;
import com.brisalia.alipaycheckout.ui.home.HomeActivity;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.view.ProgressView;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends
    CoreBaseActivity<HomePresenter, PreferencesModel>
    implements ProgressView, LoginUserFragment.LoginUserCallback {

  private long lastBackPressTime;
  /**
   * Links requestPermissions calls to onRequestPermissionsResult; the retry in the rationale
   * dialog reuses the same code.
   */
  private final int permissionRequestCode = 102;
  /**
   * Identifies the return from the app settings page in onActivityResult.
   */
  private final int settingsRequestCode = 111;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs on every creation, including recreation, and requests only the permissions not yet
    // granted.
    checkPermissions();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_login;
  }

  @Override public void initData(Bundle savedInstanceState) {
    // On recreation the fragment manager restores the fragments itself, so loading the root
    // fragment again would add a second copy.
    if (savedInstanceState == null) {
      loadRootFragment(R.id.fl_login_container, LoginStoreFragment.newInstance());
    }
  }

  private void checkPermissions() {
    int checkStoragePermission = ActivityCompat.checkSelfPermission(this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);

    int checkLocationPermission = ActivityCompat.checkSelfPermission(this,
        Manifest.permission.ACCESS_FINE_LOCATION);

    int checkCameraPermission = ActivityCompat.checkSelfPermission(this,
        Manifest.permission.CAMERA);

    int checkPhonePermission = ActivityCompat.checkSelfPermission(this,
        Manifest.permission.READ_PHONE_STATE);

    List<String> permissions = new ArrayList<>();
    if (checkStoragePermission != PackageManager.PERMISSION_GRANTED) {
      permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    if (checkLocationPermission != PackageManager.PERMISSION_GRANTED) {
      permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
    }
    if (checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
      permissions.add(Manifest.permission.CAMERA);
    }
    if (checkPhonePermission != PackageManager.PERMISSION_GRANTED) {
      permissions.add(Manifest.permission.READ_PHONE_STATE);
    }

    Logger.debug("requestMultiplePermissions " + permissions.toString());

    // Nothing is requested when all four permissions are already granted, so no permission result
    // arrives in that case.
    if (!permissions.isEmpty()) {
      String[] permissionArray = permissions.toArray(new String[permissions.size()]);
      ActivityCompat.requestPermissions(this, permissionArray, permissionRequestCode);
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    // Only the first entry is examined, and only when it is storage; storage comes first whenever
    // it is missing because it is added first. Refusals of location, camera or phone alone are not
    // acted on. Example: if storage was already granted, permissions[0] is location, and this
    // block is skipped even when location was denied.
    if (requestCode == permissionRequestCode
        && grantResults.length > 0
        && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])
        && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

      // This is false after a refusal with "don't ask again", so the settings page is the only
      // route left.
      boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
          Manifest.permission.WRITE_EXTERNAL_STORAGE);

      if (showRationale) {
        showPermissionRationaleDialog();
      } else {
        showPermissionSettingsDialog();
      }
    }
  }

  private void showPermissionRationaleDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.request_storage_permission);
    builder.setMessage(R.string.request_permission_tip);
    builder.setNegativeButton(R.string.request_permission_cancel,
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            // finish
            SessionManager.getInstance().exitApp(context);
          }
        });
    builder.setPositiveButton(R.string.request_permission_ok,
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            ActivityCompat.requestPermissions(LoginActivity.this,
                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
          }
        });
    // The dialog cannot be cancelled, so the user must either retry or leave the app.
    builder.setCancelable(false);
    builder.show();
  }

  private void showPermissionSettingsDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.request_storage_permission);
    builder.setMessage(R.string.request_permission_explanation);
    builder.setNegativeButton(R.string.request_permission_cancel,
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            // finish
            SessionManager.getInstance().exitApp(context);
          }
        });
    builder.setPositiveButton(R.string.request_permission_setting,
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            openAppSettings();
          }
        });
    // As with the rationale dialog, the only ways out are the settings page or leaving the app.
    builder.setCancelable(false);
    builder.show();
  }

  private void openAppSettings() {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    // The package: URI opens this app's details page in the system settings.
    Uri uri = Uri.parse("package:" + getPackageName());
    intent.setData(uri);
    startActivityForResult(intent, settingsRequestCode);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // On return from the settings page, the check runs again. It requests whatever is still
    // missing, which can bring the dialogs back.
    if (requestCode == settingsRequestCode) {
      checkPermissions();
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override public void handleBackPressed() {
    // This reads the window's requested soft input mode; it does not ask whether the keyboard is
    // currently on screen.
    if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
      // hide keyboard
      InputMethodManager imm =
          (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
      }
    } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
      // While more than one entry is on the fragment back stack, Back pops a fragment instead of
      // leading to exit.
      pop();
    } else if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
      // Reached when more than 2000 ms have passed since the last recorded press, and always on
      // the first press because lastBackPressTime starts at 0. Example: presses at 0 ms and 1500
      // ms exit the app, while presses at 0 ms and 2500 ms show the toast twice.
      showToast(getString(R.string.again_press_exit));
      lastBackPressTime = System.currentTimeMillis();
    } else {
      finish();
      // System.exit ends the whole process, not just this activity.
      System.exit(0);
    }
  }

  @Override public void onStoreChange() {
    // finish removes the login screen, so Back in HomeActivity does not return here.
    startActivity(new Intent(this, HomeActivity.class));
    finish();
  }

  @Override public Context getContext() {
    return context;
  }

  /**
   * This and the following ProgressView methods do nothing in this activity.
   */
  @Override public void showMessage(String info) {

  }

  @Override public void showLoading() {

  }

  @Override public void hideLoading() {

  }

  @Override public void dismissDialog() {

  }

  @Override public void finishPage() {

  }
}
