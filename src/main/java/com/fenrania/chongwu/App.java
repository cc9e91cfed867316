/*
 * Sets up process-wide services when the app starts and gives later code a static handle to the
 * running Application. attachBaseContext installs multidex first; onCreate then installs an empty
 * StrictMode VM policy on Android N and above, stores the instance, and runs initSDK. initSDK runs
 * its steps in a fixed order: native libraries, HTTP clients, logging, downloader, crash handler,
 * then the image loader. logout clears the stored login values and sends the user to the login
 * screen in a new task.
 */
package com.fenrania.chongwu;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.aliyun.common.crash.CrashHandler;
import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.aliyun.common.logger.Logger;
import com.aliyun.downloader.DownloaderManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.fenrania.chongwu.activity.LoginActivity;

import javax.net.ssl.HostnameVerifier;

public class App extends Application {
    /**
     * Null until onCreate assigns it, so getInstance and logout depend on onCreate having run.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done in attachBaseContext so that classes in secondary dex files can be loaded before
        // onCreate or any init code needs them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //兼容Android N，去除VmPolicy的限制
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // The builder has no detections enabled, so this replaces the active VM policy with
            // one that reports nothing.
            StrictMode.setVmPolicy(builder.build());
        }
        // Assigned before initSDK, so getInstance already returns this app while the SDKs are
        // being initialised.
        instance = this;
        initSDK();
    }

    /**
     * Besides the SDK calls, this sets the image loader defaults: RGB_565 bitmaps at 2 bytes per
     * pixel, an LRU memory cache of 2 * 1024 * 1024 = 2,097,152 bytes holding one size per image,
     * and a disk cache of at most 50 files named by MD5. Four threads load with LIFO order, so the
     * most recently requested image is served first.
     */
    private void initSDK() {
        //加载so
        loadNativeLibraries();

        initHttpClient();

        //log设置，true为打开
        Logger.setDebug(true);

        //下载器使用的Application
        initDownloader();

        //崩溃收集
        initCrashHandler();

        // 图片显示选项
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .showImageOnFail(R.mipmap.place)
                .showImageOnLoading(R.mipmap.place)
                .cacheOnDisk(true)
                .build()
                ;

        // 图片加载配置
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(2)
                .threadPoolSize(4)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheFileCount(50)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build()
                ;

        // 初始化图片加载器
        ImageLoader.getInstance().init(config);

    }

    /**
     * The two HttpFinal singletons come from different packages and are separate classes, so each
     * is initialised on its own.
     */
    private void initHttpClient() {
        QupaiHttpFinal.getInstance().initOkHttpFinal();
        com.aliyun.vod.common.httpfinal.QupaiHttpFinal.getInstance().initOkHttpFinal();

    }

    /**
     * 加载依赖的so
     */
    private void loadNativeLibraries() {
        // The libraries load in the order listed, and each call throws UnsatisfiedLinkError if its
        // library is missing, which ends onCreate at that point.
        System.loadLibrary("openh264");
        System.loadLibrary("encoder");
        System.loadLibrary("AliFaceAlignmentModule");
        System.loadLibrary("aliface_jni");

        System.loadLibrary("QuCore-ThirdParty");
        System.loadLibrary("QuCore");
    }

    /**
     * 初始化下载器
     */
    private void initDownloader() {
        DownloaderManager.getInstance().init(this);
    }

    private void initCrashHandler() {
        CrashHandler.getInstance().init(getApplicationContext());
    }

    /**
     * Set in the constructor, before onCreate, and holds a reference back to this app.
     */
    HostnameVerifier hostnameVerifier = new AppHostnameVerifier(this);

    /**
     * Overwrites the token, phone and user id with empty strings instead of deleting them. The
     * launch then has to run outside an activity: NEW_TASK is needed to start from the Application
     * context, and together with CLEAR_TASK the old task is cleared so Back cannot reach the
     * earlier screens.
     */
    public void logout() {
        SecurePrefsUtil.saveSecureValue(instance, "userAccessToken", "");
        SecurePrefsUtil.saveSecureValue(instance, "phone", "");
        SecurePrefsUtil.saveSecureValue(instance, "userId", "");

        Intent intent = new Intent(instance, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        instance.startActivity(intent);
    }
}
