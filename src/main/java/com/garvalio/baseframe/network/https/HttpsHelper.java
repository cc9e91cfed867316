/*
 * Builds a TLS SSLContext around a single trust manager and hands back its socket factory together
 * with that manager in one SslParams. Any failure while creating or initialising the context is
 * rethrown as an AssertionError, so callers never see a checked exception.
 */
package com.garvalio.baseframe.network.https;

import java.io.InputStream;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * https设置：调用方不给证书，信任所有证书
 */
public class HttpsHelper {

    public static class SslParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SslParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        SslParams params = new SslParams();
        try {
            // The same manager instance is stored and passed to init, so the returned pair always
            // matches.
            params.trustManager = new TrustAllManager();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{params.trustManager}, new SecureRandom());
            params.sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return params;
    }

    private static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns an empty issuer list, never null.
            return new X509Certificate[0];
        }
    }
}
