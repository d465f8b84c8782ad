package com.lanvonix.gphone.training.teacher.view;

/**
 * Thrown when a list that must hold items is empty.
 */
public class SizeErrorException extends RuntimeException {

    public SizeErrorException(String message) {
        super(message);
    }
}
