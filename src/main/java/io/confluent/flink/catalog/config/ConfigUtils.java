package io.confluent.flink.catalog.config;

/** Contains related utils for configuration. */
public final class ConfigUtils {
    /**
     * Returns a non-empty config value string; a null or empty value results in an {@link
     * IllegalArgumentException}.
     */
    public static String requireNonEmpty(final CatalogServerConfig serverConfig, final String configKey) {
        // getString works only for keys defined as STRING in CatalogServerConfig.
        final String configValue = serverConfig.getString(configKey);
        // Whitespace-only values count as empty. A value that passes is returned untrimmed, so "
        // id " stays " id ".
        if (configValue == null || configValue.trim().isEmpty()) {
            throw new IllegalArgumentException(configKey + " must be non-empty");
        }
        return configValue;
    }

}
