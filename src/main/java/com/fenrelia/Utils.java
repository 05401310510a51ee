/*
 * Two static helpers for the platforms: reading the first line of an asset, and running a callback
 * on the main looper.
 */
package com.fenrelia;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class Utils {

    private Utils() {
    }

    /** The first line of the asset file name, "" where there is none. */
    public static String getTxt(String name) {
        // Reads through the running platform's Activity, so KYPlatform.start must have run.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                KYPlatform.platform._app.getAssets().open(name), StandardCharsets.UTF_8))) {
            String line = reader.readLine();
            // The line is trimmed; an empty file or an unreadable asset gives "".
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            return "";
        }
    }

    /** Runs callback on the main looper. */
    public static void runOnMain(Handler.Callback callback) {
        // Can be called from any thread.
        new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(0);
    }
}
