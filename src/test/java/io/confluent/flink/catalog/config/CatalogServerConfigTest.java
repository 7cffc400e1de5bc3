/*
 * Checks CatalogServerConfig construction from a map of string values. Omitted keys yield defaults
 * and supplied ones are parsed to their declared types. A value that is not a URL is refused when
 * the config is built, and ConfigUtils.requireNonEmpty refuses a key left unset.
 */
package io.confluent.flink.catalog.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.apache.kafka.common.config.ConfigException;
import org.junit.jupiter.api.Test;

class CatalogServerConfigTest {

    @Test
    void readsDefaultsAndOverrides() {
        // An empty map exercises the defaults at once; the expected values pin port 8080,
        // authorization enabled and a cleanup rate of 300,000.
        CatalogServerConfig defaults = new CatalogServerConfig(Map.of());
        assertEquals(8080, defaults.getInt(CatalogServerConfig.CATALOG_SERVER_PORT));
        assertEquals("http://localhost:8080", defaults.getString(CatalogServerConfig.APISERVER_URL));
        assertTrue(
                defaults.getBoolean(
                        CatalogServerConfig.SECURITY_DECISIONS_SERVICE_ENABLE_AUTHZ_CONFIG));
        assertEquals(
                300_000L, defaults.getLong(CatalogServerConfig.APISERVER_CACHE_CLEANUP_RATE_CONFIG));

        CatalogServerConfig config =
                new CatalogServerConfig(
                        Map.of(
                                CatalogServerConfig.CATALOG_SERVER_PORT, "9090",
                                CatalogServerConfig.APISERVER_URL, "https://api.example.test:8443/v1"));
        // The string "9090" comes back from getInt as the number 9090.
        assertEquals(9090, config.getInt(CatalogServerConfig.CATALOG_SERVER_PORT));
        assertEquals(
                "https://api.example.test:8443/v1",
                config.getString(CatalogServerConfig.APISERVER_URL));
    }

    @Test
    void refusesValueThatIsNotUrl() {
        // The check runs in the constructor, so no getter call is needed to trigger it.
        ConfigException e =
                assertThrows(
                        ConfigException.class,
                        () ->
                                new CatalogServerConfig(
                                        Map.of(
                                                CatalogServerConfig.SECURITY_DECISIONS_SERVICE_URL_CONFIG,
                                                "no url here")));
        // The message names the offending key.
        assertTrue(
                e.getMessage().contains(CatalogServerConfig.SECURITY_DECISIONS_SERVICE_URL_CONFIG));
    }

    @Test
    void requireNonEmptyRefusesEmptyAndReturnsSetValue() {
        String key = CatalogServerConfig.SECURITY_DECISIONS_SERVICE_CLIENT_ID_CONFIG;
        // With the client id left at its default, requireNonEmpty throws IllegalArgumentException
        // instead of returning a value.
        assertThrows(
                IllegalArgumentException.class,
                () -> ConfigUtils.requireNonEmpty(new CatalogServerConfig(Map.of()), key));
        // Once the key is set, its value itself is returned.
        assertEquals(
                "catalog",
                ConfigUtils.requireNonEmpty(new CatalogServerConfig(Map.of(key, "catalog")), key));
    }
}
