/*
 * Stand-in for the JAXX runtime: a data binding, listening to its sources and pushing their
 * values into a component.
 */
package jaxx.runtime;

import java.beans.PropertyChangeListener;

public interface JAXXBinding extends PropertyChangeListener {

    String getId();

    void applyDataBinding();

    void processDataBinding();

    void removeDataBinding();
}
