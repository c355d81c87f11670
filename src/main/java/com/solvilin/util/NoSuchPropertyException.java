package com.solvilin.util;

/**
 * Unchecked, so callers need not declare or catch it.
 */
public class NoSuchPropertyException extends RuntimeException {

    /**
     * Constructs a new {@code NoSuchPropertyException} with the current stack
     * trace and the specified detail message.
     * 
     * @param detailMessage A description of the exception details.
     */
    public NoSuchPropertyException(String detailMessage) {
        super(detailMessage);
    }
}
