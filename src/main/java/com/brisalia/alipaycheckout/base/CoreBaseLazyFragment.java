/*
 * Delays a fragment's data loading until it is first shown, calling lazyInit at most once per
 * instance, guarded by loaded.
 */
package com.brisalia.alipaycheckout.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class CoreBaseLazyFragment<P extends BasePresenter, M extends BaseModel> extends
    CoreBaseFragment<P, M> {
  
  private boolean loaded = false;
  
  private Bundle savedState;
  
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    savedState = savedInstanceState;
  }
  
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // A fresh, visible fragment loads now; a fresh but hidden one waits for onHiddenChanged; a
    // restored fragment loads at once with its state, even if hidden.
    if (savedInstanceState == null) {
      if (!isHidden()) {
        loaded = true;
        lazyInit(null);
      }
    } else {
      // page should be reload
      loaded = true;
      lazyInit(savedInstanceState);
    }
  }
  
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!loaded && !hidden) {
      loaded = true;
      // Passes the bundle kept from onCreate, which is null on a fresh start.
      lazyInit(savedState);
    }
  }
  
  /**
   * 在这里实现Fragment数据的缓加载.
   */
  protected abstract void lazyInit(@Nullable Bundle savedInstanceState);
  
}
