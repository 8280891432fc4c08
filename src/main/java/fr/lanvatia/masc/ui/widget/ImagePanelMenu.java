/*
 * A Swing popup menu with an export command and four zoom commands for an image panel, built on
 * the JAXX runtime. Each constructor ends in $initialize, which reads the handler and model from
 * the context, creates the menu items and a separator, and registers three bindings.
 * $completeSetup then adds the items in menu order, applies the bindings and sets the icons. Each
 * item's action forwards to a handler method, while the bindings follow the model's "svg" and
 * "zoomFactor" properties to show or enable the zoom-actual and zoom-fit items. Handler and model
 * are read only once, so the context must hold them before construction.
 */
package fr.lanvatia.masc.ui.widget;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import jaxx.runtime.JAXXBinding;
import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObject;
import jaxx.runtime.JAXXObjectDescriptor;
import jaxx.runtime.JAXXUtil;
import jaxx.runtime.SwingUtil;
import jaxx.runtime.binding.DefaultJAXXBinding;
import jaxx.runtime.context.DefaultJAXXContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nuiton.i18n.I18n;

/**
 * Implements JAXXObject so that the runtime can find components by id, register bindings and share
 * context values; the menu itself is stored under the id "$JPopupMenu0".
 */
public class ImagePanelMenu extends JPopupMenu implements JAXXObject {

    public static final String BINDING_ZOOM_ACTUAL_ACTION_ENABLED = "zoomActualAction.enabled";

    public static final String BINDING_ZOOM_ACTUAL_ACTION_VISIBLE = "zoomActualAction.visible";

    public static final String BINDING_ZOOM_FIT_ACTION_ENABLED = "zoomFitAction.enabled";

    /**
     * Compressed descriptor, read only by $getJAXXObjectDescriptor, which decodes it on each call.
     */
    private static final String $jaxxObjectDescriptor = "H4sIAAAAAAAAAJVUTU8TURS9FAqWj8iHEIxgKAKBBa+yJkQIpqEEhFgXhG58dB7tIzNvnjNvYJRg/An+BN27MXHnyrhw7cKN8S8Y48Kt8b5pO0OnQ4tN2jRz77nvnDvnvHc/Ie06kD2hvk8cTyhuMbK9cXCwd3TCyuohc8sOl8p2oPbpSkGqBANG+NxVcK+0o+G5Ojy3aVvSFkxcQq/uQL+rnpvMrTKmFEw3I8qumyuG5VVfek5jakgqaeqb379Sr41Xb1MAvkR2GZQy0wkVKenZgRQ3FIziSac0Z1JRQRoOFxXkO6SfbZrUdR9Riz2Dl9C3A72SOjhMwez1JQczArwvFQzObe/b0pO7THj3FcwfO4QLhxKLumXicXLGjQpTpGDRCtungpm6UcpgQK+CvioVhskcBYsdkVu11gictmyDmQoWOh+qGyPgIPOl7aiNsuK2UDCuV+MT9ww3RbY1wYJilu7NRJC57SLDbVFcBeqcaIKElRjmhW1bBVE7Rj+71Vwf0vU9T13ZMKwbsOpRs/2QPE8Y4sCdJu+gK0nkysg2XSVIOx4+VjBZajXyYyzVLDwZs7AeGFT/Tox9+/jjQ77hWx3B8cTWS7FDP0nHlvjuuT76Zs20nuJmbpfK1RK6n5mY2SCTUwnEivUyksPzRjScaDjZom4VR6T7vn/6PPH0azek8tBv2tTIU91fgIyqOrgF2zR8+WA9YDR4dgN/h/GbUtBPg2UWytodg1zbaLlmGQU9ivk6MIHXLPQKCeqkBiG1tif2vqj4uLKphJWFvI8yX/6MFd+vN9bWhTJuX9kerS59CL1cmFywIPD1LCcGfEC6zDPsKLNJKYZYImQ9KfPB71LLhrpjGxrFBQh+zJmzrM24fMyjPd29Yk911+INwAQ9MhleW6vn2UWMbZDVxSXC3eJpZXFpZmFh5tJT/HuoocGbxOra2syKsXThe5pqLlii/rcC8WR0EtUTEzUeE0WDGCLfU+5yJIwd59lWuheh8mwb5RuNYaH42fM2IrNaZKLGlhuik8y4u0diMrkIBUy3EVAQSWyaLrz/ZRJ3ke1dz0V4gV759sPLFcn8A1FxMJMbCAAA";

    private static final Log log = LogFactory.getLog(ImagePanelMenu.class);

    private static final long serialVersionUID = 1L;

    /**
     * Ids of bindings being processed right now, used by processDataBinding to stop a binding from
     * re-entering itself.
     */
    protected List<Object> $activeBindings = new ArrayList<Object>();

    protected Map<String, Object> $bindingSources = new HashMap<String, Object>();

    /**
     * Bindings keyed by id; being a TreeMap, getDataBindings and $completeSetup walk them in
     * sorted id order, and registering a second binding with the same id replaces the first.
     */
    protected final Map<String, JAXXBinding> $bindings = new TreeMap<String, JAXXBinding>();

    /**
     * Maps ids to the objects built in $initialize; getObjectById returns null for any id never
     * put here.
     */
    protected Map<String, Object> $objectMap = new HashMap<String, Object>();

    protected Map<?, ?> $previousValues = new HashMap<Object, Object>();

    /**
     * Stays false until $completeSetup starts; until then applyDataBinding, processDataBinding and
     * removeDataBinding leave the bindings alone, and once true a second $initialize returns at
     * once.
     */
    private boolean allComponentsCreated;

    /**
     * Backing store for all context value methods; createHandler and createModel read from it
     * during construction.
     */
    protected final JAXXContext delegateContext = new DefaultJAXXContext();

    protected JMenuItem exportAction;

    protected ImagePanelHandler handler;

    protected ImagePanelModel model;

    protected JMenuItem zoomActualAction;

    protected JMenuItem zoomFitAction;

    protected JMenuItem zoomInAction;

    protected JMenuItem zoomOutAction;

    /**
     * Field initializers run before the constructor body, so this already refers to the menu when
     * $initialize stores it in the object map.
     */
    private ImagePanelMenu popupMenu = this;

    private JSeparator separator;

    public ImagePanelMenu() {
        super();
        $initialize();
    }

    /**
     * The context is set before $initialize so the handler and model lookups read from it.
     */
    public ImagePanelMenu(JAXXContext $context) {
        JAXXUtil.initContext(this, $context);
        $initialize();
    }

    public ImagePanelMenu(String label) {
        super(label);
        $initialize();
    }

    public ImagePanelMenu(JAXXContext $context, String label) {
        // Java requires super(label) first; the context must still come before $initialize.
        super(label);
        JAXXUtil.initContext(this, $context);
        $initialize();
    }

    public static JAXXObjectDescriptor $getJAXXObjectDescriptor() {
        return JAXXUtil.decodeCompressedJAXXObjectDescriptor($jaxxObjectDescriptor);
    }

    /**
     * Installs the binding's listeners only if setup is complete and the id is registered, then
     * processes the binding once so the target shows the current model value. An unknown id does
     * nothing beyond a brief entry in $activeBindings.
     */
    public void applyDataBinding(String $binding) {
        if (allComponentsCreated && $bindings.containsKey($binding)) {
            getDataBinding($binding).applyDataBinding();
        }
        processDataBinding($binding);
    }

    @Override
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // Component declares this method protected; overriding it as public lets outside code fire
        // property changes on this menu.
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    public Map<String, Object> get$objectMap() {
        return $objectMap;
    }

    public JAXXBinding getDataBinding(String id) {
        return $bindings.get(id);
    }

    public JAXXBinding[] getDataBindings() {
        return $bindings.values().toArray(new JAXXBinding[$bindings.size()]);
    }

    public Object getObjectById(String id) {
        return $objectMap.get(id);
    }

    /**
     * Guards against re-entry: if updating a target fires a change that leads back to the same id,
     * the nested call returns at once. Passing force as true skips this guard.
     */
    public void processDataBinding(String id, boolean force) {
        if (!force && $activeBindings.contains(id)) {
            // binding already being processed, stop here
            return;
        }
        // The id is added before the try and removed in finally, so an exception in a binding
        // still clears the guard. With force true a nested call adds a second copy; List.remove
        // takes one copy per exit, leaving [id] after the inner call and [] after the outer.
        $activeBindings.add(id);
        try {
            if (allComponentsCreated && $bindings.containsKey(id)) {
                getDataBinding(id).processDataBinding();
            }
        } finally {
            $activeBindings.remove(id);
        }
    }

    public void processDataBinding(String id) {
        processDataBinding(id, false);
    }

    /**
     * Only stores the binding; its listeners are installed by a later applyDataBinding.
     */
    public void registerDataBinding(JAXXBinding binding) {
        $bindings.put(binding.getId(), binding);
    }

    /**
     * Detaches the binding's listeners but keeps it in $bindings, so applyDataBinding can attach
     * it again.
     */
    public void removeDataBinding(String id) {
        if (allComponentsCreated && $bindings.containsKey(id)) {
            getDataBinding(id).removeDataBinding();
        }
    }

    /**
     * A null name selects the unnamed entry for the type.
     */
    public <T> T getContextValue(Class<T> type) {
        return delegateContext.getContextValue(type, null);
    }

    @Override
    public <T> T getContextValue(Class<T> type, String name) {
        return delegateContext.getContextValue(type, name);
    }

    public JAXXContext getDelegateContext() {
        return delegateContext;
    }

    public <O extends Container> O getParentContainer(Class<O> type) {
        return SwingUtil.getParentContainer(this, type);
    }

    public <O extends Container> O getParentContainer(Object o, Class<O> type) {
        return SwingUtil.getParentContainer(o, type);
    }

    public <T> void removeContextValue(Class<T> type) {
        delegateContext.removeContextValue(type, null);
    }

    @Override
    public <T> void removeContextValue(Class<T> type, String name) {
        delegateContext.removeContextValue(type, name);
    }

    public <T> void setContextValue(T value) {
        delegateContext.setContextValue(value, null);
    }

    @Override
    public <T> void setContextValue(T value, String name) {
        delegateContext.setContextValue(value, name);
    }

    public void doActionPerformed__on__exportAction(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        // Calls the handler captured at construction; putting a new handler into the context
        // afterwards does not change which one receives this call.
        getHandler().exportAsFile();
    }

    public void doActionPerformed__on__zoomActualAction(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().zoomActual();
    }

    public void doActionPerformed__on__zoomFitAction(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().zoomFit();
    }

    public void doActionPerformed__on__zoomInAction(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().zoomIn();
    }

    public void doActionPerformed__on__zoomOutAction(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().zoomOut();
    }

    public JMenuItem getExportAction() {
        return exportAction;
    }

    public ImagePanelHandler getHandler() {
        return handler;
    }

    public ImagePanelModel getModel() {
        return model;
    }

    public JMenuItem getZoomActualAction() {
        return zoomActualAction;
    }

    public JMenuItem getZoomFitAction() {
        return zoomFitAction;
    }

    public JMenuItem getZoomInAction() {
        return zoomInAction;
    }

    public JMenuItem getZoomOutAction() {
        return zoomOutAction;
    }

    /**
     * Returns the separator stored under "$JSeparator0".
     */
    protected JSeparator get$JSeparator0() {
        return separator;
    }

    protected void createExportAction() {
        // The map key matches the component name, so getObjectById("exportAction") finds this
        // item.
        $objectMap.put("exportAction", exportAction = new JMenuItem());
        exportAction.setName("exportAction");
        // The key is translated once here, so the label keeps this text even if the language
        // changes later.
        exportAction.setText(I18n.t("masc.menu.image.action.exportToPng"));
        // The listener finds its target method by its name as a string, so renaming the method
        // without this string breaks only at runtime.
        exportAction.addActionListener(JAXXUtil.getEventListener(ActionListener.class,
                "actionPerformed",
                this,
                "doActionPerformed__on__exportAction"));
    }

    protected void createHandler() {
        // Looks up the unnamed ImagePanelHandler entry in the delegate context.
        $objectMap.put("handler", handler = getContextValue(ImagePanelHandler.class));
    }

    protected void createModel() {
        $objectMap.put("model", model = getContextValue(ImagePanelModel.class));
    }

    protected void createZoomActualAction() {
        $objectMap.put("zoomActualAction", zoomActualAction = new JMenuItem());
        zoomActualAction.setName("zoomActualAction");
        zoomActualAction.setText(I18n.t("masc.menu.image.action.zoomActual"));
        zoomActualAction.addActionListener(JAXXUtil.getEventListener(ActionListener.class,
                "actionPerformed",
                this,
                "doActionPerformed__on__zoomActualAction"));
    }

    protected void createZoomFitAction() {
        $objectMap.put("zoomFitAction", zoomFitAction = new JMenuItem());
        zoomFitAction.setName("zoomFitAction");
        zoomFitAction.setText(I18n.t("masc.menu.image.action.zoomFit"));
        zoomFitAction.addActionListener(JAXXUtil.getEventListener(ActionListener.class,
                "actionPerformed",
                this,
                "doActionPerformed__on__zoomFitAction"));
    }

    protected void createZoomInAction() {
        $objectMap.put("zoomInAction", zoomInAction = new JMenuItem());
        zoomInAction.setName("zoomInAction");
        zoomInAction.setText(I18n.t("masc.menu.image.action.zoomIn"));
        zoomInAction.addActionListener(JAXXUtil.getEventListener(ActionListener.class,
                "actionPerformed",
                this,
                "doActionPerformed__on__zoomInAction"));
    }

    protected void createZoomOutAction() {
        $objectMap.put("zoomOutAction", zoomOutAction = new JMenuItem());
        zoomOutAction.setName("zoomOutAction");
        zoomOutAction.setText(I18n.t("masc.menu.image.action.zoomOut"));
        zoomOutAction.addActionListener(JAXXUtil.getEventListener(ActionListener.class,
                "actionPerformed",
                this,
                "doActionPerformed__on__zoomOutAction"));
    }

    private void $completeSetup() {
        // Set first so that the applyDataBinding pass below really attaches listeners instead of
        // skipping them.
        allComponentsCreated = true;
        if (log.isDebugEnabled()) {
            log.debug(this);
        }
        // The order of these add calls is the menu order: export, separator, zoom in, zoom out,
        // actual size, fit.
        this.add(exportAction);
        this.add(separator);
        this.add(zoomInAction);
        this.add(zoomOutAction);
        this.add(zoomActualAction);
        this.add(zoomFitAction);
        // Applies all three bindings in sorted order: zoomActualAction.enabled,
        // zoomActualAction.visible, zoomFitAction.enabled; each also pushes its current value.
        JAXXUtil.applyDataBinding(this, $bindings.keySet());
        exportAction.setIcon(SwingUtil.createActionIcon("image-export"));
        zoomInAction.setIcon(SwingUtil.createActionIcon("magnifier-zoom-in"));
        zoomOutAction.setIcon(SwingUtil.createActionIcon("magnifier-zoom-out"));
        zoomActualAction.setIcon(SwingUtil.createActionIcon("magnifier-zoom-actual"));
        zoomFitAction.setIcon(SwingUtil.createActionIcon("magnifier-zoom-fit"));
    }

    private void $initialize() {
        if (allComponentsCreated) {
            return;
        }
        if (log.isDebugEnabled()) {
            log.debug(this);
        }
        $objectMap.put("$JPopupMenu0", popupMenu);
        // Handler and model are read before the bindings are registered, since every binding reads
        // the model through getModel.
        this.createHandler();
        this.createModel();
        this.createExportAction();
        $objectMap.put("$JSeparator0", separator = new JSeparator());
        separator.setName("$JSeparator0");
        this.createZoomInAction();
        this.createZoomOutAction();
        this.createZoomActualAction();
        this.createZoomFitAction();
        // The name matches the key under which the menu was put in the object map.
        this.setName("$JPopupMenu0");
        // init default bindings
        $registerDefaultBindings();
        $completeSetup();
    }

    private void $registerDefaultBindings() {
        // Shows the actual-size item only for non-SVG images.
        registerDataBinding(new DefaultJAXXBinding(this, "zoomActualAction.visible", true) {

            @Override
            public void applyDataBinding() {
                // If the model was null at construction, no listener is attached and the item
                // keeps its default state, since the model is never read again.
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("svg", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    // For example, when "svg" changes to true the item is hidden.
                    zoomActualAction.setVisible(!getModel().isSvg());
                }
            }

            @Override
            public void removeDataBinding() {
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("svg", this);
                }
            }
        });
        // Enables the actual-size item only when the zoom factor is not exactly 1.
        registerDataBinding(new DefaultJAXXBinding(this, "zoomActualAction.enabled", true) {

            @Override
            public void applyDataBinding() {
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("zoomFactor", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    // Exact double comparison: 1.0 disables the item, 1.5 enables it.
                    zoomActualAction.setEnabled(getModel().getZoomFactor() != 1d);
                }
            }

            @Override
            public void removeDataBinding() {
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("zoomFactor", this);
                }
            }
        });
        // Listens to both "svg" and "zoomFactor", since either one can change the result.
        registerDataBinding(new DefaultJAXXBinding(this, "zoomFitAction.enabled", true, true) {

            @Override
            public void applyDataBinding() {
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("svg", this);
                }
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("zoomFactor", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    // Enabled for any non-SVG image, or for an SVG whose zoom differs from 1: an
                    // SVG at 1.0 is disabled, an SVG at 2.0 is enabled, a bitmap at 1.0 is
                    // enabled.
                    zoomFitAction.setEnabled(!getModel().isSvg() || getModel().getZoomFactor() != 1d);
                }
            }

            @Override
            public void removeDataBinding() {
                // Removes the same two listeners that applyDataBinding added, so the model keeps
                // no reference to this binding.
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("svg", this);
                }
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("zoomFactor", this);
                }
            }
        });
    }
}
