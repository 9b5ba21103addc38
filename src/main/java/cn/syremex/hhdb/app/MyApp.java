/*
 * Application object that keeps the login session in static fields shared by every screen, exposes
 * itself through instance, and sets up the image loader once with default settings.
 */
package cn.syremex.hhdb.app;

import android.app.Application;
import android.content.pm.PackageManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application. uid and code hold the logged-in user's session (null when logged out); the
 * login screen sets them.
 */
public class MyApp extends Application {

    public static String uid;
    public static String code;
    public static MyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code reached from here on can use MyApp.instance.
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * The manifest's versionName, shown as "v..." and sent to the server's version check.
     */
    public String getVersionCode() throws PackageManager.NameNotFoundException {
        return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    }
}
