package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brisalia.alipaycheckout.CoreAppGlideModule;
import com.brisalia.alipaycheckout.GlideRequests;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * Registers the app's Glide module, written by hand where Glide's annotation processor would
 * generate it: Glide loads this class by name and takes from it the factory that makes every
 * request manager a {@link GlideRequests}, which ImageLoader relies on.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final CoreAppGlideModule appGlideModule = new CoreAppGlideModule();

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    return GlideRequests::new;
  }
}
