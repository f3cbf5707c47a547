package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Part of the small working replacement for xUtils 2, which no registry here serves: the status
 * and body of an answered request.
 */
public class ResponseStream {
    private final HttpURLConnection connection;
    private final int statusCode;

    public ResponseStream(HttpURLConnection connection) throws IOException {
        this.connection = connection;
        this.statusCode = connection.getResponseCode();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String readString() throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        return body.toString("UTF-8");
    }

    /** Releases the connection. */
    public void close() throws IOException {
        connection.disconnect();
    }
}
