package io.confluent.flink.catalog.exceptions;

/** Indicates illegal or inappropriate argument. */
public class MetadataIllegalArgumentException extends MetastoreException {

    /**
     * Keeps the caller's message as given, with the ERR_INTERNAL code from the base class.
     */
    public MetadataIllegalArgumentException(String message) {
        super(message);
    }
}
