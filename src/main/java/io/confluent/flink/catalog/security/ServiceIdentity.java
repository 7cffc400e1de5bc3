/*
 * Describes who a request runs as: an org id, a compute pool and its environment id, a statement
 * name and a list of principals. Each principal is a PrincipalInfo that pairs a PrincipalType with
 * a name. It is built through a per-type factory or classified from the name's prefix by
 * PrincipalInfo.from. The constructor copies the principal list into an ImmutableList, so later
 * changes to the caller's list are not seen. Equality and hashing cover all five fields, with list
 * order significant.
 */
package io.confluent.flink.catalog.security;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Objects;

public final class ServiceIdentity {
    /**
     * getTypeName gives the lowercase hyphenated label such as "service-account", which differs
     * from the constant name that toString and PrincipalInfo.toString print.
     */
    public enum PrincipalType {IDENTITY_POOL("identity-pool"), SERVICE_ACCOUNT("service-account"), USER("user");

        private final String typeName;

        PrincipalType(final String typeName) {
            this.typeName = typeName;
        }
        public String getTypeName() {
            return typeName;
        }
    };
    private final String orgId;
    /**
     * Immutable copy; two identities holding the same principals in a different order are not
     * equal.
     */
    private final List<PrincipalInfo> principals;
    private final String computePoolId;
    private final String computePoolEnvId;
    private final String statementName;

    public static class PrincipalInfo {
        private final PrincipalType type;

        private final String name;

        /**
         * Trimming and lowercasing apply only to the prefix test, and the stored name is the
         * argument as given. For example, " SA-7" tests as "sa-7", yields a service account and
         * keeps the leading space. A null name throws NullPointerException at trim, and an
         * unmatched prefix such as "x-1" throws IllegalArgumentException.
         */
        public static PrincipalInfo from(String name) {
            String lowerCaseName = name.trim().toLowerCase();
            // Both "pool-" and "group-" prefixes map to IDENTITY_POOL; the prefixes do not
            // overlap, so the order of these checks does not change the result.
            if (lowerCaseName.startsWith("pool-") || lowerCaseName.startsWith("group-")) {
                return identityPool(name);
            } else if (lowerCaseName.startsWith("sa-")) {
                return serviceAccount(name);
            } else if (lowerCaseName.startsWith("u-")) {
                return user(name);
            } else {
                throw new IllegalArgumentException("Principal type not recognized for name: " + name);
            }
        }
        public static PrincipalInfo identityPool(String name) {
            return new PrincipalInfo(PrincipalType.IDENTITY_POOL, name);
        }

        public static PrincipalInfo serviceAccount(String name) {
            return new PrincipalInfo(PrincipalType.SERVICE_ACCOUNT, name);
        }

        public static PrincipalInfo user(String name) {
            return new PrincipalInfo(PrincipalType.USER, name);
        }

        /**
         * Rejects a null type or name, so every factory above also throws NullPointerException for
         * a null name.
         */
        public PrincipalInfo(PrincipalType type, String name) {
            this.type = Objects.requireNonNull(type, "type");
            this.name = Objects.requireNonNull(name, "name");
        }

        public PrincipalType getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            PrincipalInfo that = (PrincipalInfo) o;
            // Names compare case-sensitively, so "SA-1" and "sa-1" are different principals even
            // though from classifies both as service accounts.
            return Objects.equals(this.type, that.type)
                    && Objects.equals(this.name, that.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, name);
        }

        @Override
        public String toString() {
            return "PrincipalInfo{" +
                    "type='" + type + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * Argument order differs from field order (statementName comes before principals and
     * computePoolEnvId last), so check positions when calling; the string arguments are not
     * null-checked.
     */
    public ServiceIdentity(String orgId, String computePoolId, String statementName, List<PrincipalInfo> principals, String computePoolEnvId) {
        this.orgId = orgId;
        this.computePoolId = computePoolId;
        this.statementName = statementName;
        // Guava's copyOf throws NullPointerException for a null list or any null element, so
        // principals is always a non-null list without nulls.
        this.principals = ImmutableList.copyOf(principals);
        this.computePoolEnvId = computePoolEnvId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getComputePoolId() {
        return computePoolId;
    }

    public String getComputePoolEnvId() {
        return computePoolEnvId;
    }

    public String getStatementName() {
        return statementName;
    }

    public List<PrincipalInfo> getPrincipals() {
        return principals;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ServiceIdentity that = (ServiceIdentity) o;
        return Objects.equals(orgId, that.orgId)
                && Objects.equals(this.principals, that.principals)
                && Objects.equals(this.computePoolId, that.computePoolId)
                && Objects.equals(this.computePoolEnvId, that.computePoolEnvId)
                && Objects.equals(this.statementName, that.statementName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(orgId, principals, computePoolId, computePoolEnvId, statementName);
    }
}
