package com.talvero.store.util;

import com.bumptech.glide.module.AppGlideModule;

//自定义GlideModule
public final class CustomGlideModule extends AppGlideModule
{
}
