/*
 * Reports a missing resource, formatting TABLE and orders as "Table 'orders' not found". It keeps
 * the type and name so that two instances compare equal when both match.
 */
package io.confluent.flink.catalog.exceptions;

import java.util.Objects;

/** Used when metadata is expected to exist but it could not be found. */
public class MetadataNotFoundException extends MetastoreException {

    private final ResourceType resourceType;

    private final String resourceName;

    public MetadataNotFoundException(ResourceType resourceType, String resourceName) {
        super(String.format("%s '%s' not found", resourceType.getDisplayName(), resourceName));

        this.resourceType = resourceType;
        this.resourceName = resourceName;
    }

    /**
     * Equality ignores the message, cause and stack trace. The exact-class check keeps subclasses
     * from matching.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final MetadataNotFoundException that = (MetadataNotFoundException) o;
        return resourceType == that.resourceType
                && Objects.equals(resourceName, that.resourceName);
    }

    @Override
    public int hashCode() {
        // Consistent with equals, this hashes only the type and the name.
        return Objects.hash(resourceType, resourceName);
    }
}
