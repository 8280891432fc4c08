/*
 * Builds a Swing panel for editing thresholds: a collapsible help area on top, a threshold table
 * in a scroll pane in the centre, and import/export buttons at the bottom. Every constructor runs
 * $initialize, which creates each component and registers it by id in objectMap, then
 * $completeSetup lays them out, activates the data bindings and finally lets
 * ThresholdEditorHandler initialise the UI. Three bindings keep the help toggle's state, its text
 * and the help panel's visibility in step with the showThresholdHelp property of MascUIModel.
 * Button clicks go through the doActionPerformed methods to the handler or the model, and the
 * bindings then refresh the widgets.
 */
package fr.lanvatia.masc.ui.content.editor.threshold;

import fr.lanvatia.masc.MascUIModel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import jaxx.runtime.JAXXBinding;
import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObject;
import jaxx.runtime.JAXXObjectDescriptor;
import jaxx.runtime.JAXXUtil;
import jaxx.runtime.SwingUtil;
import jaxx.runtime.binding.DefaultJAXXBinding;
import jaxx.runtime.context.DefaultJAXXContext;
import jaxx.runtime.swing.HidorButton;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nuiton.i18n.I18n;

public class ThresholdEditor extends JPanel implements JAXXObject
{

  /**
   * Property fired by setMascUIModel; each of the three bindings listens for it on this panel, so
   * replacing the model reaches them.
   */
  public static final String PROPERTY_MASC_UIMODEL = "mascUIModel";

  /**
   * Binding ids; they are also the keys of the bindings map.
   */
  public static final String BINDING_HELP_HIDOR_TARGET_VISIBLE = "helpHidor.targetVisible";

  public static final String BINDING_HELP_HIDOR_TEXT = "helpHidor.text";

  public static final String BINDING_HELP_PANEL_VISIBLE = "helpPanel.visible";

  /**
   * Compressed descriptor text; $getJAXXObjectDescriptor decodes it on every call and no instance
   * state depends on it.
   */
  private static final String jaxxObjectDescriptor = "H4sIAAAAAAAAAKVVz28TRxQem9iOEwKUNAFEqFyDKofDOuLQVg1qaEKjEDkU4YBQfaBj75AdNJ7ZzsySjSIq/gT+hPbeS6Xeeqp66LkHLqj/QlX10GvVN7P2jjde5BAiZZXMe9/33rwf3/z4FyopiT58iuPYkxHXtE+87S8ePfqq+5T09G2iepKGWkiU/BSKqNhBs356rjS62mkZeHMAb26Ifig44SPo1RaaUfqAERUQojW6kkX0lGq2U/NqHEZyyJomlcf6/T9/F1/6L34oIhSHkN0cXKU2CeVuMtVCReprdB4iPcNNhvkepCEp34N858zZBsNK3cV98i36DlVaqBxiCWQa1Y9/Zcth8XGo0VkdSLimYP6XPgU3jT59Ij3KJfb6WPW8iHo9wTVQecQ6eCnA281Cw9DSljWqBJj7jADZ2knJthIGx1nqC58wjW6+PeMu7jKyY+CObtbAH9zZSUgvZkh3nMkBpq9t38OcsBXoj2lF7Kl96IyXnBqnaupbDQC5RX1Tzg8y/U8w1rQeaS24QSxkgSnhhayxYoytLjuaQAt3E//Lqevcte12TwrGDBdkfCEDcKZs2md0pmIafXLCWhu+mksm8d4Vgq1jmV7MxV2gMK1SpxxJZTSaz2Tt6vWRQ5I4B2mM1weOEl3ONABW23Or7Xav0EElGcExDENnXA3ugynRgYtHdMAQWut/i/Ovfvnz583h8lch9kKu64h2wVKGUoSwKtSEPptsfqQpa+7gcLUDLISB8FlhW8pJrD0wQ3IQ7z0D9wzc28IqAIpS5fWvvy1+88cpVNxEM0xgfxMb/zuomnYvDtdu2YxO70/D9xz8mrZpLPeIfkgVtcPQOIT/RlajsexR1Q7Eflr9LZjPxvJz2BVljklslPXwcaNux0cdcBFqCn+A0bjWjeuUtm7+Mclra7UxvoD6JOGrfTZuzUSbNr5vTMwRgWvpsVk341eHwde4OzLtKSf4lZMygaIcpsv7PIZBWcoZlLRb3erv/863f7o1HJYCNO/SG93dwJS+RmXKGeXEvhWDZyD3bZgNFYl84eQ+7wFAo2IVDtTuhv1+PDYURbhtV0jfCPvKISf7tV2qGfHX7VljvJ7DetSXTUUrz956lOLIZHLbFsj8tYlGNfIY+Q7Ga94m5hqYtHbY4ks5LQ5se/PiD2V4UvQpjd7vCRb1+QaIGShuuklTWkbEvWinbTWSOowM3tWcrLICbcavKs0o0r0Ablm8sZKX8BFZn5R3Ia3aFVs1kAsquJdotMtA5YXKV/ITRky0fVLE3BfgGBHLDB8IcEZnbvpY41qXch/emc/HghTMd2YiozmOzecgn2HxnRmWgOF/Lk1ZUCALAAA=";

  private static final Log log = LogFactory
      .getLog(ThresholdEditor.class);

  private static final long serialVersionUID = 1L;

  /**
   * Ids of bindings whose processing is in progress; processDataBinding adds an id before work and
   * removes it in a finally block, so the entry goes away even when processing throws.
   */
  protected List<Object> activeBindings = new ArrayList<Object>();

  protected Map<String, Object> bindingSources = new HashMap<String, Object>();

  /**
   * Sorted by id, so getDataBindings returns them in order: helpHidor.targetVisible,
   * helpHidor.text, helpPanel.visible. Registering an id that already exists replaces the earlier
   * binding.
   */
  protected final Map<String, JAXXBinding> bindings = new TreeMap<String, JAXXBinding>();

  /**
   * Maps each component id to its instance; filled during $initialize and read by getObjectById.
   */
  protected Map<String, Object> objectMap = new HashMap<String, Object>();

  protected Map<?, ?> previousValues = new HashMap<Object, Object>();

  /**
   * Set true at the start of $completeSetup; until then the binding calls and the addChildren
   * methods do nothing, and once set, $initialize returns at once.
   */
  private boolean allComponentsCreated;

  /**
   * Holds this panel's context values; the get, set and remove context methods all go through it.
   */
  protected final JAXXContext delegateContext = new DefaultJAXXContext();

  protected JPanel editorToolBar;

  protected JButton exportThresholdButton;

  protected ThresholdEditorHandler handler;
  /**
   * Hidor pour cacher l'aide
   */
  protected HidorButton helpHidor;

  protected JLabel helpLbl;

  /**
   * Le panneau d'aide (occulable)
   */
  protected JPanel helpPanel;

  protected JButton importThresholdButton;

  protected MascUIModel mascUIModel;

  protected ThresholdTableModel model;

  /**
   * The field initializer runs before any constructor body, so handler and model receive a
   * non-null editor when $initialize builds them.
   */
  protected ThresholdEditor thresholdEditor = this;

  protected ThresholdTable thresholdTable;

  private JPanel topPanel;

  private JScrollPane thresholdScrollPane;

  /**
   * Runs last in $completeSetup, so initUI sees components that are already laid out, bound and
   * attached to the table model.
   */
  private void $afterCompleteSetup()
  {

    handler.initUI();
  }

  /**
   * Each constructor passes layout and buffering to JPanel, but $initialize later replaces the
   * layout with a BorderLayout.
   */
  public ThresholdEditor(LayoutManager layout, boolean doubleBuffered)
  {
    super(layout, doubleBuffered);
    $initialize();
  }

  /**
   * The parent context is attached before $initialize, so it is already in place while the handler
   * and components are built.
   */
  public ThresholdEditor(JAXXContext parentContext, LayoutManager layout, boolean doubleBuffered)
  {
    super(layout, doubleBuffered);
    JAXXUtil.initContext(this, parentContext);
    $initialize();
  }

  public ThresholdEditor(LayoutManager layout)
  {
    super(layout);
    $initialize();
  }

  public ThresholdEditor(JAXXContext parentContext, LayoutManager layout)
  {
    super(layout);
    JAXXUtil.initContext(this, parentContext);
    $initialize();
  }

  public ThresholdEditor()
  {
    super();
    $initialize();
  }

  /**
   * JPanel's no-argument constructor runs implicitly here, giving default layout and buffering.
   */
  public ThresholdEditor(JAXXContext parentContext)
  {
    JAXXUtil.initContext(this, parentContext);
    $initialize();
  }

  public ThresholdEditor(boolean doubleBuffered)
  {
    super(doubleBuffered);
    $initialize();
  }

  public ThresholdEditor(JAXXContext parentContext, boolean doubleBuffered)
  {
    super(doubleBuffered);
    JAXXUtil.initContext(this, parentContext);
    $initialize();
  }

  /**
   * Decodes the static descriptor text afresh; callers get a new object each time.
   */
  public static JAXXObjectDescriptor $getJAXXObjectDescriptor()
  {
    return JAXXUtil.decodeCompressedJAXXObjectDescriptor(jaxxObjectDescriptor);
  }

  /**
   * Attaches the binding's listeners when components exist and the id is registered, then pushes
   * the current value once through processDataBinding.
   */
  public void applyDataBinding(String id)
  {
    if (allComponentsCreated && bindings.containsKey(id))
    {
      getDataBinding(id).applyDataBinding();
    }
    processDataBinding(id);
  }

  /**
   * Component declares this method protected; overriding it as public lets code outside the class
   * fire property changes on this panel.
   */
  @Override
  public void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue)
  {
    super.firePropertyChange(propertyName, oldValue, newValue);
  }

  public Map<String, Object> get$objectMap()
  {
    return objectMap;
  }

  public JAXXBinding getDataBinding(String id)
  {
    return bindings.get(id);
  }

  public JAXXBinding[] getDataBindings()
  {
    return bindings.values().toArray(new JAXXBinding[bindings.size()]);
  }

  /**
   * Returns null for an id that was never registered.
   */
  public Object getObjectById(String id)
  {
    return objectMap.get(id);
  }

  /**
   * Re-entry guard: while a binding id is being processed, a nested request for the same id is
   * dropped unless force is true. Updates that echo back through property listeners therefore stop
   * after one pass. Nothing runs until all components exist.
   */
  public void processDataBinding(String id, boolean force)
  {
    if (!force && activeBindings.contains(id))
    {
      return;
    }
    activeBindings.add(id);
    try
    {
      if (allComponentsCreated && bindings.containsKey(id))
      {
        getDataBinding(id).processDataBinding();
      }
    }finally
    {
      activeBindings.remove(id);
    }
  }

  /**
   * Non-forced form: a nested request for an id already in progress is ignored.
   */
  public void processDataBinding(String id)
  {
    processDataBinding(id, false);
  }

  /**
   * Keyed by binding.getId(); the binding is not applied here.
   */
  public void registerDataBinding(JAXXBinding binding)
  {
    bindings.put(binding.getId(), binding);
  }

  /**
   * Detaches the binding's listeners but leaves it in bindings, so applyDataBinding can attach it
   * again.
   */
  public void removeDataBinding(String id)
  {
    if (allComponentsCreated && bindings.containsKey(id))
    {
      getDataBinding(id).removeDataBinding();
    }
  }

  /**
   * A null name addresses the unnamed entry for the type.
   */
  public <T> T getContextValue(Class<T> type)
  {
    return delegateContext.getContextValue(type, null);
  }

  public <T> T getContextValue(Class<T> type, String name)
  {
    return delegateContext.getContextValue(type, name);
  }
  public JAXXContext getDelegateContext()
  {
    return delegateContext;
  }
  public <O extends Container> O getParentContainer(Class<O> klass)
    {
    return SwingUtil.getParentContainer(this, klass);
  }

  public <O extends Container> O getParentContainer(Object o, Class<O> klass)
    {
    return SwingUtil.getParentContainer(o, klass);
  }

  public <T> void removeContextValue(Class<T> type)
  {
    delegateContext.removeContextValue(type, null);
  }

  public <T> void removeContextValue(Class<T> type, String name)
  {
    delegateContext.removeContextValue(type, name);
  }

  public <T> void setContextValue(T value)
  {
    delegateContext.setContextValue(value, null);
  }

  public <T> void setContextValue(T value, String name)
  {
    delegateContext.setContextValue(value, name);
  }

  public void doActionPerformed__on__exportThresholdButton(ActionEvent event)
  {
    if (log.isDebugEnabled())
    {
      log.debug(event);
    }
    getHandler().exportValues();
  }

  /**
   * Toggles the model flag rather than the widget. Example: help shown, so isTargetVisible is
   * true; a click sets showThresholdHelp to false, and the bindings then hide helpPanel, clear
   * targetVisible and set the show-help text.
   */
  public void doActionPerformed__on__helpHidor(ActionEvent event)
  {
    if (log.isDebugEnabled())
    {
      log.debug(event);
    }
    getMascUIModel().setShowThresholdHelp(!helpHidor.isTargetVisible());
  }

  public void doActionPerformed__on__importThresholdButton(ActionEvent event)
  {
    if (log.isDebugEnabled())
    {
      log.debug(event);
    }
    getHandler().importValues();
  }

  public JPanel getEditorToolBar()
  {
    return editorToolBar;
  }

  public JButton getExportThresholdButton()
  {
    return exportThresholdButton;
  }

  public ThresholdEditorHandler getHandler()
  {
    return handler;
  }

  public HidorButton getHelpHidor()
  {
    return helpHidor;
  }

  public JLabel getHelpLbl()
  {
    return helpLbl;
  }

  public JPanel getHelpPanel()
  {
    return helpPanel;
  }

  public JButton getImportThresholdButton()
  {
    return importThresholdButton;
  }

  public MascUIModel getMascUIModel()
  {
    return mascUIModel;
  }

  public ThresholdTableModel getModel()
  {
    return model;
  }

  public ThresholdTable getThresholdTable()
  {
    return thresholdTable;
  }

  /**
   * The old value is captured first so listeners receive both; the property change lets the
   * bindings react to the new model.
   */
  public void setMascUIModel(MascUIModel mascUIModel)
  {
    Object oldValue = this.mascUIModel;
    this.mascUIModel = mascUIModel;
    firePropertyChange(PROPERTY_MASC_UIMODEL, oldValue, mascUIModel);
  }

  protected JPanel getTopPanel()
  {
    return topPanel;
  }
  protected JScrollPane getThresholdScrollPane()
  {
    return thresholdScrollPane;
  }


  protected void addChildrenToEditorToolBar()
  {

    if (!allComponentsCreated)
    {
      return;
    }
    // editorToolBar keeps JPanel's default FlowLayout, which ignores the EAST constraint. Order
    // of addition decides placement: import comes before export.
    editorToolBar.add(importThresholdButton, BorderLayout.EAST);
    editorToolBar.add(exportThresholdButton, BorderLayout.EAST);
  }

  protected void addChildrenToHelpPanel()
  {

    if (!allComponentsCreated)
    {
      return;
    }
    helpPanel.add(helpLbl, BorderLayout.CENTER);
  }

  /**
   * Relies on the BorderLayout set on this panel in $initialize: help on top, table centre,
   * buttons at the bottom.
   */
  protected void addChildrenToThresholdEditor()
  {

    if (!allComponentsCreated)
    {
      return;
    }
    add(topPanel, BorderLayout.NORTH);
    add(thresholdScrollPane, BorderLayout.CENTER);
    add(editorToolBar, BorderLayout.SOUTH);
  }

  protected void createEditorToolBar()
  {

    editorToolBar = new JPanel();
    objectMap.put("editorToolBar", editorToolBar);
    editorToolBar.setName("editorToolBar");
  }

  protected void createExportThresholdButton()
  {

    exportThresholdButton = new JButton();
    objectMap.put("exportThresholdButton", exportThresholdButton);
    exportThresholdButton.setName("exportThresholdButton");
    exportThresholdButton.setText(I18n.t("masc.action.export.thresholds"));
    exportThresholdButton.addActionListener(JAXXUtil.getEventListener(ActionListener.class,
        "actionPerformed", this, "doActionPerformed__on__exportThresholdButton"));
  }

  /**
   * Must run before createMascUIModel, which reads the model from this handler.
   */
  protected void createHandler()
  {

    handler = new ThresholdEditorHandler(thresholdEditor);
    objectMap.put("handler", handler);
  }

  protected void createHelpHidor()
  {

    helpHidor = new HidorButton();
    objectMap.put("helpHidor", helpHidor);
    helpHidor.setName("helpHidor");
    helpHidor.addActionListener(JAXXUtil.getEventListener(ActionListener.class, "actionPerformed",
        this, "doActionPerformed__on__helpHidor"));
    // Client property naming a help key for this component; the same pattern is used on the label
    // and the table.
    helpHidor.putClientProperty("help", "ui.tab.threshold.showHelp");
  }

  protected void createHelpLbl()
  {

    helpLbl = new JLabel();
    objectMap.put("helpLbl", helpLbl);
    helpLbl.setName("helpLbl");
    helpLbl.setText(I18n.t("masc.threshold.help"));
    helpLbl.putClientProperty("help", "ui.tab.threshold.help");
  }

  protected void createHelpPanel()
  {

    helpPanel = new JPanel();
    objectMap.put("helpPanel", helpPanel);
    helpPanel.setName("helpPanel");
    helpPanel.setLayout(new BorderLayout());
  }

  protected void createImportThresholdButton()
  {

    importThresholdButton = new JButton();
    objectMap.put("importThresholdButton", importThresholdButton);
    importThresholdButton.setName("importThresholdButton");
    importThresholdButton.setText(I18n.t("masc.action.import.thresholds"));
    importThresholdButton.addActionListener(JAXXUtil.getEventListener(ActionListener.class,
        "actionPerformed", this, "doActionPerformed__on__importThresholdButton"));
  }

  /**
   * The panel does not create its own model; it takes whatever the handler returns, which may be
   * null, and the bindings then skip their updates.
   */
  protected void createMascUIModel()
  {

    mascUIModel = getHandler().getMascUIModel();
    objectMap.put("mascUIModel", mascUIModel);
  }

  protected void createModel()
  {

    // Receives this editor, so the table model can reach the panel and its handler.
    model = new ThresholdTableModel(thresholdEditor);
    objectMap.put("model", model);
  }

  protected void createThresholdTable()
  {

    thresholdTable = new ThresholdTable();
    objectMap.put("thresholdTable", thresholdTable);
    thresholdTable.setName("thresholdTable");
    thresholdTable.setColumnControlVisible(true);
    // Fixed row height of 20 pixels for every row.
    thresholdTable.setRowHeight(20);
    thresholdTable.putClientProperty("help", "ui.tab.threshold.thresholdTable");
  }

  /**
   * Sets the flag first so the addChildren methods and binding calls, which return early while it
   * is false, do their work during this setup.
   */
  private void $completeSetup()
  {
    allComponentsCreated = true;
    if (log.isDebugEnabled())
    {
      log.debug(this);
    }

    addChildrenToThresholdEditor();

    // topPanel has no addChildren method of its own; its children are added directly here.
    topPanel.add(helpHidor, BorderLayout.NORTH);
    topPanel.add(helpPanel, BorderLayout.CENTER);

    addChildrenToHelpPanel();

    // Adding to the viewport makes the table the scrolled view.
    thresholdScrollPane.getViewport().add(thresholdTable);

    addChildrenToEditorToolBar();

    // Asks JAXXUtil to apply every registered binding id, so listeners are attached and the help
    // widgets take their first state from the model.
    JAXXUtil.applyDataBinding(this, bindings.keySet());

    helpHidor.setShowText(I18n.t("masc.synoptic.showHelp"));
    helpHidor.setHideText(I18n.t("masc.synoptic.hideHelp"));

    // Links the toggle button to the panel it shows and hides.
    helpHidor.setTarget(helpPanel);
    helpPanel.setBorder(new TitledBorder(I18n.t("masc.synoptic.helpPanel")));

    // The table gets its model only after the bindings are active and just before the handler's
    // initUI.
    thresholdTable.setModel(getModel());


    $afterCompleteSetup();


  }

  /**
   * Creation order matters: handler, then table model, then MascUIModel from the handler, then the
   * widgets; layout, bindings and setup come after every component exists.
   */
  private void $initialize()
  {
    if (allComponentsCreated)
    {
      return;
    }
    if (log.isDebugEnabled())
    {
      log.debug(this);
    }
    objectMap.put("thresholdEditor", thresholdEditor);

    createHandler();

    createModel();

    createMascUIModel();
    topPanel = new JPanel();
    objectMap.put("$JPanel0", topPanel);
    topPanel.setName("$JPanel0");
    topPanel.setLayout(new BorderLayout());


    createHelpHidor();

    createHelpPanel();

    createHelpLbl();

    // Created here without a create method and registered under a generated id, like topPanel.
    thresholdScrollPane = new JScrollPane();
    objectMap.put("$JScrollPane0", thresholdScrollPane);
    thresholdScrollPane.setName("$JScrollPane0");

    createThresholdTable();

    createEditorToolBar();

    createImportThresholdButton();

    createExportThresholdButton();

    setName("thresholdEditor");
    // Replaces whatever layout a constructor passed, since addChildrenToThresholdEditor uses
    // BorderLayout constraints.
    setLayout(new BorderLayout());

    // Bindings are only registered here; they do nothing until $completeSetup applies them.
    $registerDefaultBindings();

    $completeSetup();

  }

  /**
   * All three bindings share one pattern: they listen on this panel for a model swap and on the
   * model for showThresholdHelp, and each change runs processDataBinding to copy the flag into one
   * widget.
   */
  private void $registerDefaultBindings()
  {

    // helpHidor.targetVisible follows mascUIModel.showThresholdHelp
    registerDataBinding(new DefaultJAXXBinding(this, BINDING_HELP_HIDOR_TARGET_VISIBLE, true, true)

    {

      @Override
      public void applyDataBinding()
      {
        // The listener on this panel catches a new mascUIModel; the one on the model catches flag
        // changes. With no model only the first is attached.
        addPropertyChangeListener(PROPERTY_MASC_UIMODEL, this);
        if (getMascUIModel() != null)
        {
          getMascUIModel().addPropertyChangeListener("showThresholdHelp", this);
        }
      }

      @Override
      public void processDataBinding()
      {
        // With no model the toggle keeps its current state instead of failing.
        if (getMascUIModel() != null)
        {
          helpHidor.setTargetVisible(getMascUIModel().isShowThresholdHelp());
        }
      }

      @Override
      public void removeDataBinding()
      {
        removePropertyChangeListener(PROPERTY_MASC_UIMODEL, this);
        if (getMascUIModel() != null)
        {
          getMascUIModel().removePropertyChangeListener("showThresholdHelp", this);
        }
      }

    });

    // helpHidor.text follows mascUIModel.showThresholdHelp
    registerDataBinding(new DefaultJAXXBinding(this, BINDING_HELP_HIDOR_TEXT, true, true)

    {

      @Override
      public void applyDataBinding()
      {
        addPropertyChangeListener(PROPERTY_MASC_UIMODEL, this);
        if (getMascUIModel() != null)
        {
          getMascUIModel().addPropertyChangeListener("showThresholdHelp", this);
        }
      }

      @Override
      public void processDataBinding()
      {
        if (getMascUIModel() != null)
        {
          // Text is the reverse of the state: with showThresholdHelp true the button offers to
          // hide help; with false it offers to show it.
          helpHidor.setText(getMascUIModel().isShowThresholdHelp() ? I18n.t("masc.synoptic.hideHelp") : I18n.t("masc.synoptic.showHelp"));
        }
      }

      @Override
      public void removeDataBinding()
      {
        removePropertyChangeListener(PROPERTY_MASC_UIMODEL, this);
        if (getMascUIModel() != null)
        {
          getMascUIModel().removePropertyChangeListener("showThresholdHelp", this);
        }
      }

    });

    // helpPanel.visible follows mascUIModel.showThresholdHelp
    registerDataBinding(new DefaultJAXXBinding(this, BINDING_HELP_PANEL_VISIBLE, true, true)

    {

      @Override
      public void applyDataBinding()
      {
        addPropertyChangeListener(PROPERTY_MASC_UIMODEL, this);
        if (getMascUIModel() != null)
        {
          getMascUIModel().addPropertyChangeListener("showThresholdHelp", this);
        }
      }

      @Override
      public void processDataBinding()
      {
        if (getMascUIModel() != null)
        {
          // This binding drives the panel's visibility directly, next to the toggle's own
          // targetVisible binding.
          helpPanel.setVisible(getMascUIModel().isShowThresholdHelp());
        }
      }

      @Override
      public void removeDataBinding()
      {
        removePropertyChangeListener(PROPERTY_MASC_UIMODEL, this);
        if (getMascUIModel() != null)
        {
          getMascUIModel().removePropertyChangeListener("showThresholdHelp", this);
        }
      }

    });
  }

}
