/*
 * Gathers what the security layer knows about one request: its ids, the caller's service identity
 * principal, optional network origin strings and a dry-run flag. Instances come only from
 * RequestContextBuilder, whose constructor demands non-null ids and principal, while the three
 * network strings default to null until the chained with-methods set them. build then copies every
 * builder field into the new context. Org id and service identity are read through the principal.
 * Equality and hashing take only the id and group id from RequestIds, so trace and span ids never
 * make two contexts differ.
 */
package io.confluent.flink.catalog.security;

import java.util.Objects;
import java.util.Optional;

public final class RequestContext {

    /**
     * Indicates whether the request is to be performed the standard way or as an dry-run test.
     */
    public enum DryRun {
        ENABLED,
        DISABLED
    }

    /**
     * Never null, because the builder constructor rejects a null value; the object is shared with
     * the builder's caller, not copied.
     */
    private final RequestIds requestIds;
    private final String publicIpAddress;
    private final String privateNetworkContextId;
    private final String networkInitiatorWorkload;
    private final ServiceIdentityPrincipal serviceIdentityPrincipal;
    /**
     * May be null, since the builder does not check it; isDryRun then reports false.
     */
    private final DryRun dryRun;

    private RequestContext(RequestContextBuilder requestContextBuilder) {
        this.requestIds = requestContextBuilder.requestIds;
        this.publicIpAddress = requestContextBuilder.publicIpAddress;
        this.privateNetworkContextId = requestContextBuilder.privateNetworkContextId;
        this.serviceIdentityPrincipal = requestContextBuilder.serviceIdentityPrincipal;
        this.networkInitiatorWorkload = requestContextBuilder.networkInitiatorWorkload;
        this.dryRun = requestContextBuilder.dryRun;
    }

    public ServiceIdentityPrincipal getServiceIdentityPrincipal() {
        return serviceIdentityPrincipal;
    }

    /**
     * @return the organization that is issuing the request.
     */
    public String getOrgId() {
        // The principal is never null here because the builder requires one, and the principal's
        // own constructor requires a non-null identity, so this call does not throw; the org id it
        // returns may still be null.
        return serviceIdentityPrincipal.getServiceIdentity().getOrgId();
    }

    /**
     * @return grouping id of this request.
     */
    public Optional<String> getRequestGroupId() {
        // Empty when no group id was set on the RequestIds object; the Optional is created on each
        // call.
        return requestIds.getGroupId();
    }

    /**
     * @return public internet IP address of the request.
     */
    public String getPublicIpAddress() {
        return this.publicIpAddress;
    }

    /**
     * @return private network references for private linked requests
     */
    public String getPrivateNetworkContextId() {
        return this.privateNetworkContextId;
    }

    /**
     * @return the workload triggering the operation when private networking is used
     */
    public String getNetworkInitiatorWorkload() {
        return this.networkInitiatorWorkload;
    }

    /**
     * @return the service identity that makes the request.
     */
    public ServiceIdentity getServiceIdentity() {
        return serviceIdentityPrincipal.getServiceIdentity();
    }

    /**
     * Only ENABLED counts as a dry run; DISABLED and a null flag both give false.
     */
    public boolean isDryRun() { return dryRun == DryRun.ENABLED; }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RequestContext that = (RequestContext) o;
        // The two Optional group ids compare by content, so two contexts with no group id match,
        // while one with group "g1" and one without do not.
        return Objects.equals(this.requestIds.getId(), that.requestIds.getId())
                && Objects.equals(this.requestIds.getGroupId(), that.requestIds.getGroupId())
                && Objects.equals(this.publicIpAddress, that.publicIpAddress)
                && Objects.equals(this.privateNetworkContextId, that.privateNetworkContextId)
                && Objects.equals(this.serviceIdentityPrincipal, that.serviceIdentityPrincipal)
                && Objects.equals(this.networkInitiatorWorkload, that.networkInitiatorWorkload)
                && Objects.equals(this.dryRun, that.dryRun);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, which keeps equal contexts in the same
        // hash bucket; change both together.
        return Objects.hash(requestIds.getId(), requestIds.getGroupId(), publicIpAddress,
                privateNetworkContextId, serviceIdentityPrincipal, networkInitiatorWorkload, dryRun);
    }

    /**
     * Collects the mandatory ids, principal and dry-run flag up front, with network details added
     * optionally before build.
     */
    public static class RequestContextBuilder {
        private RequestIds requestIds;
        private ServiceIdentityPrincipal serviceIdentityPrincipal;
        private DryRun dryRun;
        private String publicIpAddress = null;
        private String privateNetworkContextId = null;
        private String networkInitiatorWorkload = null;

        public RequestContextBuilder(RequestIds requestIds, ServiceIdentityPrincipal serviceIdentityPrincipal, DryRun dryRun) {
            this.requestIds = Objects.requireNonNull(requestIds, "requestIds");
            this.serviceIdentityPrincipal = Objects.requireNonNull(serviceIdentityPrincipal, "serviceIdentityPrincipal");
            // Not null-checked, unlike the two arguments above.
            this.dryRun = dryRun;
        }

        public RequestContextBuilder withPublicIpAddress(String publicIpAddress) {
            this.publicIpAddress = publicIpAddress;
            return this;
        }

        public RequestContextBuilder withPrivateNetworkContextId(String privateNetworkContextId) {
            this.privateNetworkContextId = privateNetworkContextId;
            return this;
        }

        public RequestContextBuilder withNetworkInitiatorWorkload(String networkInitiatorWorkload) {
            this.networkInitiatorWorkload = networkInitiatorWorkload;
            return this;
        }

        /**
         * Each call creates a fresh context from the builder's current values. Strings are
         * immutable, but the RequestIds instance is passed by reference, so a later withGroupId on
         * it changes the group id every built context reports.
         */
        public RequestContext build () {
            return new RequestContext(this);
        }
    }
}
