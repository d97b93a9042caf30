/*
 * Converts values to bytes and back, using DataInfo to guide decoding.
 */
package com.ws.base.hawk;

interface Encoder {
    <T> T decode(byte[] data, DataInfo info)
            throws Exception;

    <T> byte[] encode(T data);
}
