/*
 * Gives a context whose resources resolve against a chosen locale. wrap copies the base
 * configuration and sets the locale. On API 24 and later it wraps a new configuration context; on
 * earlier levels it updates the base context's resources in place and wraps the base.
 */
package com.brisalia.alipaycheckout.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * A context whose resources use the given locale.
 */
public class LocaleContextWrapper extends ContextWrapper {

  private LocaleContextWrapper(Context base) {
    super(base);
  }

  public static Context wrap(Context base, Locale locale) {
    // The copy means setLocale changes only this new object and not the configuration held by the
    // base resources.
    Configuration config = new Configuration(base.getResources().getConfiguration());
    config.setLocale(locale);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return new LocaleContextWrapper(base.createConfigurationContext(config));
    }
    base.getResources().updateConfiguration(config, base.getResources().getDisplayMetrics());
    return new LocaleContextWrapper(base);
  }
}
