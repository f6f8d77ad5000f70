/*
 * Restores the saved login token and user id into the shared user-info singleton at startup, then
 * builds four static image-display option sets that image loading elsewhere reads. All four cache
 * in memory and on disk and decode as RGB_565. They differ in the placeholder shown for an empty
 * URI, and the two head variants also round corners with a radius of 90.
 */
package com.android.jyzw;

import android.graphics.Bitmap;

import cn.com.pelvitia.BasicApplication;
import cn.com.pelvitia.util.PrefeKey;
import cn.com.pelvitia.util.PreferUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class AppApplication extends BasicApplication {
    /**
     * These option fields stay null until onCreate has run, so reading them before application
     * startup gives null.
     */
    public static DisplayImageOptions headOptions;
    public static DisplayImageOptions headBigOptions;
    public static DisplayImageOptions homeOptions;
    public static DisplayImageOptions contentOptions;

    @Override
    public void onCreate() {
        super.onCreate();
        //用户登陆信息
        UserInfo.getInstance().setToken(PreferUtil.getString(this, PrefeKey.Prefe_File, PrefeKey.Key_Token,""));
        // A missing saved value falls back to the empty string given as the default, so the
        // singleton gets empty rather than absent values.
        UserInfo.getInstance().setUserId(PreferUtil.getString(this, PrefeKey.Prefe_File, PrefeKey.Key_Userid,""));
        headOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.head)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(90))
                .cacheInMemory(true).build();
        headBigOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.head_big)
                .displayer(new RoundedBitmapDisplayer(90))
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Unlike the head options, home and content images keep square corners because no rounding
        // displayer is set.
        homeOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.home_default)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        contentOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.content_default)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

}
