/*
 * Swing panel for editing one legend item: a text field for its title sits in the centre and a
 * colour button on the east side. Every constructor ends in initialize, which builds both
 * components, registers two data bindings, lays them out and applies the bindings. The bindings
 * copy the item's title into the field and its colour into the button background, and react when
 * the panel's model is replaced or when the item's title or colour changes. Typing in the field
 * writes the title back to the item, and the button hands the panel to SynopticUIHandler to pick a
 * colour.
 */
package fr.lanvatia.masc.ui.content.render.synoptic;

import fr.lanvatia.masc.synoptic.LegendItem;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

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

public class LegendColorChooser extends JPanel implements JAXXObject {

    /**
     * Name of the bound property {@code model}.
     */
    public static final String PROPERTY_MODEL = "model";

    public static final String BINDING_LEGEND_COLOR_BACKGROUND = "legendColor.background";

    public static final String BINDING_LEGEND_LBL_TEXT = "legendLbl.text";

    /**
     * Compressed descriptor, read only by $getJAXXObjectDescriptor.
     */
    private static final String $jaxxObjectDescriptor = "H4sIAAAAAAAAAI1TPW8TQRAdX2IndviOCAECBJMiadbUBEHAyCKRA4ikiHABa99ib1jfLrtz5KIIxE/gJ0BPg0RHhSioKWgQfwEhClrE3MXx2bFRuGJ1mp335s3M27c/IOssXNzkUcRsGKBsC7ZyY2Pjbn1TNPCWcA0rDWoLu1/GA68GE3437hAu1aoxvNSBl8q6bXQggh70YhUKDreVcC0hEOFcP6LhXGmte70YmdDusXZFDWN9/eun98p/+cYDiAypG6VWZg9CpZ2MVsGTPsIJqvSMlxQPmiTDyqBJeg/HsbLizt3hbfEUXsBYFXKGWyJDKP5/ywlHgo8Mwvjcyj0eCHUZ4cpjy2RgOWtz12ChZA0dIHEwKuELy9x2oA3KBquKJkXKWmlbbmnthDUmYcwhZNvaFwphto9sH3QZRTuF5FUSrNYJNhV3GTG3RU2zlXURYUUK5ceZ+S5gQqUCECb7IDdDRB108i2c7Zs+7ZWle00Hn6lB1oYURpiuDVrhPl3tmmB6nwliwuT2z9Tk1w/f31f2Nj9CtU8OTe0xLm3EWG2ERRmXPrq79hClKq1ys1iDvBOKXJ+4emaIsLXONYmjesdjOIvh7DZ3LaLIjn37+Gnq0ZcR8CpQUJr7FR7nL0MeW5amoJUfmetLiaJDW+N0Hou1IYwijR7h1E5T4Gq80fkFRr/rEpWYX3ge0SxmhsyiK6ie//x7cu3d0t48MqTv9D/T05lkH0BOBkoGInkLHZsP9f6EcSL0dWrnYQaHXnuZjufOJOf5gb49hEKdN540rQ4Df7D7xHDUPbn8YUsoej0Xdor0TpDXU4f3eLNIc4orFZMBxH9z0O/egxTRJnKKb2syNRy56nPks3UZ+OT0awPUmfgsEONfMohRlEQFAAA=";

    private static final Log log = LogFactory.getLog(LegendColorChooser.class);

    private static final long serialVersionUID = 1L;

    /**
     * Ids of bindings being processed at this moment; processDataBinding uses it to stop a binding
     * from re-entering itself.
     */
    protected List<Object> $activeBindings = new ArrayList<Object>();

    protected Map<String, Object> $bindingSources = new HashMap<String, Object>();

    /**
     * Sorted by id, so completeSetup applies "legendColor.background" before "legendLbl.text".
     */
    protected final Map<String, JAXXBinding> $bindings = new TreeMap<String, JAXXBinding>();

    /**
     * Maps ids to the panel, its components and the model, filled during initialize and read by
     * getObjectById.
     */
    protected Map<String, Object> $objectMap = new HashMap<String, Object>();

    protected Map<?, ?> $previousValues = new HashMap<Object, Object>();

    /**
     * Stays false until completeSetup; until then the binding methods skip the bindings, and once
     * true a further initialize call returns at once.
     */
    private boolean allComponentsCreated;

    /**
     * All context value getters, setters and removers forward to this context.
     */
    protected final JAXXContext delegateContext = new DefaultJAXXContext();

    protected JButton legendColor;
    protected JTextField legendLbl;

    /**
     * Null after createModel; both bindings skip their work until setModel gives a non-null item.
     */
    protected LegendItem model;

    /**
     * Passed to the colour handler so it receives this panel.
     */
    private LegendColorChooser self = this;

    public LegendColorChooser(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
        initialize();
    }

    public LegendColorChooser(JAXXContext parentContext, LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
        // The parent context is linked before initialize, so it is in place while the components
        // are built.
        JAXXUtil.initContext(this, parentContext);
        initialize();
    }

    public LegendColorChooser(LayoutManager layout) {
        super(layout);
        initialize();
    }

    public LegendColorChooser(JAXXContext parentContext, LayoutManager layout) {
        super(layout);
        JAXXUtil.initContext(this, parentContext);
        initialize();
    }

    public LegendColorChooser() {
        initialize();
    }

    public LegendColorChooser(JAXXContext parentContext) {
        JAXXUtil.initContext(this, parentContext);
        initialize();
    }

    public LegendColorChooser(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
        initialize();
    }

    public LegendColorChooser(JAXXContext parentContext, boolean isDoubleBuffered) {
        super(isDoubleBuffered);
        JAXXUtil.initContext(this, parentContext);
        initialize();
    }

    /**
     * Decodes the string on every call; nothing is cached.
     */
    public static JAXXObjectDescriptor $getJAXXObjectDescriptor() {
        return JAXXUtil.decodeCompressedJAXXObjectDescriptor($jaxxObjectDescriptor);
    }

    /**
     * Attaches the binding's listeners when it is registered and the components exist, then
     * processes it so the current values show at once; an unknown id does nothing.
     */
    public void applyDataBinding(String bindingId) {
        if (allComponentsCreated && $bindings.containsKey(bindingId)) {
            getDataBinding(bindingId).applyDataBinding();
        }

        processDataBinding(bindingId);
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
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
     * Guards against re-entry: if the same id is already being processed, a non-forced call
     * returns without work.
     */
    public void processDataBinding(String id, boolean force) {
        if (!force && $activeBindings.contains(id)) {
            /* Already active binding - don't start another one */
            return;
        }

        $activeBindings.add(id);

        try {
            if (allComponentsCreated && $bindings.containsKey(id)) {
                getDataBinding(id).processDataBinding();
            }
        } finally {
            // Removing the id in finally means a binding that throws is not left blocked for later
            // calls.
            $activeBindings.remove(id);
        }
    }

    public void processDataBinding(String id) {
        processDataBinding(id, false);
    }

    /**
     * A binding with an id already present replaces the earlier one.
     */
    public void registerDataBinding(JAXXBinding binding) {
        $bindings.put(binding.getId(), binding);
    }

    /**
     * Detaches the binding's listeners but leaves it in the map, so applyDataBinding can attach it
     * again.
     */
    public void removeDataBinding(String id) {
        if (allComponentsCreated && $bindings.containsKey(id)) {
            getDataBinding(id).removeDataBinding();
        }
    }

    public <T> T getContextValue(Class<T> clazz) {
        return delegateContext.getContextValue(clazz, null);
    }

    public <T> T getContextValue(Class<T> clazz, String name) {
        return delegateContext.getContextValue(clazz, name);
    }

    public JAXXContext getDelegateContext() {
        return delegateContext;
    }

    public <O extends Container> O getParentContainer(Class<O> clazz) {
        return SwingUtil.getParentContainer(this, clazz);
    }

    public <O extends Container> O getParentContainer(Object o, Class<O> clazz) {
        return SwingUtil.getParentContainer(o, clazz);
    }

    public <T> void removeContextValue(Class<T> clazz) {
        delegateContext.removeContextValue(clazz, null);
    }

    public <T> void removeContextValue(Class<T> clazz, String name) {
        delegateContext.removeContextValue(clazz, name);
    }

    public <T> void setContextValue(T o) {
        delegateContext.setContextValue(o, null);
    }

    public <T> void setContextValue(T o, String name) {
        delegateContext.setContextValue(o, name);
    }

    /**
     * Opens the colour chooser for this panel's legend item.
     */
    public void doActionPerformed__on__legendColor(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }

        SynopticUIHandler.openColorChooser(self);
    }

    public void doKeyReleased__on__legendLbl(KeyEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }

        // Needs setModel to have supplied a non-null item before the user types, since model
        // starts null; the text is copied on each key release, once the field already holds the
        // new character.
        model.setTitle(legendLbl.getText());
    }

    public JButton getLegendColor() {
        return legendColor;
    }

    public JTextField getLegendLbl() {
        return legendLbl;
    }

    public LegendItem getModel() {
        return model;
    }

    /**
     * Both bindings listen for "model" events on this panel, so firing here tells them the item
     * was replaced.
     */
    public void setModel(LegendItem model) {
        LegendItem oldValue = this.model;
        this.model = model;
        firePropertyChange(PROPERTY_MODEL, oldValue, model);
    }

    protected void createLegendColor() {

        // The same id is used as the object map key and the component name.
        $objectMap.put("legendColor", legendColor = new JButton());
        legendColor.setName("legendColor");
        legendColor.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class,
                "actionPerformed",
                this,
                "doActionPerformed__on__legendColor"));
        // Client property naming the help entry for this button.
        legendColor.putClientProperty("help", "ui.tab.synoptic.legendColor");

    }

    protected void createLegendLbl() {

        $objectMap.put("legendLbl", legendLbl = new JTextField());
        legendLbl.setName("legendLbl");
        // Fifteen columns sets the field's preferred width.
        legendLbl.setColumns(15);
        legendLbl.addKeyListener(JAXXUtil.getEventListener(
                KeyListener.class,
                "keyReleased",
                this,
                "doKeyReleased__on__legendLbl"));

    }

    protected void createModel() {
        // A null entry is stored under "model" so the map holds every declared object from the
        // start.
        model = null;
        $objectMap.put("model", model);
    }

    private void completeSetup() {
        // Set first so that the binding calls below pass the allComponentsCreated checks.
        allComponentsCreated = true;

        if (log.isDebugEnabled()) {
            log.debug(this);
        }

        add(legendLbl, BorderLayout.CENTER);
        add(legendColor, BorderLayout.EAST);

        // Attaches and runs every registered binding; with model still null only the "model"
        // listeners on the panel are attached and no value is copied.
        JAXXUtil.applyDataBinding(this, $bindings.keySet());
    }

    private void initialize() {
        // Prevents a second build of the components if initialize is reached again.
        if (allComponentsCreated) {
            return;
        }

        if (log.isDebugEnabled()) {
            log.debug(this);
        }

        // The panel itself is registered under "$JPanel0", matching the name set just below.
        $objectMap.put("$JPanel0", self);
        createModel();
        createLegendLbl();
        createLegendColor();
        setName("$JPanel0");

        // Replaces any layout passed to a constructor, so the panel always uses BorderLayout.
        setLayout(new BorderLayout());

        // Must run before completeSetup, which applies only the bindings already registered.
        registerDefaultBindings();

        completeSetup();
    }

    private void registerDefaultBindings() {

        // Keeps the field's text equal to the item's title, listening for a new model on the panel
        // and for title changes on the current item.
        registerDataBinding(new DefaultJAXXBinding(this, "legendLbl.text", true, true) {
            @Override
            public void applyDataBinding() {
                addPropertyChangeListener("model", this);

                // No item yet means only the panel listener is attached.
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("title", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    // With no item the field keeps whatever text it already has.
                    SwingUtil.setText(legendLbl, getModel().getTitle());
                }
            }

            @Override
            public void removeDataBinding() {
                removePropertyChangeListener("model", this);

                if (getModel() != null) {
                    getModel().removePropertyChangeListener("title", this);
                }
            }
        });

        // Keeps the button background equal to the item's colour, listening for a new model on the
        // panel and for colour changes on the item.
        registerDataBinding(new DefaultJAXXBinding(this, "legendColor.background", true, true) {
            @Override
            public void applyDataBinding() {
                addPropertyChangeListener("model", this);

                if (getModel() != null) {
                    getModel().addPropertyChangeListener("color", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    // The button background itself shows the chosen colour.
                    legendColor.setBackground(getModel().getColor());
                }
            }

            @Override
            public void removeDataBinding() {
                removePropertyChangeListener("model", this);

                if (getModel() != null) {
                    getModel().removePropertyChangeListener("color", this);
                }
            }
        });

    }

}
