/*
 * Defines and parses the catalog server's settings: the listening port, the API server URL and its
 * debug logging, the Security Decisions Service URL, client id and authentication and
 * authorization switches, and two API server cache timings in milliseconds. Constructing an
 * instance hands the given properties to Kafka's AbstractConfig along with a freshly built
 * ConfigDef. That ConfigDef applies defaults, converts types and validates URLs. Callers then read
 * typed values through the AbstractConfig getters, using the key constants declared here.
 */
package io.confluent.flink.catalog.config;

import java.time.Duration;
import java.util.Map;

import org.apache.kafka.common.config.AbstractConfig;
import org.apache.kafka.common.config.ConfigDef;
import org.apache.kafka.common.config.ConfigDef.Importance;
import org.apache.kafka.common.config.ConfigDef.Type;

public class CatalogServerConfig extends AbstractConfig {

    /** The port to run the catalog server on. */
    public static final String CATALOG_SERVER_PORT = "catalog-server.port";

    /**
     * The ConfigDef applies this default when the port key is absent. The key is typed INT, so a
     * non-numeric value fails when the config is constructed.
     */
    public static final int CATALOG_SERVER_PORT_DEFAULT = 8080;

    /** The URL of APIServer. */
    public static final String APISERVER_URL = "api-server.url";

    /**
     * ConfigValidators.validUrl() checks this default, and any override, when the config is
     * constructed.
     */
    public static final String APISERVER_URL_DEFAULT = "http://localhost:8080";

    /** Sets logging for apiserver client into debug. */
    public static final String APISERVER_ENABLE_DEBUG_LOGS_CONFIG =
            "api-server.enable-debug-logs";

    /** If API Server debug logs should be enabled. */
    public static final boolean APISERVER_ENABLE_DEBUG_LOGS_DEFAULT = false;

    /** The URL of Security Decisions Service (SDS). */
    public static final String SECURITY_DECISIONS_SERVICE_URL_CONFIG =
            "security-decisions-server.url";

    /**
     * This default SDS endpoint goes through the same URL validator as the API server URL.
     */
    public static final String SECURITY_DECISIONS_SERVICE_URL_DEFAULT = "http://localhost:8090";

    /** The client identifier associated with the SDS requests. */
    public static final String SECURITY_DECISIONS_SERVICE_CLIENT_ID_CONFIG =
            "security-decisions-server.client-id";

    /** Enable SDS authentication. */
    public static final String SECURITY_DECISIONS_SERVICE_ENABLE_AUTHN_CONFIG =
            "security-decisions-server.enable-authentication";

    /**
     * Both SDS switches default to true, so authentication and authorization stay on unless set to
     * false. The BOOLEAN type accepts the strings true and false in any letter case.
     */
    public static final boolean SECURITY_DECISIONS_SERVICE_ENABLE_AUTHN_DEFAULT = true;

    /** Enable SDS authorization. */
    public static final String SECURITY_DECISIONS_SERVICE_ENABLE_AUTHZ_CONFIG =
            "security-decisions-server.enable-authorization";

    public static final boolean SECURITY_DECISIONS_SERVICE_ENABLE_AUTHZ_DEFAULT = true;

    /**
     * The default is empty. ConfigUtils.requireNonEmpty throws IllegalArgumentException for an
     * empty or whitespace-only value, so reading this key through it requires an explicit setting.
     */
    public static final String SECURITY_DECISIONS_SERVICE_CLIENT_ID_DEFAULT = "";

    /** How often to perform cleanup of invalidated cache entries. */
    public static final String APISERVER_CACHE_CLEANUP_RATE_CONFIG = "api-server.cache.cleanup";

    /**
     * Stored in milliseconds: 5 minutes gives 5 × 60 × 1000 = 300000, which fits the LONG type
     * declared for the key.
     */
    public static final long APISERVER_CACHE_CLEANUP_RATE_DEFAULT =
            Duration.ofMinutes(5).toMillis();

    /** Maximum time to live for each API Server object-based cache entry. */
    public static final String APISERVER_CACHE_INVALIDATE_RATE_CONFIG =
            "api-server.cache.invalidate";

    /**
     * 10 seconds converts to 10000 ms. Overrides are also plain millisecond longs, so 30000 means
     * 30 seconds.
     */
    public static final long APISERVER_CACHE_INVALIDATE_RATE_DEFAULT =
            Duration.ofSeconds(10).toMillis();

    /**
     * Parsing and validation happen here, so a wrongly typed value or a failed URL check surfaces
     * as an exception from this constructor. Each instance builds its own ConfigDef.
     */
    public CatalogServerConfig(Map<?, ?> props) {
        super(buildConfigDef(), props);
    }

    /**
     * Registers each key with its type, default, optional validator, importance and documentation.
     * Only the two URL keys carry a validator, and only the two cache timings are marked LOW
     * importance rather than MEDIUM.
     */
    private static ConfigDef buildConfigDef() {
        final ConfigDef configDef =
                new ConfigDef()
                        .define(
                                CATALOG_SERVER_PORT,
                                Type.INT,
                                CATALOG_SERVER_PORT_DEFAULT,
                                Importance.MEDIUM,
                                "Indicates the port number used for the Catalog Server to listen client requests.")
                        .define(
                                APISERVER_URL,
                                Type.STRING,
                                APISERVER_URL_DEFAULT,
                                ConfigValidators.validUrl(),
                                Importance.MEDIUM,
                                "URL for APIServer.")
                        .define(
                                SECURITY_DECISIONS_SERVICE_URL_CONFIG,
                                Type.STRING,
                                SECURITY_DECISIONS_SERVICE_URL_DEFAULT,
                                ConfigValidators.validUrl(),
                                Importance.MEDIUM,
                                "URL for SDS.")
                        .define(
                                SECURITY_DECISIONS_SERVICE_CLIENT_ID_CONFIG,
                                Type.STRING,
                                SECURITY_DECISIONS_SERVICE_CLIENT_ID_DEFAULT,
                                Importance.MEDIUM,
                                "Client identifier for SDS requests.")
                        .define(
                                APISERVER_ENABLE_DEBUG_LOGS_CONFIG,
                                Type.BOOLEAN,
                                APISERVER_ENABLE_DEBUG_LOGS_DEFAULT,
                                Importance.MEDIUM,
                                "Enable ApiServer debug logs")
                        .define(
                                SECURITY_DECISIONS_SERVICE_ENABLE_AUTHN_CONFIG,
                                Type.BOOLEAN,
                                SECURITY_DECISIONS_SERVICE_ENABLE_AUTHN_DEFAULT,
                                Importance.MEDIUM,
                                "Enable SDS authentication.")
                        .define(
                                SECURITY_DECISIONS_SERVICE_ENABLE_AUTHZ_CONFIG,
                                Type.BOOLEAN,
                                SECURITY_DECISIONS_SERVICE_ENABLE_AUTHZ_DEFAULT,
                                Importance.MEDIUM,
                                "Enable SDS authorization.")
                        .define(
                                APISERVER_CACHE_CLEANUP_RATE_CONFIG,
                                Type.LONG,
                                APISERVER_CACHE_CLEANUP_RATE_DEFAULT,
                                Importance.LOW,
                                "Frequency in millis how often to perform cleanup of invalidated entries.")
                        .define(
                                APISERVER_CACHE_INVALIDATE_RATE_CONFIG,
                                Type.LONG,
                                APISERVER_CACHE_INVALIDATE_RATE_DEFAULT,
                                Importance.LOW,
                                "Time to live for API Server objects cache entries.");
        return configDef;
    }
}
