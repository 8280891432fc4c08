/*
 * A modal dialog that lets the user choose which sections a report includes, through seven
 * checkboxes, and then confirm or cancel. Each checkbox click copies its selected state into a
 * ReportModel setter. Registered bindings copy the model's flags back into the checkboxes, and
 * they enable the graphic and synoptic boxes only when the model holds those objects. Every
 * constructor ends in $initialize, which builds the handler, widgets and bindings. $initialize
 * then calls $completeSetup, which lays the widgets out, marks construction complete, applies the
 * bindings and packs the window. The model starts null and is supplied through setModel, whose
 * "model" property change reaches every binding; the two buttons delegate to ReportUIHandler.
 */
package fr.lanvatia.masc.ui.report;

import fr.lanvatia.masc.reports.ReportModel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;

import jaxx.runtime.JAXXBinding;
import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObject;
import jaxx.runtime.JAXXObjectDescriptor;
import jaxx.runtime.JAXXUtil;
import jaxx.runtime.SwingUtil;
import jaxx.runtime.binding.DefaultJAXXBinding;
import jaxx.runtime.context.DefaultJAXXContext;
import jaxx.runtime.swing.Table;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nuiton.i18n.I18n;

/**
 * Implements JAXXObject by keeping widgets in $objectMap by id, bindings in $bindings by id, and
 * context values in a delegate context, all held by the dialog itself.
 */
public class ReportUI extends JDialog implements JAXXObject {

    /* Logger */
    private static final Log log = LogFactory.getLog(ReportUI.class);

    /**
     * Property name fired by setModel; each binding listens on the dialog for this name, so
     * swapping the model reaches the checkboxes.
     */
    public static final String PROPERTY_MODEL = "model";

    /**
     * Binding ids follow the pattern widget.property; they key $bindings and are passed to
     * applyDataBinding, processDataBinding and removeDataBinding. The two ids ending in enabled
     * drive setEnabled rather than setSelected.
     */
    public static final String BINDING_SHOW_AS_SELECTED = "showAs.selected";

    public static final String BINDING_SHOW_DESCRIPTION_SELECTED = "showDescription.selected";

    public static final String BINDING_SHOW_GRAPHIC_ENABLED = "showGraphic.enabled";

    public static final String BINDING_SHOW_GRAPHIC_SELECTED = "showGraphic.selected";

    public static final String BINDING_SHOW_OPTIONS_SELECTED = "showOptions.selected";

    public static final String BINDING_SHOW_SYNOPTIC_ENABLED = "showSynoptic.enabled";

    public static final String BINDING_SHOW_SYNOPTIC_SELECTED = "showSynoptic.selected";

    public static final String BINDING_SHOW_THRESHOLDS_SELECTED = "showThresholds.selected";

    public static final String BINDING_SHOW_TREE_SELECTED = "showTree.selected";

    private static final long serialVersionUID = 1L;

    /**
     * Ids of bindings being processed right now; processDataBinding adds an id before running and
     * removes it in a finally block, so a nested request for the same id is skipped instead of
     * recursing.
     */
    protected List<Object> $activeBindings = new ArrayList<Object>();

    protected Map<String, Object> $bindingSources = new java.util.HashMap<String, Object>();

    /**
     * The TreeMap keeps bindings sorted by id, so getDataBindings and the key set passed to
     * JAXXUtil.applyDataBinding in $completeSetup iterate alphabetically, for example
     * "showAs.selected" before "showDescription.selected".
     */
    protected final Map<String, JAXXBinding> $bindings = new TreeMap<String, JAXXBinding>();

    /**
     * Maps each component id to its instance; it is filled by $initialize and the create methods
     * and read by getObjectById.
     */
    protected Map<String, Object> $objectMap = new java.util.HashMap<String, Object>();

    protected Map<?, ?> $previousValues = new java.util.HashMap<Object, Object>();

    /**
     * False until $completeSetup starts. While it is false, applyDataBinding, processDataBinding,
     * removeDataBinding and addChildrenToReportDialog do nothing; once it is true, $initialize
     * returns at once.
     */
    private boolean allComponentsCreated;

    /**
     * Holds values set through setContextValue; the single-argument overloads store and look up
     * under a null name.
     */
    protected final JAXXContext delegateContext = new DefaultJAXXContext();

    protected JButton cancelAction;

    protected JButton confirmAction;

    /**
     * Receives the cancel and confirm clicks; it is built in $initialize with this dialog as its
     * argument.
     */
    protected ReportUIHandler handler;

    /**
     * Null after construction; setModel must supply it before any checkbox click reaches the model
     * setters.
     */
    protected ReportModel model;

    /**
     * Self reference registered under the id "reportDialog" in $objectMap and used to pack the
     * dialog.
     */
    protected ReportUI reportDialog = this;

    /**
     * Each checkbox field name doubles as its $objectMap key and its component name.
     */
    protected JCheckBox showAs;

    protected JCheckBox showDescription;

    protected JCheckBox showGraphic;

    protected JCheckBox showOptions;

    protected JCheckBox showSynoptic;

    protected JCheckBox showThresholds;

    protected JCheckBox showTree;

    /**
     * Grid container holding every checkbox and both buttons; it fills the dialog's centre.
     */
    private Table $Table0;

    /**
     * Constructors come in pairs: the plain form calls the matching JDialog constructor and then
     * $initialize, and the other form first attaches a parent JAXXContext through
     * JAXXUtil.initContext. Attaching the context before $initialize means it is already in place
     * when the handler and widgets are built.
     */
    public ReportUI(Frame owner, String title) {
        super(owner, title);
        $initialize();
    }

    public ReportUI(JAXXContext parentContext, Frame owner, String title) {
        super(owner, title);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public ReportUI(Frame owner, boolean modal) {
        super(owner, modal);
        $initialize();
    }

    public ReportUI(JAXXContext parentContext, Frame owner, boolean modal) {
        super(owner, modal);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public ReportUI() {
        super();
        $initialize();
    }

    /**
     * With no explicit super call, the no-argument JDialog constructor runs before the context is
     * attached.
     */
    public ReportUI(JAXXContext parentContext) {
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public ReportUI(Frame owner) {
        super(owner);
        $initialize();
    }

    public ReportUI(JAXXContext parentContext, Frame owner) {
        super(owner);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public ReportUI(Dialog owner, String title, boolean modal, GraphicsConfiguration gc) {
        super(owner, title, modal, gc);
        $initialize();
    }

    public ReportUI(JAXXContext parentContext, Dialog owner, String title, boolean modal,
                    GraphicsConfiguration gc) {
        super(owner, title, modal, gc);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public ReportUI(Window owner) {
        super(owner);
        $initialize();
    }

    public ReportUI(JAXXContext parentContext, Window owner) {
        super(owner);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public ReportUI(Window owner, Dialog.ModalityType modalityType) {
        super(owner, modalityType);
        $initialize();
    }

    public ReportUI(JAXXContext parentContext, Window owner, Dialog.ModalityType modalityType) {
        super(owner, modalityType);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public ReportUI(Window owner, String title) {
        super(owner, title);
        $initialize();
    }

    public ReportUI(JAXXContext parentContext, Window owner, String title) {
        super(owner, title);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public ReportUI(Window owner, String title, Dialog.ModalityType modalityType) {
        super(owner, title, modalityType);
        $initialize();
    }

    public ReportUI(JAXXContext parentContext, Window owner, String title,
                    Dialog.ModalityType modalityType) {
        super(owner, title, modalityType);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public ReportUI(Window owner, String title, Dialog.ModalityType modalityType,
                    GraphicsConfiguration gc) {
        super(owner, title, modalityType, gc);
        $initialize();
    }

    public ReportUI(JAXXContext parentContext, Window owner, String title,
                    Dialog.ModalityType modalityType, GraphicsConfiguration gc) {
        super(owner, title, modalityType, gc);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public ReportUI(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        $initialize();
    }

    public ReportUI(JAXXContext parentContext, Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public ReportUI(Frame owner, String title, boolean modal, GraphicsConfiguration gc) {
        super(owner, title, modal, gc);
        $initialize();
    }

    public ReportUI(JAXXContext parentContext, Frame owner, String title, boolean modal,
                    GraphicsConfiguration gc) {
        super(owner, title, modal, gc);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public ReportUI(Dialog owner) {
        super(owner);
        $initialize();
    }

    public ReportUI(JAXXContext parentContext, Dialog owner) {
        super(owner);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public ReportUI(Dialog owner, boolean modal) {
        super(owner, modal);
        $initialize();
    }

    public ReportUI(JAXXContext parentContext, Dialog owner, boolean modal) {
        super(owner, modal);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public ReportUI(Dialog owner, String title) {
        super(owner, title);
        $initialize();
    }

    public ReportUI(JAXXContext parentContext, Dialog owner, String title) {
        super(owner, title);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public ReportUI(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
        $initialize();
    }

    public ReportUI(JAXXContext parentContext, Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    /**
     * Encoded object descriptor read only by $getJAXXObjectDescriptor, which decodes it with
     * JAXXUtil on every call; nothing caches the result.
     */
    private static final String $jaxxObjectDescriptor = "H4sIAAAAAAAAAI1WS28TSRCumDghLx4JkLBJhBMQSi5jxAkRITBBWUBhkTArofUBOjNNPDCeHrp7yCAE4ifwE+DOBYkbJ8SBMwcuaP/CarWHva62uuf9km3JD019X/X3latq5sNf0BQc1p6QIDC470p7QI3bnQcP7u49oaa8QYXJbU8yDuFrrAGNHsxYyXUh4WxvV9HbEb29zQYec6mbYW/twrSQLxwq+pRKCat5hilEu5uEtwLP53HWRFRV1nf//N14a7153wAIPFQ3h1Zaw1ipk/FdaNiWhHk86TlpO8TdRxncdvdR75y6tu0QIX4jA/oMXsPkLkx4hGMyCeujW9Y5ND/wJMxy6jEub9jEYfsSzjzmhu1yYgyIMA3fNsKwcU9//X7L8zR1QsJkn7iWQ7mE80M4N0NgSm0OmEUdCa0cMWSJiHZHQTKnnbtP9hx6QcJSrp7iAKtj6JhCTiWEo6LPDmL3NnMlnFQFDCLG7e0+NZ9eZ4GCzyesw4p1n1OdbDEfO6JjfY5NwRxLVCBmFOKuPq42/CsnXt82K8KzKtx94TJMUBWfUPFOVeJZk7gmdTpmaHQhZ/S6LyVz84Q5k7mPbT4IGeri+QjAYTlXX5wEI52EtFXHetDkPl7GP6RXHp57GArHZqkwNiqhjv53auHH5z8/7cSzMo1nn6yEZkYde9jjzMOus9XRR8NB8aXttO8Qb6sHU4I6uCf0HlipENaNwigOzzuu6IaiGzeJ6GOK5uTPL19PPfp+CBo7MO0wYu0Qhb8FUzL+6wPv6jWtaPbgMH4ew3cDm1ra0sESLelmtvQ8xZMQhVTfE+z7ccl9GmBxViqKkyjcm/r270L347W4QGMo+HQtPC1S8w+YsF3HdqleJ9GmqFwfM56gvsXSjVC1I6CwJLxoKg39ebFUi0PKIA1wKS1n5toozWPzYR8nXMK5l+u4M/IFK4DXX6nR1E4p7sfWy30aLoiNTcMW3Tx4Y/NV4Ctpl3TR1K/LUF4Io9s4UbShFkSqf7VGv0IVhJ8uC1eoGsXJMhpd6i8lqcm+SgWfrROcYAuyz1TITrA14gvbcnQLi0UL0UJN9bdq9EfAgviVsvgIWKM8u8WHyR6vlx0t+uGyI6CSPUlddSdD1WtZ1fgzAm1sttautFzfcYaaTBj1JiPI6CaXiibj21Xqcq3GZYzM21wv2IxRdT5Xyz5TSqXR3F119C6cLzrtZBpwucZjp9h7i2W5nbq2i27vwySOFSQSfQs3wieAygJkHw5Gz34km509rcqcf4rA1P8DyeXg/b0LAAA=";

    public static JAXXObjectDescriptor $getJAXXObjectDescriptor() {
        return JAXXUtil.decodeCompressedJAXXObjectDescriptor($jaxxObjectDescriptor);
    }

    /**
     * Only after construction, and only for a registered id, does this install the binding's
     * listeners. It then always asks for an immediate refresh through processDataBinding, so the
     * widget shows the current model value straight away. An unknown id passes through both steps
     * with no effect.
     */
    public void applyDataBinding(String $binding) {
        if (allComponentsCreated) {
            if ($bindings.containsKey($binding)) {
                getDataBinding($binding).applyDataBinding();
            }
        }
        processDataBinding($binding);
    }

    /**
     * Component declares this method protected; overriding it as public lets code outside the
     * dialog's class hierarchy fire property changes on it.
     */
    @Override
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    public Map<String, Object> get$objectMap() {
        return $objectMap;
    }

    /**
     * Returns null for an id that was never registered.
     */
    public JAXXBinding getDataBinding(String bindingId) {
        return $bindings.get(bindingId);
    }

    /**
     * The array is sized from the map and filled in sorted id order.
     */
    public JAXXBinding[] getDataBindings() {
        return $bindings.values().toArray(new JAXXBinding[$bindings.size()]);
    }

    /**
     * Returns null for an unknown id; valid ids are the strings the create methods put in
     * $objectMap, such as "showTree".
     */
    public Object getObjectById(String id) {
        return $objectMap.get(id);
    }

    /**
     * Guarded against re-entry: unless force is true, an id already in $activeBindings returns at
     * once. With force true, the id is added a second time and the finally block removes only one
     * copy, so the outer call's guard stays in place. For example, if refreshing
     * "showTree.selected" leads to another non-forced request for "showTree.selected", the inner
     * call is dropped.
     */
    public void processDataBinding(String $binding, boolean $force) {
        if (!$force && $activeBindings.contains($binding)) return;
        $activeBindings.add($binding);
        try {
            if (allComponentsCreated) {
                if ($bindings.containsKey($binding)) {
                    getDataBinding($binding).processDataBinding();
                }
            }
        } finally {
            $activeBindings.remove($binding);
        }
    }

    /**
     * Non-forced refresh, the path that applyDataBinding takes.
     */
    @Override
    public void processDataBinding(String $binding) {
        processDataBinding($binding, false);
    }

    /**
     * A second binding with the same id replaces the first in the map.
     */
    public void registerDataBinding(JAXXBinding binding) {
        $bindings.put(binding.getId(), binding);
    }

    /**
     * Detaches the binding's listeners; unlike applyDataBinding it triggers no refresh, and it
     * does nothing before construction completes.
     */
    public void removeDataBinding(String $binding) {
        if (allComponentsCreated) {
            if ($bindings.containsKey($binding)) {
                getDataBinding($binding).removeDataBinding();
            }
        }
    }

    /**
     * Looks up a value by type only, using a null name.
     */
    public <T> T getContextValue(Class<T> clazz) {
        return delegateContext.getContextValue(clazz, null);
    }

    @Override
    public <T> T getContextValue(Class<T> clazz, String name) {
        return delegateContext.getContextValue(clazz, name);
    }

    public JAXXContext getDelegateContext() {
        return delegateContext;
    }

    /**
     * Walks up from this dialog to find an enclosing container of the given type, through
     * SwingUtil.
     */
    public <O extends Container> O getParentContainer(Class<O> klazz) {
        return SwingUtil.getParentContainer(this, klazz);
    }

    /**
     * Same search, starting from any given object instead of this dialog.
     */
    public <O extends Container> O getParentContainer(Object o, Class<O> klazz) {
        return SwingUtil.getParentContainer(o, klazz);
    }

    public <T> void removeContextValue(Class<T> clazz) {
        delegateContext.removeContextValue(clazz, null);
    }

    @Override
    public <T> void removeContextValue(Class<T> clazz, String name) {
        delegateContext.removeContextValue(clazz, name);
    }

    public <T> void setContextValue(T o) {
        delegateContext.setContextValue(o, null);
    }

    @Override
    public <T> void setContextValue(T o, String name) {
        delegateContext.setContextValue(o, name);
    }

    /**
     * Cancel button listener, wired by name in createCancelAction through
     * JAXXUtil.getEventListener, so renaming this method means changing that string too.
     */
    public void doActionPerformed__on__cancelAction(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        //ReportUI handler; type: fr.lanvatia.masc.ui.report.ReportUIHandler, name: handler
        getHandler().cancel();
    }

    /**
     * Confirm button listener; the report itself is produced in ReportUIHandler.generateReport.
     */
    public void doActionPerformed__on__confirmAction(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        //ReportUI handler; type: fr.lanvatia.masc.ui.report.ReportUIHandler, name: handler
        getHandler().generateReport();
    }

    /**
     * Copies the checkbox's new state into the model. Only user clicks fire ActionEvents here, so
     * when a binding calls setSelected on this box this method does not run and nothing is written
     * back to the model.
     */
    public void doActionPerformed__on__showAs(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        //ReportUI model; type: fr.lanvatia.masc.reports.ReportModel, name: model
        getModel().setShowAs(showAs.isSelected());
    }

    /**
     * Same pattern as showAs: the event is only logged, and the checkbox is read directly.
     */
    public void doActionPerformed__on__showDescription(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        //ReportUI model; type: fr.lanvatia.masc.reports.ReportModel, name: model
        getModel().setShowDescription(showDescription.isSelected());
    }

    /**
     * Runs only while showGraphic is enabled, because a disabled checkbox fires no action; the
     * showGraphic.enabled binding ties that to the model having a graphic.
     */
    public void doActionPerformed__on__showGraphic(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        //ReportUI model; type: fr.lanvatia.masc.reports.ReportModel, name: model
        getModel().setShowGraphic(showGraphic.isSelected());
    }

    public void doActionPerformed__on__showOptions(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        //ReportUI model; type: fr.lanvatia.masc.reports.ReportModel, name: model
        getModel().setShowOptions(showOptions.isSelected());
    }

    /**
     * Likewise enabled only when the model has a synoptic.
     */
    public void doActionPerformed__on__showSynoptic(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        //ReportUI model; type: fr.lanvatia.masc.reports.ReportModel, name: model
        getModel().setShowSynoptic(showSynoptic.isSelected());
    }

    public void doActionPerformed__on__showThresholds(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        //ReportUI model; type: fr.lanvatia.masc.reports.ReportModel, name: model
        getModel().setShowThresholds(showThresholds.isSelected());
    }

    /**
     * Last of the seven checkbox listeners; each one writes a single boolean flag to the model.
     */
    public void doActionPerformed__on__showTree(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        //ReportUI model; type: fr.lanvatia.masc.reports.ReportModel, name: model
        getModel().setShowTree(showTree.isSelected());
    }

    public JButton getCancelAction() {
        return cancelAction;
    }

    public JButton getConfirmAction() {
        return confirmAction;
    }

    public ReportUIHandler getHandler() {
        return handler;
    }

    public ReportModel getModel() {
        return model;
    }

    public JCheckBox getShowAs() {
        return showAs;
    }

    public JCheckBox getShowDescription() {
        return showDescription;
    }

    public JCheckBox getShowGraphic() {
        return showGraphic;
    }

    public JCheckBox getShowOptions() {
        return showOptions;
    }

    public JCheckBox getShowSynoptic() {
        return showSynoptic;
    }

    public JCheckBox getShowThresholds() {
        return showThresholds;
    }

    public JCheckBox getShowTree() {
        return showTree;
    }

    /**
     * Fires PROPERTY_MODEL with the old and new values, which reaches each binding listening on
     * "model" on the dialog. Component.firePropertyChange skips equal non-null values, so setting
     * the same model again fires nothing. A null model is accepted; the bindings' refresh methods
     * then skip their updates.
     */
    public void setModel(ReportModel model) {
        ReportModel oldValue = this.model;
        this.model = model;
        this.firePropertyChange(PROPERTY_MODEL, oldValue, model);
    }

    protected Table get$Table0() {
        return $Table0;
    }

    /**
     * Guarded by allComponentsCreated, so $Table0 is added only when this is called from
     * $completeSetup after the flag is set.
     */
    protected void addChildrenToReportDialog() {
        if (!allComponentsCreated) return;
        add($Table0, BorderLayout.CENTER);
    }

    /**
     * The listener is looked up by method name, so this string and
     * doActionPerformed__on__cancelAction must stay in step. The label text comes from an I18n key
     * looked up at build time.
     */
    protected void createCancelAction() {
        $objectMap.put("cancelAction", cancelAction = new JButton());
        cancelAction.setName("cancelAction");
        cancelAction.setText(I18n.t("masc.action.cancel"));
        cancelAction.addActionListener(JAXXUtil.getEventListener(ActionListener.class,
                                                                 "actionPerformed", this,
                                                                 "doActionPerformed__on__cancelAction"));
    }

    protected void createConfirmAction() {
        $objectMap.put("confirmAction", confirmAction = new JButton());
        confirmAction.setName("confirmAction");
        confirmAction.setText(I18n.t("masc.action.ok"));
        confirmAction.addActionListener(JAXXUtil.getEventListener(ActionListener.class,
                                                                  "actionPerformed", this,
                                                                  "doActionPerformed__on__confirmAction"));
    }

    /**
     * Created first in $initialize, before $Table0 and any widget exist, so the handler's
     * constructor receives a dialog whose widget fields are still null.
     */
    protected void createHandler() {
        $objectMap.put("handler", handler = new ReportUIHandler(this));
    }

    /**
     * Registers the id "model" with a null value; the real model arrives later through setModel.
     */
    protected void createModel() {
        $objectMap.put("model", model = null);
    }

    /**
     * Every checkbox is built the same way. It is registered in $objectMap, named after its id and
     * labelled from an I18n key. It is linked by method name to its doActionPerformed__on__
     * listener and given a "help" client property.
     */
    protected void createShowAs() {
        $objectMap.put("showAs", showAs = new JCheckBox());
        showAs.setName("showAs");
        showAs.setText(I18n.t("masc.report.showAs"));
        showAs.addActionListener(JAXXUtil.getEventListener(ActionListener.class, "actionPerformed",
                                                           this,
                                                           "doActionPerformed__on__showAs"));
        // The help key is stored on the component for whatever reads client properties; nothing in
        // this dialog reads it.
        showAs.putClientProperty("help", "ui.dialog.report.showAs");
    }

    protected void createShowDescription() {
        $objectMap.put("showDescription", showDescription = new JCheckBox());
        showDescription.setName("showDescription");
        showDescription.setText(I18n.t("masc.report.showDescription"));
        showDescription.addActionListener(JAXXUtil.getEventListener(ActionListener.class,
                                                                    "actionPerformed", this,
                                                                    "doActionPerformed__on__showDescription"));
        showDescription.putClientProperty("help", "ui.dialog.report.showDescription");
    }

    protected void createShowGraphic() {
        $objectMap.put("showGraphic", showGraphic = new JCheckBox());
        showGraphic.setName("showGraphic");
        showGraphic.setText(I18n.t("masc.report.showGraphic"));
        showGraphic.addActionListener(JAXXUtil.getEventListener(ActionListener.class,
                                                                "actionPerformed", this,
                                                                "doActionPerformed__on__showGraphic"));
        showGraphic.putClientProperty("help", "ui.dialog.report.showGraphic");
    }

    protected void createShowOptions() {
        $objectMap.put("showOptions", showOptions = new JCheckBox());
        showOptions.setName("showOptions");
        showOptions.setText(I18n.t("masc.report.showOptions"));
        showOptions.addActionListener(JAXXUtil.getEventListener(ActionListener.class,
                                                                "actionPerformed", this,
                                                                "doActionPerformed__on__showOptions"));
        showOptions.putClientProperty("help", "ui.dialog.report.showOptions");
    }

    protected void createShowSynoptic() {
        $objectMap.put("showSynoptic", showSynoptic = new JCheckBox());
        showSynoptic.setName("showSynoptic");
        showSynoptic.setText(I18n.t("masc.report.showSynoptic"));
        showSynoptic.addActionListener(JAXXUtil.getEventListener(ActionListener.class,
                                                                 "actionPerformed", this,
                                                                 "doActionPerformed__on__showSynoptic"));
        showSynoptic.putClientProperty("help", "ui.dialog.report.showSynoptic");
    }

    protected void createShowThresholds() {
        $objectMap.put("showThresholds", showThresholds = new JCheckBox());
        showThresholds.setName("showThresholds");
        showThresholds.setText(I18n.t("masc.report.showThresholds"));
        showThresholds.addActionListener(JAXXUtil.getEventListener(ActionListener.class,
                                                                   "actionPerformed", this,
                                                                   "doActionPerformed__on__showThresholds"));
        showThresholds.putClientProperty("help", "ui.dialog.report.showThresholds");
    }

    protected void createShowTree() {
        $objectMap.put("showTree", showTree = new JCheckBox());
        showTree.setName("showTree");
        showTree.setText(I18n.t("masc.report.showTree"));
        showTree.addActionListener(JAXXUtil.getEventListener(ActionListener.class,
                                                             "actionPerformed", this,
                                                             "doActionPerformed__on__showTree"));
        showTree.putClientProperty("help", "ui.dialog.report.showTree");
    }

    /**
     * Setting the flag first is required: addChildrenToReportDialog and the binding methods check
     * it and would otherwise do nothing.
     */
    private void $completeSetup() {
        allComponentsCreated = true;
        if (log.isDebugEnabled()) {
            log.debug(this);
        }
        addChildrenToReportDialog();
        // Rows 0 to 6 hold one checkbox each, spanning both columns with weightx 1.0, in the order
        // they were created. Row 7 splits the width between cancel at column 0 and confirm at
        // column 1, each with weightx 0.5. Every cell uses 3-pixel insets and horizontal fill.
        $Table0.add(showDescription, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                                                           GridBagConstraints.CENTER,
                                                           GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        $Table0.add(showTree, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        $Table0.add(showThresholds, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0,
                                                           GridBagConstraints.CENTER,
                                                           GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        $Table0.add(showOptions, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,
                                                       GridBagConstraints.CENTER,
                                                       GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        $Table0.add(showGraphic, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0,
                                                       GridBagConstraints.CENTER,
                                                       GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        $Table0.add(showSynoptic, new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0,
                                                        GridBagConstraints.CENTER,
                                                        GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        $Table0.add(showAs, new GridBagConstraints(0, 6, 2, 1, 1.0, 0.0,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        // Cancel sits left of confirm; swapping the two gridx values swaps the buttons.
        $Table0.add(cancelAction, new GridBagConstraints(0, 7, 1, 1, 0.5, 0.0,
                                                        GridBagConstraints.CENTER,
                                                        GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        $Table0.add(confirmAction, new GridBagConstraints(1, 7, 1, 1, 0.5, 0.0,
                                                         GridBagConstraints.CENTER,
                                                         GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        // Applies every registered binding by id. This must follow both the flag and the layout.
        // With the model still null at this point, each refresh leaves the checkboxes selected
        // false and enabled.
        JAXXUtil.applyDataBinding(this, $bindings.keySet());
        // Sizes the dialog to the preferred size of its laid-out contents.
        reportDialog.pack();
    }

    /**
     * Construction order matters. The handler and model come first, then the table and widgets,
     * then the dialog properties and the bindings, and last $completeSetup, which needs every
     * widget and binding to exist. The early return makes a second call harmless.
     */
    private void $initialize() {
        if (allComponentsCreated) return;
        if (log.isDebugEnabled()) {
            log.debug(this);
        }
        $objectMap.put("reportDialog", reportDialog);
        createHandler();
        createModel();
        // The table has no create method of its own and is built inline between the model and the
        // checkboxes.
        $objectMap.put("$Table0", $Table0 = new Table());
        $Table0.setName("$Table0");
        createShowDescription();
        createShowTree();
        createShowThresholds();
        createShowOptions();
        createShowGraphic();
        createShowSynoptic();
        createShowAs();
        createCancelAction();
        createConfirmAction();
        setName("reportDialog");
        setTitle(I18n.t("masc.dialog.report.title"));
        // Modal, so showing the dialog blocks input to its owner until it is closed.
        setModal(true);
        $registerDefaultBindings();
        $completeSetup();
    }

    /**
     * Registers nine bindings, one per id constant. Each listens to the dialog's "model" property
     * and to one property of the current model. Its refresh copies that model value into a
     * checkbox and skips the copy when no model is set.
     */
    private void $registerDefaultBindings() {
        registerDataBinding(new DefaultJAXXBinding(this, BINDING_SHOW_DESCRIPTION_SELECTED, true, true) {

            // Listens on the dialog first, so a later setModel is noticed even when no model
            // exists yet; the model listener is attached only if a model is present at this
            // moment.
            public void applyDataBinding() {
                ReportUI.this.addPropertyChangeListener("model", this);
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.getModel().addPropertyChangeListener("showDescription", this);
                }
            }

            public void processDataBinding() {
                //ReportUI model; type: fr.lanvatia.masc.reports.ReportModel, name: model
                if (ReportUI.this.getModel() != null) {
                    // Reads through the outer dialog's getModel, so the current model is used even
                    // after setModel replaces it.
                    ReportUI.this.showDescription.setSelected(getModel().isShowDescription());
                }
            }

            // Mirrors applyDataBinding, removing the same two listeners.
            public void removeDataBinding() {
                ReportUI.this.removePropertyChangeListener("model", this);
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.getModel().removePropertyChangeListener("showDescription", this);
                }
            }
        });
        registerDataBinding(new DefaultJAXXBinding(this, BINDING_SHOW_TREE_SELECTED, true, true) {

            public void applyDataBinding() {
                ReportUI.this.addPropertyChangeListener("model", this);
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.getModel().addPropertyChangeListener("showTree", this);
                }
            }

            public void processDataBinding() {
                //ReportUI model; type: fr.lanvatia.masc.reports.ReportModel, name: model
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.showTree.setSelected(getModel().isShowTree());
                }
            }

            public void removeDataBinding() {
                ReportUI.this.removePropertyChangeListener("model", this);
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.getModel().removePropertyChangeListener("showTree", this);
                }
            }
        });
        registerDataBinding(new DefaultJAXXBinding(this, BINDING_SHOW_THRESHOLDS_SELECTED, true, true) {

            public void applyDataBinding() {
                ReportUI.this.addPropertyChangeListener("model", this);
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.getModel().addPropertyChangeListener("showThresholds", this);
                }
            }

            public void processDataBinding() {
                //ReportUI model; type: fr.lanvatia.masc.reports.ReportModel, name: model
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.showThresholds.setSelected(getModel().isShowThresholds());
                }
            }

            public void removeDataBinding() {
                ReportUI.this.removePropertyChangeListener("model", this);
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.getModel().removePropertyChangeListener("showThresholds", this);
                }
            }
        });
        registerDataBinding(new DefaultJAXXBinding(this, BINDING_SHOW_OPTIONS_SELECTED, true, true) {

            public void applyDataBinding() {
                ReportUI.this.addPropertyChangeListener("model", this);
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.getModel().addPropertyChangeListener("showOptions", this);
                }
            }

            public void processDataBinding() {
                //ReportUI model; type: fr.lanvatia.masc.reports.ReportModel, name: model
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.showOptions.setSelected(getModel().isShowOptions());
                }
            }

            public void removeDataBinding() {
                ReportUI.this.removePropertyChangeListener("model", this);
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.getModel().removePropertyChangeListener("showOptions", this);
                }
            }
        });
        // Controls enablement, not selection. It listens to the model's "graphic" property, and
        // showGraphic is enabled only when getGraphic() returns non-null.
        registerDataBinding(new DefaultJAXXBinding(this, BINDING_SHOW_GRAPHIC_ENABLED, true, true) {

            public void applyDataBinding() {
                ReportUI.this.addPropertyChangeListener("model", this);
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.getModel().addPropertyChangeListener("graphic", this);
                }
            }

            public void processDataBinding() {
                //ReportUI model; type: fr.lanvatia.masc.reports.ReportModel, name: model
                if (ReportUI.this.getModel() != null) {
                    // Example: a model whose graphic is null disables showGraphic, so the user
                    // cannot tick it, while the selected binding below still mirrors isShowGraphic
                    // on its own.
                    ReportUI.this.showGraphic.setEnabled(getModel().getGraphic() != null);
                }
            }

            public void removeDataBinding() {
                ReportUI.this.removePropertyChangeListener("model", this);
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.getModel().removePropertyChangeListener("graphic", this);
                }
            }
        });
        // Shares the showGraphic checkbox with the enablement binding but listens to a different
        // model property, "showGraphic".
        registerDataBinding(new DefaultJAXXBinding(this, BINDING_SHOW_GRAPHIC_SELECTED, true, true) {

            public void applyDataBinding() {
                ReportUI.this.addPropertyChangeListener("model", this);
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.getModel().addPropertyChangeListener("showGraphic", this);
                }
            }

            public void processDataBinding() {
                //ReportUI model; type: fr.lanvatia.masc.reports.ReportModel, name: model
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.showGraphic.setSelected(getModel().isShowGraphic());
                }
            }

            public void removeDataBinding() {
                ReportUI.this.removePropertyChangeListener("model", this);
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.getModel().removePropertyChangeListener("showGraphic", this);
                }
            }
        });
        // Same scheme as the graphic enablement binding, driven by the model's "synoptic"
        // property.
        registerDataBinding(new DefaultJAXXBinding(this, BINDING_SHOW_SYNOPTIC_ENABLED, true, true) {

            public void applyDataBinding() {
                ReportUI.this.addPropertyChangeListener("model", this);
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.getModel().addPropertyChangeListener("synoptic", this);
                }
            }

            public void processDataBinding() {
                //ReportUI model; type: fr.lanvatia.masc.reports.ReportModel, name: model
                if (ReportUI.this.getModel() != null) {
                    // A null synoptic disables the checkbox, and a non-null one enables it.
                    ReportUI.this.showSynoptic.setEnabled(getModel().getSynoptic() != null);
                }
            }

            public void removeDataBinding() {
                ReportUI.this.removePropertyChangeListener("model", this);
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.getModel().removePropertyChangeListener("synoptic", this);
                }
            }
        });
        registerDataBinding(new DefaultJAXXBinding(this, BINDING_SHOW_SYNOPTIC_SELECTED, true, true) {

            public void applyDataBinding() {
                ReportUI.this.addPropertyChangeListener("model", this);
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.getModel().addPropertyChangeListener("showSynoptic", this);
                }
            }

            public void processDataBinding() {
                //ReportUI model; type: fr.lanvatia.masc.reports.ReportModel, name: model
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.showSynoptic.setSelected(getModel().isShowSynoptic());
                }
            }

            public void removeDataBinding() {
                ReportUI.this.removePropertyChangeListener("model", this);
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.getModel().removePropertyChangeListener("showSynoptic", this);
                }
            }
        });
        // Last binding registered; registration order does not decide the order of application,
        // since $bindings is sorted by id.
        registerDataBinding(new DefaultJAXXBinding(this, BINDING_SHOW_AS_SELECTED, true, true) {

            public void applyDataBinding() {
                ReportUI.this.addPropertyChangeListener("model", this);
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.getModel().addPropertyChangeListener("showAs", this);
                }
            }

            public void processDataBinding() {
                //ReportUI model; type: fr.lanvatia.masc.reports.ReportModel, name: model
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.showAs.setSelected(getModel().isShowAs());
                }
            }

            public void removeDataBinding() {
                ReportUI.this.removePropertyChangeListener("model", this);
                if (ReportUI.this.getModel() != null) {
                    ReportUI.this.getModel().removePropertyChangeListener("showAs", this);
                }
            }
        });
    }
}
