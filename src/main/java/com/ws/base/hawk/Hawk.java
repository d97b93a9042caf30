package com.ws.base.hawk;

import android.content.Context;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Key-value store for the app's values and models. A value is encoded (JSON), encrypted
 * (see HawkBuilder.EncryptionMethod) and stored with its class name, so get returns the type
 * that was put. Call Hawk.init(context)...build() once before use.
 */
public final class Hawk {

    private static LogLevel logLevel = LogLevel.NONE;
    private static Storage storage;
    private static Encryption encryption;
    private static Encoder encoder;

    private Hawk() {
    }

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }

    static void onHawkBuilt(HawkBuilder builder) {
        logLevel = builder.getLogLevel();
        storage = builder.getStorage();
        encryption = builder.getEncryption();
        encoder = builder.getEncoder();
        Logger.d("Hawk built");
    }

    public static LogLevel getLogLevel() {
        return logLevel;
    }

    /**
     * Stores value under key; a null value removes the key.
     *
     * @return true when stored
     */
    public static <T> boolean put(String key, T value) {
        checkBuilt();
        if (key == null) {
            throw new NullPointerException("Key cannot be null");
        }
        if (value == null) {
            return remove(key);
        }
        byte[] bytes = encoder.encode(value);
        String cipherText = encryption.encrypt(bytes);
        if (cipherText == null) {
            Logger.e("put: encryption failed for " + key);
            return false;
        }
        boolean result = storage.put(key, DataInfo.toStoredText(value, cipherText));
        Logger.d("put " + key + " -> " + result);
        return result;
    }

    /**
     * put, run when the Observable is subscribed; emits put's result.
     */
    public static <T> Observable<Boolean> putObservable(final String key, final T value) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return put(key, value);
            }
        });
    }

    /**
     * The value stored under key, as the type it was put; null when absent or unreadable.
     */
    public static <T> T get(String key) {
        checkBuilt();
        String storedText = storage.get(key);
        if (storedText == null) {
            return null;
        }
        try {
            DataInfo info = DataInfo.fromStoredText(storedText);
            byte[] bytes = encryption.decrypt(info.cipherText);
            if (bytes == null) {
                Logger.e("get: decryption failed for " + key);
                return null;
            }
            T value = encoder.decode(bytes, info);
            Logger.d("get " + key);
            return value;
        } catch (Exception e) {
            Logger.e("get: " + key + " could not be read", e);
            return null;
        }
    }

    /**
     * The value stored under key, or defaultValue when there is none.
     */
    public static <T> T get(String key, T defaultValue) {
        T value = get(key);
        return value == null ? defaultValue : value;
    }

    public static boolean contains(String key) {
        checkBuilt();
        return storage.contains(key);
    }

    public static boolean remove(String key) {
        checkBuilt();
        return storage.remove(key);
    }

    private static void checkBuilt() {
        if (storage == null) {
            throw new IllegalStateException("Hawk is not built. Call Hawk.init(context)...build() first");
        }
    }
}
