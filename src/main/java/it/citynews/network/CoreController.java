package it.citynews.network;

import android.os.Handler;
import android.os.Looper;

import it.citynews.network.rest.CoreDefaultErrorResponseListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base of the API controllers: sends a GET off the main thread and hands the answer, on the main
 * thread, to its listener.
 */
public class CoreController {
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool();

    public interface ParsedResponse {
        void onSuccess(Object response);

        void onError(String error);
    }

    /**
     * The body goes to onSuccess as a JSONObject. An HTTP error status, an I/O failure, a body that
     * is no JSON object and a JSONException thrown by onSuccess all go to onError.
     */
    public void get(String url, CoreDefaultErrorResponseListener listener) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        NETWORK.execute(() -> {
            try {
                String body = fetch(url);
                mainThread.post(() -> deliver(body, listener));
            } catch (IOException e) {
                mainThread.post(() -> listener.onError(e.toString()));
            }
        });
    }

    /** The body of a GET; an HTTP error status throws, as an I/O failure does. */
    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    body.append(line).append('\n');
                }
            }
            return body.toString();
        } finally {
            connection.disconnect();
        }
    }

    private static void deliver(String body, CoreDefaultErrorResponseListener listener) {
        try {
            listener.onSuccess(new JSONObject(body));
        } catch (JSONException e) {
            listener.onError(e.getMessage());
        }
    }
}
