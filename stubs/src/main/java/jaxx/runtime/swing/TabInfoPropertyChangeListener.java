/*
 * Stand-in for the JAXX runtime: copies a TabInfo's changes to its tab.
 */
package jaxx.runtime.swing;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTabbedPane;

public class TabInfoPropertyChangeListener implements PropertyChangeListener {

    private final JTabbedPane tabs;

    private final int index;

    public TabInfoPropertyChangeListener(JTabbedPane tabs, int index) {
        this.tabs = tabs;
        this.index = index;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if ("title".equals(event.getPropertyName())) {
            tabs.setTitleAt(index, (String) event.getNewValue());
        } else if ("tabComponent".equals(event.getPropertyName())) {
            tabs.setTabComponentAt(index, (Component) event.getNewValue());
        }
    }
}
