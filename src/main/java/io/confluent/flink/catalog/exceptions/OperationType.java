package io.confluent.flink.catalog.exceptions;

import java.util.Locale;

/**
 * A data operation on {@link ResourceType} to which permissions can be assigned.
 *
 * <p>Unrecognized operation names map to {@link #UNKNOWN}.
 */
public enum OperationType {
    ALTER,

    CREATE,

    DELETE,

    DESCRIBE,

    READ,

    WRITE,

    /**
     * Fallback for names that match none of the constants above.
     */
    UNKNOWN;

    /**
     * Matching ignores case. Locale.ROOT keeps the result independent of the default locale. A
     * null value throws NullPointerException, because only IllegalArgumentException is caught.
     */
    public static OperationType fromString(final String value) {
        try {
            return OperationType.valueOf(value.toUpperCase(Locale.ROOT));
        } catch (final IllegalArgumentException e) {
            return UNKNOWN;
        }
    }
}
