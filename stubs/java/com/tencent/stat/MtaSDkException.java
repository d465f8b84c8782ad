// Stand-in for Tencent MTA's MtaSDkException (no registry has the SDK), written for this project.
package com.tencent.stat;

public class MtaSDkException extends Exception {

    public MtaSDkException(String message) {
        super(message);
    }
}
