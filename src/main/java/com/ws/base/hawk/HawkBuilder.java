/*
 * Gathers Hawk's settings. build() fills in the defaults (SQLite storage, Base64 encryption, a
 * Gson-based encoder) and then copies everything into Hawk's static state through onHawkBuilt.
 * Only after that do Hawk's put and get pass checkBuilt.
 */
package com.ws.base.hawk;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Collects Hawk's settings; build() hands them to Hawk.
 * Hawk.init(context).setEncryptionMethod(..).setStorage(..).setLogLevel(..).build()
 */
public class HawkBuilder {

    /**
     * How values are turned into stored text.
     */
    public enum EncryptionMethod {
        /** Base64 of the encoded value (Base64Encryption: no key) */
        MEDIUM
    }

    private final Context context;
    private EncryptionMethod encryptionMethod = EncryptionMethod.MEDIUM;
    private Storage storage;
    private LogLevel logLevel = LogLevel.NONE;
    private Encryption encryption;
    private Encoder encoder;

    HawkBuilder(Context context) {
        if (context == null) {
            throw new NullPointerException("Context should not be null");
        }
        // The application context is kept when there is one, so the builder and the storage made
        // from it do not hold on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public HawkBuilder setEncryptionMethod(EncryptionMethod encryptionMethod) {
        this.encryptionMethod = encryptionMethod;
        return this;
    }

    public HawkBuilder setStorage(Storage storage) {
        this.storage = storage;
        return this;
    }

    public HawkBuilder setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    /**
     * A Storage in the app's SQLite database "hawk.db".
     */
    public static Storage newSqliteStorage(Context context) {
        return new SqliteStorage(context);
    }

    public void build() {
        if (storage == null) {
            storage = newSqliteStorage(context);
        }
        // The default branch shares the MEDIUM case, so Base64Encryption is chosen for every value
        // of the enum.
        switch (encryptionMethod) {
            case MEDIUM:
            default:
                encryption = new Base64Encryption();
                break;
        }
        // If init fails, build throws before onHawkBuilt, so Hawk keeps its previous state, or
        // stays unbuilt.
        if (!encryption.init()) {
            throw new IllegalStateException("Hawk encryption could not be initialised");
        }
        encoder = new HawkEncoder(new GsonParser(new Gson()));
        Hawk.onHawkBuilt(this);
    }

    LogLevel getLogLevel() {
        return logLevel;
    }

    Storage getStorage() {
        return storage;
    }

    Encryption getEncryption() {
        return encryption;
    }

    Encoder getEncoder() {
        return encoder;
    }
}
