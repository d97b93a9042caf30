package com.ws.base.logreport.save;

import com.ws.base.logreport.encryption.IEncryption;

/**
 * Log writer contract; writeCrash also takes the thread and throwable, writeLog only text.
 * setEncodeType chooses the IEncryption.
 */
public interface ISave {

    /**
     * Save exception log
     *
     * @param thread    thread the exception was thrown on
     * @param throwable thrown exception
     * @param message   log message
     * @param module    log position
     */
    void writeCrash(Thread thread, Throwable throwable, String message, String module);

    /**
     * Save log
     *
     * @param message log message
     * @param module  log position
     */
    void writeLog(String message, String module);


    /**
     * Set log in encryption way
     *
     * @param iEncryption how to encrypt
     */
    void setEncodeType(IEncryption iEncryption);

}
