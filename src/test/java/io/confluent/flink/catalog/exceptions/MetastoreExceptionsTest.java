/*
 * Pins the exact messages the metastore exceptions build from their resource, operation and
 * cluster types and names. It also checks that such an exception reports ERR_INTERNAL and how
 * OperationType.fromString maps text.
 */
package io.confluent.flink.catalog.exceptions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class MetastoreExceptionsTest {

    @Test
    void buildsMessagesWithInternalErrorCode() {
        MetastoreException notFound =
                new MetadataNotFoundException(ResourceType.KAFKA_TOPIC, "orders");
        assertEquals("Kafka topic 'orders' not found", notFound.getMessage());
        // Not-found uses the internal error code, and getName returns the enum constant's own
        // name.
        assertEquals(MetastoreErrorCodes.ErrorCode.ERR_INTERNAL, notFound.getErrorCode());
        assertEquals("ERR_INTERNAL", notFound.getErrorCode().getName());

        // The operation appears as its enum name and the resource type in its display form.
        assertEquals(
                "Permission denied to READ on Table 'orders'",
                new MetadataResourcePermissionDeniedException(
                                ResourceType.TABLE, OperationType.READ, "orders")
                        .getMessage());
        assertEquals(
                "Permission denied to access the Schema Registry cluster 'lsrc-1'",
                new MetadataClusterPermissionDeniedException(ClusterType.SCHEMA_REGISTRY, "lsrc-1")
                        .getMessage());
        // The list of names is printed in List.toString form, brackets and commas included.
        assertEquals(
                "Multiple databases with name 'sales' were found: [lkc-1, lkc-2]",
                new MetadataMultipleResourceNamesException(
                                ResourceType.DATABASE, "sales", List.of("lkc-1", "lkc-2"))
                        .getMessage());
        assertEquals(
                "Schema Registry not found in environment 'env-1'",
                new MetadataSchemaRegistryNotFoundException("env-1").getMessage());
        // Authentication messages come from the response type alone, with no resource name.
        assertEquals(
                "Missing authentication credentials.",
                new AuthenticationException(ErrorResponseType.AUTHENTICATION_MISSING_CREDENTIALS)
                        .getMessage());
    }

    @Test
    void operationTypeFromString() {
        // Matching ignores case.
        assertEquals(OperationType.DESCRIBE, OperationType.fromString("Describe"));
        // Text with no matching operation gives UNKNOWN rather than an exception.
        assertEquals(OperationType.UNKNOWN, OperationType.fromString("truncate"));
    }
}
