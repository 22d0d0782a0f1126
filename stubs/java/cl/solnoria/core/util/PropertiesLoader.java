/*
 * Stand-in for the maker's core library class cl.solnoria.core.util.PropertiesLoader,
 * which can't be had here: loads a properties resource from the classpath.
 */
package cl.solnoria.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesLoader {

    /**
     * @param resourceName the resource, as Class.getResourceAsStream names it
     * @param clazz the class whose loader finds it
     */
    public Properties load(String resourceName, Class clazz) throws PropertiesLoaderException {
        InputStream in = clazz.getResourceAsStream(resourceName);
        if ( in == null ) {
            throw new PropertiesLoaderException("Resource '" + resourceName + "' not found.");
        }
        try {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (IOException e) {
            throw new PropertiesLoaderException("Cannot read resource '" + resourceName + "': " + e.getMessage());
        } finally {
            try { in.close(); } catch (IOException ignore) {}
        }
    }
}
