/*
 * Stand-in for the JAXX runtime: a binding that a view registers under an id. On a change of a
 * source it hooks its listeners again (a reentrant binding follows a replaced bean) and has the
 * view process it.
 */
package jaxx.runtime.binding;

import java.beans.PropertyChangeEvent;

import jaxx.runtime.JAXXBinding;
import jaxx.runtime.JAXXObject;

public abstract class DefaultJAXXBinding implements JAXXBinding {

    private final JAXXObject source;

    private final String id;

    private final boolean reentrant;

    public DefaultJAXXBinding(JAXXObject source, String id, boolean defaultBinding) {
        this(source, id, defaultBinding, false);
    }

    public DefaultJAXXBinding(JAXXObject source, String id, boolean defaultBinding, boolean reentrant) {
        this.source = source;
        this.id = id;
        this.reentrant = reentrant;
    }

    @Override
    public String getId() {
        return id;
    }

    public JAXXObject getSource() {
        return source;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if (reentrant) {
            removeDataBinding();
            applyDataBinding();
        }
        source.processDataBinding(id);
    }
}
