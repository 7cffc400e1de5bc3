/*
 * Base checked exception for catalog errors. It carries an ErrorCode that is ERR_INTERNAL in every
 * constructor except the one taking an explicit code.
 */
package io.confluent.flink.catalog.exceptions;

import io.confluent.flink.catalog.exceptions.MetastoreErrorCodes.ErrorCode;

public class MetastoreException extends Exception {
    private final ErrorCode errorCode;

    public MetastoreException(String message) {
        super(message);
        this.errorCode = ErrorCode.ERR_INTERNAL;
    }

    public MetastoreException(String message, Throwable cause) {
        super(message, cause);
        this.errorCode = ErrorCode.ERR_INTERNAL;
    }

    public MetastoreException(Throwable cause) {
        super(cause);
        this.errorCode = ErrorCode.ERR_INTERNAL;
    }

    /**
     * This is the only constructor that sets a code other than ERR_INTERNAL. A null errorCode is
     * stored as given.
     */
    public MetastoreException(ErrorCode errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
