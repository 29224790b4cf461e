// Stand-in for the com.fast framework's HTTP client: written from the app's callers.
package com.fast.library;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fast.library.http.HttpConfig;
import com.fast.library.http.RequestParams;
import com.fast.library.http.callback.StringCallBack;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Requests run on a background thread over HttpURLConnection; the callback is answered on the main
 * looper: onStart, then onSuccess (HTTP 2xx) or onFailure, then onFinish. Failure codes: 1003
 * connect timeout, 1004 read timeout, 1005 other I/O error, else the HTTP status.
 */
public class HttpUtils {

    private static final String TAG = "HttpUtils";
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static HttpConfig sConfig = new HttpConfig.Builder().build();
    private static Handler sMainHandler;

    public static void init(HttpConfig config) {
        if (config != null) {
            sConfig = config;
        }
    }

    public static void get(String url, RequestParams params, StringCallBack callBack) {
        String query = encodeForm(params);
        String fullUrl = url;
        if (query.length() > 0) {
            if (url.endsWith("?") || url.endsWith("&")) {
                fullUrl = url + query;
            } else {
                fullUrl = url + (url.contains("?") ? "&" : "?") + query;
            }
        }
        request("GET", fullUrl, params, null, null, callBack);
    }

    public static void post(String url, RequestParams params, StringCallBack callBack) {
        String body;
        String contentType;
        if (params != null && params.isJson()) {
            body = new JSONObject(params.getParams()).toString();
            contentType = "application/json; charset=UTF-8";
        } else {
            body = encodeForm(params);
            contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        }
        request("POST", url, params, body, contentType, callBack);
    }

    private static void request(final String method, final String url, final RequestParams params,
                                final String body, final String contentType, final StringCallBack callBack) {
        answer(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onStart();
                }
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                execute(method, url, params, body, contentType, callBack);
            }
        });
    }

    private static void execute(String method, String url, RequestParams params, String body,
                                String contentType, final StringCallBack callBack) {
        HttpURLConnection conn = null;
        int code;
        String result;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setUseCaches(false);
            if (params != null) {
                for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (contentType != null) {
                conn.setRequestProperty("Content-Type", contentType);
            }
            conn.setDoOutput(body != null);
            try {
                conn.connect();
            } catch (SocketTimeoutException e) {
                fail(callBack, 1003, "connect timeout");
                return;
            }
            if (body != null) {
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            code = conn.getResponseCode();
            if (code >= 200 && code < 300) {
                result = read(conn.getInputStream());
            } else {
                result = conn.getResponseMessage();
            }
            if (sConfig.isDebug()) {
                Log.d(TAG, method + " " + url + " -> " + code);
            }
        } catch (SocketTimeoutException e) {
            fail(callBack, 1004, "read timeout");
            return;
        } catch (IOException e) {
            fail(callBack, 1005, e.getMessage());
            return;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        final int status = code;
        final String text = result;
        answer(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                if (status >= 200 && status < 300) {
                    callBack.onSuccess(text);
                } else {
                    callBack.onFailure(status, text);
                }
                callBack.onFinish();
            }
        });
    }

    private static void fail(final StringCallBack callBack, final int code, final String msg) {
        answer(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFailure(code, msg);
                    callBack.onFinish();
                }
            }
        });
    }

    private static synchronized void answer(Runnable runnable) {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(runnable);
    }

    private static String encodeForm(RequestParams params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
