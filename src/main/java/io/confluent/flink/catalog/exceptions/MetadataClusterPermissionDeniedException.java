/*
 * Signals denied access to a cluster. For example, KAFKA with id abc yields: Permission denied to
 * access the Kafka cluster 'abc'.
 */
package io.confluent.flink.catalog.exceptions;

/** Used when permission to access a cluster is denied. */
public class MetadataClusterPermissionDeniedException extends MetastoreException {

    public MetadataClusterPermissionDeniedException(
            ClusterType clusterType, String logicalClusterId) {
        super(
                String.format(
                        "Permission denied to access the %s cluster '%s'",
                        clusterType.getDisplayName(), logicalClusterId));
    }
}
