// Stand-in for ExoPlayer's HTTP data source (not served): one GET through HttpURLConnection; a
// response code outside 2xx throws InvalidResponseCodeException.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.h.f;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDataSource implements f {
    private final String userAgent;
    private HttpURLConnection connection;

    public HttpDataSource(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public String open(Uri uri) throws IOException {
        connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        int responseCode = connection.getResponseCode();
        if (responseCode < 200 || responseCode > 299) {
            close();
            throw new InvalidResponseCodeException(responseCode);
        }
        // Gives the content type, where ExoPlayer's open gives the number of bytes to read.
        return connection.getContentType();
    }

    @Override
    public void close() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public interface a_2 {
        HttpDataSource createDataSource();
    }

    /**
     * Holds only the code, without ExoPlayer's response headers and data spec.
     */
    public static class InvalidResponseCodeException extends IOException {
        public final int responseCode;

        public InvalidResponseCodeException(int responseCode) {
            super("Response code: " + responseCode);
            this.responseCode = responseCode;
        }
    }
}
