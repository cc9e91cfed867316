/*
 * rewrite keeps the path and query but takes scheme, host and port from server.base. If either the
 * URL or server.base fails to parse, the original string is returned unchanged.
 */
package com.garvalio.baseframe.network.utils;

import okhttp3.HttpUrl;

/**
 * 服务器设置：JVM属性server.base（如 http://127.0.0.1:18080）设置时，请求地址的协议、主机和端口换成它；
 * 未设置时地址不变
 */
public class ServerSetting {

    public static String rewrite(String url) {
        String base = System.getProperty("server.base");
        HttpUrl target = HttpUrl.parse(url);
        HttpUrl server = base == null ? null : HttpUrl.parse(base);
        if (target == null || server == null) {
            return url;
        }
        return target.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString();
    }
}
