/*
 * Turns bytes into a string and back, with init and reset hooks.
 */
package com.ws.base.hawk;

interface Encryption {
    boolean init();

    String encrypt(byte[] data);

    byte[] decrypt(String data);

    boolean reset();
}
