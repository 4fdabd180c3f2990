/*
 * Wraps android.util.Log under one fixed tag, optionally prefixing the class name and appending an
 * exception message with "---" separators. With IS_DEBUG_ON false, the verbose, debug, info and
 * warn methods write nothing; only the error methods log.
 */
package com.lorvomex.insurance.utils;

import android.util.Log;

public class LogUtil {

    private static final String DEBUG_TAG = "dudujia";
    /**
     * A compile-time constant, so the guarded calls are skipped while it is false; setting it to
     * true turns on v, d, i and w output.
     */
    private static final boolean IS_DEBUG_ON = false;

    public static void v(String msg) {
        if (IS_DEBUG_ON) {
            Log.v(DEBUG_TAG, msg);
        }
    }

    public static void v(Class clazz, String msg) {
        if (IS_DEBUG_ON) {
            // The full class name comes first; for example, class com.example.Foo with "start"
            // logs "com.example.Foo---start".
            Log.v(DEBUG_TAG, clazz.getName() + "---" + msg);
        }
    }

    public static void v(Class clazz, String msg, Exception e) {
        if (IS_DEBUG_ON) {
            // e.getMessage() may be null, which concatenation prints as "null"; the stack trace
            // itself is not logged.
            Log.v(DEBUG_TAG, clazz.getName() + "---" + msg + "---" + e.getMessage());
        }
    }

    public static void d(String msg) {
        if (IS_DEBUG_ON) {
            Log.d(DEBUG_TAG, msg);
        }
    }

    public static void d(Class clazz, String msg) {
        if (IS_DEBUG_ON) {
            Log.d(DEBUG_TAG, clazz.getName() + "---" + msg);
        }
    }

    public static void d(Class clazz, String msg, Exception e) {
        if (IS_DEBUG_ON) {
            Log.d(DEBUG_TAG, clazz.getName() + "---" + msg + "---" + e.getMessage());
        }
    }

    public static void i(String msg) {
        if (IS_DEBUG_ON) {
            Log.i(DEBUG_TAG, msg);
        }
    }

    public static void i(Class clazz, String msg) {
        if (IS_DEBUG_ON) {
            Log.i(DEBUG_TAG, clazz.getName() + "---" + msg);
        }
    }

    public static void i(Class clazz, String msg, Exception e) {
        if (IS_DEBUG_ON) {
            Log.i(DEBUG_TAG, clazz.getName() + "---" + msg + "---" + e.getMessage());
        }
    }

    public static void w(String msg) {
        if (IS_DEBUG_ON) {
            Log.w(DEBUG_TAG, msg);
        }
    }

    public static void w(Class clazz, String msg) {
        if (IS_DEBUG_ON) {
            Log.w(DEBUG_TAG, clazz.getName() + "---" + msg);
        }
    }

    public static void w(Class clazz, String msg, Exception e) {
        if (IS_DEBUG_ON) {
            Log.w(DEBUG_TAG, clazz.getName() + "---" + msg + "---" + e.getMessage());
        }
    }

    public static void e(String msg) {
        Log.e(DEBUG_TAG, msg);
    }

    public static void e(Class clazz, String msg) {
        Log.e(DEBUG_TAG, clazz.getName() + "---" + msg);
    }

    public static void e(Class clazz, String msg, Exception e) {
        // Here the exception message follows a two-dash separator.
        Log.e(DEBUG_TAG, clazz.getName() + "---" + msg + "--" + e.getMessage());
    }
}
