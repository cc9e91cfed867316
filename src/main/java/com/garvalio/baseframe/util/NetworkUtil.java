/*
 * Reports whether either a Wi-Fi or a mobile network is both available and connected.
 */
package com.garvalio.baseframe.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class NetworkUtil {

    /**
     * 检测网络是否可用
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo NetWorkInfo;

        // Only these two network types are checked; a null NetworkInfo for either one counts as
        // not connected, and either one being up is enough for true.
        NetWorkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean wifi = (NetWorkInfo == null) ? false :
                (NetWorkInfo.isAvailable() && NetWorkInfo.isConnected());
        NetWorkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean gprs = (NetWorkInfo == null) ? false :
                (NetWorkInfo.isAvailable() && NetWorkInfo.isConnected());

        return wifi || gprs;
    }

}
