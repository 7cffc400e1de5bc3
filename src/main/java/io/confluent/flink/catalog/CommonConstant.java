/*
 * Holds shared string constants: the Schema Registry subject suffixes and a prefix for Kafka topic
 * names.
 */
package io.confluent.flink.catalog;

/** Constant variables used across modules. */
public class CommonConstant {
    /**
     * The private constructor throws AssertionError, so the class cannot be instantiated, even
     * through reflection.
     */
    private CommonConstant() {
        throw new AssertionError();
    }

    // -------------------------------------------------------------------------------------------
    // Schema Registry constants
    // -------------------------------------------------------------------------------------------
    public static final String SCHEMA_REGISTRY_KEY_SUBJECT_SUFFIX = "-key";
    /**
     * This is paired with the key suffix: appending either one to a topic name such as orders
     * gives orders-key or orders-value.
     */
    public static final String SCHEMA_REGISTRY_VALUE_SUBJECT_SUFFIX = "-value";

    // -------------------------------------------------------------------------------------------
    // Kafka constants
    // -------------------------------------------------------------------------------------------
    public static final String HIDDEN_TOPIC_NAMES_PREFIX = "_confluent";
}
