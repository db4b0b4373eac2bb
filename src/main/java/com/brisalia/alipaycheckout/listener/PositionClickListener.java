/*
 * Click callback carrying the clicked item's position along with its view.
 */
package com.brisalia.alipaycheckout.listener;

import android.view.View;

/**
 * 点击事件更多回调，增加传入参数，position图标的位置
 */
public interface PositionClickListener {
  
  void onItemClick(int position, View view);
}
