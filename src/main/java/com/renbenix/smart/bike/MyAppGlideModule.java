/*
 * Supplies Glide's app-wide configuration and tells Glide not to scan the manifest for older-style
 * modules.
 */
package com.renbenix.smart.bike;

import com.bumptech.glide.module.AppGlideModule;

/**
 * 说明： 为 Glide 图片加载框架的配置
 */
public final class MyAppGlideModule extends AppGlideModule {
  @Override
  public boolean isManifestParsingEnabled() {
    return false;
  }
}
