/*
 * Signals that an environment has no Schema Registry, with the environment id quoted in the
 * message. Equality and hashing depend only on that id, so exceptions for the same environment
 * compare equal.
 */
package io.confluent.flink.catalog.exceptions;

import java.util.Objects;

/** Indicates that schema registry is missing for a specific environment. */
public class MetadataSchemaRegistryNotFoundException extends MetastoreException {

    private final String envId;

    public MetadataSchemaRegistryNotFoundException(String envId) {
        super("Schema Registry not found in environment '" + envId + "'");
        this.envId = envId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MetadataSchemaRegistryNotFoundException that = (MetadataSchemaRegistryNotFoundException) o;
        // Objects.equals lets two null ids match.
        return Objects.equals(envId, that.envId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(envId);
    }
}
