package com.zennolix.securitymasterpro.downloads;

/**
 * Thrown by {@link RetryPolicy#retry()} when no further retry is allowed.
 */
public class RetryError extends Exception {
}
