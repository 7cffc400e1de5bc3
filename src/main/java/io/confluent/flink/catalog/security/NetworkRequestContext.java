/*
 * Holds three optional network details of a request (a public IP address, a private link context
 * id and an initiator workload); each may be null and is returned unchanged by its getter.
 */
package io.confluent.flink.catalog.security;

import javax.annotation.Nullable;

public class NetworkRequestContext {
    private final String publicIpAddress;
    private final String privateLinkContextId;
    private final String initiatorWorkload;

    public NetworkRequestContext(
            @Nullable String publicIpAddress,
            @Nullable String privateLinkContextId,
            @Nullable String initiatorWorkload) {
        this.publicIpAddress = publicIpAddress;
        this.privateLinkContextId = privateLinkContextId;
        this.initiatorWorkload = initiatorWorkload;
    }

    public String getPublicIpAddress() {
        return this.publicIpAddress;
    }

    public String getPrivateLinkContextId() {
        return this.privateLinkContextId;
    }

    public String getInitiatorWorkload() {
        return this.initiatorWorkload;
    }
}
