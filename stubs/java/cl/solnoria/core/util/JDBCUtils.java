/*
 * Stand-in for the maker's core library class cl.solnoria.core.util.JDBCUtils, which
 * can't be had here: data sources by name, the pool made by commons-dbcp2.
 */
package cl.solnoria.core.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.dbcp2.BasicDataSourceFactory;

public class JDBCUtils {

    /**
     * @param name "@file" (a properties file), "!resource" (a properties resource)
     *             or else a JNDI name; the properties are those of a BasicDataSource
     */
    public static DataSource getDataSource(String name) throws Exception {
        Properties properties;
        if ( name.startsWith("@") ) {
            properties = new Properties();
            InputStream in = new FileInputStream(name.substring(1));
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } else if ( name.startsWith("!") ) {
            properties = new PropertiesLoader().load(name.substring(1), JDBCUtils.class);
        } else {
            return (DataSource) new InitialContext().lookup(name);
        }
        return BasicDataSourceFactory.createDataSource(properties);
    }
}
