/*
 * An authentication failure whose message is the predefined text of the given ErrorResponseType.
 */
package io.confluent.flink.catalog.exceptions;

/** An authentication exception. */
public class AuthenticationException extends MetastoreException {

    public AuthenticationException(ErrorResponseType errorType) {
        super(errorType.getErrorMessage());
    }
}
