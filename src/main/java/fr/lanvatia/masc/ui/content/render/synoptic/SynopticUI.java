/*
 * Builds a Swing split pane for a synoptic diagram. On the left is a two-tab pane: one tab holds a
 * criteria navigation tree under a collapsible help panel, the other a grid of checkboxes, sliders
 * and a color button that set drawing options. On the right is an SVG image panel under a help
 * text. $initialize obtains the handler, the application UI model and the SynopticModel, creates
 * and registers every widget, registers the bindings and calls $completeSetup for layout. Widget
 * listeners call do* methods that write into the models, and bindings listen to model property
 * changes and push values back into the widgets. The handler's initUI runs last.
 */
package fr.lanvatia.masc.ui.content.render.synoptic;

import fr.lanvatia.masc.MascUIModel;
import fr.lanvatia.masc.synoptic.SynopticModel;
import fr.lanvatia.masc.ui.MascUIHelper;
import fr.lanvatia.masc.ui.content.render.OptionsListModel;
import fr.lanvatia.masc.ui.tree.SelectableCriteriaTreeRenderer;
import fr.lanvatia.masc.ui.tree.criteria.CriteriaTreeHelper;
import fr.lanvatia.masc.ui.widget.ImagePanelModel;
import fr.lanvatia.masc.ui.widget.SvgImagePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import jaxx.runtime.JAXXBinding;
import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObject;
import jaxx.runtime.JAXXObjectDescriptor;
import jaxx.runtime.JAXXUtil;
import jaxx.runtime.SwingUtil;
import jaxx.runtime.binding.DefaultJAXXBinding;
import jaxx.runtime.context.DefaultJAXXContext;
import jaxx.runtime.swing.HidorButton;
import jaxx.runtime.swing.TabInfo;
import jaxx.runtime.swing.TabInfoPropertyChangeListener;
import jaxx.runtime.swing.Table;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nuiton.i18n.I18n;

/**
 * Every widget is built inside the constructors: each constructor ends in $initialize. The
 * constructors that take a JAXXContext first link it as this component's parent context through
 * JAXXUtil.initContext, so the context chain is in place before the handler and widgets are
 * created.
 */
public class SynopticUI extends JSplitPane implements JAXXObject {

    /**
     * Names of the properties fired by the three setters below. The bindings listen on this
     * component for PROPERTY_MODEL and PROPERTY_MASC_UIMODEL, so they are notified when either
     * model object is replaced through its setter.
     */
    public static final String PROPERTY_IMAGE_PANEL_MODEL = "imagePanelModel";

    public static final String PROPERTY_MASC_UIMODEL = "mascUIModel";

    public static final String PROPERTY_MODEL = "model";

    /**
     * Binding ids take the form widget.property. Each id is the key its binding is stored under in
     * $bindings and the argument taken by applyDataBinding, processDataBinding and
     * removeDataBinding, so a misspelled id finds no binding and silently does nothing.
     */
    public static final String BINDING_ALIGN_LEAF_TO_RIGHT_SELECTED = "alignLeafToRight.selected";

    public static final String BINDING_BACKGROUND_COLOR_BACKGROUND = "backgroundColor.background";

    public static final String BINDING_BOX_XSIZE_VALUE = "boxXSize.value";

    public static final String BINDING_BOX_YSIZE_VALUE = "boxYSize.value";

    public static final String BINDING_CRITERIA_NAME_FONT_SIZE_VALUE = "criteriaNameFontSize.value";

    public static final String BINDING_CUT_CHARACTER_COUNT_VALUE = "cutCharacterCount.value";

    public static final String BINDING_DEFAULT_EDGE_STYLE_SELECTED = "defaultEdgeStyle.selected";

    public static final String BINDING_DISPLAY_NOT_EVALUATED_SELECTED = "displayNotEvaluated.selected";

    public static final String BINDING_DISPLAY_VALUES_SELECTED = "displayValues.selected";

    public static final String BINDING_DISPLAY_WEIGHT_SELECTED = "displayWeight.selected";

    public static final String BINDING_DUPLICATE_LINKED_CRITERIAS_SELECTED = "duplicateLinkedCriterias.selected";

    public static final String BINDING_EDGE_WIDTH_VALUE = "edgeWidth.value";

    public static final String BINDING_HELP_HIDOR_TARGET_VISIBLE = "helpHidor.targetVisible";

    public static final String BINDING_HELP_HIDOR_TEXT = "helpHidor.text";

    public static final String BINDING_HELP_PANEL_VISIBLE = "helpPanel.visible";

    public static final String BINDING_IMAGE_PANEL_MODEL_BACKGROUND_COLOR = "imagePanelModel.backgroundColor";

    public static final String BINDING_LEGEND_X_VALUE = "legendX.value";

    public static final String BINDING_LEGEND_Y_VALUE = "legendY.value";

    public static final String BINDING_MIRROR_SELECTED = "mirror.selected";

    public static final String BINDING_OPTIONS_MODEL_SELECTED_ITEM = "optionsModel.selectedItem";

    public static final String BINDING_RESOLVE_REFERENCE_SELECTED = "resolveReference.selected";

    public static final String BINDING_SHOW_INPUT_VALUE_SELECTED = "showInputValue.selected";

    public static final String BINDING_WEIGHT_FONT_SIZE_VALUE = "weightFontSize.value";

    public static final String BINDING_X_EDGE_GAP_VALUE = "xEdgeGap.value";

    public static final String BINDING_X_GAP_VALUE = "xGap.value";

    public static final String BINDING_Y_GAP_VALUE = "yGap.value";

    /**
     * Compressed descriptor string. It is only read through $getJAXXObjectDescriptor, which hands
     * it to JAXXUtil for decoding.
     */
    private static final String $jaxxObjectDescriptor = "H4sIAAAAAAAAALVazW8cSRVvT/xtx3G+HOfLccberI1I284uaJdEbDaOTRxNdpHtbDz4sNRMl2d609M9dNfYM4yMEBIfQkLaAweQEFruKyQkDkicEAfOHLgg/gWEOHBFvOqv6qqu6ukZs5Eynun6vVfv/erVq1dV/fk/tRHP1e5+gtpt3W3ZxGxg/fn7BwcfVj7BVfIUe1XXbBLH1YJ/QwWtcKhNGfFzj2hLhyUqvhaKr206jaZjYzsh/bCkTXqkY2GvjjEh2m1eoup5a3tx88N2s+VGWmOjZFo/+/e/Cp8a3/9NQdPaTbDuEbiy2EuKeTJc0gqmQbRL0NMxWrOQXQMzXNOugb3n6bNNC3neB6iBv6N9TxsraaNN5IIyohXzu+zr8OXbTaJNeE3LJN9ENibagyNXN20X6Q3kVfWWqVcdm4ASHfowsKt7HdtpErOq74VfXu40m76qUaKN1ZFtWNgl2rv9q3kWyDJtU1T25c4Lx8AW0eY5jS9YExMYaQTQJQ6a6kqQmiQuxs/gCbV7XbSbNupAH8GuifTN8Mt+LML0TFPlju2F9q71YODDAF0yPSIYNONhC+IcWkNV2/2SGZm5xylKjBNBlWC4r9GIauveCQSY/nwfVSrYoC0UOBHjx5ef04fWOsQlJ+A/paCFFHaD/l6iH3fjtok6WPHMNBxgeoGbE4E+v+lJixDHphLLvGDc2RLfOEYbSxVLNK6EKgF+NYaeX36+V3Udy6K61kX3WRNv9qSNjs0aokQS7dGgg0FjhirU5db4fK3zXI4tw4hY1NB5CVt+G0W+HQvMBjG4WXccD7vACX1+n358lfXKYYh2leMAskbFeeK0eZnLhgk5AnU+cMjWMbJaiGAjJVnH1dcpydGG6bqOS389FuwIdb7CZq1OMgAfQYfYkwBmvLpzsmM3W8SHSBCzLvYc6xjv4iMM41OVYeaNFqS/KrhUMu3X2IjGS9bjrIGPUMsiW0YN+4uDDIMss2aXMDrad3YVrk21qYZvoKZ8iMajZmCej1DLhBjjwdMYsK9gzajLlU3E7fTBS75xrK00Ypg2yUQ6apGOXGSq4rQP9szvYoW7UbNCtJwtWlaIXovSNl0st2GWqtVckUElKi+e+MGarWyGB0nUTFq4BtniQC4/FraqBcuZgmWJ4JVqi2zWkYuq4OamA3lEruJiCidRdqGCqq9rLrQam45FkzkfpSyDJ8YxsI3P4YlxDFeNBxltb8VtbGWa9hcGu8br/SEjLGz3lwc+228ZJpREUbb/MRMxG6iGfYVEWxaz/YkJs4noe8e1nRjGd3mByYfr9z2Fkh0eyNbnUVhwILsT7YY87e/YRw5DT8AKdGTW4Dl98HNocLWbnCDUsjqrZVmxOXSojbgteAxZ8DBd/u5CU1D4zguFL1Xot/537vLf/viP329H1e670PdVKTRRrEMV2nQdWm+ZtOsLQanbIqa19gI1Hx5CQeoXLn4lf0ti2F7YDMZBfxepuE7F9WfIq4OKkbG//+nPc9/+6zmtsA1zxkHGNqL4HW2C1GFJqDuW0W6+99i3aPpkHD5n4f8IrDkEuTA0H5meCYsr0d7swq9EsbmyqpveHiw70epOq8CV1VOIUroY7eM23Ul0P14p8rUnbaTQIoUOEx9Wzad78b3FlLo6LAOBusWvpVu5zsYpVmkXUwTQ0cB5mKzduN46bcPw35IMfzwGlYm//Ofy3u8eRyEwBENyXQlnYTDyLW3UtC3Txv6Wh8bumGKLM9X0cMtw2K5Fto/RkvVlM5wev/I/P0sNdQG8rTiu4df8XRufLO6bxMLGE//ZSpqniI/iKmVq7LjfAGm3qCGf+/zQb7/VklVtDnPDoLmUtgs2Ph8Hf+e7RbplQRUeUJT2HpXNvfoeSlC1labKcWu63YJUauvmxju2vkM/svmTWcMl8hwmhXS8083sP0y0fkb2bfDQMUZeUW5DYrHoZcE5qPNo4W/aLafllVDHgTUPjHJbEBOXYNu977Sq9a12Eza1yA+UsG0a0g8UBUHRS7Rz6/pb0tCIt+Q5uJim2zkLVXHDPwe41E1s5PTS1va+fPzDTWCvDsYlO9LZLv/klJYmNHmE7ZGzVWxZu/6+iEbPPT96gkxASUnujCKUn0tnaQbzdh2HBIcCsAyMHCHLA5UTR8D6fUoh0QobG2zTf4dORLYvh3lYdTEU9eGsPGWzZCE9S9gGrwjAKRd6jpeAoGdpvDCxHPEybtH96DYtl853E9UQWxCu8HMmwDC7b6TtDiDy+T2T6CPfNI86up7uyJ9B8n4S9VKeWA0CBxs7BDdoxqLpM0yc8DU4FVHkS+6EpT/GL3S5XS/jfM7n3KpYegDQqz6CkXE3TQanSk5KaiOex1w3nilf6QZLShDLOkybp7jquIgWrK5zTDeB9OBoMzG9ghAPJ8NMN0nV6Vm94Y8McrgSkrvAB7S4GWdmLafNEsFFv8YKg4c6kggc09sV0IoISp0H5PflVrrGYkcPzJNi2hMeKvhxh/djj8MqvBDOPfL7cJf3QXqoEznyZtoRCV7wZpn35mlaQOGS7IApv183pX5Fa2xG7HNIwZcFqS8BVOEFf6R1VvuDc6889gfIXPYH0B72B6D89gsLV3Dkl7lwBRDB4mu8xS98jMLU8Fxx4FwkHuRl5iIRnJ2LngpoVS4StQ7si3jgmOmLCM725X0BrfJF1Jrfl3vCuCgOY5lPX5aMj0JI8G1VGCeFlMJH5Tlxf5XIaJeeq56qNnRt/9Q3Y0NHAYoNXXiW28ueYYA2UNtstKAAG95YX1/P0SGVMe1A5tyGL3IcrHxzQgl3AHgFhf6Rcn90TXajs3CxZmMGxoflkRe3JF6EIDl1yfP4HPYx+kIq8vTLGLshMhZiFKzFtwH9MTfVjQ/+GXXXeOpiBPPhdtqHGCUnj7uA6Cv4ChvreTtOxt/QBuPypsDlViSiOnOJdfY7bTtZ07bTa9p21NO2M0jcPegxaztCzImztJwxSzsDzNLoCkc5SyNA5myJQIpZmrhG+v/OUtavepY+CTGqWRrpGIC5ci/mynmYK2czV/6imCvnYK7cg7ly/8zNdWWXdoxF4QRSBmaeraQ9kwnI2VVdNPbFdOHt9QHMYaTfE0jflOAVAyC9/exvMGa7/KXnqWrfzMMy9808VE59+kJ2cNJzmMDoXhTofsUhVRt3Xl9/FE+Eh4YHjNursgPDA+bRTdWJ4YHiKI/dS58hS2T1ygi8LhZBJR+jYC66Ex+MsnIPyso5jC9nUlb+gigrZ1FWzkNZuT/KLndTbwAw8u4IKVVEMofekCQwES0nVPqmQl9VJU9tPkuS5WVQlYacL4lpVZRVsJ9+kSLHOEyyFyuEnThdRfmXLlYSN8m3hYJBfD0j4mJJsn7zWPmYiC989HO7ej/H7Wp4jbGavKXp87Yj+X5JjmuIqXC0g0Vo5pGBCFqsmLZh2rWvp/QP0c87eS5KLf8mENoLv5RrKfbUQoV/naHhjTNr+NKZNfzgzBp+dGYNP8kzzOHLmfudJr2XfRS8b7CICHHNSotgxVD/NIfqcWyYJHwDs/CHQfVQ4V9kOPmzHJaIszND3aeg7n/JLk/mXy8AAA==";

    private static final Log log = LogFactory.getLog(SynopticUI.class);

    private static final long serialVersionUID = 1L;

    /**
     * Ids of bindings that are running right now. processDataBinding adds an id before running its
     * binding and removes it in a finally block, so a nested request for the same id during that
     * run is skipped.
     */
    protected List<Object> $activeBindings = new ArrayList<>();

    protected Map<String, Object> $bindingSources = new HashMap<>();

    /**
     * All registered bindings by id. The TreeMap keeps getDataBindings and the keySet applied in
     * $completeSetup in sorted id order, and registering a binding under an id already present
     * replaces the earlier one.
     */
    protected final Map<String, JAXXBinding> $bindings = new TreeMap<>();

    /**
     * Every named widget and model of this screen, keyed by its id, so getObjectById can find it.
     * Each create method fills this map in the same statement that assigns the field.
     */
    protected Map<String, Object> $objectMap = new HashMap<>();

    protected Map<?, ?> $previousValues = new HashMap<>();

    /**
     * Last step of $completeSetup. It runs after every widget is laid out and every binding is
     * applied, so the handler's initUI works on a fully built and synchronized component.
     */
    private void $afterCompleteSetup() {
        getHandler().initUI();
    }

    /**
     * Attaches the binding's listeners through its own applyDataBinding, then pushes the current
     * model value once through processDataBinding. Before $completeSetup sets
     * allComponentsCreated, or for an id not in $bindings, neither step acts, because
     * processDataBinding checks the same two conditions.
     */
    @Override
    public void applyDataBinding(String $binding) {
        if (allComponentsCreated && $bindings.containsKey($binding)) {
            getDataBinding($binding).applyDataBinding();
        }
        processDataBinding($binding);
    }

    /**
     * Overridden only to make the inherited method public, so code outside the class can fire
     * property changes through this component. The behavior is that of the superclass.
     */
    @Override
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    @Override
    public Map<String, Object> get$objectMap() {
        return $objectMap;
    }

    @Override
    public JAXXBinding getDataBinding(String bindingId) {
        return $bindings.get(bindingId);
    }

    /**
     * Builds a new array on every call, ordered by binding id because $bindings is a TreeMap.
     */
    @Override
    public JAXXBinding[] getDataBindings() {
        return $bindings.values().toArray(new JAXXBinding[$bindings.size()]);
    }

    @Override
    public Object getObjectById(String id) {
        return $objectMap.get(id);
    }

    /**
     * Runs one binding unless that binding is already running and $force is false. For example, a
     * slider binding calls edgeWidth.setValue, the slider's change listener stores the value in
     * the model, and if that leads back here for the same id while the first run is still on the
     * stack, the nested call returns at once. The finally block clears the id even when the
     * binding throws, so a failure does not block that binding from ever running again.
     */
    @Override
    public void processDataBinding(String $binding, boolean $force) {
        if (!$force && $activeBindings.contains($binding)) {
            return;
        }
        $activeBindings.add($binding);
        try {
            if (allComponentsCreated && $bindings.containsKey($binding)) {
                getDataBinding($binding).processDataBinding();
            }
        }
        finally {
            $activeBindings.remove($binding);
        }
    }

    @Override
    public void processDataBinding(String $binding) {
        processDataBinding($binding, false);
    }

    /**
     * Stores the binding under its own id without applying it. $completeSetup applies every stored
     * key in one pass.
     */
    @Override
    public void registerDataBinding(JAXXBinding binding) {
        $bindings.put(binding.getId(), binding);
    }

    /**
     * Only detaches the binding's listeners. The binding stays in $bindings, so a later
     * applyDataBinding with the same id can attach it again.
     */
    @Override
    public void removeDataBinding(String $binding) {
        if (allComponentsCreated && $bindings.containsKey($binding)) {
            getDataBinding($binding).removeDataBinding();
        }
    }

    /**
     * Context values live in delegateContext. The overloads without a name pass null as the name.
     */
    @Override
    public <T> T getContextValue(Class<T> clazz) {
        return delegateContext.getContextValue(clazz, null);
    }

    @Override
    public <T> T getContextValue(Class<T> clazz, String name) {
        return delegateContext.getContextValue(clazz, name);
    }

    @Override
    public JAXXContext getDelegateContext() {
        return delegateContext;
    }

    /**
     * Looks up, through SwingUtil, an enclosing container of the requested type, starting from
     * this component here or from the given source in the next overload.
     */
    @Override
    public <O extends Container> O getParentContainer(Class<O> klazz) {
        return SwingUtil.getParentContainer(this, klazz);
    }

    @Override
    public <O extends Container> O getParentContainer(Object source, Class<O> klazz) {
        return SwingUtil.getParentContainer(source, klazz);
    }

    /**
     * A field initializer runs before any constructor body, so this context already exists when
     * JAXXUtil.initContext and $initialize use it.
     */
    protected final JAXXContext delegateContext = new DefaultJAXXContext();

    @Override
    public <T> void removeContextValue(Class<T> clazz) {
        delegateContext.removeContextValue(clazz, null);
    }

    @Override
    public <T> void removeContextValue(Class<T> clazz, String name) {
        delegateContext.removeContextValue(clazz, name);
    }

    @Override
    public <T> void setContextValue(T o) {
        delegateContext.setContextValue(o, null);
    }

    @Override
    public <T> void setContextValue(T o, String name) {
        delegateContext.setContextValue(o, name);
    }

    /**
     * Object that carries this screen's behavior. It is created first in $initialize with this
     * component as argument, supplies mascUIModel, receives tree clicks and hyperlink events, and
     * runs initUI at the end of the build.
     */
    protected SynopticUIHandler handler;

    /**
     * Model owned by imagePanel, taken from the panel in createImagePanelModel rather than created
     * here. The background color binding writes the SynopticModel color into it.
     */
    protected ImagePanelModel imagePanelModel;

    /**
     * Application UI model obtained from the handler. Its showSynopticHelp property drives the
     * help toggle and help panel, and it supplies both the SynopticModel and the MascModel used by
     * selectionModel.
     */
    protected MascUIModel mascUIModel;

    /**
     * Holds every drawing option shown in the config tab. Each do* handler writes into it and each
     * option binding reads from it.
     */
    protected SynopticModel model;

    /**
     * Produces the tree model installed on navigation in $completeSetup, and is also given to
     * selectionModel.
     */
    protected CriteriaTreeHelper treeHelper;
    /**
     * Selection model installed on navigation. It is built from treeHelper, the MascUIModel's
     * MascModel and the SynopticModel, so it must be created after all three.
     */
    protected SynopticCriteriaSelectionModel selectionModel;
    protected JCheckBox defaultEdgeStyle;

    /**
     * Action listener for alignLeafToRight, attached by name in createAlignLeafToRight. It copies
     * the checkbox state into the model, and the matching binding copies model changes back into
     * the box. Like every do* method here, it must keep its exact name, because the listener
     * refers to it only through a string.
     */
    public void doActionPerformed__on__alignLeafToRight(ActionEvent event) {
        // Each do* method logs the raw event only when debug logging is enabled for this class.
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getModel().setAlignLeafToRight(alignLeafToRight.isSelected());
    }

    /**
     * showDialog is modal and starts from the model's current color. It returns null when the user
     * cancels, and the current color is then kept. The model field and getModel()
     * refer to the same object.
     */
    public void doActionPerformed__on__backgroundColor(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getModel().setBackgroundColor(Objects.requireNonNullElse(JColorChooser.showDialog(
                SynopticUI.this,
                I18n.t("masc.synoptic.backgroundColor.title"), model.getBackgroundColor()), model.getBackgroundColor()));
    }

    /**
     * Copies the checkbox state into the model. The defaultEdgeStyle binding reflects later model
     * changes back into the box, so code that changes the model updates the checkbox as well.
     */
    public void doActionPerformed__on__defaultEdgeStyle(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getModel().setDefaultEdgeStyle(defaultEdgeStyle.isSelected());
    }

    /**
     * Stores whether criteria that were not evaluated are to be shown. The displayNotEvaluated
     * binding keeps the checkbox in step with the model.
     */
    public void doActionPerformed__on__displayNotEvaluated(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getModel().setDisplayNotEvaluated(displayNotEvaluated.isSelected());
    }

    /**
     * Copies the displayValues checkbox into the model. Because JCheckBox.setSelected fires no
     * action event, the binding that updates this box never calls back into this method.
     */
    public void doActionPerformed__on__displayValues(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getModel().setDisplayValues(displayValues.isSelected());
    }

    /**
     * Copies the displayWeight checkbox into the model. The binding of the same name mirrors the
     * model back into the box.
     */
    public void doActionPerformed__on__displayWeight(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getModel().setDisplayWeight(displayWeight.isSelected());
    }

    /**
     * Copies the duplicateLinkedCriterias checkbox into the model. The matching binding keeps the
     * box in step when the model is changed elsewhere.
     */
    public void doActionPerformed__on__duplicateLinkedCriterias(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getModel().setDuplicateLinkedCriterias(duplicateLinkedCriterias.isSelected());
    }

    /**
     * Stores the inverse of helpHidor's current target visibility as showSynopticHelp. Three
     * bindings listen to that property: one sets helpHidor's target visibility, one sets its text,
     * and one sets helpPanel's visibility. The click therefore reaches the screen through the
     * model, not by changing the widgets directly.
     */
    public void doActionPerformed__on__helpHidor(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getMascUIModel().setShowSynopticHelp(!helpHidor.isTargetVisible());
    }

    /**
     * Copies the mirror checkbox into the model. The mirror binding updates the box when the model
     * changes.
     */
    public void doActionPerformed__on__mirror(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getModel().setMirror(mirror.isSelected());
    }

    /**
     * Reads the selection from optionsModel rather than from the combo box. Both refer to the same
     * model once $completeSetup installs optionsModel on optionChooser. The
     * optionsModel.selectedItem binding pushes the model's option back, so setting the option from
     * code also moves the combo.
     */
    public void doActionPerformed__on__optionChooser(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getModel().setOption(getOptionsModel().getSelectedItem());
    }

    /**
     * Copies the resolveReference checkbox into the model. Its binding mirrors model changes back
     * into the box.
     */
    public void doActionPerformed__on__resolveReference(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getModel().setResolveReference(resolveReference.isSelected());
    }

    /**
     * Copies the showInputValue checkbox into the model. Its binding mirrors model changes back
     * into the box.
     */
    public void doActionPerformed__on__showInputValue(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getModel().setShowInputValue(showInputValue.isSelected());
    }

    /**
     * Passes every hyperlink event from the HTML help text, whatever its type, to the handler's
     * openLink. JEditorPane only fires these events while it is not editable, which
     * createHelpPngLbl ensures.
     */
    public void doHyperlinkUpdate__on__helpPngLbl(HyperlinkEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        handler.openLink(event);
    }

    /**
     * Passes each mouse click on the navigation tree to the handler, which decides what the click
     * does.
     */
    public void doMouseClicked__on__navigation(MouseEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        handler.navigationTreeMouseClicked(event);
    }

    /**
     * Change listener for boxXSize. It does not check getValueIsAdjusting, so every step while the
     * slider is dragged reaches the model, as do value changes made by the boxXSize binding.
     */
    public void doStateChanged__on__boxXSize(ChangeEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getModel().setBoxXSize(boxXSize.getValue());
    }

    /**
     * Copies boxYSize into the model on every value change, including each step of a drag and each
     * change made by its binding.
     */
    public void doStateChanged__on__boxYSize(ChangeEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getModel().setBoxYSize(boxYSize.getValue());
    }

    /**
     * Copies the criteria name font size into the model. The slider range is 0 to 40, so the model
     * only ever receives values in that range from here.
     */
    public void doStateChanged__on__criteriaNameFontSize(ChangeEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getModel().setCriteriaNameFontSize(criteriaNameFontSize.getValue());
    }

    /**
     * Copies cutCharacterCount into the model. The slider minimum is 10, so values below 10 never
     * come from this control.
     */
    public void doStateChanged__on__cutCharacterCount(ChangeEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getModel().setCutCharacterCount(cutCharacterCount.getValue());
    }

    /**
     * Copies edgeWidth into the model. The slider range is 1 to 10, so a width of 0 never comes
     * from this control.
     */
    public void doStateChanged__on__edgeWidth(ChangeEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getModel().setEdgeWidth(edgeWidth.getValue());
    }

    /**
     * Writes legendX through setXLegend. The matching binding listens for the model property
     * XLegend, so this setter name and that property name belong together.
     */
    public void doStateChanged__on__legendX(ChangeEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getModel().setXLegend(legendX.getValue());
    }

    /**
     * Writes legendY through setYLegend, paired with the YLegend property that its binding listens
     * for.
     */
    public void doStateChanged__on__legendY(ChangeEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getModel().setYLegend(legendY.getValue());
    }

    /**
     * Copies the weight font size into the model. The slider range is 0 to 40.
     */
    public void doStateChanged__on__weightFontSize(ChangeEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getModel().setWeightFontSize(weightFontSize.getValue());
    }

    /**
     * Copies xEdgeGap through setXEdgeGap. The binding listens for the model property XEdgeGap
     * with a capital X.
     */
    public void doStateChanged__on__xEdgeGap(ChangeEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getModel().setXEdgeGap(xEdgeGap.getValue());
    }

    /**
     * Copies xGap into the model. The slider range is 100 to 1000, so values below 100 never come
     * from this control.
     */
    public void doStateChanged__on__xGap(ChangeEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getModel().setXGap(xGap.getValue());
    }

    /**
     * Copies yGap into the model. The slider range is 0 to 200.
     */
    public void doStateChanged__on__yGap(ChangeEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getModel().setYGap(yGap.getValue());
    }

    public JCheckBox getAlignLeafToRight() {
        return alignLeafToRight;
    }

    public JButton getBackgroundColor() {
        return backgroundColor;
    }

    public JSlider getBoxXSize() {
        return boxXSize;
    }

    public JLabel getBoxXSizeLbl() {
        return boxXSizeLbl;
    }

    public JSlider getBoxYSize() {
        return boxYSize;
    }

    public JLabel getBoxYSizeLbl() {
        return boxYSizeLbl;
    }

    public TabInfo getConfigTab() {
        return configTab;
    }

    public JSlider getCriteriaNameFontSize() {
        return criteriaNameFontSize;
    }

    public JLabel getCriteriaNameFontSizeLbl() {
        return criteriaNameFontSizeLbl;
    }

    public JSlider getCutCharacterCount() {
        return cutCharacterCount;
    }

    public JLabel getCutCharacterCountLbl() {
        return cutCharacterCountLbl;
    }

    public JCheckBox getDefaultEdgeStyle() {
        return defaultEdgeStyle;
    }

    public JCheckBox getDisplayNotEvaluated() {
        return displayNotEvaluated;
    }

    public JCheckBox getDisplayValues() {
        return displayValues;
    }

    public JCheckBox getDisplayWeight() {
        return displayWeight;
    }

    public JCheckBox getDuplicateLinkedCriterias() {
        return duplicateLinkedCriterias;
    }

    public JSlider getEdgeWidth() {
        return edgeWidth;
    }

    public JLabel getEdgeWidthLbl() {
        return edgeWidthLbl;
    }

    /**
     * Returns null until createHandler has run. createMascUIModel and $afterCompleteSetup both
     * rely on it being set first.
     */
    public SynopticUIHandler getHandler() {
        return handler;
    }

    public HidorButton getHelpHidor() {
        return helpHidor;
    }

    public JLabel getHelpLbl() {
        return helpLbl;
    }

    public JPanel getHelpPanel() {
        return helpPanel;
    }

    public JEditorPane getHelpPngLbl() {
        return helpPngLbl;
    }

    public JPanel getHelpPngPanel() {
        return helpPngPanel;
    }

    public SvgImagePanel getImagePanel() {
        return imagePanel;
    }

    public ImagePanelModel getImagePanelModel() {
        return imagePanelModel;
    }

    public JPanel getLegendPanel() {
        return legendPanel;
    }

    public JSlider getLegendX() {
        return legendX;
    }

    public JLabel getLegendXLbl() {
        return legendXLbl;
    }

    public JSlider getLegendY() {
        return legendY;
    }

    public JLabel getLegendYLbl() {
        return legendYLbl;
    }

    public MascUIModel getMascUIModel() {
        return mascUIModel;
    }

    public JCheckBox getMirror() {
        return mirror;
    }

    /**
     * Null until createModel runs. Every binding checks for null before reading it, while the do*
     * handlers call it without a check.
     */
    public SynopticModel getModel() {
        return model;
    }

    public TabInfo getNavTab() {
        return navTab;
    }

    public SynopticCriteriaTree getNavigation() {
        return navigation;
    }

    public JComboBox getOptionChooser() {
        return optionChooser;
    }

    public JLabel getOptionChooserLbl() {
        return optionChooserLbl;
    }

    public OptionsListModel getOptionsModel() {
        return optionsModel;
    }

    public JCheckBox getResolveReference() {
        return resolveReference;
    }

    public SynopticCriteriaSelectionModel getSelectionModel() {
        return selectionModel;
    }

    public JCheckBox getShowInputValue() {
        return showInputValue;
    }

    public JTabbedPane getTabPane() {
        return tabPane;
    }

    /**
     * Read by createSelectionModel and by $completeSetup, so treeHelper must exist before either
     * runs.
     */
    public CriteriaTreeHelper getTreeHelper() {
        return treeHelper;
    }

    public JSlider getWeightFontSize() {
        return weightFontSize;
    }

    public JLabel getWeightFontSizeLbl() {
        return weightFontSizeLbl;
    }

    public JSlider getXEdgeGap() {
        return xEdgeGap;
    }

    public JLabel getXEdgeGapLbl() {
        return xEdgeGapLbl;
    }

    public JSlider getXGap() {
        return xGap;
    }

    public JLabel getXGapLbl() {
        return xGapLbl;
    }

    public JSlider getYGap() {
        return yGap;
    }

    public JLabel getYGapLbl() {
        return yGapLbl;
    }

    /**
     * Replaces the image panel model and fires PROPERTY_IMAGE_PANEL_MODEL. The background color
     * binding writes to whatever this field holds at the time it next runs.
     */
    public void setImagePanelModel(ImagePanelModel imagePanelModel) {
        ImagePanelModel oldValue = this.imagePanelModel;
        this.imagePanelModel = imagePanelModel;
        firePropertyChange(PROPERTY_IMAGE_PANEL_MODEL, oldValue,
                imagePanelModel);
    }

    /**
     * Fires PROPERTY_MASC_UIMODEL, which the three showSynopticHelp bindings listen for on this
     * component.
     */
    public void setMascUIModel(MascUIModel mascUIModel) {
        MascUIModel oldValue = this.mascUIModel;
        this.mascUIModel = mascUIModel;
        firePropertyChange(PROPERTY_MASC_UIMODEL, oldValue, mascUIModel);
    }

    /**
     * Fires PROPERTY_MODEL, which every SynopticModel binding listens for on this component, so
     * they are notified when the model object is replaced.
     */
    public void setModel(SynopticModel model) {
        SynopticModel oldValue = this.model;
        this.model = model;
        firePropertyChange(PROPERTY_MODEL, oldValue, model);
    }

    /**
     * Widgets of the two tabs and the right side. Each is assigned by its create method during
     * $initialize and is null before that.
     */
    protected JCheckBox alignLeafToRight;
    protected JButton backgroundColor;
    protected JSlider boxXSize;
    protected JLabel boxXSizeLbl;
    protected JSlider boxYSize;
    protected JLabel boxYSizeLbl;
    protected TabInfo configTab;
    protected JSlider criteriaNameFontSize;
    protected JLabel criteriaNameFontSizeLbl;
    protected JSlider cutCharacterCount;
    protected JLabel cutCharacterCountLbl;
    protected JCheckBox displayNotEvaluated;
    protected JCheckBox displayValues;
    protected JCheckBox displayWeight;
    protected JCheckBox duplicateLinkedCriterias;
    protected JSlider edgeWidth;
    protected JLabel edgeWidthLbl;
    protected HidorButton helpHidor;
    protected JLabel helpLbl;
    protected JPanel helpPanel;
    protected JEditorPane helpPngLbl;
    protected JPanel helpPngPanel;
    protected SvgImagePanel imagePanel;
    protected JPanel legendPanel;
    protected JSlider legendX;
    protected JLabel legendXLbl;
    protected JSlider legendY;
    protected JLabel legendYLbl;
    protected JCheckBox mirror;
    protected TabInfo navTab;
    protected SynopticCriteriaTree navigation;
    protected JComboBox optionChooser;
    protected JLabel optionChooserLbl;
    protected OptionsListModel optionsModel;
    protected JCheckBox resolveReference;
    protected JCheckBox showInputValue;
    /**
     * Alias of this component, registered in $objectMap under the id splitPane.
     */
    protected SynopticUI splitPane = this;
    protected JTabbedPane tabPane;
    protected JSlider weightFontSize;
    protected JLabel weightFontSizeLbl;
    protected JSlider xEdgeGap;
    protected JLabel xEdgeGapLbl;
    protected JSlider xGap;
    protected JLabel xGapLbl;
    protected JSlider yGap;
    protected JLabel yGapLbl;

    /**
     * Unnamed containers. $JPanel0 is tab 0 with the help above the tree, and $JPanel1 holds the
     * help toggle and help panel. $JScrollPane0 scrolls the tree, and $JScrollPane1 scrolls
     * $Table0 and is tab 1. $JPanel2 fills leftover height at the bottom of the grid, and $JPanel3
     * is the right side with the help text over the image.
     */
    private JPanel $JPanel0;
    private JPanel $JPanel1;
    private JPanel $JPanel2;
    private JPanel $JPanel3;
    private JScrollPane $JScrollPane0;
    private JScrollPane $JScrollPane1;
    private Table $Table0;

    /**
     * Set to true at the very start of $completeSetup. Until then the addChildrenTo* methods and
     * the binding methods do nothing. Once it is true, any further call to $initialize returns at
     * once.
     */
    private boolean allComponentsCreated = false;

    /**
     * Decodes the descriptor on every call; no decoded copy is kept.
     */
    public static JAXXObjectDescriptor $getJAXXObjectDescriptor() {
        return JAXXUtil.decodeCompressedJAXXObjectDescriptor($jaxxObjectDescriptor);
    }

    /**
     * Every constructor passes its layout arguments to JSplitPane and then builds the UI through
     * $initialize. The overloads differ only in those arguments and in whether a parent context is
     * linked first.
     */
    public SynopticUI(int orientation, boolean continuousLayout, Component leftComponent, Component rightComponent) {
        super(orientation, continuousLayout, leftComponent, rightComponent);
        $initialize();
    }

    /**
     * Links the parent context before $initialize, so the handler and widgets are created with the
     * context chain already in place.
     */
    public SynopticUI(JAXXContext parentContext, int orientation, boolean continuousLayout, Component leftComponent, Component rightComponent) {
        super(orientation, continuousLayout, leftComponent, rightComponent);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public SynopticUI(int orientation, Component leftComponent, Component rightComponent) {
        super(orientation, leftComponent, rightComponent);
        $initialize();
    }

    public SynopticUI(JAXXContext parentContext, int orientation, Component leftComponent, Component rightComponent) {
        super(orientation, leftComponent, rightComponent);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    /**
     * Uses JSplitPane's default orientation and no initial children, since $completeSetup adds
     * both sides.
     */
    public SynopticUI() {
        $initialize();
    }

    public SynopticUI(JAXXContext parentContext) {
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public SynopticUI(int orientation) {
        super(orientation);
        $initialize();
    }

    public SynopticUI(JAXXContext parentContext, int orientation) {
        super(orientation);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public SynopticUI(int orientation, boolean continuousLayout) {
        super(orientation, continuousLayout);
        $initialize();
    }

    public SynopticUI(JAXXContext parentContext, int orientation, boolean continuousLayout) {
        super(orientation, continuousLayout);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    protected JPanel get$JPanel0() {
        return $JPanel0;
    }

    protected JPanel get$JPanel1() {
        return $JPanel1;
    }

    protected JPanel get$JPanel2() {
        return $JPanel2;
    }

    protected JPanel get$JPanel3() {
        return $JPanel3;
    }

    protected JScrollPane get$JScrollPane0() {
        return $JScrollPane0;
    }

    protected JScrollPane get$JScrollPane1() {
        return $JScrollPane1;
    }

    protected Table get$Table0() {
        return $Table0;
    }

    /**
     * Guarded by allComponentsCreated, so it adds nothing until the children exist. $completeSetup
     * calls it after setting the flag.
     */
    protected void addChildrenToHelpPanel() {
        if (!allComponentsCreated) {
            return;
        }
        helpPanel.add(helpLbl,
                BorderLayout.CENTER);
    }

    protected void addChildrenToHelpPngPanel() {
        if (!allComponentsCreated) {
            return;
        }
        helpPngPanel.add(helpPngLbl,
                BorderLayout.CENTER);
    }

    /**
     * Places the tab pane on the left or top side of the divider and $JPanel3, with the help text
     * and image, on the other side.
     */
    protected void addChildrenToSplitPane() {
        if (!allComponentsCreated) {
            return;
        }
        add(tabPane,
                JSplitPane.LEFT);
        add($JPanel3,
                JSplitPane.RIGHT);
    }

    /**
     * The order of the two adds fixes the tab indices: $JPanel0 becomes tab 0 and $JScrollPane1
     * becomes tab 1. The listeners tie navTab to index 0 and configTab to index 1, so changing the
     * add order without changing these indices would apply each TabInfo to the wrong tab.
     */
    protected void addChildrenToTabPane() {
        if (!allComponentsCreated) {
            return;
        }
        tabPane.add($JPanel0);
        tabPane.add($JScrollPane1);
        navTab.addPropertyChangeListener(new TabInfoPropertyChangeListener(tabPane, 0));
        configTab.addPropertyChangeListener(new TabInfoPropertyChangeListener(tabPane, 1));
    }

    /**
     * Pattern shared by the create methods: build the widget, register it in $objectMap under the
     * same id as its Swing name, set its translated text, and route its events to the matching do*
     * method.
     */
    protected void createAlignLeafToRight() {
        $objectMap.put("alignLeafToRight", alignLeafToRight = new JCheckBox());
        alignLeafToRight.setName("alignLeafToRight");
        alignLeafToRight.setText(I18n.t("masc.synoptic.alignLeafToRight"));
        alignLeafToRight.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class,
                "actionPerformed",
                this,
                "doActionPerformed__on__alignLeafToRight"));
        // Help key kept as a client property. Each label and control pair below shares one key, so
        // both parts of a row point at the same help entry.
        alignLeafToRight.putClientProperty("help", "ui.tab.synoptic.alignLeafToRight");
    }

    /**
     * This button also serves as a color swatch: the backgroundColor.background binding paints its
     * background with the model's current color.
     */
    protected void createBackgroundColor() {
        $objectMap.put("backgroundColor", backgroundColor = new JButton());
        backgroundColor.setName("backgroundColor");
        backgroundColor.setText(I18n.t("masc.synoptic.backgroundColor"));
        backgroundColor.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class,
                "actionPerformed",
                this,
                "doActionPerformed__on__backgroundColor"));
        backgroundColor.putClientProperty("help", "ui.tab.synoptic.backgroundColor");
    }

    /**
     * JSlider starts with range 0 to 100 and value 50. Here the value becomes 0 and the range
     * stays 0 to 100. The change listener is added after these steps, so this start value is never
     * written into the model.
     */
    protected void createBoxXSize() {
        $objectMap.put("boxXSize", boxXSize = new JSlider());
        boxXSize.setName("boxXSize");
        boxXSize.setValue(0);
        boxXSize.setMaximum(100);
        boxXSize.addChangeListener(JAXXUtil.getEventListener(
                ChangeListener.class,
                "stateChanged",
                this,
                "doStateChanged__on__boxXSize"));
        boxXSize.putClientProperty("help", "ui.tab.synoptic.boxXSize");
    }

    protected void createBoxXSizeLbl() {
        $objectMap.put("boxXSizeLbl", boxXSizeLbl = new JLabel());
        boxXSizeLbl.setName("boxXSizeLbl");
        boxXSizeLbl.setText(I18n.t("masc.synoptic.boxXSize"));
        boxXSizeLbl.putClientProperty("help", "ui.tab.synoptic.boxXSize");
    }

    /**
     * Same range and start as boxXSize: 0 to 100, starting at 0, with the listener added last.
     */
    protected void createBoxYSize() {
        $objectMap.put("boxYSize", boxYSize = new JSlider());
        boxYSize.setName("boxYSize");
        boxYSize.setValue(0);
        boxYSize.setMaximum(100);
        boxYSize.addChangeListener(JAXXUtil.getEventListener(
                ChangeListener.class,
                "stateChanged",
                this,
                "doStateChanged__on__boxYSize"));
        boxYSize.putClientProperty("help", "ui.tab.synoptic.boxYSize");
    }

    protected void createBoxYSizeLbl() {
        $objectMap.put("boxYSizeLbl", boxYSizeLbl = new JLabel());
        boxYSizeLbl.setName("boxYSizeLbl");
        boxYSizeLbl.setText(I18n.t("masc.synoptic.boxYSize"));
        boxYSizeLbl.putClientProperty("help", "ui.tab.synoptic.boxYSize");
    }

    protected void createConfigTab() {
        $objectMap.put("configTab", configTab = new TabInfo());
    }

    /**
     * setValue(0) followed by setMaximum(40) gives a range of 0 to 40 starting at 0. The binding
     * later replaces this with the model's font size, clamped to that range.
     */
    protected void createCriteriaNameFontSize() {
        $objectMap.put("criteriaNameFontSize", criteriaNameFontSize = new JSlider());
        criteriaNameFontSize.setName("criteriaNameFontSize");
        criteriaNameFontSize.setValue(0);
        criteriaNameFontSize.setMaximum(40);
        criteriaNameFontSize.addChangeListener(JAXXUtil.getEventListener(
                ChangeListener.class,
                "stateChanged",
                this,
                "doStateChanged__on__criteriaNameFontSize"));
        criteriaNameFontSize.putClientProperty("help", "ui.tab.synoptic.criteriaNameFontSize");
    }

    protected void createCriteriaNameFontSizeLbl() {
        $objectMap.put("criteriaNameFontSizeLbl", criteriaNameFontSizeLbl = new JLabel());
        criteriaNameFontSizeLbl.setName("criteriaNameFontSizeLbl");
        criteriaNameFontSizeLbl.setText(I18n.t("masc.synoptic.criteriaNameFontSize"));
        criteriaNameFontSizeLbl.putClientProperty("help", "ui.tab.synoptic.criteriaNameFontSize");
    }

    /**
     * Worked through the JSlider defaults of 0 to 100: setValue(0) gives 0, setMaximum(100)
     * changes nothing, and setMinimum(10) raises the value to 10. The slider therefore starts at
     * 10 within 10 to 100. The listener is added afterwards, so this start value is not written
     * into the model.
     */
    protected void createCutCharacterCount() {
        $objectMap.put("cutCharacterCount", cutCharacterCount = new JSlider());
        cutCharacterCount.setName("cutCharacterCount");
        cutCharacterCount.setValue(0);
        cutCharacterCount.setMaximum(100);
        cutCharacterCount.setMinimum(10);
        cutCharacterCount.addChangeListener(JAXXUtil.getEventListener(
                ChangeListener.class,
                "stateChanged",
                this,
                "doStateChanged__on__cutCharacterCount"));
        cutCharacterCount.putClientProperty("help", "ui.tab.synoptic.cutCharacterCount");
    }

    protected void createCutCharacterCountLbl() {
        $objectMap.put("cutCharacterCountLbl", cutCharacterCountLbl = new JLabel());
        cutCharacterCountLbl.setName("cutCharacterCountLbl");
        cutCharacterCountLbl.setText(I18n.t("masc.synoptic.cutCharacterCount"));
        cutCharacterCountLbl.putClientProperty("help", "ui.tab.synoptic.cutCharacterCount");
    }

    protected void createDefaultEdgeStyle() {
        $objectMap.put("defaultEdgeStyle", defaultEdgeStyle = new JCheckBox());
        defaultEdgeStyle.setName("defaultEdgeStyle");
        defaultEdgeStyle.setText(I18n.t("masc.synoptic.defaultEdgeStyle"));
        defaultEdgeStyle.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class,
                "actionPerformed",
                this,
                "doActionPerformed__on__defaultEdgeStyle"));
        defaultEdgeStyle.putClientProperty("help", "ui.tab.synoptic.defaultEdgeStyle");
    }

    protected void createDisplayNotEvaluated() {
        $objectMap.put("displayNotEvaluated", displayNotEvaluated = new JCheckBox());
        displayNotEvaluated.setName("displayNotEvaluated");
        displayNotEvaluated.setText(I18n.t("masc.synoptic.displayNotEvaluated"));
        displayNotEvaluated.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class,
                "actionPerformed",
                this,
                "doActionPerformed__on__displayNotEvaluated"));
        displayNotEvaluated.putClientProperty("help", "ui.tab.synoptic.displayNotEvaluated");
    }

    protected void createDisplayValues() {
        $objectMap.put("displayValues", displayValues = new JCheckBox());
        displayValues.setName("displayValues");
        displayValues.setText(I18n.t("masc.synoptic.displayValues"));
        displayValues.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class,
                "actionPerformed",
                this,
                "doActionPerformed__on__displayValues"));
        displayValues.putClientProperty("help", "ui.tab.synoptic.displayValues");
    }

    protected void createDisplayWeight() {
        $objectMap.put("displayWeight", displayWeight = new JCheckBox());
        displayWeight.setName("displayWeight");
        displayWeight.setText(I18n.t("masc.synoptic.displayWeight"));
        displayWeight.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class,
                "actionPerformed",
                this,
                "doActionPerformed__on__displayWeight"));
        displayWeight.putClientProperty("help", "ui.tab.synoptic.displayWeight");
    }

    protected void createDuplicateLinkedCriterias() {
        $objectMap.put("duplicateLinkedCriterias", duplicateLinkedCriterias = new JCheckBox());
        duplicateLinkedCriterias.setName("duplicateLinkedCriterias");
        duplicateLinkedCriterias.setText(I18n.t("masc.synoptic.duplicateLinkedCriterias"));
        duplicateLinkedCriterias.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class,
                "actionPerformed",
                this,
                "doActionPerformed__on__duplicateLinkedCriterias"));
        duplicateLinkedCriterias.putClientProperty("help", "ui.tab.synoptic.duplicateLinkedCriterias");
    }

    /**
     * setValue(0) then setMaximum(10) gives 0 within 0 to 10, and setMinimum(1) raises the value
     * to 1, leaving a range of 1 to 10. If the binding later sets a model width of 0, the slider
     * clamps it to 1, and when that moves the slider its listener stores 1 in the model.
     */
    protected void createEdgeWidth() {
        $objectMap.put("edgeWidth", edgeWidth = new JSlider());
        edgeWidth.setName("edgeWidth");
        edgeWidth.setValue(0);
        edgeWidth.setMaximum(10);
        edgeWidth.setMinimum(1);
        edgeWidth.addChangeListener(JAXXUtil.getEventListener(
                ChangeListener.class,
                "stateChanged",
                this,
                "doStateChanged__on__edgeWidth"));
        edgeWidth.putClientProperty("help", "ui.tab.synoptic.edgeWidth");
    }

    protected void createEdgeWidthLbl() {
        $objectMap.put("edgeWidthLbl", edgeWidthLbl = new JLabel());
        edgeWidthLbl.setName("edgeWidthLbl");
        edgeWidthLbl.setText(I18n.t("masc.synoptic.edgeWidth"));
        edgeWidthLbl.putClientProperty("help", "ui.tab.synoptic.edgeWidth");
    }

    /**
     * Runs first in $initialize because createMascUIModel reads the MascUIModel from this handler.
     * The handler receives this component before any widget exists; initUI, called at the end, is
     * where it meets the finished UI.
     */
    protected void createHandler() {
        $objectMap.put("handler", handler = new SynopticUIHandler(this));
    }

    /**
     * The show text, hide text and target of this toggle, helpPanel, are set in $completeSetup.
     * Its visibility state and label are also driven by the showSynopticHelp bindings.
     */
    protected void createHelpHidor() {
        $objectMap.put("helpHidor", helpHidor = new HidorButton());
        helpHidor.setName("helpHidor");
        helpHidor.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class,
                "actionPerformed",
                this,
                "doActionPerformed__on__helpHidor"));
    }

    protected void createHelpLbl() {
        $objectMap.put("helpLbl", helpLbl = new JLabel());
        helpLbl.setName("helpLbl");
        helpLbl.setText(I18n.t("masc.synoptic.help"));
        helpLbl.putClientProperty("help", "ui.tab.synoptic.help");
    }

    /**
     * BorderLayout lets its single child, helpLbl, take the whole area in CENTER.
     */
    protected void createHelpPanel() {
        $objectMap.put("helpPanel", helpPanel = new JPanel());
        helpPanel.setName("helpPanel");
        helpPanel.setLayout(new BorderLayout());
    }

    /**
     * Shows HTML and is read-only. JEditorPane only reports hyperlink activity when it is not
     * editable, and those events go to doHyperlinkUpdate__on__helpPngLbl.
     */
    protected void createHelpPngLbl() {
        $objectMap.put("helpPngLbl", helpPngLbl = new JEditorPane());
        helpPngLbl.setName("helpPngLbl");
        helpPngLbl.setContentType("text/html");
        helpPngLbl.setEditable(false);
        helpPngLbl.addHyperlinkListener(JAXXUtil.getEventListener(
                HyperlinkListener.class,
                "hyperlinkUpdate",
                this,
                "doHyperlinkUpdate__on__helpPngLbl"));
    }

    /**
     * BorderLayout so helpPngLbl fills the panel from CENTER. The panel sits at the top of
     * $JPanel3, above the image.
     */
    protected void createHelpPngPanel() {
        $objectMap.put("helpPngPanel", helpPngPanel = new JPanel());
        helpPngPanel.setName("helpPngPanel");
        helpPngPanel.setLayout(new BorderLayout());
    }

    protected void createImagePanel() {
        $objectMap.put("imagePanel", imagePanel = new SvgImagePanel());
        imagePanel.setName("imagePanel");
        imagePanel.putClientProperty("help", "ui.tab.synoptic.image");
    }

    /**
     * Takes the model owned by imagePanel instead of making one, so it must run after
     * createImagePanel. Writes to imagePanelModel therefore reach the panel's own model.
     */
    protected void createImagePanelModel() {

        $objectMap.put("imagePanelModel", imagePanelModel = getImagePanel().getModel());
    }

    /**
     * PAGE_AXIS stacks any children from top to bottom. The panel gets a titled border in
     * $completeSetup and row 33 of the config grid.
     */
    protected void createLegendPanel() {
        $objectMap.put("legendPanel", legendPanel = new JPanel());
        legendPanel.setName("legendPanel");
        legendPanel.setLayout(new BoxLayout(legendPanel,
                BoxLayout.PAGE_AXIS));
        legendPanel.putClientProperty("help", "ui.tab.synoptic.legend");
    }

    /**
     * Range 0 to 100 starting at 0, with the listener added last so the start value stays local to
     * the slider.
     */
    protected void createLegendX() {
        $objectMap.put("legendX", legendX = new JSlider());
        legendX.setName("legendX");
        legendX.setValue(0);
        legendX.setMaximum(100);
        legendX.addChangeListener(JAXXUtil.getEventListener(
                ChangeListener.class,
                "stateChanged",
                this,
                "doStateChanged__on__legendX"));
        legendX.putClientProperty("help", "ui.tab.synoptic.legendX");
    }

    protected void createLegendXLbl() {
        $objectMap.put("legendXLbl", legendXLbl = new JLabel());
        legendXLbl.setName("legendXLbl");
        legendXLbl.setText(I18n.t("masc.synoptic.legendX"));
        legendXLbl.putClientProperty("help", "ui.tab.synoptic.legendX");
    }

    protected void createLegendY() {
        $objectMap.put("legendY", legendY = new JSlider());
        legendY.setName("legendY");
        legendY.setValue(0);
        legendY.setMaximum(100);
        legendY.addChangeListener(JAXXUtil.getEventListener(
                ChangeListener.class,
                "stateChanged",
                this,
                "doStateChanged__on__legendY"));
        legendY.putClientProperty("help", "ui.tab.synoptic.legendY");
    }

    protected void createLegendYLbl() {
        $objectMap.put("legendYLbl", legendYLbl = new JLabel());
        legendYLbl.setName("legendYLbl");
        legendYLbl.setText(I18n.t("masc.synoptic.legendY"));
        legendYLbl.putClientProperty("help", "ui.tab.synoptic.legendY");
    }

    /**
     * Needs the handler, so it runs after createHandler. The result supplies both model and the
     * MascModel given to selectionModel.
     */
    protected void createMascUIModel() {

        $objectMap.put("mascUIModel", mascUIModel = getHandler().getMascUIModel());
    }

    protected void createMirror() {
        $objectMap.put("mirror", mirror = new JCheckBox());
        mirror.setName("mirror");
        mirror.setText(I18n.t("masc.synoptic.mirror"));
        mirror.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class,
                "actionPerformed",
                this,
                "doActionPerformed__on__mirror"));
        mirror.putClientProperty("help", "ui.tab.synoptic.mirror");
    }

    /**
     * Requires mascUIModel to be non-null, which is why it follows createMascUIModel. The bindings
     * and do* handlers all read this SynopticModel.
     */
    protected void createModel() {

        $objectMap.put("model", model = getMascUIModel().getSynopticModel());
    }

    protected void createNavTab() {
        $objectMap.put("navTab", navTab = new TabInfo());
    }

    /**
     * Large-model mode is a JTree setting meant for trees with many rows. Hiding the root and its
     * handles shows the root's children as the top-level rows. The font is reduced to 11 points
     * only when a font is already present, because deriveFont cannot be called on null.
     */
    protected void createNavigation() {
        $objectMap.put("navigation", navigation = new SynopticCriteriaTree());
        navigation.setName("navigation");
        navigation.setLargeModel(true);
        navigation.setShowsRootHandles(false);
        if (navigation.getFont() != null) {
            navigation.setFont(navigation.getFont().deriveFont(11f));
        }
        navigation.setRootVisible(false);
        navigation.addMouseListener(JAXXUtil.getEventListener(
                MouseListener.class,
                "mouseClicked",
                this,
                "doMouseClicked__on__navigation"));
        navigation.putClientProperty("help", "ui.tab.synoptic.navigation");
    }

    /**
     * Starts with the empty model of a new JComboBox. $completeSetup replaces that model with
     * optionsModel and installs a decorator-based renderer.
     */
    protected void createOptionChooser() {
        $objectMap.put("optionChooser", optionChooser = new JComboBox<>());
        optionChooser.setName("optionChooser");
        optionChooser.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class,
                "actionPerformed",
                this,
                "doActionPerformed__on__optionChooser"));
        optionChooser.putClientProperty("help", "ui.tab.synoptic.optionChooser");
    }

    protected void createOptionChooserLbl() {
        $objectMap.put("optionChooserLbl", optionChooserLbl = new JLabel());
        optionChooserLbl.setName("optionChooserLbl");
        optionChooserLbl.setText(I18n.t("masc.lbl.option.choose"));
        optionChooserLbl.putClientProperty("help", "ui.tab.synoptic.optionChooser");
    }

    /**
     * Shared between optionChooser, as its model, and the option binding, which sets its selected
     * item from the SynopticModel.
     */
    protected void createOptionsModel() {

        $objectMap.put("optionsModel", optionsModel = new OptionsListModel());
    }

    protected void createResolveReference() {
        $objectMap.put("resolveReference", resolveReference = new JCheckBox());
        resolveReference.setName("resolveReference");
        resolveReference.setText(I18n.t("masc.synoptic.resolveReference"));
        resolveReference.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class,
                "actionPerformed",
                this,
                "doActionPerformed__on__resolveReference"));
        resolveReference.putClientProperty("help", "ui.tab.synoptic.resolveReference");
    }

    /**
     * Depends on treeHelper, mascUIModel and model, so it must stay after createTreeHelper,
     * createMascUIModel and createModel in $initialize.
     */
    protected void createSelectionModel() {

        $objectMap.put("selectionModel", selectionModel = new SynopticCriteriaSelectionModel(getTreeHelper(), getMascUIModel().getMascModel(), getModel()));
    }

    protected void createShowInputValue() {
        $objectMap.put("showInputValue", showInputValue = new JCheckBox());
        showInputValue.setName("showInputValue");
        showInputValue.setText(I18n.t("masc.synoptic.showInputValue"));
        showInputValue.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class,
                "actionPerformed",
                this,
                "doActionPerformed__on__showInputValue"));
        showInputValue.putClientProperty("help", "ui.tab.synoptic.showInputValue");
    }

    /**
     * Tab placement, minimum size and the tabs themselves are set in $completeSetup, after both
     * tab contents exist.
     */
    protected void createTabPane() {
        $objectMap.put("tabPane", tabPane = new JTabbedPane());
        tabPane.setName("tabPane");
    }

    protected void createTreeHelper() {

        $objectMap.put("treeHelper", treeHelper = new CriteriaTreeHelper());
    }

    protected void createWeightFontSize() {
        $objectMap.put("weightFontSize", weightFontSize = new JSlider());
        weightFontSize.setName("weightFontSize");
        weightFontSize.setValue(0);
        weightFontSize.setMaximum(40);
        weightFontSize.addChangeListener(JAXXUtil.getEventListener(
                ChangeListener.class,
                "stateChanged",
                this,
                "doStateChanged__on__weightFontSize"));
        weightFontSize.putClientProperty("help", "ui.tab.synoptic.weightFontSize");
    }

    protected void createWeightFontSizeLbl() {
        $objectMap.put("weightFontSizeLbl", weightFontSizeLbl = new JLabel());
        weightFontSizeLbl.setName("weightFontSizeLbl");
        weightFontSizeLbl.setText(I18n.t("masc.synoptic.weightFontSize"));
        weightFontSizeLbl.putClientProperty("help", "ui.tab.synoptic.weightFontSize");
    }

    protected void createXEdgeGap() {
        $objectMap.put("xEdgeGap", xEdgeGap = new JSlider());
        xEdgeGap.setName("xEdgeGap");
        xEdgeGap.setValue(0);
        xEdgeGap.setMaximum(100);
        xEdgeGap.addChangeListener(JAXXUtil.getEventListener(
                ChangeListener.class,
                "stateChanged",
                this,
                "doStateChanged__on__xEdgeGap"));
        xEdgeGap.putClientProperty("help", "ui.tab.synoptic.xEdgeGap");
    }

    protected void createXEdgeGapLbl() {
        $objectMap.put("xEdgeGapLbl", xEdgeGapLbl = new JLabel());
        xEdgeGapLbl.setName("xEdgeGapLbl");
        xEdgeGapLbl.setText(I18n.t("masc.synoptic.xEdgeGap"));
        xEdgeGapLbl.putClientProperty("help", "ui.tab.synoptic.xEdgeGap");
    }

    /**
     * setMaximum(1000) then setMinimum(100) gives a range of 100 to 1000 and raises the initial 0
     * to 100. A model value outside that range is clamped on display; for example 50 shows as 100.
     */
    protected void createXGap() {
        $objectMap.put("xGap", xGap = new JSlider());
        xGap.setName("xGap");
        xGap.setValue(0);
        xGap.setMaximum(1000);
        xGap.setMinimum(100);
        xGap.addChangeListener(JAXXUtil.getEventListener(
                ChangeListener.class,
                "stateChanged",
                this,
                "doStateChanged__on__xGap"));
        xGap.putClientProperty("help", "ui.tab.synoptic.xGap");
    }

    protected void createXGapLbl() {
        $objectMap.put("xGapLbl", xGapLbl = new JLabel());
        xGapLbl.setName("xGapLbl");
        xGapLbl.setText(I18n.t("masc.synoptic.xGap"));
        xGapLbl.putClientProperty("help", "ui.tab.synoptic.xGap");
    }

    /**
     * Range 0 to 200 starting at 0. The listener is added last, so this start value is not sent to
     * the model.
     */
    protected void createYGap() {
        $objectMap.put("yGap", yGap = new JSlider());
        yGap.setName("yGap");
        yGap.setValue(0);
        yGap.setMaximum(200);
        yGap.addChangeListener(JAXXUtil.getEventListener(
                ChangeListener.class,
                "stateChanged",
                this,
                "doStateChanged__on__yGap"));
        yGap.putClientProperty("help", "ui.tab.synoptic.yGap");
    }

    protected void createYGapLbl() {
        $objectMap.put("yGapLbl", yGapLbl = new JLabel());
        yGapLbl.setName("yGapLbl");
        yGapLbl.setText(I18n.t("masc.synoptic.yGap"));
        yGapLbl.putClientProperty("help", "ui.tab.synoptic.yGap");
    }

    /**
     * The flag is set first because the addChildrenTo* methods and the data binding methods all
     * return without acting until it is true.
     */
    private void $completeSetup() {
        allComponentsCreated = true;

        if (log.isDebugEnabled()) {
            log.debug(this);
        }
        addChildrenToSplitPane();
        addChildrenToTabPane();
        // Tab 0 layout: the help toggle and help panel go to the top of $JPanel0, and the scrolled
        // tree fills the rest.
        $JPanel0.add($JPanel1,
                BorderLayout.NORTH);
        $JPanel0.add($JScrollPane0,
                BorderLayout.CENTER);
        $JPanel1.add(helpHidor,
                BorderLayout.NORTH);
        $JPanel1.add(helpPanel,
                BorderLayout.CENTER);
        addChildrenToHelpPanel();
        // The tree and the options grid go into the viewports so the two scroll panes scroll them.
        $JScrollPane0.getViewport().add(navigation);
        $JScrollPane1.getViewport().add($Table0);
        // Config grid, row 0: the label sits in column 0 without stretching (weightx 0, no fill),
        // and the combo box in column 1 takes all extra width (weightx 1, horizontal fill). Every
        // later row spans both columns, and all cells use 3-pixel insets on each side.
        $Table0.add(optionChooserLbl,
                new GridBagConstraints(0,
                        0,
                        1,
                        1,
                        0,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(optionChooser,
                new GridBagConstraints(1,
                        0,
                        1,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        // Rows 1 to 9 hold the nine checkboxes, each spanning both columns and stretched across
        // the width.
        $Table0.add(displayNotEvaluated,
                new GridBagConstraints(0,
                        1,
                        2,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(mirror,
                new GridBagConstraints(0,
                        2,
                        2,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(displayWeight,
                new GridBagConstraints(0,
                        3,
                        2,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(displayValues,
                new GridBagConstraints(0,
                        4,
                        2,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(showInputValue,
                new GridBagConstraints(0,
                        5,
                        2,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(resolveReference,
                new GridBagConstraints(0,
                        6,
                        2,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(duplicateLinkedCriterias,
                new GridBagConstraints(0,
                        7,
                        2,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(defaultEdgeStyle,
                new GridBagConstraints(0,
                        8,
                        2,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(alignLeafToRight,
                new GridBagConstraints(0,
                        9,
                        2,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        // From row 10 on, each slider takes two rows: its label on the even row, centered with
        // weightx 0 and no fill, and the slider on the odd row below, filling the width. For
        // example, xEdgeGap's label is row 10 and its slider row 11, and cutCharacterCount ends
        // the run at rows 30 and 31.
        $Table0.add(xEdgeGapLbl,
                new GridBagConstraints(0,
                        10,
                        2,
                        1,
                        0,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(xEdgeGap,
                new GridBagConstraints(0,
                        11,
                        2,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(edgeWidthLbl,
                new GridBagConstraints(0,
                        12,
                        2,
                        1,
                        0,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(edgeWidth,
                new GridBagConstraints(0,
                        13,
                        2,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(xGapLbl,
                new GridBagConstraints(0,
                        14,
                        2,
                        1,
                        0,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(xGap,
                new GridBagConstraints(0,
                        15,
                        2,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(yGapLbl,
                new GridBagConstraints(0,
                        16,
                        2,
                        1,
                        0,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(yGap,
                new GridBagConstraints(0,
                        17,
                        2,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(boxXSizeLbl,
                new GridBagConstraints(0,
                        18,
                        2,
                        1,
                        0,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(boxXSize,
                new GridBagConstraints(0,
                        19,
                        2,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(boxYSizeLbl,
                new GridBagConstraints(0,
                        20,
                        2,
                        1,
                        0,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(boxYSize,
                new GridBagConstraints(0,
                        21,
                        2,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(criteriaNameFontSizeLbl,
                new GridBagConstraints(0,
                        22,
                        2,
                        1,
                        0,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(criteriaNameFontSize,
                new GridBagConstraints(0,
                        23,
                        2,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(weightFontSizeLbl,
                new GridBagConstraints(0,
                        24,
                        2,
                        1,
                        0,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(weightFontSize,
                new GridBagConstraints(0,
                        25,
                        2,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(legendXLbl,
                new GridBagConstraints(0,
                        26,
                        2,
                        1,
                        0,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(legendX,
                new GridBagConstraints(0,
                        27,
                        2,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(legendYLbl,
                new GridBagConstraints(0,
                        28,
                        2,
                        1,
                        0,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(legendY,
                new GridBagConstraints(0,
                        29,
                        2,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(cutCharacterCountLbl,
                new GridBagConstraints(0,
                        30,
                        2,
                        1,
                        0,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.NONE,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        $Table0.add(cutCharacterCount,
                new GridBagConstraints(0,
                        31,
                        2,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        // The color button is stretched across both columns at row 32, directly under the last
        // slider.
        $Table0.add(backgroundColor,
                new GridBagConstraints(0,
                        32,
                        2,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        // legendPanel at row 33 is set to fill both ways, but its weighty of 0 keeps it at its
        // preferred height.
        $Table0.add(legendPanel,
                new GridBagConstraints(0,
                        33,
                        2,
                        1,
                        1,
                        0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        // Only $JPanel2 has weighty 1, so it takes all leftover height. This keeps rows 0 to 33
        // packed at the top of the scrolled grid instead of spreading them down.
        $Table0.add($JPanel2,
                new GridBagConstraints(0,
                        34,
                        2,
                        1,
                        1,
                        1,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH,
                        new Insets(3, 3, 3, 3),
                        0,
                        0));
        // Right side: the help text goes on top and the image panel takes the remaining space.
        $JPanel3.add(helpPngPanel,
                BorderLayout.NORTH);
        $JPanel3.add(imagePanel,
                BorderLayout.CENTER);
        addChildrenToHelpPngPanel();
        // Applies every registered binding now that all widgets exist: each attaches its listeners
        // and pushes the current model value into its widget. This runs before the tree, combo box
        // and label setup below, and before initUI.
        JAXXUtil.applyDataBinding(this, $bindings.keySet());
        // A zero minimum size on both sides of the split lets the divider, including its one-touch
        // arrows, collapse either side completely, because JSplitPane will not shrink a component
        // below its minimum size.
        tabPane.setMinimumSize(new Dimension(0, 0));
        // Vertical labels serve as tab headers. They reach the right tabs through the TabInfo
        // listeners attached in addChildrenToTabPane.
        navTab.setTabComponent(MascUIHelper.getVerticalLabel(I18n.t("masc.synoptic.tab.criterias")));
        configTab.setTabComponent(MascUIHelper.getVerticalLabel(I18n.t("masc.synoptic.tab.config")));
        imagePanel.setMinimumSize(new Dimension(0, 0));
        tabPane.setTabPlacement(JTabbedPane.LEFT);
        helpHidor.setShowText(I18n.t("masc.synoptic.showHelp"));
        helpHidor.setHideText(I18n.t("masc.synoptic.hideHelp"));
        // helpHidor toggles helpPanel. Its target visibility and text are also set by the
        // showSynopticHelp bindings.
        helpHidor.setTarget(helpPanel);
        helpPanel.setBorder(new TitledBorder(I18n.t("masc.synoptic.helpPanel")));
        // The tree gets the selection model built in $initialize, a renderer for selectable
        // criteria, and a fresh model from treeHelper.
        navigation.setSelectionModel(selectionModel);
        navigation.setCellRenderer(new SelectableCriteriaTreeRenderer());
        navigation.setModel(getTreeHelper().createModel());
        // setLabelFor ties each label to its control, so a label mnemonic moves focus to the
        // control and accessibility tools announce the label with it.
        optionChooserLbl.setLabelFor(optionChooser);
        optionChooser.setRenderer(MascUIHelper.newDecoratorProviderListCellRenderer());
        // optionsModel is installed after the bindings ran, so the selection the option binding
        // already placed in it shows as soon as the combo uses it.
        optionChooser.setModel(optionsModel);
        xEdgeGapLbl.setLabelFor(xEdgeGap);
        edgeWidthLbl.setLabelFor(edgeWidth);
        xGapLbl.setLabelFor(xGap);
        yGapLbl.setLabelFor(yGap);
        boxXSizeLbl.setLabelFor(boxXSize);
        boxYSizeLbl.setLabelFor(boxYSize);
        criteriaNameFontSizeLbl.setLabelFor(criteriaNameFontSize);
        weightFontSizeLbl.setLabelFor(weightFontSize);
        legendXLbl.setLabelFor(legendX);
        legendYLbl.setLabelFor(legendY);
        cutCharacterCountLbl.setLabelFor(cutCharacterCount);
        legendPanel.setBorder(new TitledBorder(I18n.t("masc.synoptic.legend")));
        helpPngPanel.setBorder(new TitledBorder(I18n.t("masc.synoptic.helpPanel")));
        // Sets the translated HTML help text shown above the image.
        SwingUtil.setText(helpPngLbl, I18n.t("masc.widget.image.helpsaveas"));
        $afterCompleteSetup();
    }

    /**
     * Build order matters. The handler comes first, then mascUIModel from it, then model from
     * mascUIModel, then treeHelper and optionsModel, then selectionModel from all of them. Widgets
     * follow in layout order, with imagePanelModel after imagePanel. Bindings are registered at
     * the end, and $completeSetup builds the layout.
     */
    private void $initialize() {
        // A call after a completed build returns at once, so widgets and bindings are never
        // created twice.
        if (allComponentsCreated) {
            return;
        }
        if (log.isDebugEnabled()) {
            log.debug(this);
        }
        $objectMap.put("splitPane", splitPane);


        createHandler();
        createMascUIModel();
        createModel();
        createTreeHelper();
        createOptionsModel();
        createSelectionModel();
        createTabPane();
        $objectMap.put("$JPanel0", $JPanel0 = new JPanel());
        $JPanel0.setName("$JPanel0");
        $JPanel0.setLayout(new BorderLayout());
        $objectMap.put("$JPanel1", $JPanel1 = new JPanel());
        $JPanel1.setName("$JPanel1");
        $JPanel1.setLayout(new BorderLayout());
        createHelpHidor();
        createHelpPanel();
        createHelpLbl();
        $objectMap.put("$JScrollPane0", $JScrollPane0 = new JScrollPane());
        $JScrollPane0.setName("$JScrollPane0");
        createNavigation();
        $objectMap.put("$JScrollPane1", $JScrollPane1 = new JScrollPane());
        $JScrollPane1.setName("$JScrollPane1");
        $objectMap.put("$Table0", $Table0 = new Table());
        $Table0.setName("$Table0");
        createOptionChooserLbl();
        createOptionChooser();
        createDisplayNotEvaluated();
        createMirror();
        createDisplayWeight();
        createDisplayValues();
        createShowInputValue();
        createResolveReference();
        createDuplicateLinkedCriterias();
        createDefaultEdgeStyle();
        createAlignLeafToRight();
        createXEdgeGapLbl();
        createXEdgeGap();
        createEdgeWidthLbl();
        createEdgeWidth();
        createXGapLbl();
        createXGap();
        createYGapLbl();
        createYGap();
        createBoxXSizeLbl();
        createBoxXSize();
        createBoxYSizeLbl();
        createBoxYSize();
        createCriteriaNameFontSizeLbl();
        createCriteriaNameFontSize();
        createWeightFontSizeLbl();
        createWeightFontSize();
        createLegendXLbl();
        createLegendX();
        createLegendYLbl();
        createLegendY();
        createCutCharacterCountLbl();
        createCutCharacterCount();
        createBackgroundColor();
        createLegendPanel();
        $objectMap.put("$JPanel2", $JPanel2 = new JPanel());
        $JPanel2.setName("$JPanel2");
        $objectMap.put("$JPanel3", $JPanel3 = new JPanel());
        $JPanel3.setName("$JPanel3");
        $JPanel3.setLayout(new BorderLayout());
        createHelpPngPanel();
        createHelpPngLbl();
        createImagePanel();
        createImagePanelModel();
        createNavTab();
        createConfigTab();
        // Split pane settings: the divider redraws while it is dragged, has one-touch arrows, and
        // gives 30 percent of any extra space along the split to the left or top component. For
        // example, growing the pane by 100 pixels gives 30 to the tabs and 70 to the image side.
        setName("splitPane");
        setContinuousLayout(true);
        setOneTouchExpandable(true);
        setResizeWeight(0.3);
        // Bindings are only registered here. They stay inactive until $completeSetup applies them.
        $registerDefaultBindings();
        $completeSetup();
    }

    /**
     * Registers one binding for each widget property that mirrors a model property. Each follows
     * one pattern. applyDataBinding listens on this component for replacement of the model and on
     * the model for one named property. processDataBinding copies that property into the widget
     * whenever the model is non-null. removeDataBinding detaches both listeners. The property
     * names passed to the model must match exactly the names it fires, including the capitalized
     * XEdgeGap, XGap, YGap, XLegend and YLegend.
     */
    private void $registerDefaultBindings() {
        // Copies the SynopticModel background color into the image panel's model. This binding and
        // the button binding at the end both listen to backgroundColor, so one color change
        // updates the image and the swatch.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_IMAGE_PANEL_MODEL_BACKGROUND_COLOR, true, true) {
            @Override
            public void applyDataBinding() {
                // Listening for PROPERTY_MODEL on this component lets the binding hear setModel,
                // and listening on the model covers changes to the color itself.
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("backgroundColor", this);
                }
            }

            @Override
            public void processDataBinding() {
                // Skipped while the model is null, which leaves the image panel's color as it was.
                if (getModel() != null) {
                    imagePanelModel.setBackgroundColor(getModel()
                            .getBackgroundColor());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("backgroundColor", this);
                }
            }
        });
        // Moves the combo selection to the model's current option. Together with
        // doActionPerformed__on__optionChooser, this makes the selection two-way.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_OPTIONS_MODEL_SELECTED_ITEM, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("option", this);
                }
            }

            @Override
            public void processDataBinding() {
                // Sets the selection on optionsModel, which becomes the combo box's model in
                // $completeSetup, so the combo box shows this selection once that model is
                // installed.
                if (getModel() != null) {
                    optionsModel.setSelectedItem(getModel()
                            .getOption());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("option", this);
                }
            }
        });
        // Keeps helpHidor's target visibility equal to showSynopticHelp. It listens on this
        // component for a replaced MascUIModel and on that model for the help flag.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_HELP_HIDOR_TARGET_VISIBLE, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MASC_UIMODEL, this);
                if (getMascUIModel() != null) {
                    getMascUIModel().addPropertyChangeListener("showSynopticHelp", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getMascUIModel() != null) {
                    helpHidor.setTargetVisible(getMascUIModel()
                            .isShowSynopticHelp());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MASC_UIMODEL, this);
                if (getMascUIModel() != null) {
                    getMascUIModel().removePropertyChangeListener("showSynopticHelp", this);
                }
            }
        });
        // Picks the button text from the help flag: when showSynopticHelp is true the button
        // offers to hide help, and when false it offers to show it.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_HELP_HIDOR_TEXT, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MASC_UIMODEL, this);
                if (getMascUIModel() != null) {
                    getMascUIModel().addPropertyChangeListener("showSynopticHelp", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getMascUIModel() != null) {
                    helpHidor.setText(getMascUIModel()
                            .isShowSynopticHelp() ?
                            I18n.t("masc.synoptic.hideHelp") : I18n.t("masc.synoptic.showHelp"));
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MASC_UIMODEL, this);
                if (getMascUIModel() != null) {
                    getMascUIModel().removePropertyChangeListener("showSynopticHelp", this);
                }
            }
        });
        // Shows or hides helpPanel directly from showSynopticHelp. This is the third binding on
        // that flag, alongside the toggle's visibility and its text.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_HELP_PANEL_VISIBLE, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MASC_UIMODEL, this);
                if (getMascUIModel() != null) {
                    getMascUIModel().addPropertyChangeListener("showSynopticHelp", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getMascUIModel() != null) {
                    helpPanel.setVisible(getMascUIModel()
                            .isShowSynopticHelp());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MASC_UIMODEL, this);
                if (getMascUIModel() != null) {
                    getMascUIModel().removePropertyChangeListener("showSynopticHelp", this);
                }
            }
        });
        // Checkbox mirror of displayNotEvaluated. JCheckBox.setSelected fires no action event, so
        // updating the box from here does not call the do* handler again.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_DISPLAY_NOT_EVALUATED_SELECTED, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("displayNotEvaluated", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    displayNotEvaluated.setSelected(getModel()
                            .isDisplayNotEvaluated());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("displayNotEvaluated", this);
                }
            }
        });
        // Mirrors the model's mirror flag into its checkbox. It only listens for the property
        // named mirror on the model.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_MIRROR_SELECTED, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("mirror", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    mirror.setSelected(getModel()
                            .isMirror());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("mirror", this);
                }
            }
        });
        // Mirrors displayWeight into its checkbox whenever the model fires that property or is
        // replaced.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_DISPLAY_WEIGHT_SELECTED, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("displayWeight", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    displayWeight.setSelected(getModel()
                            .isDisplayWeight());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("displayWeight", this);
                }
            }
        });
        // Mirrors displayValues into its checkbox. Like the other checkbox bindings, it uses the
        // is-getter of the model.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_DISPLAY_VALUES_SELECTED, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("displayValues", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    displayValues.setSelected(getModel()
                            .isDisplayValues());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("displayValues", this);
                }
            }
        });
        // Mirrors showInputValue into its checkbox whenever the model fires that property or is
        // replaced.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_SHOW_INPUT_VALUE_SELECTED, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("showInputValue", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    showInputValue.setSelected(getModel()
                            .isShowInputValue());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("showInputValue", this);
                }
            }
        });
        // Mirrors resolveReference into its checkbox whenever the model fires that property or is
        // replaced.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_RESOLVE_REFERENCE_SELECTED, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("resolveReference", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    resolveReference.setSelected(getModel()
                            .isResolveReference());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("resolveReference", this);
                }
            }
        });
        // Mirrors duplicateLinkedCriterias into its checkbox whenever the model fires that
        // property or is replaced.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_DUPLICATE_LINKED_CRITERIAS_SELECTED, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("duplicateLinkedCriterias", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    duplicateLinkedCriterias.setSelected(getModel()
                            .isDuplicateLinkedCriterias());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("duplicateLinkedCriterias", this);
                }
            }
        });
        // Mirrors defaultEdgeStyle into its checkbox whenever the model fires that property or is
        // replaced.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_DEFAULT_EDGE_STYLE_SELECTED, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("defaultEdgeStyle", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    defaultEdgeStyle.setSelected(getModel()
                            .isDefaultEdgeStyle());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("defaultEdgeStyle", this);
                }
            }
        });
        // Mirrors alignLeafToRight into its checkbox; this is the last of the nine checkbox
        // bindings.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_ALIGN_LEAF_TO_RIGHT_SELECTED, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("alignLeafToRight", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    alignLeafToRight.setSelected(getModel()
                            .isAlignLeafToRight());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("alignLeafToRight", this);
                }
            }
        });
        // Unlike checkbox updates, JSlider.setValue fires a change event when the value actually
        // changes. That runs doStateChanged__on__xEdgeGap, which writes the value back into the
        // model. If that returns to this binding while it runs, the guard in processDataBinding
        // skips the nested call.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_X_EDGE_GAP_VALUE, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    // The name XEdgeGap, with a capital X, must match the name the model fires
                    // exactly. A different spelling would leave the slider without updates.
                    getModel().addPropertyChangeListener("XEdgeGap", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    xEdgeGap.setValue(getModel()
                            .getXEdgeGap());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("XEdgeGap", this);
                }
            }
        });
        // Pushes the model's edge width into a slider limited to 1 to 10. A model value of 0 shows
        // as 1, and the slider's listener then stores 1 in the model if the slider moved.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_EDGE_WIDTH_VALUE, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("edgeWidth", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    edgeWidth.setValue(getModel()
                            .getEdgeWidth());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("edgeWidth", this);
                }
            }
        });
        // Pushes XGap into a slider limited to 100 to 1000. For example, a model gap of 50 is
        // displayed as 100.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_X_GAP_VALUE, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("XGap", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    xGap.setValue(getModel()
                            .getXGap());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("XGap", this);
                }
            }
        });
        // Pushes YGap into a slider limited to 0 to 200. The capitalized property name must match
        // what the model fires.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_Y_GAP_VALUE, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("YGap", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    yGap.setValue(getModel()
                            .getYGap());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("YGap", this);
                }
            }
        });
        // Pushes boxXSize into its 0 to 100 slider whenever the model fires that property or is
        // replaced.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_BOX_XSIZE_VALUE, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("boxXSize", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    boxXSize.setValue(getModel()
                            .getBoxXSize());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("boxXSize", this);
                }
            }
        });
        // Pushes boxYSize into its 0 to 100 slider whenever the model fires that property or is
        // replaced.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_BOX_YSIZE_VALUE, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("boxYSize", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    boxYSize.setValue(getModel()
                            .getBoxYSize());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("boxYSize", this);
                }
            }
        });
        // Pushes the criteria name font size into its 0 to 40 slider; larger model values show as
        // 40.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_CRITERIA_NAME_FONT_SIZE_VALUE, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("criteriaNameFontSize", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    criteriaNameFontSize.setValue(getModel()
                            .getCriteriaNameFontSize());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("criteriaNameFontSize", this);
                }
            }
        });
        // Pushes the weight font size into its 0 to 40 slider; larger model values show as 40.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_WEIGHT_FONT_SIZE_VALUE, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("weightFontSize", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    weightFontSize.setValue(getModel()
                            .getWeightFontSize());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("weightFontSize", this);
                }
            }
        });
        // Pushes XLegend into the legendX slider, limited to 0 to 100. It is paired with
        // setXLegend in doStateChanged__on__legendX.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_LEGEND_X_VALUE, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("XLegend", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    legendX.setValue(getModel()
                            .getXLegend());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("XLegend", this);
                }
            }
        });
        // Pushes YLegend into the legendY slider, limited to 0 to 100. It is paired with
        // setYLegend in doStateChanged__on__legendY.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_LEGEND_Y_VALUE, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("YLegend", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    legendY.setValue(getModel()
                            .getYLegend());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("YLegend", this);
                }
            }
        });
        // Pushes cutCharacterCount into a slider limited to 10 to 100. For example, a model count
        // of 5 is displayed as 10.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_CUT_CHARACTER_COUNT_VALUE, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("cutCharacterCount", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    cutCharacterCount.setValue(getModel()
                            .getCutCharacterCount());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("cutCharacterCount", this);
                }
            }
        });
        // Paints the color button's background with the model color, so the button shows the
        // current choice. It shares the backgroundColor property with the image panel binding at
        // the top.
        registerDataBinding(new DefaultJAXXBinding(this,
                BINDING_BACKGROUND_COLOR_BACKGROUND, true, true) {
            @Override
            public void applyDataBinding() {
                SynopticUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().addPropertyChangeListener("backgroundColor", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (getModel() != null) {
                    backgroundColor.setBackground(getModel()
                            .getBackgroundColor());
                }
            }

            @Override
            public void removeDataBinding() {
                SynopticUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (getModel() != null) {
                    getModel().removePropertyChangeListener("backgroundColor", this);
                }
            }
        });
    }

}
