package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.RequestParams;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Part of the small working replacement for xUtils 2, which no registry here serves: form
 * requests over HttpURLConnection.
 */
public class HttpUtils {

    public ResponseStream sendSync(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method.name());
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.getBody().getBytes("UTF-8"));
            }
            return new ResponseStream(connection);
        } catch (IOException e) {
            throw new HttpException(String.valueOf(e));
        }
    }

    /** Sends on a worker thread and answers there: onSuccess with the body for status 200, else onFailure. */
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        // Unlike xUtils 2, whose send returns a handler and calls the callback on the main thread,
        // this stub returns nothing and calls it on the worker thread.
        new Thread() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                try {
                    ResponseStream response = sendSync(method, url, params);
                    String body = response.readString();
                    if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                        callBack.onSuccess(new ResponseInfo<T>((T) body));
                    } else {
                        callBack.onFailure(new HttpException("status " + response.getStatusCode()), body);
                    }
                } catch (HttpException e) {
                    callBack.onFailure(e, e.getMessage());
                } catch (IOException e) {
                    callBack.onFailure(new HttpException(String.valueOf(e)), null);
                }
            }
        }.start();
    }
}
