package cn.com.pelvitia;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Base application: keeps the application context and the shared image loader, and reads the
 * version into AppInfo.
 */
public class BasicApplication extends Application {
    public static Context mCon;
    public static ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mCon = getApplicationContext();
        AppInfo.init(this);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
    }
}
