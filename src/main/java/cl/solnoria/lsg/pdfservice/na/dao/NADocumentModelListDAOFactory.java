/*
 * Resolves implementation names to NADocumentModelListDAO subclasses and hands out one factory per
 * name, which creates DAO instances. On the first getFactory call the properties resource is
 * loaded. Each key becomes an implementation name, and each value is a class name checked against
 * the DAO base type. Factories are cached by name in a static map that the private constructor
 * fills itself, and newInstance builds a fresh DAO from the stored class on every call.
 */
package cl.solnoria.lsg.pdfservice.na.dao;

import cl.solnoria.core.integration.DAO.DAOException;
import cl.solnoria.core.util.PropertiesLoader;
import cl.solnoria.core.util.PropertiesLoaderException;
import cl.solnoria.core.util.XClass;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class NADocumentModelListDAOFactory {

    public static final String IMPLEMENTATIONS_RESOURCE_NAME =
            "/etc/lsg/na/implementations.properties";
    private static final XClass daoXClass = new XClass(NADocumentModelListDAO.class);

    /**
     * Stays null until the first getFactory call, so it also serves as the load-once flag.
     */
    private static Map implementations;
    private static Map factories = new HashMap();

    /**
     * Synchronized so the lazy load and the cache check run for one caller at a time. An unknown
     * name throws rather than returning null.
     */
    public static synchronized NADocumentModelListDAOFactory getFactory(
            String implementation)
            throws DAOException {
        if (implementations == null) {
            loadImplementations();
        }

        NADocumentModelListDAOFactory factory =
                (NADocumentModelListDAOFactory) factories.get(implementation);
        if (factory != null) {
            return factory;
        }

        Class daoClass = (Class) implementations.get(implementation);
        if (daoClass == null) {
            throw new DAOException(
                    new StringBuffer().append("Unknown implementation '").append(implementation).append("'.").toString());
        }

        // The constructor registers the new factory, so later calls for this name return it from
        // the cache.
        return new NADocumentModelListDAOFactory(implementation, daoClass);
    }

    private static void loadImplementations() throws DAOException {
        PropertiesLoader loader = new PropertiesLoader();
        Properties properties = null;
        try {
            properties = loader.load(IMPLEMENTATIONS_RESOURCE_NAME,
                    NADocumentModelListDAOFactory.class);
        } catch (PropertiesLoaderException e) {
            throw new DAOException(
                    new StringBuffer().append("Cannot load resource '").append(IMPLEMENTATIONS_RESOURCE_NAME).append("'.").toString());
        }

        implementations = new HashMap();
        String[] aImplementations = (String[]) properties.keySet().toArray(
                new String[0]);

        for (int i = 0; i < aImplementations.length; i++) {
            String className = properties.getProperty(
                    aImplementations[i]);
            Class clazz = getDAOSubClass(className);
            implementations.put(aImplementations[i], clazz);
        }
    }

    private static Class getDAOSubClass(String className) throws DAOException {
        try {
            // A class name that cannot be resolved becomes a DAOException carrying the lookup's
            // message.
            return daoXClass.getSubClass(className);
        } catch (ClassNotFoundException e) {
            throw new DAOException(e.getMessage());
        }
    }

    private String implementation;
    private Class daoClass;

    private NADocumentModelListDAOFactory(String implementation,
                                          Class daoClass) {
        this.implementation = implementation;
        this.daoClass = daoClass;

        factories.put(implementation, this);
    }

    public String getImplementation() {
        return implementation;
    }

    public Class getDAOClass() {
        return daoClass;
    }

    public NADocumentModelListDAO newInstance() throws DAOException {
        try {
            // Needs a no-argument constructor that Class.newInstance can reach. Any failure,
            // including the cast, is wrapped in a DAOException.
            return (NADocumentModelListDAO) daoClass.newInstance();
        } catch (Exception e) {
            throw new DAOException("Cannot create new DAO instance", e);
        }
    }
}
