/*
 * Stores the view and model given on attach, then calls onAttached once both are set; detachView
 * clears both.
 */
package com.brisalia.alipaycheckout.base;

import com.brisalia.alipaycheckout.util.PreferenceStore;

/**
 * Presenter 基类
 */
public abstract class BasePresenter<M, V> {
  
  public M model;
  
  public V view;
  
  public void attachView(V view, M model) {
    this.view = view;
    this.model = model;
    onAttached();
  }
  
  /**
   * 必须在具体类中实现，以初始化变量
   */
  public abstract void onAttached();
  
  public void detachView() {
    view = null;
    model = null;
  }

  /**
   * 时区设置是否为本地时区
   */
  public boolean isTimezoneLocal() {
    // An unset preference falls back to TIMEZONE_BEIJING, so only an explicit TIMEZONE_LOCAL gives
    // true.
    return "TIMEZONE_LOCAL".equals(PreferenceStore.getInstance().get("TIMEZONE",
        "TIMEZONE_BEIJING", String.class));
  }
}
