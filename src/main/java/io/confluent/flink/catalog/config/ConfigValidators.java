package io.confluent.flink.catalog.config;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.kafka.common.config.ConfigDef;
import org.apache.kafka.common.config.ConfigException;

/** Validators for configuration values. */
public final class ConfigValidators {

    /**
     * Holds only static factories and is never instantiated.
     */
    private ConfigValidators() {}

    /** Accepts a value that parses as a URL; anything else results in a {@link ConfigException}. */
    public static ConfigDef.Validator validUrl() {
        return (name, value) -> {
            try {
                // Both steps must pass: the URL constructor rejects unknown protocols, and toURI
                // also rejects strings that are not valid URIs.
                new URL((String) value).toURI();
            } catch (MalformedURLException | URISyntaxException e) {
                throw new ConfigException(name, value, "must be a valid URL: " + e.getMessage());
            }
        };
    }
}
