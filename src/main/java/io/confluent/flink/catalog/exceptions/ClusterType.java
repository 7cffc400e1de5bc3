/*
 * Names the two cluster kinds, Kafka and Schema Registry, each carrying a display name used in
 * permission-denied messages.
 */
package io.confluent.flink.catalog.exceptions;

import java.util.Objects;

/** Types of clusters. */
public enum ClusterType {
    KAFKA("Kafka"),
    SCHEMA_REGISTRY("Schema Registry");

    private final String displayName;

    ClusterType(final String displayName) {
        this.displayName = Objects.requireNonNull(displayName, "displayName");
    }

    public String getDisplayName() {
        return displayName;
    }
}
