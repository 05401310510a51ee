/*
 * Lets the game call the running platform by method name and hear results through one registered
 * receiver. MainActivity creates the platform with start, and call needs it to exist.
 */
package com.fenrelia;

import android.app.Activity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The game's bridge to the running platform: the game calls a platform method by name and hears
 * each result through the receiver that it registers.
 */
public final class KYPlatform {

    /** What the game registers to hear the platform's results. */
    public interface Receiver {
        void onResult(int code, String data);
    }

    /**
     * Package-visible so that Utils can reach the running Activity.
     */
    static BasePlatform platform;
    private static Receiver receiver;

    private KYPlatform() {
    }

    /** Creates the running platform for the Activity that Android started. */
    public static BasePlatform start(Activity app) {
        platform = new XQSDKPlatform();
        platform._app = app;
        return platform;
    }

    public static void setReceiver(Receiver gameReceiver) {
        receiver = gameReceiver;
    }

    /**
     * Calls the platform method that params[0] names with params, and answers what it returns
     * ("" for a method that returns nothing).
     */
    public static String call(String... params) {
        try {
            // Only a public method taking exactly String[] matches. For example, call("getValue",
            // "sdk_id") runs getValue with both strings, the name first.
            Method method = platform.getClass().getMethod(params[0], String[].class);
            // The cast passes the array as the one argument instead of spreading it over several.
            Object result = method.invoke(platform, (Object) params);
            return result == null ? "" : result.toString();
        } catch (InvocationTargetException e) {
            // Rethrows, wrapped, the exception that the platform method threw.
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no platform method " + params[0], e);
        }
    }

    public static void callback(int code, String data) {
        // Results that arrive before setReceiver are dropped.
        if (receiver != null) {
            receiver.onResult(code, data);
        }
    }
}
