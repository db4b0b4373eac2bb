/*
 * Hosts the home screen: a left drawer menu over a fragment container whose root is the sales
 * fragment, along with back-press handling and a storage-permission check. A menu click only
 * highlights and records the item and closes the drawer. The drawer's close callback then runs the
 * navigation, so the screen changes after the drawer has closed. Each menu target is either popped
 * to if it is already on the stack, or started after popping back to sales. A push intent with a
 * promotion action, received in onCreate or onNewIntent, opens promotions above sales. If storage
 * permission is refused, the rationale or settings dialog keeps asking, and its cancel button
 * exits the app.
 */
package com.brisalia.alipaycheckout.ui.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.SessionManager;
import com.brisalia.alipaycheckout.base.CoreBaseActivity;
import com.brisalia.alipaycheckout.base.CoreBaseFragment;
import com.brisalia.alipaycheckout.model.PreferencesModel;
import com.brisalia.alipaycheckout.presenter.HomePresenter;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.view.ProgressView;

/**
 * 主页
 */

public class HomeActivity extends CoreBaseActivity<HomePresenter, PreferencesModel>
        implements View.OnClickListener, CoreBaseFragment.NavigationListener, ProgressView {
    /**
     * The six drawer labels; highlightMenu recolours all of them each time a selection changes.
     */
    private TextView salesMenu;
    private TextView settingMenu;
    private TextView historyMenu;
    private TextView promotionsMenu;
    private TextView reportMenu;
    private TextView qrCodeMenu;

    private DrawerLayout drawerLayout;
    //最后一次点击的菜单view
    private View lastClickedView;
    //上一次触发退出事件的时间
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("HomeActivity onCreate");
        // The permission check runs on every creation, before any notification intent is handled.
        checkStoragePermission();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug("HomeActivity onNewIntent");
        handleIntent(intent);
    }

    /**
     * Used by openDrawer to send its analytics event.
     */
    private Handler handler = new Handler();
    private boolean isFirst = true;

    /**
     * 处理推送消息的 intent，onCreate 和 onNewIntent 都会调用。
     *
     * @param intent 收到的 intent
     */
    private void handleIntent(final Intent intent) {
        String action = intent.getStringExtra("notification_action");
        String data = intent.getStringExtra("notification_data");
        Logger.debug("handlerIntent action=" + action + " data=" + data);
        // Both the "promotion" action and non-empty data are required; any other intent leaves the
        // screen unchanged.
        if ("promotion".equals(action) && !TextUtils.isEmpty(data)) {
            Bundle bundle = new Bundle();
            bundle.putString("notification_data", data);
            final PromotionsFragment promotions = PromotionsFragment.newInstance();
            promotions.setArguments(bundle);
            // ensure sales fragment is loaded
            if (findFragment(SaleFragment.class) == null) {
                // load it first
                Logger.debug("handlerIntent loadRootFragment");
                loadRootFragment(R.id.fl_container, SaleFragment.newInstance());
            }
            // Posting defers the pop-and-start until the view's queued work has run, which comes
            // after the root load requested above.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    popTo(SaleFragment.class, false, new Runnable() {
                        @Override
                        public void run() {
                            // clear notification_action & notification_data
                            intent.removeExtra("notification_action");
                            intent.removeExtra("notification_data");
                            start(promotions);
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Logger.debug("HomeActivity initView");
        // Only a fresh start loads the root; after a restore, the saved fragments come back on
        // their own.
        if (savedInstanceState == null) {
            Logger.debug("HomeActivity loadRootFragment");
            loadRootFragment(R.id.fl_container, SaleFragment.newInstance());
        }

        // drawer menu
        drawerLayout = findViewById(R.id.drawer_layout);
        // toggle drawerLayout with actionBar
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The listener slides the content with the drawer and runs any deferred menu navigation
        // when the drawer closes.
        drawerLayout.addDrawerListener(drawerListener);
        drawerToggle.syncState();

        salesMenu = findViewById(R.id.menu_app_sales);
        salesMenu.setOnClickListener(this);
        settingMenu = findViewById(R.id.menu_app_setting);
        settingMenu.setOnClickListener(this);
        promotionsMenu = findViewById(R.id.menu_app_promotions);
        promotionsMenu.setOnClickListener(this);
        historyMenu = findViewById(R.id.menu_app_history);
        historyMenu.setOnClickListener(this);
        reportMenu = findViewById(R.id.menu_app_report);
        reportMenu.setOnClickListener(this);
        qrCodeMenu = findViewById(R.id.menu_app_qr_code);
        qrCodeMenu.setOnClickListener(this);
        // Sales is the starting screen, so it is highlighted until another menu is picked.
        salesMenu.setTextColor(Color.WHITE);
    }

    @Override
    public void handleBackPressed() {
        //close drawer first
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
            highlightMenu(salesMenu);
        } else {
            // exit if pressed again within 2 seconds
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                showToast("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
        }
    }

    private void onMenuSelected(View v) {
        // Called from onDrawerClosed with the saved click; unknown ids do nothing.
        switch (v.getId()) {
            case R.id.menu_app_history:
                openHistory();
                break;
            case R.id.menu_app_promotions:
                openPromotions();
                break;
            case R.id.menu_app_qr_code:
                openQrCode();
                break;
            case R.id.menu_app_report:
                openReport();
                break;
            case R.id.menu_app_sales:
                openSales();
                break;
            case R.id.menu_app_setting:
                openSettings();
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // The label is highlighted at once, while the screen switch waits for the drawer to finish
        // closing.
        if (v instanceof TextView) {
            highlightMenu((TextView) v);
        }
        switch (v.getId()) {
            case R.id.menu_app_history:
            case R.id.menu_app_promotions:
            case R.id.menu_app_qr_code:
            case R.id.menu_app_report:
            case R.id.menu_app_sales:
            case R.id.menu_app_setting:
                // Navigation is deferred, not done here. onDrawerClosed reads this view and calls
                // onMenuSelected.
                this.lastClickedView = v;
                closeDrawer();
                break;
        }
    }

    private void highlightMenu(final TextView v) {
        if (v == null) {
            return;
        }
        //更新当前滑动菜单栏只有其被选中的标签字体颜色为白色，而其余标签的字体都为灰色
        v.post(new Runnable() {
            @Override
            public void run() {
                salesMenu.setTextColor(getResources().getColor(R.color.text_gray));
                settingMenu.setTextColor(getResources().getColor(R.color.text_gray));
                historyMenu.setTextColor(getResources().getColor(R.color.text_gray));
                promotionsMenu.setTextColor(getResources().getColor(R.color.text_gray));
                reportMenu.setTextColor(getResources().getColor(R.color.text_gray));
                qrCodeMenu.setTextColor(getResources().getColor(R.color.text_gray));
                v.setTextColor(Color.WHITE);
            }
        });
    }

    //创建抽屉菜单触发事件的监听
    DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // Child 0 of the drawer layout is the fragment content, which is moved to follow the
            // drawer.
            View containerView = drawerLayout.getChildAt(0);//Fragments界面
            // The expression reduces to slideOffset, so with a 300 px drawer half open (0.5) the
            // content shifts 150 px to the right.
            float scale = 1 - (1 - slideOffset);
            // 水平偏移动画
            containerView.setTranslationX(scale * drawerView.getMeasuredWidth());
            containerView.setPivotX(0);//设置水平聚焦点为屏幕左边
            containerView.setPivotY(containerView.getMeasuredHeight() / 2);//设置纵向聚焦点为屏幕中部
            containerView.invalidate();
        }

        @Override
        public void onDrawerOpened(View drawerView) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            // Closing by swipe or the back key leaves lastClickedView null, so in that case no
            // navigation happens.
            if (lastClickedView != null) {
                // handle last click
                onMenuSelected(lastClickedView);
                lastClickedView = null;
            }
        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }
    };

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    //加载销售界面
    void openSales() {
        // Sales is the root fragment, so it always exists. SINGLETASK makes start use the existing
        // instance.
        SaleFragment fragment = findFragment(SaleFragment.class);
        // Starting the existing sales instance in SINGLETASK mode brings it to the top by removing
        // the screens above it.
        start(fragment, SINGLETASK);
    }

    //加载历史界面
    void openHistory() {
        HistoryFragment fragment = findFragment(HistoryFragment.class);
        // When history is absent, the stack is popped back to sales (false keeps sales itself),
        // and history is then started above it. When history is present, popTo discards anything
        // above it.
        if (fragment == null) {
            popTo(SaleFragment.class, false, new Runnable() {
                @Override
                public void run() {
                    start(HistoryFragment.newInstance());
                }
            });
        } else {
            popTo(HistoryFragment.class, false);
        }
    }

    //加载报表界面
    void openReport() {
        // Same pattern as openHistory, applied to the report screen.
        ReportFragment fragment = findFragment(ReportFragment.class);
        if (fragment == null) {
            popTo(SaleFragment.class, false, new Runnable() {
                @Override
                public void run() {
                    start(ReportFragment.newInstance());
                }
            });
        } else {
            popTo(ReportFragment.class, false);
        }
    }

    //加载设置界面
    void openSettings() {
        // Same pattern as openHistory, applied to the settings screen.
        SettingFragment fragment = findFragment(SettingFragment.class);
        if (fragment == null) {
            popTo(SaleFragment.class, false, new Runnable() {
                @Override
                public void run() {
                    start(SettingFragment.newInstance());
                }
            });
        } else {
            popTo(SettingFragment.class, false);
        }
    }

    //加载推广界面
    private void openPromotions() {
        // Same pattern as openHistory, applied to promotions; handleIntent uses its own copy of
        // this pop-then-start step.
        PromotionsFragment fragment = findFragment(PromotionsFragment.class);
        if (fragment == null) {
            popTo(SaleFragment.class, false, new Runnable() {
                @Override
                public void run() {
                    start(PromotionsFragment.newInstance());
                }
            });
        } else {
            popTo(PromotionsFragment.class, false);
        }
    }

    //加载二维码界面
    private void openQrCode() {
        // Same pattern as openHistory, applied to the QR code screen.
        QRCodeFragment fragment = findFragment(QRCodeFragment.class);
        if (fragment == null) {
            popTo(SaleFragment.class, false, new Runnable() {
                @Override
                public void run() {
                    start(QRCodeFragment.newInstance());
                }
            });
        } else {
            popTo(QRCodeFragment.class, false);
        }
    }

    @Override
    public void openDrawer() {
        // Only a closed drawer is opened, so the event is sent once for each opening.
        if (!drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.openDrawer(Gravity.START);
            // The event is posted so it is sent after openDrawer returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String account = "none";
                    if (presenter != null) {
                        account = presenter.getLastAccount();
                    }
                    HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                    tracker.send(eventBuilder.setCategory("Navigation").setAction("Open").setLabel(account).build());
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key toggles the drawer, but this path skips the analytics event that
        // openDrawer sends.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (!drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.openDrawer(Gravity.START);
            } else {
                drawerLayout.closeDrawer(Gravity.START);
            }
            // Returns false after toggling, without passing the key to super.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected FragmentAnimator createAnimator() {
        return super.createAnimator();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showError(String message) {
        //错误提示
    }

    @Override
    public void showLoading() {
        //显示状态为正在加载的layout
    }

    public void showContent() {
        //显示状态为加载完成的layout
    }

    public void showEmpty() {
    }

    public void showOffline() {
        //显示状态为离线状态的layout
    }

    /**
     * The request code that matches the permission requests in checkStoragePermission and
     * showRationaleDialog with their check in onRequestPermissionsResult.
     */
    private final int storagePermissionRequestCode = 1101;
    /**
     * Links the settings screen launched in openAppSettings with its check in onActivityResult.
     */
    private final int settingsRequestCode = 111;

    /**
     * 检查 SD 卡目录的权限
     */
    public void checkStoragePermission() {
        // When the permission is already granted, nothing is shown or requested.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showRationaleDialog();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        storagePermissionRequestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case storagePermissionRequestCode: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        // After a denial, a false result here means further prompts are blocked,
                        // so only the system settings screen can grant the permission.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showRationaleDialog();
                        } else {
                            showSettingsDialog();
                        }
                    }
                }
                return;
            }
        }
    }

    private void showRationaleDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.request_storage_permission);
        dialog.setMessage(R.string.request_permission_tip);
        dialog.setNegativeButton(R.string.request_permission_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both dialogs are non-cancelable, so the user must either exit the app or
                // continue toward granting the permission.
                SessionManager.getInstance().exitApp(context);
            }
        });
        dialog.setPositiveButton(R.string.request_permission_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(HomeActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        storagePermissionRequestCode);
            }
        });
        // The dialog can only be left through one of its two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showSettingsDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.request_storage_permission);
        dialog.setMessage(R.string.request_permission_explanation);
        dialog.setNegativeButton(R.string.request_permission_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SessionManager.getInstance().exitApp(context);
            }
        });
        dialog.setPositiveButton(R.string.request_permission_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        // When the settings screen returns, onActivityResult checks again and shows a dialog once
        // more if the permission is still missing.
        startActivityForResult(intent, settingsRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == settingsRequestCode) {
            checkStoragePermission();
        } else {
            // Results for every other request code go to the base implementation.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
