/*
 * Shows an image through the application's shared image loader, skipping null or empty URLs, using
 * URLs that begin with "http" as they are and prefixing any other path with the download base URL,
 * so "pic/a.png" loads from DOWNLOAD_URL + "pic/a.png".
 */
package com.android.jyzw.utils;

import android.widget.ImageView;

import cn.com.pelvitia.util.StringUtil;

import com.android.jyzw.AppApplication;
import com.android.jyzw.http.UrlConstant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImgUtils {
    public static void loadImage(String url, ImageView view, DisplayImageOptions options) {
        if (!StringUtil.isEmpty(url)) {
            if (url.startsWith("http")) {
                AppApplication.imageLoader.displayImage(url, view, options);
            } else {
                AppApplication.imageLoader.displayImage(UrlConstant.DOWNLOAD_URL + url, view, options);
            }
        }
    }
}
