/*
 * Enumerates three authentication failures, each mapped to a fixed human-readable message that
 * AuthenticationException uses as its exception text.
 */
package io.confluent.flink.catalog.exceptions;

import java.util.Objects;

/** Enumeration of predefined error response messages. */
public enum ErrorResponseType {
    AUTHENTICATION_INVALID_OR_EXPIRED_CREDENTIALS(
            "Invalid or expired authentication credentials."),
    AUTHENTICATION_MALFORMED_CREDENTIALS("Malformed authentication credentials."),
    AUTHENTICATION_MISSING_CREDENTIALS("Missing authentication credentials.");

    private final String errorMessage;

    ErrorResponseType(final String errorMessage) {
        // requireNonNull makes a null message fail during enum initialization, so getErrorMessage
        // never returns null.
        this.errorMessage = Objects.requireNonNull(errorMessage);
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
