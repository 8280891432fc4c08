/*
 * Stand-in for the JAXX runtime (no registry serves it): the context in which views look up
 * their handler and models by type and optional name.
 */
package jaxx.runtime;

public interface JAXXContext {

    <T> void setContextValue(T o);

    <T> void setContextValue(T o, String name);

    <T> T getContextValue(Class<T> clazz);

    <T> T getContextValue(Class<T> clazz, String name);

    <T> void removeContextValue(Class<T> clazz);

    <T> void removeContextValue(Class<T> clazz, String name);
}
