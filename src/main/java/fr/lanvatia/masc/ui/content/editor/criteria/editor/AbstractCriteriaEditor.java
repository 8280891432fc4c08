/*
 * Builds a Swing form for editing one criterion: a north block holding a name/description table
 * and a scale selector, and a center panel reserved for a type-specific editor. Every constructor
 * ends in $initialize, which creates the components in a fixed order, registers three bindings and
 * then calls $completeSetup to lay them out and apply those bindings. The bindings listen for the
 * model's "criteria" property and copy the criterion's name, description and the criterion itself
 * into the text fields and the scale selector, while key releases in the text fields write the
 * text back into the model's criterion. Created components are kept by id in $objectMap, and all
 * JAXX context calls go to a private DefaultJAXXContext.
 */
package fr.lanvatia.masc.ui.content.editor.criteria.editor;

import fr.lanvatia.masc.model.Criteria;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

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
 *
 * Editeur de critere
 *
 */
public abstract class AbstractCriteriaEditor<B extends Criteria> extends JPanel implements JAXXObject
{

  /** Serial version UID */
  private static final long serialVersionUID = 1L;

  /**
   * Property name fired by setCriteria and the property that all three default bindings listen for
   * on the model.
   */
  public static final String PROPERTY_CRITERIA = "criteria";

  /**
   * Binding ids name the target component and its property; they are the keys of $bindings and the
   * ids passed to applyDataBinding, processDataBinding and removeDataBinding.
   */
  public static final String BINDING_CRITERIA_DESCRIPTION_TEXT = "criteriaDescription.text";

  public static final String BINDING_CRITERIA_NAME_TEXT = "criteriaName.text";

  public static final String BINDING_CRITERIA_SCALE_CRITERIA = "criteriaScale.criteria";

  /**
   * Compressed JAXX descriptor; it is decoded only when $getJAXXObjectDescriptor is called.
   */
  private static final String $jaxxObjectDescriptor = "H4sIAAAAAAAAAK1VTW8TRxh+Y3BIQhI+QgINpAomh1hIY8QBIQVB0hCrRE5bNUFC+ACzu5N40Hh3mRmTDVaq/gR+Ar33Uqk3TlUPPffQS9W/UFU99Fr1nbH3K1njoJLDxp553+d95hk/z37/J5SVhOsvaBQR2fE1bzOyufbkyZfOC+bqh0y5koc6kND7GylBqQlnvWRdabjRbJj2Wr+9th60w8BnfqZ7pQETSh8IplqMaQ0L+Q5Xqdp2sr0ShR0ZoyakilDf/v1X6Y337XclgChEdpN4lMVhXelJTjegxD0NF3HSK1oT1N9DGpL7e8h3yqytC6rUF7TNXsI3cKYBoyGVCKahcvIjWwzbH4UaJnFbM8lpPZBtDRu7knBfUtKmyiUdTtzA14hDmMcRhMTV8fc1R2lJXb3eX9+wy2FoB4xqKLcDjwkN9z8QN8Z7/GjLAKSAY3Glhqs5TDso6cs0LG1+RX0mbqGuRsKIqH1UlPRWTdF4UjtNNcrtdDSzmxqu5C6v17hDHWH1v5j0nYtJmatpOOLoqAZ1eqNmk5bJbIuGuVz9Dot0nTPh5Xvm4p74Vnng4zSzO5+vnCmoNFsL+bIJ5VLBEiEu5081FYNsmyoN9z7wDm3bNhPo20AazEp6EhUyl+9yN/+7MbuX+lci4WpOfPQkST2ZmmakCWXZwWW8reZxG3+NWz0DXzliYANod/+dm/nt3R8/1mPXjuPs2cLSTOigm0IZhExqbkaf61m2o7mobdFwpYko/ZPj7rUCYrEwSA7nXTDtxLSTz6lqIUT5zO8//Tz3/NdTUKrDhAioV6em/hGM65ZEFQLhReGDVctocn8Mn+cNNw2jTiA9JAak67P9xR2uBfM+s2vLz5Yr9vZCc+ck+bmrSrV6GKFI1wpESpg647/8M7P9w2os1AgS/2RgeSpW+SmMcl9wn9mA62dXYaCdDRXreEGaUUWpBcecGvb9Tuzz9ntVqQ5TxZqiJ4hBu2NPaj7dhZxlhg09hT5sBZK/RptQsSb4nt+2YX1asF38NyZMLGDu4nG62Tg4xBKNEYA+sbSEI1Jz+VhQROxoBp2A3ZgxqkkzzOldKhRL5i5195i2ybtcJfgxtmnvm5mwXEWW5WctlAFfn90KxgFC9VM4S6VSKGMu/j6ikLPdguRL9Vw4rqeX1hURHZC5/0vdm+9VNzMoJ/LSAJEz9cVaF70MhvEv5d608wMJZ/h9OoCffQ0UM8u/YU5iYkEPgg5KOH3Po5ouOtz38I15/xj4iHlODEU0ywfm8boYYQYR/gNjyW3HkwoAAA==";

  /**
   * Ids of bindings whose update is running, used by processDataBinding to block re-entry; it is a
   * list, so an id added twice under force needs two removals.
   */
  protected List<Object> $activeBindings = new ArrayList<Object>();

  protected Map<String, Object> $bindingSources = new HashMap<String, Object>();

  /**
   * Sorted by binding id, so getDataBindings returns the bindings in id order; registering an id
   * again replaces the earlier binding.
   */
  protected final Map<String, JAXXBinding> $bindings = new TreeMap<String, JAXXBinding>();

  /**
   * Registry from component id to component, filled by each create method and $initialize and read
   * by getObjectById.
   */
  protected Map<String, Object> $objectMap = new HashMap<String, Object>();

  protected Map<?, ?> $previousValues = new HashMap<Object, Object>();

  /**
   * False while $initialize builds components and set true at the start of $completeSetup; until
   * then the addChildren methods and the binding calls do nothing.
   */
  private boolean allComponentsCreated = false;

  /**
   * All context getters, setters and removers delegate here; the overloads without a name pass
   * null as the name.
   */
  final protected JAXXContext delegateContext = new DefaultJAXXContext();

  protected Table attributePanel;

  protected Criteria criteria;

  protected JTextField criteriaDescription;

  protected JLabel criteriaDescriptionLbl;

  /**
   * Alias of this panel so the root can be registered in $objectMap under the id "criteriaForm".
   */
  protected AbstractCriteriaEditor<B> criteriaForm = this;

  protected JTextField criteriaName;

  protected JLabel criteriaNameLbl;

  protected ScaleSelector criteriaScale;

  protected CriteriaUIModel<B> model;

  protected Table scalePanel;

  protected JPanel specificCriteriaEditor;

  private JPanel $JPanel0;

  static private final Log log = LogFactory.getLog(AbstractCriteriaEditor.class);

  /**
   * Each constructor hands its arguments to JPanel and then runs $initialize; because $initialize
   * sets a new BorderLayout on this panel, any layout passed in is replaced.
   */
  public AbstractCriteriaEditor(LayoutManager layout, boolean isDoubleBuffered) {

    super(layout, isDoubleBuffered);

    $initialize();

  }

  public AbstractCriteriaEditor(JAXXContext parentContext, LayoutManager layout, boolean isDoubleBuffered) {

    super(layout,isDoubleBuffered);

    // The parent context is linked before $initialize, so it is already in place while the
    // components are built.
    JAXXUtil.initContext(this, parentContext);

    $initialize();

  }

  public AbstractCriteriaEditor(LayoutManager layout) {

    super(layout);

    $initialize();

  }

  public AbstractCriteriaEditor(JAXXContext parentContext, LayoutManager layout) {

    super(layout);

    JAXXUtil.initContext(this, parentContext);

    $initialize();

  }

  public AbstractCriteriaEditor() {

    super();

    $initialize();

  }

  public AbstractCriteriaEditor(JAXXContext parentContext) {

    super();

    JAXXUtil.initContext(this, parentContext);

    $initialize();

  }

  public AbstractCriteriaEditor(boolean isDoubleBuffered) {

    super(isDoubleBuffered);

    $initialize();

  }

  public AbstractCriteriaEditor(JAXXContext parentContext, boolean isDoubleBuffered) {

    super(isDoubleBuffered);

    JAXXUtil.initContext(this, parentContext);

    $initialize();

  }

  /**
   * Listeners are attached only after setup and only for a registered id; the value push through
   * processDataBinding always runs, but it does nothing itself for unknown ids or before setup.
   */
  public void applyDataBinding(String binding) {

    if (allComponentsCreated && $bindings.containsKey(binding)) {

      getDataBinding(binding).applyDataBinding();

    }

    processDataBinding(binding);

  }

  /**
   * Only delegates to super; declaring it public makes the protected Component method callable
   * from outside the class hierarchy.
   */
  @Override
  public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {

    super.firePropertyChange(propertyName, oldValue, newValue);

  }

  public Map<String,Object> get$objectMap() {

    return $objectMap;

  }

  /**
   * Returns null for an unknown id, which is why the callers check containsKey first.
   */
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
   * Runs the binding's update unless the same id is already being processed, which stops a binding
   * from re-entering itself through the property changes it fires. With force true the guard is
   * bypassed. The finally block removes one occurrence of the id even when the update throws, so a
   * failure never leaves the id blocked.
   */
  public void processDataBinding(String id, boolean force) {

    if (force || !$activeBindings.contains(id)) {

      $activeBindings.add(id);

      try {

        if (allComponentsCreated && $bindings.containsKey(id)) {

          getDataBinding(id).processDataBinding();

        }

      } finally {

        $activeBindings.remove(id);

      }

    }

  }

  @Override
  public void processDataBinding(String id) {

    processDataBinding(id, false);

  }

  /**
   * Registration only stores the binding; its listeners are not attached until applyDataBinding or
   * $completeSetup runs.
   */
  public void registerDataBinding(JAXXBinding binding) {

    $bindings.put(binding.getId(), binding);

  }

  /**
   * Detaches the binding's listeners but keeps it in $bindings, so a later applyDataBinding with
   * the same id can attach it again.
   */
  public void removeDataBinding(String binding) {

    if (allComponentsCreated && $bindings.containsKey(binding)) {

      getDataBinding(binding).removeDataBinding();

    }

  }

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

  public <O extends Container> O getParentContainer(Class<O> klazz) {

    return SwingUtil.getParentContainer(this, klazz);

  }

  public <O extends Container> O getParentContainer(Object o, Class<O> klazz) {

    return SwingUtil.getParentContainer(o, klazz);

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

  /**
   * Runs on every key release and overwrites the criterion's description with the field's whole
   * text; the model and its criterion must be non-null at that point.
   */
  public void doKeyReleased__on__criteriaDescription(KeyEvent event) {

    if (log.isDebugEnabled()) {

      log.debug(event);

    }

    model.getCriteria().setDescription(criteriaDescription.getText());

  }

  public void doKeyReleased__on__criteriaName(KeyEvent event) {

    if (log.isDebugEnabled()) {

      log.debug(event);

    }

    // Same write-back as for the description, this time into the criterion's name.
    model.getCriteria().setName(criteriaName.getText());

  }

  public Table getAttributePanel() {

    return attributePanel;

  }

  public Criteria getCriteria() {

    return criteria;

  }

  public JTextField getCriteriaDescription() {

    return criteriaDescription;

  }

  public JLabel getCriteriaDescriptionLbl() {

    return criteriaDescriptionLbl;

  }

  public JTextField getCriteriaName() {

    return criteriaName;

  }

  public JLabel getCriteriaNameLbl() {

    return criteriaNameLbl;

  }

  public ScaleSelector getCriteriaScale() {

    return criteriaScale;

  }

  public CriteriaUIModel<B> getModel() {

    return model;

  }

  public Table getScalePanel() {

    return scalePanel;

  }

  public JPanel getSpecificCriteriaEditor() {

    return specificCriteriaEditor;

  }

  /**
   * The change event goes to this panel's own listeners; the three default bindings listen on the
   * model, not on this panel.
   */
  public void setCriteria(Criteria newValue) {

    Criteria oldValue = this.criteria;

    this.criteria = newValue;

    firePropertyChange(PROPERTY_CRITERIA, oldValue, newValue);

  }

  public static JAXXObjectDescriptor $getJAXXObjectDescriptor() {

    // A fresh descriptor is decoded on each call; nothing caches it.
    return JAXXUtil.decodeCompressedJAXXObjectDescriptor($jaxxObjectDescriptor);

  }

  protected JPanel get$JPanel0() {

    return $JPanel0;

  }

  /**
   * Lays out a two-row grid: labels in column 0 with weight 0 and no fill, fields in column 1 with
   * weightx 1.0 and horizontal fill, so any extra width goes only to the fields, with 3-pixel
   * insets all round.
   */
  protected void addChildrenToAttributePanel() {

    if (!allComponentsCreated) {

      return;

    }

    attributePanel.add(criteriaNameLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    attributePanel.add(criteriaName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    attributePanel.add(criteriaDescriptionLbl, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    attributePanel.add(criteriaDescription, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
  }

  /**
   * The fixed north block holds the attributes and the scale; the center panel takes the remaining
   * space for the specific editor.
   */
  protected void addChildrenToCriteriaForm() {

    if (!allComponentsCreated) {

      return;

    }

    add($JPanel0, BorderLayout.NORTH);

    add(specificCriteriaEditor, BorderLayout.CENTER);

  }

  protected void addChildrenToScalePanel() {

    if (!allComponentsCreated) {

      return;

    }

    // A gridwidth of 2 with weightx 1.0 and horizontal fill stretches the scale selector across
    // the whole width of the scale panel.
    scalePanel.add(criteriaScale, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
  }

  protected void createAttributePanel() {

    attributePanel = new Table();

    $objectMap.put("attributePanel", attributePanel);

    attributePanel.setName("attributePanel");

  }

  /**
   * Reads model.getCriteria(), so a non-null model must be in place when this runs; $initialize
   * calls it directly after createModel.
   */
  protected void createCriteria() {

    criteria = model.getCriteria();

    $objectMap.put("criteria", criteria);

  }

  protected void createCriteriaDescription() {

    criteriaDescription = new JTextField();

    $objectMap.put("criteriaDescription", criteriaDescription);

    criteriaDescription.setName("criteriaDescription");

    criteriaDescription.setColumns(15);

    criteriaDescription.setEditable(false);

    // JAXXUtil builds a KeyListener whose keyReleased calls the method named by this string on
    // this panel, so renaming doKeyReleased__on__criteriaDescription breaks the link without any
    // compile error.
    criteriaDescription.addKeyListener(JAXXUtil.getEventListener(KeyListener.class,"keyReleased",this,"doKeyReleased__on__criteriaDescription"));

    // The "help" client property carries a help key that other code can look up for this
    // component.
    criteriaDescription.putClientProperty("help", "ui.tab.model.criteriaDescription");

  }

  protected void createCriteriaDescriptionLbl() {

    criteriaDescriptionLbl = new JLabel();

    $objectMap.put("criteriaDescriptionLbl", criteriaDescriptionLbl);

    criteriaDescriptionLbl.setName("criteriaDescriptionLbl");

    criteriaDescriptionLbl.setHorizontalAlignment(SwingConstants.LEFT);

    criteriaDescriptionLbl.setText(I18n.t("masc.lbl.criteria.description"));

  }

  protected void createCriteriaName() {

    criteriaName = new JTextField();

    $objectMap.put("criteriaName", criteriaName);

    criteriaName.setName("criteriaName");

    criteriaName.setColumns(15);

    criteriaName.setEditable(false);

    criteriaName.addKeyListener(JAXXUtil.getEventListener(KeyListener.class,"keyReleased",this,"doKeyReleased__on__criteriaName"));

    criteriaName.putClientProperty("help", "ui.tab.model.criteriaName");

  }

  protected void createCriteriaNameLbl() {

    criteriaNameLbl = new JLabel();

    $objectMap.put("criteriaNameLbl", criteriaNameLbl);

    criteriaNameLbl.setName("criteriaNameLbl");

    criteriaNameLbl.setHorizontalAlignment(SwingConstants.LEFT);

    criteriaNameLbl.setText(I18n.t("masc.lbl.criteria.name"));

  }

  protected void createCriteriaScale() {

    criteriaScale = new ScaleSelector();

    $objectMap.put("criteriaScale", criteriaScale);

    criteriaScale.setName("criteriaScale");

    criteriaScale.putClientProperty("help", "ui.tab.model.criteriaScale");

  }

  /**
   * Protected and sets the model to null here; the bindings skip their work while getModel()
   * returns null.
   */
  protected void createModel() {

    model = null;

    $objectMap.put("model", model);

  }

  protected void createScalePanel() {

    scalePanel = new Table();

    $objectMap.put("scalePanel", scalePanel);

    scalePanel.setName("scalePanel");

  }

  protected void createSpecificCriteriaEditor() {

    specificCriteriaEditor = new JPanel();

    $objectMap.put("specificCriteriaEditor", specificCriteriaEditor);

    specificCriteriaEditor.setName("specificCriteriaEditor");

  }

  /**
   * The flag is set first so the addChildren methods, which return early while it is false,
   * actually add the components.
   */
  private void $completeSetup() {

    allComponentsCreated = true;

    if (log.isDebugEnabled()) {

      log.debug(this);

    }

    addChildrenToCriteriaForm();

    // $JPanel0 stacks the attribute table above the scale panel inside the form's north region.
    $JPanel0.add(attributePanel, BorderLayout.NORTH);

    $JPanel0.add(scalePanel, BorderLayout.CENTER);

    addChildrenToAttributePanel();

    addChildrenToScalePanel();

    // Applies every registered binding once the component tree exists: each attaches its listener
    // to the model and pushes the current values into the fields.
    JAXXUtil.applyDataBinding(this, $bindings.keySet());

    // Borders and label links are set after binding; they do not depend on the bound values.
    attributePanel.setBorder(new TitledBorder(I18n.t("masc.panel.attributes")));

    criteriaNameLbl.setLabelFor(criteriaName);

    criteriaDescriptionLbl.setLabelFor(criteriaDescription);

    scalePanel.setBorder(new TitledBorder(I18n.t("masc.panel.scale")));

  }

  private void $initialize() {

    // Guards against a second build, since every constructor calls this method.
    if (allComponentsCreated) {

      return;

    }

    if (log.isDebugEnabled()) {

      log.debug(this);

    }

    this.$objectMap.put("criteriaForm", this.criteriaForm);

    createModel();

    createCriteria();

    $JPanel0 = new JPanel();

    $objectMap.put("$JPanel0", $JPanel0);

    $JPanel0.setName("$JPanel0");

    $JPanel0.setLayout(new BorderLayout());

    createAttributePanel();

    createCriteriaNameLbl();

    createCriteriaName();

    createCriteriaDescriptionLbl();

    createCriteriaDescription();

    createScalePanel();

    createCriteriaScale();

    createSpecificCriteriaEditor();

    this.setName("criteriaForm");

    this.setLayout(new BorderLayout());

    // Registered after all components exist, because the binding bodies write to criteriaName,
    // criteriaDescription and criteriaScale.
    $registerDefaultBindings();

    $completeSetup();

  }

  private void $registerDefaultBindings() {

    // Listens for the model's criteria property; when the model or its criterion is null, the
    // update skips and leaves the old text in the field.
    registerDataBinding(new DefaultJAXXBinding(this, BINDING_CRITERIA_NAME_TEXT, true) {

      @Override
      public void applyDataBinding() {

        if (getModel() != null) {

          getModel().addPropertyChangeListener(PROPERTY_CRITERIA, this);

        }

      }

      @Override
      public void processDataBinding() {

        if (getModel() != null && getModel().getCriteria() != null) {

          SwingUtil.setText(criteriaName, getModel().getCriteria().getName());

        }

      }

      @Override
      public void removeDataBinding() {

        if (getModel() != null) {

          getModel().removePropertyChangeListener(PROPERTY_CRITERIA, this);

        }

      }

    });

    // Same pattern as the name binding, copying the criterion's description into
    // criteriaDescription.
    registerDataBinding(new DefaultJAXXBinding(this, BINDING_CRITERIA_DESCRIPTION_TEXT, true) {

      @Override
      public void applyDataBinding() {

        if (getModel() != null) {

          getModel().addPropertyChangeListener(PROPERTY_CRITERIA, this);

        }

      }

      @Override
      public void processDataBinding() {

        if (getModel() != null && getModel().getCriteria() != null) {

          SwingUtil.setText(criteriaDescription, getModel().getCriteria().getDescription());

        }

      }

      @Override
      public void removeDataBinding() {

        if (getModel() != null) {

          getModel().removePropertyChangeListener(PROPERTY_CRITERIA, this);

        }

      }

    });

    // Unlike the two text bindings, this one only requires the model, so a null criterion is still
    // handed to the scale selector.
    registerDataBinding(new DefaultJAXXBinding(this, BINDING_CRITERIA_SCALE_CRITERIA, true) {

      @Override
      public void applyDataBinding() {

        if (getModel() != null) {

          getModel().addPropertyChangeListener(PROPERTY_CRITERIA, this);

        }

      }

      @Override
      public void processDataBinding() {

        if (getModel() != null) {

          criteriaScale.setCriteria(getModel().getCriteria());

        }

      }

      @Override
      public void removeDataBinding() {

        if (getModel() != null) {

          getModel().removePropertyChangeListener(PROPERTY_CRITERIA, this);

        }

      }

    });

  }
}
