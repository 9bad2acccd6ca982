// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package com.secneo.sdk;

import android.app.Application;

/**
 * The SDK's loader: it unpacks the SDK's protected classes into the application before first use.
 * The stand-in's classes are plain ones, so there is nothing to unpack here.
 */
public final class Helper {

    private Helper() {
    }

    public static void install(Application application) {
        // Nothing to unpack: the stand-in ships no protected classes.
    }
}
