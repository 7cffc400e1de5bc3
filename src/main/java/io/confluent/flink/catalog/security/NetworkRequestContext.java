package io.confluent.flink.catalog.security;

import javax.annotation.Nullable;

public class NetworkRequestContext {
    private final String publicIpAddress;
    private final String privateLinkContextId;
    private final String initiatorWorkload;

    public NetworkRequestContext(
            @Nullable String publicIpdAddress,
            @Nullable String privateLinkContextId,
            @Nullable String initiatorWorkload) {
        this.publicIpAddress = publicIpdAddress;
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
