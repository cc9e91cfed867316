/*
 * Stores each host's cookies as a set of cookie strings under that host name in one
 * SharedPreferences file, and parses them again on every read. Both methods are synchronized on
 * the store, and add calls get, so a merge sees no interleaved write from another thread.
 */
package com.garvalio.baseframe.network.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 按主机保存在SharedPreferences里的cookie，过期的不再返回
 */
public class PersistentCookieStore {
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("cookie_prefs", Context.MODE_PRIVATE);
    }

    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        // Because this reads through get, cookies that have already expired are dropped from the
        // rewritten set.
        List<Cookie> kept = get(url);
        Set<String> values = new HashSet<>();
        for (Cookie old : kept) {
            boolean replaced = false;
            for (Cookie cookie : cookies) {
                // Matching is by name only. With a=1 and b=2 stored and a new a=3, b=2 is kept and
                // a=1 gives way to a=3.
                replaced |= cookie.name().equals(old.name());
            }
            if (!replaced) {
                values.add(old.toString());
            }
        }
        for (Cookie cookie : cookies) {
            values.add(cookie.toString());
        }
        prefs.edit().putStringSet(url.host(), values).apply();
    }

    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String value : prefs.getStringSet(url.host(), new HashSet<String>())) {
            Cookie cookie = Cookie.parse(url, value);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
