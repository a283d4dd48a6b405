/*
 * Tests whether a URL can be opened and read, recording the outcome instead of throwing. check
 * resets the result and then sets either succeeded or failure, which callers read afterwards.
 */
package dev.url;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Checks that a URL can be reached: an HTTP URL must answer with a 2xx code.
 */
public class UrlCheck {

    protected URL url;
    protected boolean succeeded;
    protected Exception failure;

    public UrlCheck(URL url) {
        this.url = url;
    }

    public URL getUrl() {
        return url;
    }

    public void check() {
        // Resetting first keeps a previous success from lingering when this run fails.
        succeeded = false;
        failure = null;
        try {
            URLConnection connection = url.openConnection();
            // Ten-second limits keep an unreachable host from blocking the calling thread for an
            // unbounded time.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code < 200 || code > 299) {
                    // For example, a 404 answer becomes an IOException whose message starts with
                    // "404", and it lands in failure like any other error.
                    throw new IOException(code + " " + ((HttpURLConnection) connection).getResponseMessage());
                }
            }
            // Opening the stream also checks that non-HTTP URLs are readable; closing it releases
            // the connection.
            connection.getInputStream().close();
            succeeded = true;
        } catch (Exception e) {
            failure = e;
        }
    }

    public boolean succeeded() {
        return succeeded;
    }

    /**
     * @return why the last check failed, or null
     */
    public Exception getFailure() {
        return failure;
    }
}
