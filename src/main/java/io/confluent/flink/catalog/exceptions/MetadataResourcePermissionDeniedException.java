package io.confluent.flink.catalog.exceptions;

/** Used when a user is missing the required permissions for a resource. */
public class MetadataResourcePermissionDeniedException extends MetastoreException {

    /**
     * Uses the operation's constant name, giving "Permission denied to READ on Table 'orders'".
     */
    public MetadataResourcePermissionDeniedException(
            ResourceType resourceType, OperationType operation, String resourceName) {
        super(
                String.format(
                        "Permission denied to %s on %s '%s'",
                        operation.name(), resourceType.getDisplayName(), resourceName));
    }
}
