package com.test.lanvonix.network;

/**
 * Why a request failed (no connection, an HTTP error status or a reply that does not parse).
 * It is a java.lang.Error too, so callbacks written against either type get it.
 */
public class Error extends java.lang.Error {
    public Error(String message, Throwable cause) {
        super(message, cause);
    }
}
