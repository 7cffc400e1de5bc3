package io.confluent.flink.catalog.exceptions;

/** Indicates issue with a request. */
public class MetadataRequestException extends MetastoreException {

    /**
     * Keeps the caller's message as given, with the ERR_INTERNAL code from the base class.
     */
    public MetadataRequestException(String message) {
        super(message);
    }
}
