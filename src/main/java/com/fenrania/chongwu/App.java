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
import com.aliyun.downloader.d;
import com.b.a.a.b.a.c;
import com.b.a.b.a.g;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.garvalio.baseframe.util.SecurePrefsUtil;
import com.fenrania.chongwu.activity.LoginActivity;

import javax.net.ssl.HostnameVerifier;

/**
 * The Application subclass. getInstance returns null until onCreate has run.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //兼容Android N，去除VmPolicy的限制
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        instance = this;
        initSDK();
    }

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
        com.b.a.b.c_2 defaultOptions = new com.b.a.b.c_2.a_2()
                .a(Bitmap.Config.RGB_565)
                .a()
                .b(R.mipmap.place)
                .a(R.mipmap.place)
                .b()
                .c()
                ;

        // 图片加载配置
        e_2 config = new e_2.a_2(this)
                .a(defaultOptions)
                .b(2)
                .a(4)
                .a()
                .a(new com.b.a.a.a.b.c())
                .c(50)
                .a(new c(2 * 1024 * 1024))
                .a(g.LIFO)
                .b()
                ;

        // 初始化图片加载器
        d_2.a().a(config);

    }

    /**
     * Two QupaiHttpFinal classes from different packages each keep their own client, so both are
     * initialised.
     */
    private void initHttpClient() {
        QupaiHttpFinal.getInstance().initOkHttpFinal();
        com.aliyun.vod.common.httpfinal.QupaiHttpFinal.getInstance().initOkHttpFinal();

    }

    /**
     * 加载依赖的so
     */
    private void loadNativeLibraries() {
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
        d.a().a(this);
    }

    private void initCrashHandler() {
        CrashHandler cashHandler = CrashHandler.getInstance();
        cashHandler.init(getApplicationContext());
    }

    HostnameVerifier hostnameVerifier = new AppHostnameVerifier(this);

    /**
     * Overwrites the stored session values. The intent then starts LoginActivity with NEW_TASK and
     * CLEAR_TASK, which together replace the whole existing task. NEW_TASK is needed because the
     * start happens from the application context.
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
