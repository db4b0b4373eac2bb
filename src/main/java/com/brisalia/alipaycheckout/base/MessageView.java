/*
 * Lets a presenter show text and get a Context without knowing the screen class.
 */
package com.brisalia.alipaycheckout.base;

import android.content.Context;

public interface MessageView {

  /**
   * 信息展示视图
   */
  void showMessage(String msg);

  Context getContext();
}
