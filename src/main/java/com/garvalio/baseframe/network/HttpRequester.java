/*
 * Turns string-parameter posts and file uploads into callbacks that receive a request id, an
 * integer code and a string. post and postWithFiles check the url and the network, encrypt the
 * parameters into one form field and send them; PostCallback then routes the reply to
 * handleResponse or reportError. uploadFile sends a single file to the current batch's tag url,
 * and UploadCallback feeds the result into that batch. Code 900 means success, 901 to 904 are
 * local failures, and any other code comes from the server.
 */
package com.garvalio.baseframe.network;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garvalio.baseframe.network.cookie.CookieJarImpl;
import com.garvalio.baseframe.network.cookie.store.PersistentCookieStore;
import com.garvalio.baseframe.network.https.HttpsHelper;
import com.garvalio.baseframe.network.log.LoggingInterceptor;
import com.garvalio.baseframe.network.request.RequestCall;
import com.garvalio.baseframe.network.log.FileLogger;
import com.garvalio.baseframe.util.DesUtil;
import com.garvalio.baseframe.util.JsonUtil;
import com.garvalio.baseframe.util.NetworkUtil;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class HttpRequester {

    /**
     * Builds an OkHttpClient with persistent cookies, a logging interceptor and 10-second connect,
     * read and write timeouts, then offers it to ApiClient. It only takes effect if no ApiClient
     * instance exists yet; otherwise the earlier instance keeps its own client.
     */
    public HttpRequester(Context context) {
        this.context = context;
        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(context.getApplicationContext()));
        HttpsHelper.SslParams sslParams = HttpsHelper.getSslSocketFactory(null, null, null);
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager)
                .addInterceptor(new LoggingInterceptor("TAG"))
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .build();
        ApiClient.getInstance(mOkHttpClient);

    }

    private Context context;
    /**
     * Package-private so CallbackHandler and UploadCallback can reach it. uploadFile reads its tag
     * without a null check, so it must be set before an upload message arrives for an existing
     * file.
     */
    UploadBatch batch;
    /**
     * The no-argument Handler constructor binds to the constructing thread's Looper, so upload
     * messages are handled on that thread.
     */
    Handler handler = new CallbackHandler(this);

    /**
     * 检测请求
     */
    private boolean checkRequest(int requestId, RequestCallback callback, String url) {
        // Returns true only when the url is non-empty and the network is available. Otherwise it
        // reports 901 for an empty url or 902 for no network and returns false, so nothing is
        // sent. The url is checked first, so an empty url with no network yields 901.
        boolean ret = false;
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onResult(requestId, 901, "地址错误，请检查后重试");
            }
        } else {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                if (callback != null) {
                    callback.onResult(requestId, 902, "无可用网络，请检查您的网络是否正常");
                }
            } else {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Maps a transport failure to a local code: 903 for a socket timeout and 904 for anything
     * else. The exception detail is not passed to the callback.
     */
    void reportError(int requestId, RequestCallback callback, Exception e) {
        if (callback != null) {
            if (e instanceof SocketTimeoutException) {
                callback.onResult(requestId, 903, "请求超时，请稍后重试");
            } else {
                callback.onResult(requestId, 904, "请求失败，请稍后重试");
            }
        }
    }

    /**
     * 解析服务器返回的数据并回调
     */
    final void handleResponse(int requestId, RequestCallback callback, String response) {
        if (callback != null) {
            // An empty body is reported as 904, the same code reportError uses for non-timeout
            // failures.
            if (TextUtils.isEmpty(response)) {
                callback.onResult(requestId, 904, "服务器繁忙，请稍后重试");
            } else {
                // A non-empty body is read as a JSON object with status, msg and data fields.
                // Status 0 reports 900 with data, or with msg when data is empty. Any other status
                // reports the server's code with msg, or with data when msg is empty; for example
                // {status:1, code:5, msg:"", data:"x"} yields onResult(id, 5, "x").
                JSONObject result = JsonUtil.parseObject(response);

                int status = JsonUtil.getInt(result, "status");
                String msg = JsonUtil.getString(result, "msg");
                String data = JsonUtil.getString(result, "data");
                FileLogger.debug("ret", requestId + "response     stats" + status + "   msg" + msg + "   data" + data);
                if (status == 0) {
                    if (!TextUtils.isEmpty(data)) {
                        msg = data;
                    }
                    FileLogger.debug("ret", requestId + "response   " + msg);
                    callback.onResult(requestId, 900, msg);
                } else {
                    int code = JsonUtil.getInt(result, "code");
                    if (!TextUtils.isEmpty(msg)) {
                        data = msg;
                    }
                    callback.onResult(requestId, code, data);
                    FileLogger.debug("ret", requestId + "response  下行失败" + code + "  " + data);
                }
            }
        }
    }

    /**
     * 网络请求
     */
    public void post(int requestId, RequestCallback callback, String url, Map<String, String> params) {
        // Delegates with no files; postWithFiles replaces the null map with an empty one.
        postWithFiles(requestId, callback, url, params, null);
    }

    /**
     * 网络请求,带文件
     */
    public void postWithFiles(int requestId, final RequestCallback callback, String url, Map<String, String> params, Map<String, File> files) {
        // Null params and files become empty maps, so the JSON built below is {} and the builder
        // receives an empty file map.
        if (params == null) {
            params = new HashMap<>();
        }
        if (files == null) {
            files = new HashMap<>();
        }
        if (checkRequest(requestId, callback, url)) {
            try {
                Map<String, String> map = new HashMap<>();
                Gson json = new Gson();
                // All params travel as one JSON string that is DES-encrypted by DesUtil and then
                // Base64-encoded from its platform-default bytes, under the single form field msg.
                String jsonData = json.toJson(params);
                jsonData = DesUtil.encryptDes(jsonData);
                jsonData = DesUtil.encodeBase64(jsonData.getBytes());


                map.put("msg", jsonData);
                FileLogger.info("ret", "上行  +" + jsonData);
                RequestCall call = ApiClient.newFormRequestBuilder().url(url).params(map).files("file", files).build();
                // PostCallback carries this call's request id back into handleResponse or
                // reportError.
                call.execute(new PostCallback(this, requestId, callback));

            } catch (Exception e) {
                // Exceptions from encryption or request building are only printed, and the
                // callback receives no result in that case.
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传文件
     */
    final void uploadFile(String path, int requestId) {

        // When the file exists, it is uploaded to the batch tag url. Otherwise the batch, if
        // present, gets code 1 with the path, and no request is made.
        File file = new File(path);
        if (file != null && file.exists()) {
            RequestCall request = ApiClient.newFileRequestBuilder().url(batch.getTag()).file(file).build();
            request.execute(new UploadCallback(this, requestId, path));
        } else {
            if (batch != null) {
                batch.notifyCallback(1, path + "文件不存在");
            }
        }

    }
}
