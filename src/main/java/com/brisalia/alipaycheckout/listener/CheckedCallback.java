/*
 * Reports an item of type T together with its new checked state.
 */
package com.brisalia.alipaycheckout.listener;

public interface CheckedCallback<T> {
  
  void onChecked(T t, boolean checked);
}
