package io.confluent.flink.catalog.security;

import java.util.Optional;

import javax.annotation.Nullable;

/**
 * Representation of tracing ids used by the workloads.
 * */
public class RequestIds {
    // Mandatory id of a request.
    private final String id;

    // Tracing values set by workloads.
    private String spanId;
    private String traceId;

    // Represents grouping identifier used to correlate multiple operations behind the request.
    @Nullable
    private String groupId;

    /**
     * Only id is fixed. Each with* method changes this instance and returns it, so every holder of
     * the reference sees the change.
     */
    private RequestIds(String id) {
        this.id = id;
    }

    public static RequestIds of(String id) {
        return new RequestIds(id);
    }

    public RequestIds withTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }

    public RequestIds withSpanId(String spanId) {
        this.spanId = spanId;
        return this;
    }

    public RequestIds withGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getId() {
        return id;
    }

    public String getSpanId() {
        return spanId;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * Only groupId is wrapped in an Optional. Span and trace ids come back as null when they were
     * never set.
     */
    public Optional<String> getGroupId() {
        return Optional.ofNullable(groupId);
    }
}
