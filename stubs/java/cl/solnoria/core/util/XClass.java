/*
 * Stand-in for the maker's core library class cl.solnoria.core.util.XClass, which
 * can't be had here: looks up classes that extend a base class.
 */
package cl.solnoria.core.util;

public class XClass {

    private Class baseClass;

    public XClass(Class baseClass) {
        this.baseClass = baseClass;
    }

    /** The named class, which must extend the base class. */
    public Class getSubClass(String className) throws ClassNotFoundException {
        Class clazz = Class.forName(className);
        if ( !baseClass.isAssignableFrom(clazz) ) {
            throw new ClassNotFoundException(className + " is not a subclass of " + baseClass.getName() + ".");
        }
        return clazz;
    }
}
