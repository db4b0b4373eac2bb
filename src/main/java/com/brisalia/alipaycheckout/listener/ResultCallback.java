/*
 * Result callback: the value on success, or a code and status on error.
 */
package com.brisalia.alipaycheckout.listener;

public interface ResultCallback<T> {
  
  void onSuccess(T t);
  
  void onError(int code, String status);
}
