/*
 * Stand-in for the JAXX runtime: a binding on properties of the view itself.
 */
package jaxx.runtime.binding;

import java.awt.Component;

import jaxx.runtime.JAXXObject;

public abstract class SimpleJAXXObjectBinding extends DefaultJAXXBinding {

    private final String[] propertyNames;

    public SimpleJAXXObjectBinding(JAXXObject source, String id, boolean defaultBinding, String... propertyNames) {
        super(source, id, defaultBinding);
        this.propertyNames = propertyNames;
    }

    @Override
    public void applyDataBinding() {
        for (String propertyName : propertyNames) {
            ((Component) getSource()).addPropertyChangeListener(propertyName, this);
        }
    }

    @Override
    public void removeDataBinding() {
        for (String propertyName : propertyNames) {
            ((Component) getSource()).removePropertyChangeListener(propertyName, this);
        }
    }
}
