/*
 * Encryption that only Base64-encodes and decodes bytes with Android's default flags, while init
 * and reset do nothing and report success.
 */
package com.ws.base.hawk;

import android.util.Base64;

class Base64Encryption implements Encryption {
    @Override public boolean init() {
        return true;
    }

    @Override public String encrypt(byte[] value) {
        return encodeBase64(value);
    }

    @Override public byte[] decrypt(String value) {
        return decodeBase64(value);
    }

    @Override public boolean reset() {
        return true;
    }

    /**
     * Returns null instead of throwing when encoding fails, and logs the message as a warning.
     */
    String encodeBase64(byte[] bytes) {
        String encoded = null;
        try {
            encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception ex) {
            Logger.w(ex.getMessage());
        }
        return encoded;
    }

    /**
     * Malformed input makes Base64.decode throw IllegalArgumentException, which is caught and
     * logged, and null is returned.
     */
    byte[] decodeBase64(String data) {
        byte[] b64 = null;
        try {
            b64 = Base64.decode(data, Base64.DEFAULT);
        } catch (Exception ex) {
            Logger.w(ex.getMessage());
        }
        return b64;
    }
}
