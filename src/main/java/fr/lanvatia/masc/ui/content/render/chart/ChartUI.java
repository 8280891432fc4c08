/*
 * A Swing split pane whose left side holds a collapsible help area above a tabbed pane with a
 * criteria tree and a checkbox option list, and whose right side holds a warning label above an
 * image panel. Each constructor ends in $initialize, which creates the components through the
 * create methods, registers four bindings, then calls $completeSetup. $completeSetup assembles the
 * component tree, applies every binding, sets widget properties and finally calls the handler's
 * initUI. Components are kept by id in $objectMap and bindings by id in $bindings. The help
 * panel's visibility and the hidor text follow the model's showThresholdHelp property, and the
 * warning label follows chartWithNullValues.
 */
package fr.lanvatia.masc.ui.content.render.chart;

import fr.lanvatia.masc.MascUIModel;
import fr.lanvatia.masc.ui.MascUIHelper;
import fr.lanvatia.masc.ui.content.render.CheckBoxListSelectionModel;
import fr.lanvatia.masc.ui.content.render.SelectableOptionsModel;
import fr.lanvatia.masc.ui.tree.CriteriaTree;
import fr.lanvatia.masc.ui.tree.SelectableCriteriaSelectionModel;
import fr.lanvatia.masc.ui.tree.SelectableCriteriaTreeRenderer;
import fr.lanvatia.masc.ui.tree.criteria.CriteriaTreeHelper;
import fr.lanvatia.masc.ui.widget.SimpleImagePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import jaxx.runtime.JAXXBinding;
import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObject;
import jaxx.runtime.JAXXObjectDescriptor;
import jaxx.runtime.JAXXUtil;
import jaxx.runtime.SwingUtil;
import jaxx.runtime.binding.DefaultJAXXBinding;
import jaxx.runtime.binding.SimpleJAXXObjectBinding;
import jaxx.runtime.context.DefaultJAXXContext;
import jaxx.runtime.swing.HidorButton;
import jaxx.runtime.swing.TabInfo;
import jaxx.runtime.swing.TabInfoPropertyChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nuiton.i18n.I18n;

/**
 * The split pane itself is registered in $objectMap under "splitPane" and is also reachable
 * through the splitPane field, which always points to this.
 */
public class ChartUI extends JSplitPane implements JAXXObject {

  /** Logger */
  private static final Log log = LogFactory.getLog(ChartUI.class);

  public static final String PROPERTY_CHART_WITH_NULL_VALUES = "chartWithNullValues";

  public static final String PROPERTY_MASC_UIMODEL = "mascUIModel";

  public static final String BINDING_HELP_HIDOR_TARGET_VISIBLE = "helpHidor.targetVisible";

  public static final String BINDING_HELP_HIDOR_TEXT = "helpHidor.text";

  public static final String BINDING_HELP_PANEL_VISIBLE = "helpPanel.visible";

  public static final String BINDING_IMAGE_PANEL_ERROR_MESSAGE_VISIBLE = "imagePanelErrorMessage.visible";

  /** Compressed descriptor text, decoded by $getJAXXObjectDescriptor. */
  private static final String $jaxxObjectDescriptor = "H4sIAAAAAAAAAKVXW28bRRSeuIlz641UpCm9OW7VOhA2t0bQC7QkJEoqp0G1m1bkoYy9E3va8c52dzZxsYr4CfwEeOcFiTeeEA88gYQQL4i/gBAPvCLOmb157U3j0EiZOHPO+ebc5jvjr/8kA65DJp/QZtNwPEvxBjPufvDo0WblCauqD5lbdbitpEP8n74MyWyTUTPadxW5tF1E85nAfGZZNmxpMavN+maRjLjquWBunTGlyPmkRdV1Z0qR+GbT9pwQNXIqDfXLv//KfGF+/lWGkKYN3o1DKLmDrOJI+oskw01FxuCkXTojqFUDNxxu1cDfY7i3LKjr3qMN9ox8RgaLJGtTB8AUyfcessbQ9k1bkWHXFlx9RC2myPSOY3DLoUaDulXD40ZVWgpADDjDZI5RrVNHGcu4Pli3bQ2SVWSwTi1TMEeRhcMArPlWMc6IchhbY8JGqNlOKBQaEItiDqfGcvChHJnEOKPSVlxaG9JkQpHFA3wqMQGNRSuCbWozV9vFaCd8tCJ3VYB4/QDE5TqrPl2STTTx0UNv2nxE2wfrAeJEAnEjFsUGp3TuHnJVv+cJsUWFx6DVX8OmMLBRjCUpBaNWbDF0+S6WVcxCQ6Fa03D3oJUMfxeVhrt05/D/HC4XItlwHfxY46aEqlxINLOPp0VLnlLSQovJpGF0WC4pHERhsSI6nSvSiq9/JVaF6vgNejqhWqaVCjNRknT4uEV3eY1i1tPMSlVHChGavRW3X2ymyGRq+7V3HVoZkfGxy224s7g5m0Q/6beRGzVEULw4cOgW1L3WVZT5KH1xwcZ5g9aYFq84jnQ2mOvCBkrfxOV6HFasqcjVzrD2uFljyijxhi3YeqSZhMhCZiDZiryRUn4QrFs7Mu67YT9S2MeNJRA45GzCEOjViOk15r++bTLgeAIbe2K7m5Hvg8jn4okOLkZALf13/NRv3/3x7WpIwGNw9uupqm3zA4jRdiSyDsejT/js6ykuZjaofXMbOFIXTQ+XcymOlQIxOAfn+XcSzY016tYBYmDw9+9/GP/klyMks0pGhKTmKkX9dTKs6g5kQQqzad++oz06ujcE60n4PQJdg9TCLU96bpE+l3DJSL9yPEjaGNB7WXrV+krTBiJF/opkRwGTf8oeMl6rg8WRWWOhCVk7l5K1yPXK8I//nCp9cyfMXB9EcmZf9Th7Ax+TLLcEt5geXsFcSh1Wo7bLPFPG8ydtIpH2kWQHXXVXr/e6MjQEl91NMKwiKy2L7eViVg/vbJKJC9D18ewoTE3ndqhwWfBn6gXcG0GdGgtAw8RWmRD3NcvjjLqyz1EIHGoVEOsklHjPvS+l8oce9NGAPgiC3YEKv43lUiQzNweChn/kxVaHizD8GFW+Rxp14DFyqCJnW3kkKFoJ5mvMY3nQGnXg2C3uct0h/rFND/O5pcuMnx6RBP0dlPb+lLSPo7ubyVGpvezI2bFW23R+EYfbtR8EN9kRXCeN5l+kBdPFtgeF1AeO4pgRtMoa+kU11mobMEZxZbWcelI4nA46IAMhKa6wBqc1+epwXB1Z4KzvQvR0U+S9lv8U8DvAgARvIUlVqdBTsvC4kN8HKj81leptzM2H8PdM5yHhK6zb49uH9zgC28/nYPr0UMGwZyY6eiZ4n6W3Stt87KHvs9Kmz7yYakcqtPq05kjPgnf7Jc0Hmv7pHrxzpZBOYX5xfjo3f+1dWObfwQvRr1gTUnW11Z0K/LgHTzwLnni7+omHN3hkRzrspWfMXb82nZtbXIRlYSE9i/s8GA4KeQBupkIijCmkgDe97Y0KzMTdEhBcOZxlWH1994eQ98o63POtsPbucwu7ED6AEFXzbVkxewTP3c514dW5yXy83I1uaeK0IdTd17EYCFSzfvhApK3oPZt+t6J3cg93K1uRjqm/5+h6lvGmmUt6r9DtT3guXhGgnN1Dl2Jff3vq+0xUnrOdLYsYmyF9dd+/RAjp9y/8ItDD/c6K4A10/JZJFc1VuGXCE/T9Ltg+XC/2gDja4BZveI0SzF9U+vn/QuH2Ty9ByL8ywtVXRrjRE8Kvr4QQd+dLYG4BzH/6lx9G6REAAA==";

  private static final long serialVersionUID = 1L;

  /**
   * Ids of bindings currently being processed; processDataBinding checks this list so that a
   * binding that triggers itself is not processed again while it is still running.
   */
  protected List<Object> $activeBindings = new ArrayList<Object>();

  protected Map<String, Object> $bindingSources = new HashMap<String, Object>();

  /**
   * Bindings keyed by their id; being a TreeMap, the ids are held in sorted order and a second
   * binding with the same id replaces the first.
   */
  protected final Map<String, JAXXBinding> $bindings = new TreeMap<String, JAXXBinding>();

  /**
   * Every named component and model created during initialisation, keyed by its id, so
   * getObjectById can find it at runtime.
   */
  protected Map<String, Object> $objectMap = new HashMap<String, Object>();

  protected Map<?, ?> $previousValues = new HashMap<Object, Object>();

  /**
   * Set at the start of $completeSetup; until then the addChildren methods and the binding methods
   * return without doing anything, and once set a second call to $initialize returns at once.
   */
  private boolean allComponentsCreated;

  /**
   * Local context store that the get, set and remove context methods all delegate to.
   */
  protected final JAXXContext delegateContext = new DefaultJAXXContext();

  /**
   * Nullable flag that starts false; isChartWithNullValues reads null as false, and the warning
   * label is visible only while this is true.
   */
  protected Boolean chartWithNullValues;

  protected ChartUIHandler handler;

  protected HidorButton helpHidor;

  protected JLabel helpLbl;

  protected JPanel helpPanel;

  protected SimpleImagePanel imagePanel;

  protected JLabel imagePanelErrorMessage;

  /**
   * Taken from the handler during initialisation rather than created here; the help bindings check
   * it for null before every use.
   */
  protected MascUIModel mascUIModel;

  protected TabInfo navTab;

  protected CriteriaTree navigation;

  protected JScrollPane navigationPane;

  protected CheckBoxListSelectionModel optionListModel;

  /**
   * Used as both the list model and the cell renderer of optionsSelection.
   */
  protected SelectableOptionsModel optionModel;

  protected TabInfo optionTab;

  protected JList optionsSelection;

  protected ChartUI splitPane = this;

  protected JTabbedPane tabPane;

  protected CriteriaTreeHelper treeHelper;

  /**
   * Left side of the split: the help area at the top and the tab pane in the centre.
   */
  private JPanel $JPanel0;

  /**
   * Help area: the hidor button at the top and the help panel below it.
   */
  private JPanel $JPanel1;

  /**
   * Right side of the split: the warning label at the top and the image panel in the centre.
   */
  private JPanel $JPanel2;

  /**
   * Scroll pane that becomes the second tab and holds the option list.
   */
  private JScrollPane $JScrollPane0;

  /**
   * Runs as the last step of $completeSetup, so the handler starts work on a fully assembled UI
   * whose bindings have already been applied.
   */
  private void $afterCompleteSetup() {
    getHandler().initUI();
    
  }

  /**
   * Any left and right components passed here are replaced during setup, because
   * addChildrenToSplitPane adds its own panels at the LEFT and RIGHT positions.
   */
  public ChartUI(int orientation, boolean continuousLayout, Component leftComponent, Component rightComponent) {
    super(orientation, continuousLayout, leftComponent, rightComponent);
    $initialize();
  }

  public ChartUI(JAXXContext parentContext, int orientation, boolean continuousLayout, Component leftComponent, Component rightComponent) {
    super(orientation, continuousLayout, leftComponent, rightComponent);
    // The parent context is installed before $initialize, so it is in place before the handler or
    // any component is created; the same order holds in every constructor taking a context.
    JAXXUtil.initContext(this, parentContext);
    $initialize();
  }

  public ChartUI(int orientation, Component leftComponent, Component rightComponent) {
    super(orientation, leftComponent, rightComponent);
    $initialize();
  }

  public ChartUI(JAXXContext parentContext, int orientation, Component leftComponent, Component rightComponent) {
    super(orientation, leftComponent, rightComponent);
    JAXXUtil.initContext(this, parentContext);
    $initialize();
  }

  public ChartUI() {
    super();
    $initialize();
  }

  public ChartUI(JAXXContext parentContext) {
    super();
    JAXXUtil.initContext(this, parentContext);
    $initialize();
  }

  public ChartUI(int orientation) {
    super(orientation);
    $initialize();
  }

  public ChartUI(JAXXContext parentContext, int orientation) {
    super(orientation);
    JAXXUtil.initContext(this, parentContext);
    $initialize();
  }

  public ChartUI(int orientation, boolean continuousLayout) {
    super(orientation, continuousLayout);
    $initialize();
  }

  public ChartUI(JAXXContext parentContext, int orientation, boolean continuousLayout) {
    super(orientation, continuousLayout);
    JAXXUtil.initContext(this, parentContext);
    $initialize();
  }

  static public JAXXObjectDescriptor $getJAXXObjectDescriptor() {
    // Decodes the compressed descriptor again on each call; nothing is cached.
    return JAXXUtil.decodeCompressedJAXXObjectDescriptor($jaxxObjectDescriptor);
  }

  /**
   * Apply a single data-binding defined by his unique id given in the source
   * code.
   * 
   * @param id id of the binding to apply
   */
  public void applyDataBinding(String id) {
    // The apply step, which installs listeners, runs only after setup and only for a registered
    // id; the process step below always runs, but it has its own guard, so before setup the call
    // has no effect.
    if (allComponentsCreated && $bindings.containsKey(id)) {
      getDataBinding(id).applyDataBinding();
    }
    processDataBinding(id);
  }

  @Override
  public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    // Public access to the property change event used by the setters; behaviour is that of the
    // superclass, which sends no event when the old and new values are equal and not null.
    super.firePropertyChange(propertyName, oldValue, newValue);
  }

  /**
   * @return a readable view of all accessible ids fileds on this ui (says all
   *         ui elements).
   */
  public Map<String, Object> get$objectMap() {
    return $objectMap;
  }

  /**
   * Get a registred data-binding given his id in the source code.
   * 
   * @param id id of the binding to obtain
   * @return the binding if found or {@code null} if not found.
   * @see JAXXBinding
   */
  public JAXXBinding getDataBinding(String id) {
    // Returns null for an id that was never registered.
    return $bindings.get(id);
  }

  /**
   * Get all registred bindings in the ui.
   * 
   * @return all registred bindings in the ui.
   * @see JAXXBinding
   */
  public JAXXBinding[] getDataBindings() {
    // The array follows the TreeMap, so bindings come out in id order.
    return $bindings.values().toArray(new JAXXBinding[$bindings.size()]);
  }

  @SuppressWarnings("unchecked")
  public Object getObjectById(String id) {
    // Returns null for an unknown id; ids are the names used in $objectMap, such as "navigation"
    // or "$JPanel2".
    return $objectMap.get(id);
  }

  /**
   * Process a single data-binding defined by his unique id given in the source
   * code.
   * <p>
   * This is usefull when a controler fires en event to notify that the value of
   * a widget has changed. Says for example if you fire some action on a button,
   * the UI should be synch, once your work is done you can update your ui by
   * processing this method using as parameter the id of the widget you want to
   * updtae.
   * <p>
   * In some case, using the {@code force} flag to {@code true} can be usefull
   * if the same {@code id} is already being processed.
   * 
   * @param id the id of the binding to process
   * @param force a flag to force the rebinding of the widget
   * @see JAXXBinding
   */
  public void processDataBinding(String id, boolean force) {
    // on evite les contentions, les calculs inutiles
    if (!force && $activeBindings.contains(id)) {
      return;
    }
    // The id is added before processing and removed in finally, so an exception does not leave it
    // blocked; with force set, the id is added a second time and remove drops only one copy, so
    // the outer call stays guarded until it ends.
    $activeBindings.add(id);
    try {
      if (allComponentsCreated && $bindings.containsKey(id)) {
        getDataBinding(id).processDataBinding();
      }
    } finally {
      $activeBindings.remove(id);
    }
  }

  /**
   * Process a single data-binding defined by his unique id given in the source
   * code.
   * <p>
   * This is usefull when a controler fires en event to notify that the value of
   * a widget has changed. Says for example if you fire some action on a button,
   * the UI should be synch, once your work is done you can update your ui by
   * processing this method using as parameter the id of the widget you want to
   * updtae.
   * 
   * @param id the id of the binding to process
   * @see JAXXBinding
   */
  @Override
  public void processDataBinding(String id) {
    processDataBinding(id, false);
  }

  /**
   * Register a binding or replace an already existing binding defined by his
   * unique id given in the source code.
   * <p>
   * This is usefull if you want to add a new binding during the initialisation
   * of your ui.
   * 
   * @param binding the binding to add
   * @see JAXXBinding
   */
  public void registerDataBinding(JAXXBinding binding) {
    // Only stores the binding; it takes effect after applyDataBinding is called with its id.
    $bindings.put(binding.getId(), binding);
  }

  /**
   * Remove a binding defined by his unique id given in the source code.
   * <p>
   * This is usefull to remove an existante binding in your ui.
   * 
   * @param id id of the binding to remove
   * @see JAXXBinding
   */
  public void removeDataBinding(String id) {
    // Detaches the binding's listeners but keeps it in $bindings, so a later applyDataBinding with
    // the same id can attach it again.
    if (allComponentsCreated && $bindings.containsKey(id)) {
      getDataBinding(id).removeDataBinding();
    }
  }

  public <T> T getContextValue(Class<T> type) {
    // A null name addresses the unnamed entry for the type; the same holds for the remove and set
    // variants below.
    return delegateContext.getContextValue(type, null);
  }

  @Override
  public <T> T getContextValue(Class<T> type, String name) {
    return delegateContext.getContextValue(type, name);
  }

  public JAXXContext getDelegateContext() {
    return delegateContext;
  }

  public <O extends Container> O getParentContainer(Class<O> klass) {
    // Walks up the Swing hierarchy starting from this pane.
    return SwingUtil.getParentContainer(this, klass);
  }

  public <O extends Container> O getParentContainer(Object o, Class<O> klass) {
    return SwingUtil.getParentContainer(o, klass);
  }

  public <T> void removeContextValue(Class<T> type) {
    delegateContext.removeContextValue(type, null);
  }

  @Override
  public <T> void removeContextValue(Class<T> type, String name) {
    delegateContext.removeContextValue(type, name);
  }

  public <T> void setContextValue(T o) {
    delegateContext.setContextValue(o, null);
  }

  @Override
  public <T> void setContextValue(T o, String name) {
    delegateContext.setContextValue(o, name);
  }

  /* Actions */
  public void doActionPerformed__on__helpHidor(ActionEvent event) {
    if (log.isDebugEnabled()) {
      log.debug(event);
    }
    // Sets the model flag to the opposite of what the hidor currently shows, and the three help
    // bindings follow it; for example, with the help visible the flag becomes false, the panel
    // hides and the button text switches to the show-help message.
    getMascUIModel().setShowThresholdHelp(!helpHidor.isTargetVisible());
  }

  public void doMouseClicked__on__navigation(MouseEvent event) {
    if (log.isDebugEnabled()) {
      log.debug(event);
    }
    // Every click on the tree goes to the handler, which decides what the click means.
    handler.navigationTreeMouseClicked(event);
  }

  public Boolean getChartWithNullValues() {
    return chartWithNullValues;
  }

  public ChartUIHandler getHandler() {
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

  public SimpleImagePanel getImagePanel() {
    return imagePanel;
  }

  public JLabel getImagePanelErrorMessage() {
    return imagePanelErrorMessage;
  }

  public MascUIModel getMascUIModel() {
    return mascUIModel;
  }

  public TabInfo getNavTab() {
    return navTab;
  }

  public CriteriaTree getNavigation() {
    return navigation;
  }

  public JScrollPane getNavigationPane() {
    return navigationPane;
  }

  public CheckBoxListSelectionModel getOptionListModel() {
    return optionListModel;
  }

  public SelectableOptionsModel getOptionModel() {
    return optionModel;
  }

  public TabInfo getOptionTab() {
    return optionTab;
  }

  public JList getOptionsSelection() {
    return optionsSelection;
  }

  public JTabbedPane getTabPane() {
    return tabPane;
  }

  public CriteriaTreeHelper getTreeHelper() {
    return treeHelper;
  }

  public Boolean isChartWithNullValues() {
    // Never returns null: both null and false give false.
    return this.chartWithNullValues != null && this.chartWithNullValues;
  }

  public void setChartWithNullValues(Boolean chartWithNullValues) {
    Boolean oldValue = this.chartWithNullValues;
    this.chartWithNullValues = chartWithNullValues;
    // Fires under the "chartWithNullValues" name, which is the property the warning label binding
    // depends on, so the label's visibility is re-evaluated after each real change.
    firePropertyChange(PROPERTY_CHART_WITH_NULL_VALUES, oldValue, chartWithNullValues);
  }

  public void setMascUIModel(MascUIModel mascUIModel) {
    MascUIModel oldValue = this.mascUIModel;
    this.mascUIModel = mascUIModel;
    // The three help bindings listen for this property on the pane, so replacing the model makes
    // them run again.
    firePropertyChange(PROPERTY_MASC_UIMODEL, oldValue, mascUIModel);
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

  protected JScrollPane get$JScrollPane0() {
    return $JScrollPane0;
  }

  protected void addChildrenToHelpPanel() {
    // Returns early when called before $completeSetup has set the flag; the other addChildren
    // methods use the same guard.
    if (!allComponentsCreated) {
      return;
    }
    helpPanel.add(helpLbl, BorderLayout.CENTER);
  }

  protected void addChildrenToNavigationPane() {
    if (!allComponentsCreated) {
      return;
    }
    navigationPane.getViewport().add(navigation);
  }

  protected void addChildrenToSplitPane() {
    if (!allComponentsCreated) {
      return;
    }
    // Adding at LEFT and RIGHT replaces whatever the JSplitPane constructor already held at those
    // positions.
    add($JPanel0, JSplitPane.LEFT);
    add($JPanel2, JSplitPane.RIGHT);
  }

  protected void addChildrenToTabPane() {
    if (!allComponentsCreated) {
      return;
    }
    // Insertion order fixes the tab indexes: the tree is tab 0 and the options scroll pane is tab
    // 1.
    tabPane.add(navigationPane);
    tabPane.add($JScrollPane0);
    // The indexes 0 and 1 must match the order of the two add calls above, otherwise each TabInfo
    // would update the wrong tab.
    navTab.addPropertyChangeListener(new TabInfoPropertyChangeListener(tabPane, 0));
    optionTab.addPropertyChangeListener(new TabInfoPropertyChangeListener(tabPane, 1));
  }

  protected void createChartWithNullValues() {
    // Starts false, so the warning label is hidden when the bindings are first applied.
    $objectMap.put("chartWithNullValues", chartWithNullValues = false);
  }

  protected void createHandler() {
    // The handler receives this pane before any widget exists, which is why it is created first in
    // $initialize.
    $objectMap.put("handler", handler = new ChartUIHandler(this));
  }

  protected void createHelpHidor() {
    $objectMap.put("helpHidor", helpHidor = new HidorButton());
    helpHidor.setName("helpHidor");
    // The listener calls the named method of this pane, so renaming
    // doActionPerformed__on__helpHidor means changing this string as well.
    helpHidor.addActionListener(JAXXUtil.getEventListener(ActionListener.class, "actionPerformed", this, "doActionPerformed__on__helpHidor" ));
  }

  protected void createHelpLbl() {
    $objectMap.put("helpLbl", helpLbl = new JLabel());
    helpLbl.setName("helpLbl");
    helpLbl.setText(I18n.t("masc.charts.tab.helpOptions"));
    // The "help" client property pairs the widget with a help key; the other widgets below use the
    // same property.
    helpLbl.putClientProperty("help", "ui.tab.synoptic.help");
  }

  protected void createHelpPanel() {
    $objectMap.put("helpPanel", helpPanel = new JPanel());
    helpPanel.setName("helpPanel");
    helpPanel.setLayout(new BorderLayout());
  }

  protected void createImagePanel() {
    $objectMap.put("imagePanel", imagePanel = new SimpleImagePanel());
    imagePanel.setName("imagePanel");
    imagePanel.putClientProperty("help", "ui.tab.chart.content");
  }

  protected void createImagePanelErrorMessage() {
    $objectMap.put("imagePanelErrorMessage", imagePanelErrorMessage = new JLabel());
    imagePanelErrorMessage.setName("imagePanelErrorMessage");
    imagePanelErrorMessage.setOpaque(true);
  }

  protected void createMascUIModel() {
    // Depends on createHandler having already run; if the handler gives null, the help bindings
    // skip every update.
    $objectMap.put("mascUIModel", mascUIModel = getHandler().getMascUIModel());
  }

  protected void createNavTab() {
    $objectMap.put("navTab", navTab = new TabInfo());
    // The visible tab header is replaced in $completeSetup by a vertical label built from the
    // translated title.
    navTab.setTitle("_(masc.charts.tab.criterias)");
  }

  protected void createNavigation() {
    $objectMap.put("navigation", navigation = new CriteriaTree());
    navigation.setName("navigation");
    // The font is shrunk to 11 points only when the tree already has a font; the root is hidden,
    // so the top-level criteria appear as first-level rows.
    navigation.setLargeModel(true);
    navigation.setShowsRootHandles(false);
    if (navigation.getFont() != null) {
      navigation.setFont(navigation.getFont().deriveFont((float) 11));
    }
    navigation.setRootVisible(false);
    // Calls the named method doMouseClicked__on__navigation in the same way as the hidor action
    // listener.
    navigation.addMouseListener(JAXXUtil.getEventListener(MouseListener.class, "mouseClicked", this, "doMouseClicked__on__navigation" ));
    navigation.putClientProperty("help", "ui.tab.chart.navigation");
  }

  protected void createNavigationPane() {
    $objectMap.put("navigationPane", navigationPane = new JScrollPane());
    navigationPane.setName("navigationPane");
  }

  protected void createOptionListModel() {
    $objectMap.put("optionListModel", optionListModel = new CheckBoxListSelectionModel());
  }

  protected void createOptionModel() {
    $objectMap.put("optionModel", optionModel = new SelectableOptionsModel());
  }

  protected void createOptionTab() {
    $objectMap.put("optionTab", optionTab = new TabInfo());
    optionTab.setTitle("_(masc.charts.tab.options)");
  }

  protected void createOptionsSelection() {
    $objectMap.put("optionsSelection", optionsSelection = new JList<Object>());
    optionsSelection.setName("optionsSelection");
    optionsSelection.putClientProperty("help", "ui.tab.chart.optionsSelection");
  }

  protected void createTabPane() {
    $objectMap.put("tabPane", tabPane = new JTabbedPane());
    tabPane.setName("tabPane");
  }

  protected void createTreeHelper() {
    // Supplies both the tree model and the selection model that $completeSetup installs on the
    // navigation tree.
    $objectMap.put("treeHelper", treeHelper = new CriteriaTreeHelper());
  }

  private void $completeSetup() {
    // The flag is set first; otherwise every addChildren call and the binding application below
    // would return without doing anything.
    allComponentsCreated = true;
    if (log.isDebugEnabled()) {
      log.debug(this);
    }
    addChildrenToSplitPane();
    $JPanel0.add($JPanel1, BorderLayout.NORTH);
    $JPanel0.add(tabPane, BorderLayout.CENTER);
    $JPanel1.add(helpHidor, BorderLayout.NORTH);
    $JPanel1.add(helpPanel, BorderLayout.CENTER);
    addChildrenToHelpPanel();
    addChildrenToTabPane();
    addChildrenToNavigationPane();
    $JScrollPane0.getViewport().add(optionsSelection);
    $JPanel2.add(imagePanelErrorMessage, BorderLayout.NORTH);
    $JPanel2.add(imagePanel, BorderLayout.CENTER);
    // Applies all four registered bindings: listeners are attached and each binding is processed
    // once, so the help area matches the model and the warning label starts hidden.
    JAXXUtil.applyDataBinding(this, $bindings.keySet());
    
    // A minimum size of zero on both sides lets the one-touch divider collapse either side
    // completely.
    $JPanel0.setMinimumSize(new Dimension(0, 0));
    navTab.setTabComponent(MascUIHelper.getVerticalLabel(I18n.t("masc.charts.tab.criterias")));
    optionTab.setTabComponent(MascUIHelper.getVerticalLabel(I18n.t("masc.charts.tab.options")));
    $JPanel2.setMinimumSize(new Dimension(0, 0));
    helpHidor.setShowText(I18n.t("masc.synoptic.showHelp"));
    helpHidor.setHideText(I18n.t("masc.synoptic.hideHelp"));
    helpHidor.setTarget(helpPanel);
    helpPanel.setBorder(new TitledBorder(I18n.t("masc.synoptic.helpPanel")));
    // Tabs sit on the left edge, which is why their headers are vertical labels.
    tabPane.setTabPlacement(SwingConstants.LEFT);
    // The selection model and the tree model both come from the same treeHelper, so selection and
    // content use one source.
    navigation.setSelectionModel(new SelectableCriteriaSelectionModel(getTreeHelper(), false, false));
    navigation.setCellRenderer(new SelectableCriteriaTreeRenderer());
    navigation.setModel(getTreeHelper().createModel());
    // The list uses the checkbox selection model, with optionModel as both renderer and data.
    optionsSelection.setSelectionModel(getOptionListModel());
    optionsSelection.setCellRenderer(optionModel);
    optionsSelection.setModel(optionModel);
    // The warning label is opaque (set at creation), so this background colour is painted behind
    // the message text.
    imagePanelErrorMessage.setBackground(new Color(252, 248, 227));
    imagePanelErrorMessage.setText(I18n.t("masc.charts.tab.chartwithnullvalues"));
    imagePanelErrorMessage.setForeground(new Color(194, 155, 133));
    navTab.setTabComponent(MascUIHelper.getVerticalLabel(I18n.t("masc.charts.tab.criterias")));
    optionTab.setTabComponent(MascUIHelper.getVerticalLabel(I18n.t("masc.charts.tab.options")));
    
    $afterCompleteSetup();
    
  }

  private void $initialize() {
    // Guards against a second initialisation once the components exist.
    if (allComponentsCreated) {
      return;
    }
    if (log.isDebugEnabled()) {
      log.debug(this);
    }
    $objectMap.put("splitPane", splitPane);
    // The order is required: the handler comes before createMascUIModel, which reads from it, and
    // the containers exist before $completeSetup fills them.
    createHandler();
    createTreeHelper();
    createOptionModel();
    createOptionListModel();
    createMascUIModel();
    createChartWithNullValues();
    $objectMap.put("$JPanel0", $JPanel0 = new JPanel());
    $JPanel0.setName("$JPanel0");
    $JPanel0.setLayout(new BorderLayout());
    $objectMap.put("$JPanel1", $JPanel1 = new JPanel());
    $JPanel1.setName("$JPanel1");
    $JPanel1.setLayout(new BorderLayout());
    createHelpHidor();
    createHelpPanel();
    createHelpLbl();
    createTabPane();
    createNavigationPane();
    createNavigation();
    $objectMap.put("$JScrollPane0", $JScrollPane0 = new JScrollPane());
    $JScrollPane0.setName("$JScrollPane0");
    createOptionsSelection();
    $objectMap.put("$JPanel2", $JPanel2 = new JPanel());
    $JPanel2.setName("$JPanel2");
    $JPanel2.setLayout(new BorderLayout());
    createImagePanelErrorMessage();
    createImagePanel();
    createNavTab();
    createOptionTab();
    setName("splitPane");
    setContinuousLayout(true);
    setOneTouchExpandable(true);
    // A resize weight of 0.3 gives the left side 30% of any change in size; growing the pane by
    // 100 pixels widens the left by 30 and the right by 70.
    setResizeWeight(0.3);
    // Bindings are registered here but only applied inside $completeSetup, after all components
    // have been created.
    $registerDefaultBindings();
    $completeSetup();
  }

  private void $registerDefaultBindings() {
    // Depends on "chartWithNullValues", so every change made through setChartWithNullValues
    // re-evaluates it; the label is shown only when the flag is true, and null hides it.
    registerDataBinding(new SimpleJAXXObjectBinding(this, BINDING_IMAGE_PANEL_ERROR_MESSAGE_VISIBLE, true, new String[]{"chartWithNullValues"}) {

      @Override
      public void processDataBinding() {
        ChartUI.this.imagePanelErrorMessage.setVisible(ChartUI.this.isChartWithNullValues());
      }});

    // Listens both to this pane, for a model swap, and to the model's showThresholdHelp property;
    // each event sets the hidor's target visibility to the flag.
    registerDataBinding(new DefaultJAXXBinding(this, BINDING_HELP_HIDOR_TARGET_VISIBLE, true, true) {

      @SuppressWarnings({"all"}) @Override
      public void applyDataBinding() {
        ChartUI.this.addPropertyChangeListener(PROPERTY_MASC_UIMODEL, this);
        if (ChartUI.this.getMascUIModel() != null) {
          ChartUI.this.getMascUIModel().addPropertyChangeListener("showThresholdHelp", this);
        }
      }

      @Override
      public void processDataBinding() {
        if (ChartUI.this.getMascUIModel() != null) {
          // No change is made while no model is set.
          ChartUI.this.helpHidor.setTargetVisible(ChartUI.this.getMascUIModel().isShowThresholdHelp());
        }
      }

      @SuppressWarnings({"all"}) @Override
      public void removeDataBinding() {
        ChartUI.this.removePropertyChangeListener(PROPERTY_MASC_UIMODEL, this);
        if (ChartUI.this.getMascUIModel() != null) {
          ChartUI.this.getMascUIModel().removePropertyChangeListener("showThresholdHelp", this);
        }
      }
    });

    // Keeps the hidor text in step with the same flag, so it names the action the next click will
    // perform.
    registerDataBinding(new DefaultJAXXBinding(this, BINDING_HELP_HIDOR_TEXT, true, true) {

      @SuppressWarnings({"all"}) @Override
      public void applyDataBinding() {
        ChartUI.this.addPropertyChangeListener(PROPERTY_MASC_UIMODEL, this);
        if (ChartUI.this.getMascUIModel() != null) {
          ChartUI.this.getMascUIModel().addPropertyChangeListener("showThresholdHelp", this);
        }
      }

      @Override
      public void processDataBinding() {
        if (ChartUI.this.getMascUIModel() != null) {
          // With showThresholdHelp true the help is showing, so the button offers the hide-help
          // text; with false it offers the show-help text.
          ChartUI.this.helpHidor.setText(ChartUI.this.getMascUIModel().isShowThresholdHelp() ?
                  I18n.t("masc.synoptic.hideHelp") :
                  I18n.t("masc.synoptic.showHelp"));
        }
      }

      @SuppressWarnings({"all"}) @Override
      public void removeDataBinding() {
        ChartUI.this.removePropertyChangeListener(PROPERTY_MASC_UIMODEL, this);
        if (ChartUI.this.getMascUIModel() != null) {
          ChartUI.this.getMascUIModel().removePropertyChangeListener("showThresholdHelp", this);
        }
      }
    });

    // Shows or hides the help panel from the same model flag as the two bindings above.
    registerDataBinding(new DefaultJAXXBinding(this, BINDING_HELP_PANEL_VISIBLE, true, true) {

      @SuppressWarnings({"all"}) @Override
      public void applyDataBinding() {
        ChartUI.this.addPropertyChangeListener(PROPERTY_MASC_UIMODEL, this);
        if (ChartUI.this.getMascUIModel() != null) {
          ChartUI.this.getMascUIModel().addPropertyChangeListener("showThresholdHelp", this);
        }
      }

      @Override
      public void processDataBinding() {
        if (ChartUI.this.getMascUIModel() != null) {
          // Once the model is set, the panel's visibility always equals showThresholdHelp, whether
          // the change came from the hidor button or elsewhere.
          ChartUI.this.helpPanel.setVisible(ChartUI.this.getMascUIModel().isShowThresholdHelp());
        }
      }

      @SuppressWarnings({"all"}) @Override
      public void removeDataBinding() {
        ChartUI.this.removePropertyChangeListener(PROPERTY_MASC_UIMODEL, this);
        if (ChartUI.this.getMascUIModel() != null) {
          ChartUI.this.getMascUIModel().removePropertyChangeListener("showThresholdHelp", this);
        }
      }
    });
  }
}
