package io.confluent.flink.catalog.exceptions;

import java.util.List;

/** Used when metadata names are not unique but were expected to be unique. */
public class MetadataMultipleResourceNamesException extends MetastoreException {

    /**
     * Appends "s" only, so "table" becomes "tables".
     */
    private static String plural(String resourceType) {
        return resourceType + "s";
    }

    public MetadataMultipleResourceNamesException(
            ResourceType resourceType, String resourceName, List<String> resources) {
        // Uses the lower-cased constant name, not the display name, so KAFKA_TOPIC renders as
        // "kafka_topics".
        super(
                String.format(
                        "Multiple %s with name '%s' were found: " + resources,
                        plural(resourceType.name().toLowerCase()),
                        resourceName));
    }
}
