/*
 * Passes a click on only if more than one second has passed since the last accepted one.
 */
package com.brisalia.alipaycheckout.listener;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
  
  private long lastClickTime = 0;
  
  @Override
  public void onClick(View v) {
    long currentTime = System.currentTimeMillis();
    // Example: accepted at 5000 ms, 5800 dropped, 6001 accepted; exactly 1000 apart is dropped.
    if (currentTime - lastClickTime > 1000) {
      lastClickTime = currentTime;
      onSingleClick(v);
    }
  }
  
  /**
   * 经过防抖动处理的单击事件
   */
  protected abstract void onSingleClick(View v);
}
