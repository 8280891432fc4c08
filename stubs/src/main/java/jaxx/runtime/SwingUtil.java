/*
 * Stand-in for the JAXX runtime: the Swing helpers the views call.
 */
package jaxx.runtime;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.text.JTextComponent;

public final class SwingUtil {

    private SwingUtil() {
    }

    /** The nearest ancestor of {@code source} that is a {@code clazz}, or null. */
    public static <O extends Container> O getParentContainer(Object source, Class<O> clazz) {
        if (!(source instanceof Component)) {
            return null;
        }
        Container parent = ((Component) source).getParent();
        while (parent != null && !clazz.isInstance(parent)) {
            parent = parent.getParent();
        }
        return clazz.cast(parent);
    }

    /** The icon {@code /icons/action-<actionName>.png}, or null when there is none. */
    public static ImageIcon createActionIcon(String actionName) {
        return createImageIcon("action-" + actionName + ".png");
    }

    /** The icon {@code /icons/<path>}, or null when there is none. */
    public static ImageIcon createImageIcon(String path) {
        URL url = SwingUtil.class.getResource("/icons/" + path);
        return url == null ? null : new ImageIcon(url);
    }

    /** Sets the text only when it differs, so the caret stays where it is. */
    public static void setText(JTextComponent component, String text) {
        String value = text == null ? "" : text;
        if (!value.equals(component.getText())) {
            component.setText(value);
        }
    }

    public static void setComponentWidth(Component component, int width) {
        component.setSize(width, component.getHeight());
        Dimension preferred = component.getPreferredSize();
        component.setPreferredSize(new Dimension(width, preferred.height));
    }

    public static void setComponentHeight(Component component, int height) {
        component.setSize(component.getWidth(), height);
        Dimension preferred = component.getPreferredSize();
        component.setPreferredSize(new Dimension(preferred.width, height));
    }
}
