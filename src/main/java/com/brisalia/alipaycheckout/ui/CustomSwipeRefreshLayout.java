package com.brisalia.alipaycheckout.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * A pull-to-refresh layout that asks its owner whether the content can still scroll up, for
 * content such as a web page that the layout can't ask itself.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
  private CanScrollUpCallback canScrollUpCallback;

  public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCanChildScrollUpCallback(CanScrollUpCallback callback) {
    canScrollUpCallback = callback;
  }

  @Override
  public boolean canChildScrollUp() {
    return canScrollUpCallback != null ? canScrollUpCallback.canScrollUp() : super.canChildScrollUp();
  }

  public interface CanScrollUpCallback {
    boolean canScrollUp();
  }
}
