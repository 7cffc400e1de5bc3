/*
 * Checks how principal names are classified by prefix. It builds a RequestContext from request
 * ids, a service identity principal and a dry-run flag. It also checks that the two
 * ServiceIdentityPrincipal constructors fill either a token or Schema Registry credentials, not
 * both.
 */
package io.confluent.flink.catalog.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.launchdarkly.shaded.kotlin.Pair;

import io.confluent.flink.catalog.security.ServiceIdentity.PrincipalInfo;
import io.confluent.flink.catalog.security.ServiceIdentity.PrincipalType;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class RequestContextTest {

    /**
     * Shared identity whose only principal, u-1, classifies as a user; its first argument is the
     * org id read back below.
     */
    private static final ServiceIdentity IDENTITY =
            new ServiceIdentity(
                    "org-1", "lfcp-1", "stmt-1", List.of(PrincipalInfo.from("u-1")), "env-1");

    @Test
    void principalInfoFromName() {
        assertEquals(PrincipalType.IDENTITY_POOL, PrincipalInfo.from("pool-1").getType());
        // A leading space and a capital letter still give IDENTITY_POOL.
        assertEquals(PrincipalType.IDENTITY_POOL, PrincipalInfo.from(" Group-1").getType());
        assertEquals(PrincipalType.SERVICE_ACCOUNT, PrincipalInfo.from("sa-1").getType());
        assertEquals(PrincipalType.USER, PrincipalInfo.from("u-1").getType());
        // A name with no known prefix is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> PrincipalInfo.from("env-1"));
    }

    @Test
    void buildsRequestContext() {
        RequestContext context =
                new RequestContext.RequestContextBuilder(
                                RequestIds.of("req-1").withGroupId("grp-1"),
                                new ServiceIdentityPrincipal(IDENTITY, " token ", false),
                                RequestContext.DryRun.ENABLED)
                        .build();
        assertEquals("org-1", context.getOrgId());
        assertEquals(Optional.of("grp-1"), context.getRequestGroupId());
        assertTrue(context.isDryRun());
        // Surrounding whitespace is removed from the token.
        assertEquals("token", context.getServiceIdentityPrincipal().getToken());
        // A token principal leaves the Schema Registry key null.
        assertNull(context.getServiceIdentityPrincipal().getSrKey());
    }

    @Test
    void principalWithSchemaRegistryCredentials() {
        ServiceIdentityPrincipal principal =
                new ServiceIdentityPrincipal(IDENTITY, new Pair<>("key", "secret"));
        assertEquals("key", principal.getSrKey());
        assertEquals("secret", principal.getSrSecret());
        // Credentials given as a pair leave the token null.
        assertNull(principal.getToken());
    }
}
