package io.confluent.flink.catalog.exceptions;

/** This holds all error codes emitted from the Catalog-Server. */
public class MetastoreErrorCodes {

    /**
     * getName returns the stored string. For ERR_INTERNAL it equals the constant name.
     */
    public static enum ErrorCode {
        ERR_INTERNAL("ERR_INTERNAL");

        private final String errorCode;

        private ErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getName() {
            return errorCode;
        }
    }
}
