// Stand-in for LitePal's DataSupportException (library not served), written for this project.
package org.litepal.exceptions;

public class DataSupportException extends RuntimeException {

    public DataSupportException(String message) {
        super(message);
    }

    public DataSupportException(String message, Throwable cause) {
        super(message, cause);
    }
}
