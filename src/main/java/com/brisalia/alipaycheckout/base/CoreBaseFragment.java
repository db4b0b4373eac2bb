/*
 * Base for fragments: onAttach keeps the host activity and, if it implements NavigationListener, a
 * drawer opener; onCreateView inflates getLayoutId, and onViewCreated binds views with
 * ButterKnife, creates presenter and model through GenericUtil, then runs initView, presenter
 * attachment for MessageView screens, onArguments and initData in that order. Toolbar helpers wire
 * a back button, a drawer button, a bracketed subtitle and a search icon. Fragment transitions get
 * zero enter and exit animations, and onDestroy detaches the presenter.
 */
package com.brisalia.alipaycheckout.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;
import com.brisalia.alipaycheckout.CoreApp;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.support.SupportFragment;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;
import com.brisalia.alipaycheckout.util.GenericUtil;
import com.brisalia.alipaycheckout.util.ToastUtil;

public abstract class CoreBaseFragment<P extends BasePresenter, M extends BaseModel> extends
    SupportFragment {
  
  protected String className;
  
  protected Context context;
  
  /**
   * Set only when the host implements NavigationListener and cleared in onDetach, so the drawer
   * button does nothing while detached or on other hosts.
   */
  protected NavigationListener navigationListener;
  
  protected Activity activity;
  
  protected Tracker tracker;
  
  public P presenter;
  
  public M model;
  
  protected void initToolbar(Toolbar toolbar) {
    initToolbarWithTitle(toolbar, "");
  }
  
  /**
   * Expects the toolbar layout to contain tv_toolbar_title and toolbar_ll_back.
   */
  protected void initToolbarWithTitle(Toolbar toolbar, String title) {
    TextView tv = toolbar.findViewById(R.id.tv_toolbar_title);
    tv.setText(title);
    toolbar.setTitleMargin(0, 0, 0, 0);
    toolbar.setBackgroundColor(Color.WHITE);

    toolbar.findViewById(R.id.toolbar_ll_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // With more than one back-stack entry the top fragment is popped; with only one entry or
        // none, the host activity is finished instead.
        if (hostActivity.getSupportFragmentManager().getBackStackEntryCount() > 1) {
          pop();
        } else {
          hostActivity.finish();
        }

      }
    });
  }

  /**
   * The navigation icon here opens the drawer instead of going back, and the subtitle is hidden
   * with GONE so it takes no space.
   */
  protected void initBackToolbar(Toolbar toolbar, String title){
    toolbar.setNavigationIcon(R.mipmap.home_menu_normal);
    toolbar.setBackgroundColor(Color.WHITE);
    TextView tvToolbarTitle = toolbar.findViewById(R.id.tv_toolbar_title);
    tvToolbarTitle.setText(title);
    TextView tvToolbarSubTitle = toolbar.findViewById(R.id.tv_toolbar_sub_title);
    tvToolbarSubTitle.setVisibility(View.GONE);
    toolbar.setTitleTextColor(getResources().getColor(R.color.color_blue_text));
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (navigationListener != null) {
          navigationListener.openDrawer();
        }
      }
    });
  }

  protected void setSubTitle(Toolbar toolbar, String subTitle) {
    TextView tv = toolbar.findViewById(R.id.tv_toolbar_sub_title);
    // Example: a subtitle of Main is shown as [Main].
    tv.setText("[" + subTitle + "]");
    tv.setVisibility(View.VISIBLE);
  }

  protected void hideSubTitle(Toolbar toolbar) {
    TextView tv = toolbar.findViewById(R.id.tv_toolbar_sub_title);
    // INVISIBLE keeps the subtitle's space, unlike the GONE used in initBackToolbar.
    tv.setVisibility(View.INVISIBLE);
  }

  protected void setSearchListener(Toolbar toolbar, View.OnClickListener listener) {
    ImageView ivSearch = toolbar.findViewById(R.id.iv_toolbar_search);
    ivSearch.setOnClickListener(listener);
    ivSearch.setVisibility(View.VISIBLE);
  }
  
  @Override
  protected FragmentAnimator createAnimator() {
    // Takes the animator the host returns and sets enter and exit to 0, so fragment switches are
    // not animated.
    FragmentAnimator fragmentAnimator = hostActivity.getFragmentAnimator();
    fragmentAnimator.setEnter(0);
    fragmentAnimator.setExit(0);
    return fragmentAnimator;
  }
  
  @Override
  public void onAttach(Context context) {
    // The cast requires the attaching context to be an Activity; onCreate then reads the tracker
    // through it.
    activity = (Activity) context;
    this.context = context;
    if (context instanceof NavigationListener) {
      navigationListener = (NavigationListener) context;
    }
    super.onAttach(context);
  }
  
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // activity was set in onAttach, which the fragment lifecycle runs before onCreate.
    tracker = ((CoreApp) activity.getApplication()).getTracker();
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(getLayoutId(), container, false);
  }
  
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    // Order matters: views are bound first so initView can use them, the presenter is attached
    // after initView so its onAttached sees a built view, and arguments arrive before initData so
    // initData can use them.
    ButterKnife.bind(this, view);
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    className = getClass().getSimpleName();
    presenter = GenericUtil.createTypeInstance(this, 0);
    model = GenericUtil.createTypeInstance(this, 1);
    initView(view, savedInstanceState);
    if (this instanceof MessageView) {
      presenter.attachView(this, model);
    }
    onArguments(getArguments());
    initData();
    super.onViewCreated(view, savedInstanceState);
  }
  
  public abstract void initView(View view, @Nullable Bundle savedInstanceState);
  
  /**
   * fragment额外参数
   */
  public void onArguments(Bundle args) {
  }
  
  public abstract int getLayoutId();
  
  public abstract void initData();
  
  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
  
  @Override
  public void onDetach() {
    super.onDetach();
    // Drops the host reference so a drawer click after detach does not reach the old activity.
    navigationListener = null;
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    // The presenter is detached only here; onDestroyView leaves it attached.
    if (presenter != null) {
      presenter.detachView();
    }
  }
  
  public void showToast(String msg) {
    ToastUtil.showWithDuration(context, msg, Toast.LENGTH_SHORT);
  }

  /** Messages for the user go where the screen shows its errors, a toast unless it says otherwise. */
  public void showMessage(String msg) {
    showError(msg);
  }

  public void showError(String msg) {
    showToast(msg);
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
   * Implemented by a host activity that owns a drawer; onAttach finds it with instanceof.
   */
  public interface NavigationListener {
    void openDrawer();
  }
}
