/*
 * Hostname verifier that keeps a reference to the App and passes each check to the platform's
 * default HttpsURLConnection verifier, returning its answer unchanged.
 */
package com.fenrania.chongwu;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AppHostnameVerifier implements HostnameVerifier {
    final App app;

    AppHostnameVerifier(App app) {
        this.app = app;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Delegate to the platform's standard hostname check
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
