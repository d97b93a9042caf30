/*
 * Holds the app's custom permission name as a string constant.
 */
package com.ws.wuse;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.ws.wuse.permission.MIPUSH_RECEIVE";
    }
}
