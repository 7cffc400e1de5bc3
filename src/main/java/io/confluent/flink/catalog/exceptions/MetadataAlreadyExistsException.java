package io.confluent.flink.catalog.exceptions;

/** Used when metadata is expected to not exist yet but it already exists. */
public class MetadataAlreadyExistsException extends MetastoreException {

    /**
     * Uses the display name, so the message reads like "Table 'orders' already exists".
     */
    public MetadataAlreadyExistsException(ResourceType resourceType, String resourceName) {
        super(String.format("%s '%s' already exists", resourceType.getDisplayName(), resourceName));
    }
}
