package com.brisalia.alipaycheckout;

import com.bumptech.glide.module.AppGlideModule;

/**
 * A simple {@link AppGlideModule} implementation that identifies this application to Glide.
 */
public class CoreAppGlideModule extends AppGlideModule {}
