/*
 * A Swing toolbar with an export button, four zoom buttons and a zoom-factor spinner for an image
 * panel. Every constructor runs $initialize, which creates the components, registers four data
 * bindings and then calls $completeSetup to lay out the children, apply the bindings and set the
 * icons. Button clicks go to the handler, and spinner changes go to the model's zoom factor. The
 * bindings copy the model's zoomFactor and svg properties back into the spinner value and the
 * button states. The handler and model both start null and are supplied afterwards through
 * setHandler and setModel.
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

import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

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
 * Implements JAXXObject through an internal context, a binding registry keyed by id and a map from
 * component id to object.
 */
public class ImageToolBar extends JToolBar implements JAXXObject
{


  public static final String PROPERTY_HANDLER = "handler";

  public static final String PROPERTY_MODEL = "model";

  public static final String BINDING_SPINNER_MODEL_VALUE = "spinnerModel.value";

  public static final String BINDING_ZOOM_ACTUAL_ACTION_ENABLED = "zoomActualAction.enabled";

  public static final String BINDING_ZOOM_ACTUAL_ACTION_VISIBLE = "zoomActualAction.visible";

  public static final String BINDING_ZOOM_FIT_ACTION_ENABLED = "zoomFitAction.enabled";

  private static final String $jaxxObjectDescriptor = "H4sIAAAAAAAAAJVVTW/TQBDdpE2/UqAfUKgoKIGqaoXqwAFxCF9tUUWqFhDhUDUXNvE2XWTvmt11a6hA/AR+Aty5IHHjhDhw5sAF8RcQ4sAVMWsnduI4SYkUK9qZN/vey8z43U+UkQLln2DPM4TLFLWJsbGyvX2/+oTU1B0ia4I6igsUfFJplK6grBmeS4UuVjY1vNCAF9a47XBGWAu6uInGpHpmEblHiFLoXDuiJmWhHIaLnuOKZtWQVFLVN79/pV+br96mEfIcYJcFKbl+qEjJ4CZKU1OhKbhpHxcszOpAQ1BWB77H9NmahaW8h23yFL1Ew5toyMECiil04eiS/Ro+3nMUGlacW1UswLZdYVAmsGFjWTNcahxQs06UUbJxnTyCrFUsHMdHDgFuDzPTIoBb7IV7gBmx7gapEThjc5NYCi30hW7pxAg4Lh3KGBFbAf689sQz5AFYZJSD0D3XrjYSWnDEc7hQKzVFOVNouhW3seoqxZnOHI0A8xtlAuZicO6yQjNtgDASwzzn3C6x4BJ9dro9fkzH77uqa8KEToCoi63eRdZp9yJjfgKuAT2FTrbzDhxq5At0tq01oemNqOmjrkxVUEa4cKzQmUrnnDyEUDAhZ2ITogv60b8z098+/viw3hyLEbj7VGJqy1RDuzqCO9BhVF99IpgJV1GrsIWdYgWNSmKRWjDycwnEyo0wkIP7JjXc0HDjLpZ7UCIz/P3T55nHXwdQeh2NWRybgWslNKr2BLjALdNzbt32GY0fjMBzAr5psBj75pdqupfGqW7W5aDBFBpUxNPz6He0TZhr+HEjgBhB2iP+gNU9sGwuwbKQd3X0y5/p8vvbTdtSIGO2a3pkXWYHDVFmUUb8fdJYFYn7I+tI4po8WglJSwLF5sdpzNUl/1nocGgg5tAUGMDoLiViWffm8i6NfDrfxadGl8OeIQxXLQJbsXiYX4Tl4E/24pJBZXm/vriUW1jItZzCz52w/yF640buirn0wnM11au+ifrXNRSfpH6iBmOiTsVEYX9sge8+lRQIQ8ZhvpPui1B5vofylWaxUPyFwx4i81pkosaOjdJPZry7J2MyKQsFnOshoMSS2LQtyP9lEu8i7h6ti2Dhdv33w2Xcj0wK3ln72HLhbz1+3cQK56qUmbBUb3bUTunn9BEKZrmg8IbGzT1eTy41exRu/vu0R5F5KPIPz9nu+FsJAAA=";

  /** Logger */
  private static final Log log = LogFactory.getLog(ImageToolBar.class);

  private static final long serialVersionUID = 1L;

  /**
   * Self-reference, set in every constructor before $initialize so that the "toolbar" entry in
   * $objectMap is not null.
   */
  protected ImageToolBar toolbar;

  /**
   * Becomes true only at the start of $completeSetup. Until then the binding operations and
   * addChildrenToToolbar do nothing, which keeps bindings from touching components that do not
   * exist yet.
   */
  private boolean allComponentsCreated;

  protected JButton exportAction;

  protected JButton zoomActualAction;

  protected JButton zoomFitAction;

  protected JButton zoomInAction;

  protected JButton zoomOutAction;

  protected JSpinner zoomFactor;

  /**
   * Receives all button actions. Until setHandler is called it is null, and any click then throws
   * NullPointerException from getHandler().
   */
  protected ImagePanelHandler handler;

  /**
   * Source of the zoom factor and the svg flag, and the target of spinner edits. Each binding
   * checks it for null before reading it.
   */
  protected ImagePanelModel model;

  /**
   * Shared by the spinner and the value binding. It is created before the zoomFactor spinner and
   * handed to it only in $completeSetup.
   */
  protected SpinnerNumberModel spinnerModel;

  private JSeparator $JSeparator0;

  /**
* The {@link JAXXContext} delegate to manage permit to turn this
* almost none jaxx componet into a full jaxx component.
*/
protected final JAXXContext delegateContext = new DefaultJAXXContext();

  /**
   * Ids of bindings currently being processed, used by processDataBinding(String, boolean) as its
   * re-entrancy set.
   */
  protected List<Object> $activeBindings = new ArrayList<Object>();

  protected Map<String, Object> $bindingSources = new HashMap<String, Object>();

  /**
   * A TreeMap, so ids iterate in sorted order: spinnerModel.value, zoomActualAction.enabled,
   * zoomActualAction.visible, zoomFitAction.enabled.
   */
  protected final Map<String, JAXXBinding> $bindings = new TreeMap<String, JAXXBinding>();

  /**
   * Component id to instance, read by getObjectById. The "handler" and "model" entries stay null
   * because the setters do not update this map.
   */
  protected Map<String, Object> $objectMap = new HashMap<String, Object>();

  protected Map<?, ?> $previousValues = new HashMap<Object, Object>();

  /**
   * Attaches the binding's listeners and then pushes the current value once. Both steps are
   * skipped for an unknown id or before setup completes.
   */
  public void applyDataBinding(String id) {
        if (allComponentsCreated && $bindings.containsKey(id)) {
            getDataBinding(id).applyDataBinding();
        }
        processDataBinding(id);
    }

  /**
   * Component declares this overload as protected, so the override makes it public for outside
   * callers.
   */
  @Override
public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

  public Map<String, Object> get$objectMap() {
        return $objectMap;
    }

  public JAXXBinding getDataBinding(String id) {
        return $bindings.get(id);
    }

  /**
   * Returns a new array in sorted id order, so changing the array leaves the registry unchanged.
   */
  public JAXXBinding[] getDataBindings() {
        return $bindings.values().toArray(new JAXXBinding[$bindings.size()]);
    }

  public Object getObjectById(String id) {
        return $objectMap.get(id);
    }

  /**
   * Re-entrancy guard: while a binding id is being processed, a nested request for the same id is
   * dropped unless force is true. This stops a change fired from within processing from recursing
   * forever. The id is removed in finally, so an exception does not leave it blocked.
   */
  public void processDataBinding(String id, boolean force) {
        if (!force && $activeBindings.contains(id)) return;
        $activeBindings.add(id);
        try {
            if (allComponentsCreated && $bindings.containsKey(id)) {
                getDataBinding(id).processDataBinding();
            }
        } finally {
            $activeBindings.remove(id);
        }
    }

  @Override
public void processDataBinding(String id) {
        processDataBinding(id, false);
    }

  /**
   * Keyed by the binding's own id, so registering a second binding with the same id replaces the
   * first.
   */
  public void registerDataBinding(JAXXBinding jaxxBinding) {
        $bindings.put(jaxxBinding.getId(), jaxxBinding);
    }

  /**
   * Only detaches the binding's listeners; the binding itself stays in $bindings and can be
   * applied again.
   */
  public void removeDataBinding(String id) {
        if (allComponentsCreated && $bindings.containsKey(id)) {
            getDataBinding(id).removeDataBinding();
        }
    }

  /**
   * Looks up the unnamed value of the given type in the delegate context.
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
    return getParentContainer(this, type);
  }

  /**
   * Delegates to SwingUtil to walk the container hierarchy above o for the first container of the
   * requested type.
   */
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

  /**
   * Constructors that take no JAXXContext build with an empty delegate context.
   */
  public ImageToolBar()
  {
    super();
    this.toolbar = this;

    this.$initialize();
  }

  public ImageToolBar(int orientation)
  {
    super(orientation);
    this.toolbar = this;

    this.$initialize();
  }

  /**
   * Constructors that take a context install it through JAXXUtil.initContext before $initialize
   * runs.
   */
  public ImageToolBar(JAXXContext $context, int orientation)
  {
    super(orientation);
    this.toolbar = this;
    JAXXUtil.initContext(this, $context);

    this.$initialize();
  }

  public ImageToolBar(JAXXContext $context)
  {
    super();
    this.toolbar = this;
    JAXXUtil.initContext(this, $context);

    this.$initialize();
  }

  public ImageToolBar(String name)
  {
    super(name);
    this.toolbar = this;

    this.$initialize();
  }

  public ImageToolBar(String name, int orientation)
  {
    super(name, orientation);
    this.toolbar = this;

    this.$initialize();
  }

  public ImageToolBar(JAXXContext $context, String name)
  {
    super(name);
    this.toolbar = this;
    JAXXUtil.initContext(this, $context);

    this.$initialize();
  }

  public ImageToolBar(JAXXContext $context, String name, int orientation)
  {
    super(name, orientation);
    this.toolbar = this;
    JAXXUtil.initContext(this, $context);

    this.$initialize();
  }
  /**
   * Logs the event at debug level and forwards to the handler. The same pattern applies to the
   * four zoom actions below.
   */
  public void doActionPerformed__on__exportAction(ActionEvent event)
  {
    if (log.isDebugEnabled()) {
      log.debug(event);
    }

    getHandler().exportAsFile();
  }
  public void doActionPerformed__on__zoomActualAction(ActionEvent event)
  {
    if (log.isDebugEnabled()) {
      log.debug(event);
    }

    getHandler().zoomActual();
  }
  public void doActionPerformed__on__zoomFitAction(ActionEvent event)
  {
    if (log.isDebugEnabled()) {
      log.debug(event);
    }

    getHandler().zoomFit();
  }
  public void doActionPerformed__on__zoomInAction(ActionEvent event)
  {
    if (log.isDebugEnabled()) {
      log.debug(event);
    }

    getHandler().zoomIn();
  }
  public void doActionPerformed__on__zoomOutAction(ActionEvent event)
  {
    if (log.isDebugEnabled()) {
      log.debug(event);
    }

    getHandler().zoomOut();
  }
  /**
   * Runs whenever spinnerModel's value changes, whether the user edited it or the model binding
   * set it.
   */
  public void doStateChanged__on__spinnerModel(ChangeEvent event)
  {
    if (log.isDebugEnabled()) {
      log.debug(event);
    }

    // The spinner value goes through its string form to a double, so 1.1 becomes "1.1" and then
    // 1.1. A null model throws NullPointerException here.
    getModel().setZoomFactor(Double.parseDouble(zoomFactor.getValue().toString()));
  }

  public JButton getExportAction()
  {
    return exportAction;
  }

  public ImagePanelHandler getHandler()
  {
    return handler;
  }

  public ImagePanelModel getModel()
  {
    return model;
  }

  public SpinnerNumberModel getSpinnerModel()
  {
    return spinnerModel;
  }

  public JButton getZoomActualAction()
  {
    return zoomActualAction;
  }

  public JSpinner getZoomFactor()
  {
    return zoomFactor;
  }

  public JButton getZoomFitAction()
  {
    return zoomFitAction;
  }

  public JButton getZoomInAction()
  {
    return zoomInAction;
  }

  public JButton getZoomOutAction()
  {
    return zoomOutAction;
  }

  /**
   * Fires "handler" so that listeners see the new handler. The buttons read the field on each
   * click, so they pick it up without rebinding.
   */
  public void setHandler(ImagePanelHandler handler)
  {
    ImagePanelHandler oldValue = this.handler;
    this.handler = handler;
    firePropertyChange(PROPERTY_HANDLER, oldValue, handler);
  }

  /**
   * The "model" event fired here is what the four bindings listen for on this toolbar.
   */
  public void setModel(ImagePanelModel model)
  {
    ImagePanelModel oldValue = this.model;
    this.model = model;
    firePropertyChange(PROPERTY_MODEL, oldValue, model);
  }

  protected JSeparator get$JSeparator0()
  {
    return this.$JSeparator0;
  }

  /**
   * The order of the add calls is the on-screen order: export, separator, zoom in, zoom out, zoom
   * actual, zoom fit, spinner.
   */
  protected void addChildrenToToolbar()
  {
    if (allComponentsCreated) {
      this.add(this.exportAction);
      this.add(this.$JSeparator0);
      this.add(this.zoomInAction);
      this.add(this.zoomOutAction);
      this.add(this.zoomActualAction);
      this.add(this.zoomFitAction);
      this.add(this.zoomFactor);
    }
  }

  protected void createExportAction()
  {
    $objectMap.put("exportAction", exportAction = new JButton());
    exportAction.setName("exportAction");
    exportAction.setText(I18n.t("masc.menu.image.action.exportToPng"));
    exportAction.addActionListener(JAXXUtil.getEventListener(ActionListener.class, "actionPerformed", this, "doActionPerformed__on__exportAction"));

  }

  /**
   * Leaves the handler unset; a caller must supply it with setHandler.
   */
  protected void createHandler()
  {
    this.handler = null;
    $objectMap.put("handler", null);

  }

  protected void createModel()
  {
    this.model = null;
    $objectMap.put("model", null);

  }

  /**
   * The spinner starts at 1.0, with a range of 0.1 to 100.0 and steps of 0.1; one up-step from 1.0
   * gives 1.1. The listener is attached here, before the spinner component exists.
   */
  protected void createSpinnerModel()
  {
    $objectMap.put("spinnerModel", spinnerModel = new SpinnerNumberModel(1.0d, 0.1d, 100.0d, 0.1d));
    spinnerModel.addChangeListener(JAXXUtil.getEventListener(ChangeListener.class, "stateChanged", this, "doStateChanged__on__spinnerModel"));
  }

  protected void createZoomActualAction()
  {
    $objectMap.put("zoomActualAction", zoomActualAction = new JButton());
    zoomActualAction.setName("zoomActualAction");
    zoomActualAction.setText(I18n.t("masc.menu.image.action.zoomActual"));
    zoomActualAction.addActionListener(JAXXUtil.getEventListener(ActionListener.class, "actionPerformed", this, "doActionPerformed__on__zoomActualAction"));

  }

  /**
   * The spinner is created without a model and receives spinnerModel only in $completeSetup.
   */
  protected void createZoomFactor()
  {
    $objectMap.put("zoomFactor", zoomFactor = new JSpinner());
    zoomFactor.setName("zoomFactor");

  }

  protected void createZoomFitAction()
  {
    $objectMap.put("zoomFitAction", zoomFitAction = new JButton());
    zoomFitAction.setName("zoomFitAction");
    zoomFitAction.setText(I18n.t("masc.menu.image.action.zoomFit"));
    zoomFitAction.addActionListener(JAXXUtil.getEventListener(ActionListener.class, "actionPerformed", this, "doActionPerformed__on__zoomFitAction"));

  }

  protected void createZoomInAction()
  {
    $objectMap.put("zoomInAction", zoomInAction = new JButton());
    zoomInAction.setName("zoomInAction");
    zoomInAction.setText(I18n.t("masc.menu.image.action.zoomIn"));
    zoomInAction.addActionListener(JAXXUtil.getEventListener(ActionListener.class, "actionPerformed", this, "doActionPerformed__on__zoomInAction"));

  }

  protected void createZoomOutAction()
  {
    $objectMap.put("zoomOutAction", zoomOutAction = new JButton());
    zoomOutAction.setName("zoomOutAction");
    zoomOutAction.setText(I18n.t("masc.menu.image.action.zoomOut"));
    zoomOutAction.addActionListener(JAXXUtil.getEventListener(ActionListener.class, "actionPerformed", this, "doActionPerformed__on__zoomOutAction"));

  }

/**
   * Inite l'ui.
   *
   * Cette methode est appelee une et une seule fois lorsque l'ui est completement construite
   */
  private void $completeSetup()
  {
    // Set first so that addChildrenToToolbar and the binding calls below are no longer no-ops.
    allComponentsCreated = true;
    if (log.isDebugEnabled()) {
      log.debug(this);
    }

    this.addChildrenToToolbar();
    // Applies every registered binding in sorted id order. The model is still null at this point,
    // so each binding adds only its listener for this toolbar's "model" property.
    JAXXUtil.applyDataBinding(this, this.$bindings.keySet());

    // The divider stands upright between the toolbar buttons.
    this.$JSeparator0.setOrientation(JSeparator.VERTICAL);
    // Links the spinner to the shared model, so edits now reach doStateChanged__on__spinnerModel.
    this.zoomFactor.setModel(spinnerModel);
    this.exportAction.setIcon(SwingUtil.createActionIcon("image-export"));
    this.zoomInAction.setIcon(SwingUtil.createActionIcon("magnifier-zoom-in"));
    this.zoomOutAction.setIcon(SwingUtil.createActionIcon("magnifier-zoom-out"));
    this.zoomActualAction.setIcon(SwingUtil.createActionIcon("magnifier-zoom-actual"));
    this.zoomFitAction.setIcon(SwingUtil.createActionIcon("magnifier-zoom-fit"));

  }

/**
   * Inite l'ui.
   * 
   * Cette methode est appelee une et une seule fois lorsque l'ui est construite
   */
  private void $initialize()
  {
    // init components
    if (allComponentsCreated) {
      // already init
      return;
    }
    if (log.isDebugEnabled()) {
      log.debug(this);
    }

    // The toolbar registers itself under its own id, alongside its children.
    $objectMap.put("toolbar", this.toolbar);

    this.createHandler();

    this.createModel();

    // The spinner model must exist before the bindings are registered, because the value binding
    // writes to it directly.
    this.createSpinnerModel();

    this.createExportAction();

    // The separator has no create method and is built inline between the export and zoom buttons.
    $objectMap.put("$JSeparator0", $JSeparator0 = new JSeparator());
    $JSeparator0.setName("$JSeparator0");

    this.createZoomInAction();

    this.createZoomOutAction();

    this.createZoomActualAction();

    this.createZoomFitAction();

    this.createZoomFactor();

    this.setName("toolbar");

    // init data binding
    $registerDefaultBindings();

    // adds components
    this.$completeSetup();

  }

  /**
   * Registers four bindings. Each one listens for this toolbar's "model" property and for
   * properties of the current model, and recomputes one component value from the model.
   */
  private void $registerDefaultBindings()
  {
    {
      // bean=toolbar

      // property=spinnerModel

      // property=value

      DefaultJAXXBinding binding = new DefaultJAXXBinding(this, "spinnerModel.value", true, true) {

        // The model listener is added only if a model is already set when the binding is applied.
        @Override
        public void applyDataBinding() {
          addPropertyChangeListener("model", this);
          if (getModel() != null) {
            getModel().addPropertyChangeListener("zoomFactor", this);
          }

        }

        // Copies the model's zoom factor into the spinner. SpinnerNumberModel fires stateChanged
        // only when the value differs, so the round trip back through
        // doStateChanged__on__spinnerModel stops once the two values agree.
        @Override
        public void processDataBinding() {
          if (getModel() != null) {
            spinnerModel.setValue(getModel().getZoomFactor());
          }

        }

        @Override
        public void removeDataBinding() {
          removePropertyChangeListener("model", this);
          if (getModel() != null) {
            getModel().removePropertyChangeListener("zoomFactor", this);
          }

        }

      };

      registerDataBinding(binding);
    }
    {
      // bean=toolbar

      // property=zoomActualAction

      // property=visible

      DefaultJAXXBinding binding = new DefaultJAXXBinding(this, "zoomActualAction.visible", true, true) {

        // Watches the svg flag, which decides whether the zoom-actual button is shown.
        @Override
        public void applyDataBinding() {
          addPropertyChangeListener("model", this);
          if (getModel() != null) {
            getModel().addPropertyChangeListener("svg", this);
          }

        }

        @Override
        public void processDataBinding() {
          if (getModel() != null) {
            // Shown only for images that are not svg. For example, isSvg() returning true hides
            // the button.
            zoomActualAction.setVisible(!getModel().isSvg());
          }

        }

        @Override
        public void removeDataBinding() {
          removePropertyChangeListener("model", this);
          if (getModel() != null) {
            getModel().removePropertyChangeListener("svg", this);
          }

        }

      };

      registerDataBinding(binding);
    }
    {
      // bean=toolbar

      // property=zoomActualAction

      // property=enabled

      DefaultJAXXBinding binding = new DefaultJAXXBinding(this, "zoomActualAction.enabled", true, true) {

        @Override
        public void applyDataBinding() {
          addPropertyChangeListener("model", this);
          if (getModel() != null) {
            getModel().addPropertyChangeListener("zoomFactor", this);
          }

        }

        @Override
        public void processDataBinding() {
          if (getModel() != null) {
            // Enabled whenever the zoom differs from 1.0. At 1.1 the button is enabled, and at
            // exactly 1.0 it is disabled.
            zoomActualAction.setEnabled(getModel().getZoomFactor() != 1.0d);
          }

        }

        @Override
        public void removeDataBinding() {
          removePropertyChangeListener("model", this);
          if (getModel() != null) {
            getModel().removePropertyChangeListener("zoomFactor", this);
          }

        }

      };

      registerDataBinding(binding);
    }
    {
      // bean=toolbar

      // property=zoomFitAction

      // property=enabled

      DefaultJAXXBinding binding = new DefaultJAXXBinding(this, "zoomFitAction.enabled", true, true) {

        // Depends on two model properties, so listeners are added for both svg and zoomFactor.
        @Override
        public void applyDataBinding() {
          addPropertyChangeListener("model", this);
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
            // Always enabled for images that are not svg. For svg it is disabled at zoom 1.0 and
            // enabled at any other value, such as 2.0.
            zoomFitAction.setEnabled(!getModel().isSvg() || getModel().getZoomFactor() != 1.0d);
          }

        }

        @Override
        public void removeDataBinding() {
          removePropertyChangeListener("model", this);
          if (getModel() != null) {
            getModel().removePropertyChangeListener("svg", this);
          }
          if (getModel() != null) {
            getModel().removePropertyChangeListener("zoomFactor", this);
          }

        }

      };

      registerDataBinding(binding);
    }

  }

  /**
   * Decodes the compressed descriptor string again on each call, without caching the result.
   */
  public static JAXXObjectDescriptor $getJAXXObjectDescriptor() {
return JAXXUtil.decodeCompressedJAXXObjectDescriptor($jaxxObjectDescriptor);
}
}
