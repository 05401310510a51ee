/*
 * Loads the SDK's settings once, at construction, from the asset msdk.properties, and keeps them
 * with the app key the caller passed, which may be null.
 */
package com.belvazo.msdk.api;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The SDK's settings: the asset msdk.properties, and the app key that init was given. */
public class InitBean {

    private static final String SETTINGS = "msdk.properties";

    private final String appid;
    private final String server;
    private final String appKey;

    public InitBean(Context context, String appKey) {
        Properties settings = new Properties();
        try (InputStream in = context.getAssets().open(SETTINGS)) {
            settings.load(in);
        } catch (IOException e) {
            // A missing or unreadable asset fails construction, so no InitBean exists without its
            // settings.
            throw new IllegalStateException("cannot read " + SETTINGS, e);
        }
        // An absent key reads as "" rather than null.
        this.appid = settings.getProperty("appid", "");
        this.server = settings.getProperty("server", "");
        this.appKey = appKey;
    }

    public String getAppid() {
        return appid;
    }

    /** The address of the SDK's account and order server. */
    public String getServer() {
        return server;
    }

    public String getAppKey() {
        return appKey;
    }
}
