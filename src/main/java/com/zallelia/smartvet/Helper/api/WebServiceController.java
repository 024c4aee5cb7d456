/*
 * Sends JSON bodies to HTTP endpoints and reports each outcome to one shared listener. getInstance
 * lazily creates a single instance and returns it. A listener must be set before any request,
 * because every result goes to whichever listener is set when that request ends. The caller's tag
 * tells the requests apart. sendWebRequest is sendWebRequestWithHeader with no extra header, and
 * each call starts its own thread, writes the body and reads the reply through readStream.
 */
package com.zallelia.smartvet.Helper.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebServiceController {
    private static WebServiceController instance;
    /**
     * One field serves all requests, so setting a new listener also redirects the replies of
     * requests still in flight.
     */
    private WebServiceControllerListener listener;

    public interface WebServiceControllerListener {
        void requestFinished(String response, String requestTag);

        void requestFailed(String response, String requestTag);
    }

    public static WebServiceController getInstance() {
        if (instance == null)
            instance = new WebServiceController();
        return instance;
    }

    public void setWebServiceControllerListener(WebServiceControllerListener listener) {
        this.listener = listener;
    }

    public void sendWebRequest(String url, String json, String tag, String method) {
        sendWebRequestWithHeader(url, json, tag, method, null, null);
    }

    // Sends the json body on a background thread; the listener is called on that thread
    public void sendWebRequestWithHeader(final String url, final String json, final String tag, final String method, final String headerName, final String headerValue) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response;
                boolean success;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    connection.setRequestProperty("Content-Type", "application/json");
                    // headerValue is used only when headerName is given.
                    if (headerName != null)
                        connection.setRequestProperty(headerName, headerValue);
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(json.getBytes("UTF-8"));
                    out.close();
                    // Any 2xx code counts as success: 201 / 100 = 2, while 404 gives 4 and goes to
                    // requestFailed.
                    success = connection.getResponseCode() / 100 == 2;
                    // For a non-2xx status the body comes from getErrorStream, which may be null,
                    // and readStream then returns an empty string.
                    response = readStream(success ? connection.getInputStream() : connection.getErrorStream());
                } catch (IOException e) {
                    success = false;
                    response = e.getMessage();
                }
                if (success)
                    listener.requestFinished(response, tag);
                else
                    listener.requestFailed(response, tag);
            }
        }).start();
    }

    /**
     * Reads to the end in 4096-byte chunks and decodes the bytes as UTF-8. Null input gives "",
     * and a non-null stream is closed after reading.
     */
    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            for (int count; (count = in.read(buffer)) != -1; )
                out.write(buffer, 0, count);
            in.close();
        }
        return out.toString("UTF-8");
    }
}
