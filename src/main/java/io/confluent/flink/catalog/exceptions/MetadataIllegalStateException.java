package io.confluent.flink.catalog.exceptions;

/** Indicates illegal or inappropriate state. */
public class MetadataIllegalStateException extends MetastoreException {

    /**
     * Keeps the caller's message as given, with the ERR_INTERNAL code from the base class.
     */
    public MetadataIllegalStateException(String message) {
        super(message);
    }
}
