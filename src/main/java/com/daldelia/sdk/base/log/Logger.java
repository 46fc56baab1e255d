/*
 * Writes SDK messages at info level under one tag, which the tests filter on.
 */
package com.daldelia.sdk.base.log;

import android.util.Log;

/** The SDK's log. */
public final class Logger {
    public static final String TAG = "DaldeliaSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
