/*
 * Stand-in for the JAXX runtime: the title and tab component of one tab, as a bean.
 */
package jaxx.runtime.swing;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class TabInfo {

    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    private String title;

    private Component tabComponent;

    public void setTitle(String title) {
        String old = this.title;
        this.title = title;
        support.firePropertyChange("title", old, title);
    }

    public void setTabComponent(Component tabComponent) {
        Component old = this.tabComponent;
        this.tabComponent = tabComponent;
        support.firePropertyChange("tabComponent", old, tabComponent);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }
}
