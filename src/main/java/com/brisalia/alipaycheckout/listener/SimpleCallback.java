package com.brisalia.alipaycheckout.listener;

/**
 * Result of a call that brings back nothing but success or a message.
 */
public interface SimpleCallback {

  void onSuccess();

  void onError(String message);
}
