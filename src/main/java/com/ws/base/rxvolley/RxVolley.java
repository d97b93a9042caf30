/*
 * Runs HTTP requests over HttpURLConnection in two styles. post and download run on a shared
 * daemon thread pool and report to an HttpCallback through a main-thread Handler. Builder wraps
 * the same request in an Observable that runs on Schedulers.io(). Both go through execute, which
 * builds the URL or body from HttpParams, reads the response into a Result or a file, and
 * disconnects on every path. Callback messages are posted in order to the one Handler, so they
 * arrive as preHttp, then success or failure, then finish.
 */
package com.ws.base.rxvolley;

import android.os.Handler;
import android.os.Looper;

import com.ws.base.rxvolley.client.HttpCallback;
import com.ws.base.rxvolley.client.HttpParams;
import com.ws.base.rxvolley.client.ProgressListener;
import com.ws.base.rxvolley.rx.Result;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * HTTP 请求: 在后台线程上用 HttpURLConnection 发出, 回调投递到主线程.
 * 参数没有文件时 POST application/x-www-form-urlencoded (UTF-8), 有文件时 POST multipart/form-data.
 * 2xx 的响应体按 UTF-8 交给 onSuccess(String); 其他状态码 onFailure(状态码, 响应体),
 * 网络异常 onFailure(-1, 异常信息); 最后总是 onFinish.
 */
public class RxVolley {

    /** Builder.httpMethod 的取值 */
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Timeouts in milliseconds: one for connecting, one for each wait for data while reading.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * A cached pool creates a thread for each concurrent request and reuses idle ones; daemon
     * threads do not keep the JVM alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "RxVolley-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Bound to the main looper, so every callback and progress update runs on the UI thread in the
     * order posted.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RxVolley() {
    }

    public static void post(String url, HttpParams params, HttpCallback callback) {
        post(url, params, null, callback);
    }

    /**
     * POST params to url; listener (may be null) gets the upload progress.
     */
    public static void post(final String url, final HttpParams params, final ProgressListener listener,
                            final HttpCallback callback) {
        // onPreStart runs synchronously on the caller's thread before the request is queued; the
        // other callbacks come later through MAIN.
        callback.onPreStart();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                deliverPreHttp(callback);
                try {
                    Result result = execute(METHOD_POST, url, params, listener, null);
                    if (isSuccess(result.errorCode)) {
                        deliverSuccess(callback, result.getMessage());
                    } else {
                        deliverFailure(callback, result.errorCode, result.getMessage());
                    }
                } catch (IOException e) {
                    // A network or I/O error has no HTTP status, so -1 marks it, and the message
                    // is the exception's toString.
                    deliverFailure(callback, -1, e.toString());
                }
                deliverFinish(callback);
            }
        });
    }

    /**
     * GET url and save the body to storeFilePath (parent folders are made).
     * onSuccess receives storeFilePath.
     */
    public static void download(final String storeFilePath, final String url, final ProgressListener listener,
                                final HttpCallback callback) {
        callback.onPreStart();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                deliverPreHttp(callback);
                try {
                    // A File argument makes execute write a 2xx body to disk instead of memory; on
                    // error the body is still read into the Result for the failure message.
                    Result result = execute(METHOD_GET, url, null, listener, new File(storeFilePath));
                    if (isSuccess(result.errorCode)) {
                        // Success carries the path rather than the body, because the content is in
                        // the file.
                        deliverSuccess(callback, storeFilePath);
                    } else {
                        deliverFailure(callback, result.errorCode, result.getMessage());
                    }
                } catch (IOException e) {
                    deliverFailure(callback, -1, e.toString());
                }
                deliverFinish(callback);
            }
        });
    }

    /**
     * A request whose reply comes as an Observable; the request runs on Schedulers.io() when
     * subscribed. A non-2xx reply or a network error ends in onError.
     */
    public static class Builder {
        private String url;
        private int httpMethod = METHOD_GET;
        private HttpParams params;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** METHOD_GET (0) or METHOD_POST (1) */
        public Builder httpMethod(int httpMethod) {
            this.httpMethod = httpMethod;
            return this;
        }

        /**
         * Cache time of GET replies. Replies to POST are never cached (as in a Volley queue);
         * every caller here posts, so nothing is cached.
         */
        public Builder cacheTime(int cacheTime) {
            return this;
        }

        public Builder params(HttpParams params) {
            this.params = params;
            return this;
        }

        public Observable<Result> getResult() {
            // Fields are copied when getResult is called, so changing the builder later does not
            // change an Observable already made.
            final String url = this.url;
            final int method = this.httpMethod;
            final HttpParams params = this.params;
            // fromCallable holds the request until subscription, and each subscription sends it
            // again.
            return Observable.fromCallable(new Callable<Result>() {
                @Override
                public Result call() throws Exception {
                    Result result = execute(method, url, params, null, null);
                    if (!isSuccess(result.errorCode)) {
                        // A non-2xx reply becomes an IOException, so subscribers get it in onError
                        // with the status and body text.
                        throw new IOException("HTTP " + result.errorCode + ": " + result.getMessage());
                    }
                    return result;
                }
            }).subscribeOn(Schedulers.io());
        }
    }

    private static boolean isSuccess(int code) {
        // Example: 204 counts as success; 304 and 404 do not.
        return code >= 200 && code < 300;
    }

    /**
     * Runs one request on the current thread. With storeFile, a 2xx body goes to that file and
     * the Result's data is empty.
     */
    private static Result execute(int method, String url, HttpParams params, ProgressListener listener,
                                  File storeFile) throws IOException {
        // Missing params are treated as no parameters, so the code below never checks params for
        // null.
        if (params == null) {
            params = new HttpParams();
        }
        String requestUrl = url;
        if (method == METHOD_GET && !params.getUrlParams().isEmpty()) {
            // For GET the parameters go into the query string. A url that already has "?x=1" gets
            // "&" before the encoded params; a url without "?" gets "?".
            requestUrl = url + (url.contains("?") ? "&" : "?") + params.getUrlEncodedParams();
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(requestUrl).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            if (method == METHOD_POST) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                if (params.hasFile()) {
                    writeMultipart(conn, params, listener);
                } else {
                    byte[] body = params.getUrlEncodedParams().getBytes(UTF_8);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    // Fixed-length mode sends Content-Length and streams without buffering; the
                    // bytes written must match body.length exactly.
                    conn.setFixedLengthStreamingMode(body.length);
                    OutputStream out = conn.getOutputStream();
                    try {
                        out.write(body);
                    } finally {
                        out.close();
                    }
                }
            } else {
                conn.setRequestMethod("GET");
            }

            // getResponseCode sends the request if it has not been sent yet, and blocks until the
            // status line arrives.
            int code = conn.getResponseCode();
            // Non-2xx replies are read from the error stream, which can be null when there is no
            // body; data then stays empty.
            InputStream in = isSuccess(code) ? conn.getInputStream() : conn.getErrorStream();
            byte[] data = new byte[0];
            if (in != null) {
                try {
                    if (storeFile != null && isSuccess(code)) {
                        File parent = storeFile.getParentFile();
                        if (parent != null && !parent.exists()) {
                            parent.mkdirs();
                        }
                        OutputStream out = new FileOutputStream(storeFile);
                        try {
                            // getContentLength is -1 when the server gives no length, and that -1
                            // is passed on as the progress total.
                            copy(in, out, conn.getContentLength(), listener);
                        } finally {
                            out.close();
                        }
                    } else {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // In-memory reads report no progress; only file downloads use the
                        // listener.
                        copy(in, out, -1, null);
                        data = out.toByteArray();
                    }
                } finally {
                    in.close();
                }
            }
            // An error with an empty body falls back to the status text, e.g. "Not Found" for 404,
            // so the failure message is not blank.
            if (!isSuccess(code) && data.length == 0 && conn.getResponseMessage() != null) {
                data = conn.getResponseMessage().getBytes(UTF_8);
            }
            return new Result(data, code);
        } finally {
            // Disconnect runs on every path, including exceptions from writing or reading.
            conn.disconnect();
        }
    }

    /**
     * multipart/form-data: text fields first, then files (each with its file name).
     */
    private static void writeMultipart(HttpURLConnection conn, HttpParams params, ProgressListener listener)
            throws IOException {
        // The random boundary makes a clash with field values or file bytes unlikely; the UUID's
        // dashes are removed.
        String boundary = "----RxVolley" + UUID.randomUUID().toString().replace("-", "");
        List<Object> parts = new ArrayList<Object>();
        // total is the exact byte count of the body, computed before writing because fixed-length
        // mode needs it up front. Example: a 60-byte field part, plus a 2000-byte file with a
        // 150-byte head and a 2-byte tail, plus a 40-byte end marker give 2252.
        long total = 0;
        for (Map.Entry<String, String> entry : params.getUrlParams().entrySet()) {
            byte[] part = ("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
                    + entry.getValue() + "\r\n").getBytes(UTF_8);
            parts.add(part);
            total += part.length;
        }
        for (Map.Entry<String, File> entry : params.getFileParams().entrySet()) {
            File file = entry.getValue();
            String contentType = URLConnection.guessContentTypeFromName(file.getName());
            byte[] head = ("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                    + file.getName() + "\"\r\n"
                    + "Content-Type: " + (contentType != null ? contentType : "application/octet-stream")
                    + "\r\n\r\n").getBytes(UTF_8);
            byte[] tail = "\r\n".getBytes(UTF_8);
            parts.add(head);
            // The File itself is queued, not its bytes, so each file is streamed from disk during
            // the write rather than loaded into memory.
            parts.add(file);
            parts.add(tail);
            // file.length() is read now, so the file must keep its size until it is streamed, or
            // the body written will not match the declared length.
            total += head.length + file.length() + tail.length;
        }
        byte[] end = ("--" + boundary + "--\r\n").getBytes(UTF_8);
        parts.add(end);
        total += end.length;

        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setFixedLengthStreamingMode(total);
        OutputStream out = conn.getOutputStream();
        try {
            // written counts every part, headers and boundaries included, so the last progress
            // report equals total.
            long written = 0;
            for (Object part : parts) {
                if (part instanceof File) {
                    InputStream in = new FileInputStream((File) part);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            written += len;
                            deliverProgress(listener, written, total);
                        }
                    } finally {
                        in.close();
                    }
                } else {
                    byte[] bytes = (byte[]) part;
                    out.write(bytes);
                    written += bytes.length;
                    deliverProgress(listener, written, total);
                }
            }
        } finally {
            out.close();
        }
    }

    private static void copy(InputStream in, OutputStream out, long total, ProgressListener listener)
            throws IOException {
        // Reads in 8 KB chunks and posts one progress message per chunk, so a large transfer
        // queues many main-thread messages.
        byte[] buffer = new byte[8192];
        long transferred = 0;
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
            transferred += len;
            deliverProgress(listener, transferred, total);
        }
    }

    private static void deliverProgress(final ProgressListener listener, final long transferred, final long total) {
        // With no listener, nothing is posted.
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(transferred, total);
            }
        });
    }

    private static void deliverPreHttp(final HttpCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onPreHttp();
            }
        });
    }

    private static void deliverSuccess(final HttpCallback callback, final String t) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(t);
            }
        });
    }

    private static void deliverFailure(final HttpCallback callback, final int errorNo, final String strMsg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(errorNo, strMsg);
            }
        });
    }

    private static void deliverFinish(final HttpCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        });
    }
}
