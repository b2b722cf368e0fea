/*
 * Loads araspect.properties once, when the class is initialized, into a static table that the
 * three getters read.
 */
package com.zallaria.araspect;

import java.io.IOException;
import java.io.InputStream;

/**
 * The product's name, version and demo flag, read from araspect.properties beside this class.
 */
public class Properties {

    private static final java.util.Properties properties = load();

    private static java.util.Properties load() {
        java.util.Properties result = new java.util.Properties();
        try {
            InputStream in = Properties.class.getResourceAsStream("araspect.properties");
            result.load(in);
            in.close();
        } catch (IOException e) {
            // Thrown from the static initializer, so the class fails to initialize and no getter
            // can run.
            throw new IllegalStateException("Could not read araspect.properties: " + e.getMessage());
        }
        return result;
    }

    public static String getLongName() {
        return properties.getProperty("name");
    }

    public static String getFullVersion() {
        return properties.getProperty("version");
    }

    public static boolean isDemo() {
        // Only the exact value "true" counts; a missing key reads as not demo.
        return "true".equals(properties.getProperty("demo"));
    }
}
