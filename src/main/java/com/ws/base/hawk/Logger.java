/*
 * Writes messages to Android's log under one tag, and writes nothing while Hawk's log level is
 * NONE. Every level method goes through log, which drops calls that have neither text nor error
 * and splits long text into pieces. logChunk then maps the priority to the matching Log call.
 */
package com.ws.base.hawk;

import android.util.Log;

final class Logger {

    private static final String TAG = "Hawk";

    /**
     * Messages longer than this are written as several log entries.
     */
    private static final int CHUNK_SIZE = 4000;

    static void d(String message) {
        log(Log.DEBUG, message, null);
    }

    static void e(String message) {
        log(Log.ERROR, message, null);
    }

    static void e(String message, Throwable error) {
        log(Log.ERROR, message, error);
    }

    static void w(String message) {
        log(Log.WARN, message, null);
    }

    static void i(String message) {
        log(Log.INFO, message, null);
    }

    static void v(String message) {
        log(Log.VERBOSE, message, null);
    }

    static void wtf(String message) {
        log(Log.ASSERT, message, null);
    }

    private Logger() {
    }

    private static void log(int priority, String message, Throwable error) {
        LogLevel logLevel = Hawk.getLogLevel();
        if (logLevel != LogLevel.NONE) {

            // A null message counts as length zero, so an error with no text still gets through
            // this check.
            int len = message != null ? message.length() : 0;
            if (len == 0 && error == null) {
                return;
            }

            if (len <= CHUNK_SIZE) {
                logChunk(priority, message, error);

            } else {
                // Example: 9000 characters give the chunks 0–4000, 4000–8000 and 8000–9000, and
                // the error is passed along with each chunk.
                for (int index = 0; index < len; index += CHUNK_SIZE) {
                    int end = Math.min(len, index + CHUNK_SIZE);
                    logChunk(priority, message.substring(index, end), error);
                }
            }
        }
    }

    private static void logChunk(int priority, String chunk, Throwable error) {
        switch (priority) {
            case Log.ERROR:
                Log.e(TAG, chunk, error);
                break;
            case Log.INFO:
                Log.i(TAG, chunk);
                break;
            case Log.VERBOSE:
                Log.v(TAG, chunk);
                break;
            case Log.WARN:
                Log.w(TAG, chunk);
                break;
            case Log.ASSERT:
                Log.wtf(TAG, chunk);
                break;
            // DEBUG and any unlisted priority log as debug, and only ERROR passes the throwable
            // on.
            default:
                Log.d(TAG, chunk);
                break;
        }
    }
}
