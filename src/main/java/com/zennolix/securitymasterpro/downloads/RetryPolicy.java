package com.zennolix.securitymasterpro.downloads;

public interface RetryPolicy {

    /**
     * Returns the current timeout.
     */
    int getCurrentTimeout();

    /**
     * Returns the current retry count.
     */
    int getCurrentRetryCount();

    /**
     * Prepares for the next retry.
     *
     * @throws RetryError if no further retry is allowed
     */
    void retry() throws RetryError;

    /**
     * Returns the back-off multiplier for the policy.
     */
    float getBackOffMultiplier();
}
