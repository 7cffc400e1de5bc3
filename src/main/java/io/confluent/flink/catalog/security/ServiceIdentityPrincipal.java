/*
 * Pairs a ServiceIdentity with one of two credential forms, and the constructor used decides
 * which. The token form stores a trimmed token and an internal flag. The pair form stores a key
 * and secret in srApiCredentials. The unused form stays null, so getToken is null for the pair
 * form, while getSrKey and getSrSecret are null for the token form. Equality and hashing look only
 * at the identity and the token.
 */
package io.confluent.flink.catalog.security;

import com.google.common.base.Strings;
import com.launchdarkly.shaded.kotlin.Pair;

import java.util.Objects;

public class ServiceIdentityPrincipal {
    private final ServiceIdentity serviceIdentity;

    private final String token;
    private final boolean isTokenInternal;

    /**
     * Package-private and not final; null for the token form.
     */
    Pair<String, String> srApiCredentials;


    public ServiceIdentityPrincipal(ServiceIdentity serviceIdentity, String token, boolean isTokenInternal) {
        this.serviceIdentity = Objects.requireNonNull(serviceIdentity, "serviceIdentity");
        // A null token throws; otherwise surrounding whitespace is removed, so " abc " is stored,
        // compared and returned as "abc".
        this.token = Strings.nullToEmpty(Objects.requireNonNull(token, "token")).trim();
        this.srApiCredentials = null;
        this.isTokenInternal = isTokenInternal;
    }

    public ServiceIdentityPrincipal(
            ServiceIdentity serviceIdentity,
            Pair<String, String> srApiCredentials) {
        this.serviceIdentity = Objects.requireNonNull(serviceIdentity, "serviceIdentity");
        this.srApiCredentials = Objects.requireNonNull(srApiCredentials, "srApiCredentials");
        this.token = null;
        // The pair form is never treated as an internal token.
        isTokenInternal = false;
    }

    public ServiceIdentity getServiceIdentity() {
        return this.serviceIdentity;
    }

    public String getToken() {
        return token;
    }

    public boolean getIsTokenInternal() {
        return isTokenInternal;
    }

    /**
     * Returns the first element of the pair, or null for the token form.
     */
    public String getSrKey() {
        if (srApiCredentials != null) {
            return srApiCredentials.getFirst();
        }
        return null;
    }

    public String getSrSecret() {
        if (srApiCredentials != null) {
            return srApiCredentials.getSecond();
        }
        return null;
    }

    @Override
    public int hashCode() {
        // Both credential pairs and isTokenInternal are left out, so two pair-form principals with
        // the same identity are equal and hash alike whatever their keys, because both tokens are
        // null.
        return Objects.hash(serviceIdentity, token);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ServiceIdentityPrincipal that = (ServiceIdentityPrincipal) obj;
        return Objects.equals(serviceIdentity, that.serviceIdentity)
                && Objects.equals(token, that.token);
    }

    @Override
    public String toString() {
        // Only the identity is formatted, so neither token nor secret appears in the text.
        return String.format("ServiceIdentityPrincipal={serviceIdentityId='%s'}", this.serviceIdentity);
    }
}
