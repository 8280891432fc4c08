/*
 * Stand-in for the JAXX runtime: what every generated view implements.
 */
package jaxx.runtime;

import java.awt.Container;
import java.util.Map;

public interface JAXXObject extends JAXXContext {

    Object getObjectById(String id);

    Map<String, Object> get$objectMap();

    void applyDataBinding(String id);

    void processDataBinding(String id);

    void processDataBinding(String id, boolean force);

    void removeDataBinding(String id);

    void registerDataBinding(JAXXBinding binding);

    JAXXBinding[] getDataBindings();

    JAXXBinding getDataBinding(String id);

    void firePropertyChange(String propertyName, Object oldValue, Object newValue);

    JAXXContext getDelegateContext();

    <O extends Container> O getParentContainer(Class<O> clazz);

    <O extends Container> O getParentContainer(Object source, Class<O> clazz);
}
