/*
 * Sends the SDK's two server requests, session verification and order creation, as form-encoded
 * POSTs. post adds the app id and key from the static Platform.init, so a Platform must have been
 * constructed first. It optionally shows a wait dialog and sends on a new thread. The answer, or
 * the error text, is posted back to the main looper, where the dialog is dismissed and then
 * exactly one callback method runs.
 */
package com.belvazo.msdk.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belvazo.msdk.api.sdk.Platform;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests to the SDK's account and order server, at the address in the SDK's settings. Each runs
 * off the main thread; its answer comes back on the main thread.
 */
public class MRequestManager {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MRequestManager(Context context) {
        this.context = context;
    }

    /** Has the server verify a channel session: pdata holds the channel's user, ptoken its session. */
    public void verifyTokenRequst(String pdata, String ptoken, MRequestCallBack callBack, boolean showDialog) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pdata", pdata);
        params.put("ptoken", ptoken);
        post("verify", params, callBack, showDialog);
    }

    /** Asks the server for the SDK's order for a purchase. */
    public void orderRequest(Map<String, String> order, MRequestCallBack callBack, boolean showDialog) {
        // Copied so that adding appid and appkey in post leaves the caller's map unchanged.
        post("order", new HashMap<>(order), callBack, showDialog);
    }

    private void post(final String path, final HashMap<String, String> params,
            final MRequestCallBack callBack, boolean showDialog) {
        // Read on the calling thread, so the worker uses the settings that were current when the
        // request began.
        final InitBean init = Platform.init;
        params.put("appid", init.getAppid());
        params.put("appkey", init.getAppKey());
        final ProgressDialog dialog = showDialog ? ProgressDialog.show(context, null, "Please wait...") : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = null;
                String error = null;
                try {
                    // The path is appended to the server setting; for example, a server of S gives
                    // S/order.
                    content = send(init.getServer() + "/" + path, params);
                } catch (IOException e) {
                    // Only IOException becomes an error answer, and it includes an HTTP status of
                    // 400 or more thrown by send.
                    error = e.toString();
                }
                final String answer = content;
                final String errorMsg = error;
                // Posting to the main handler lets the dialog dismissal and the callback run on
                // the UI thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (errorMsg == null) {
                            callBack.onRequestSuccess(answer);
                        } else {
                            callBack.onRequestError(errorMsg);
                        }
                    }
                });
            }
        }).start();
    }

    private static String send(String address, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        // HashMap iteration order is unspecified, so the order of the form's parameters may vary.
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // A null value is sent empty; for example, a null app key gives appkey=.
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            // Connecting and each read may each take up to 10 seconds before failing.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Any status below 400 counts as success, and its body is read.
            if (status >= 400) {
                throw new IOException("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads until the end of the stream, when read returns -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            // Runs on success and on failure alike.
            connection.disconnect();
        }
    }
}
