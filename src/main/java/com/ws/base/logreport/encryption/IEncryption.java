/*
 * Encrypts and decrypts strings, either with the implementation's own key or with one passed in.
 */
package com.ws.base.logreport.encryption;

public interface IEncryption {

    String encrypt(String data) throws Exception;

    String encrypt(String data, String key) throws Exception;

    String decrypt(String data) throws Exception;

    String decrypt(String data, String key) throws Exception;

}
