package com.ws.base.hawk;

/** Different type of logging */
public enum LogLevel {
    /** No log */
    NONE,

    /** Open Logger */
    FULL
}
