/*
 * Lists the resource kinds that permission and metadata errors refer to, each with a display name
 * used in messages; for example, KAFKA_TOPIC prints as Kafka topic.
 */
package io.confluent.flink.catalog.exceptions;

import java.util.Objects;

/** A resource type or external entity to which permissions can be assigned. */
public enum ResourceType {
    CATALOG("Catalog"),
    DATABASE("Database"),
    MODEL("Model"),
    TABLE("Table"),
    KAFKA_TOPIC("Kafka topic"),
    SCHEMA_REGISTRY_SUBJECT("Schema Registry subject"),
    FUNCTION("Function"),
    VIEW("View"),
    EXTERNAL_TABLE("External Table"),
    CONNECTION("Connection");

    private final String displayName;

    ResourceType(final String displayName) {
        // A null display name fails fast during class initialization.
        this.displayName = Objects.requireNonNull(displayName, "displayName");
    }

    public String getDisplayName() {
        return displayName;
    }
}
