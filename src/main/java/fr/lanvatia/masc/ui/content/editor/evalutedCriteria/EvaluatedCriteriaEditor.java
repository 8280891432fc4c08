/*
 * Builds a Swing panel that shows evaluated criteria in a tree table inside a scroll pane,
 * assembled by the JAXX runtime. Every constructor ends in $initialize, which creates the tree
 * helper, handler, renderer, scroll pane and tree table, records each in $objectMap under its id,
 * and then calls $completeSetup to attach the children, install the tree cell renderer and call
 * the handler's initUI. Data bindings are kept in an id-keyed registry and only act once
 * allComponentsCreated is true. Context values are read and written through a private
 * DefaultJAXXContext.
 */
package fr.lanvatia.masc.ui.content.editor.evalutedCriteria;

import fr.lanvatia.masc.ui.tree.CriteriaTreeRenderer;
import fr.lanvatia.masc.ui.tree.eval.EvalCriteriaTreeTableHelper;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jaxx.runtime.JAXXBinding;
import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObject;
import jaxx.runtime.JAXXObjectDescriptor;
import jaxx.runtime.JAXXUtil;
import jaxx.runtime.SwingUtil;
import jaxx.runtime.context.DefaultJAXXContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EvaluatedCriteriaEditor extends JPanel implements JAXXObject
{

  /**
   * Compressed descriptor text, decoded only when $getJAXXObjectDescriptor is called.
   */
  private static final String $jaxxObjectDescriptor = "H4sIAAAAAAAAAK1Uz08TQRR+LbTQooAiiIoJogcxZnryhFFMBZFUNJQYYg867Y7tkOnsODMLSwjGP8E/Qe9eTLx5Mh48e/Bi/BeM8eDV+GbbbgssaqJNutvOm+97v773Xn2FjNFwboOGIdGBtLzJyPKN9fW71Q1WszeZqWmurK+h9UmlIV2BIS8+NxbOV0oOXmjDC0W/qXzJZA96rgR5Y7cFMw3GrIWzexE1Ywrl2DwXqkB3WOOgklhffP+Wfu49e5kGCBVGl8VUpv+E6mbSX4I09ywcR0+btCCorGMYmss6xnvUnRUFNWaFNtkTeAoDJcgqqpHMwszfpxxxRPhQWTjJNqkIqGVeUXPLNKcLHsfrFm491oRLTUmTmhoJOKn50iIlYdEFEgF7cGQhmUmpyFvWQt5qxpaYUAzpr+ynd8aINCLqcKzh6RqtijauSzbQoNITjmnlPwW61CLsuhjE2npMOx+zidH2BrnavuuwuZhiWNJNXqeW+/IelQzr7doYErOFXSXL5Zr2hXCWvbDTB7oS18HC8j/nG5M5d+MKVXpmj0pR/6Sr/65AUxXI6ACPLUxWDo7MKppawzK5b1gcYWT9OTH26e2XN4udCUmj7/HEqz0DjspV2neq4c71SGs8AstF4Q5VcxXIGSZwO0TTP5UQWLltxuDQ3zEHJw5OlqhpIEVm4PO79xOPPvZBehHywqfeInX3b0PONjRWwRdeqK7PRxEd2RrE5yh++yycqPkiaMoidgA7eZ8bHrWo3+oAX5mHDVSthUs7M04ytNrS9+HNndm1MOqkVWRCrMbqG9mpM9v5e3F2N8QSTyWUOM6zmvvwY6z8er5T5hSmferQ691SZx5AlkvBJYtWUXvLJK6eIWVY4PndbZK0X+C3UlbtUZuOnhcO1DdlISvoth/gghu+6lFLp6tcejg518LAQS5HqblfJOWeeWT8Beb8cDhCBgAA";
  private static final Log log = LogFactory.getLog(EvaluatedCriteriaEditor.class);
  private static final long serialVersionUID = 1L;
  /**
   * Ids of bindings being processed right now, used by processDataBinding to stop a binding from
   * re-entering itself.
   */
  protected List<Object> $activeBindings = new ArrayList<Object>();
  protected Map<String, Object> $bindingSources = new HashMap<String, Object>();
  /**
   * A TreeMap, so getDataBindings returns bindings sorted by id.
   */
  protected final Map<String,JAXXBinding> $bindings = new TreeMap<String,JAXXBinding>();
  protected Map<String, Object> $objectMap = new HashMap<String, Object>();
  protected Map<?, ?> $previousValues = new HashMap<Object,Object>();
  /**
   * Set only in $completeSetup; it makes later $initialize calls return at once and keeps binding
   * and child-adding methods inert before then.
   */
  private boolean allComponentsCreated;
  protected final JAXXContext delegateContext = new DefaultJAXXContext();
  protected EvaluatedCriteriaEditor evaluatedCriteriaEditor;
  protected EvaluatedCriteriaTreeTable evaluatedCriteriaTreeTable;
  protected EvaluatedCriteriaEditorHandler handler;
  protected JScrollPane navigationPane;
  protected CriteriaTreeRenderer renderer;
  protected EvalCriteriaTreeTableHelper treeHelper;

  /**
   * Runs last, after every component exists and the children are attached, so initUI can use all
   * the getters.
   */
  private void $afterCompleteSetup() {
    getHandler().initUI();
  }

  /**
   * The given layout is replaced by a BorderLayout inside $initialize.
   */
  public EvaluatedCriteriaEditor(LayoutManager layout, boolean doubleBuffered) {
    super(layout, doubleBuffered);
    $initialize();
  }

  /**
   * The parent context is attached before $initialize, so it is already in place when the handler
   * is created and initUI runs.
   */
  public EvaluatedCriteriaEditor(JAXXContext parentContext, LayoutManager layout, boolean doubleBuffered) {
    super(layout, doubleBuffered);
    JAXXUtil.initContext(this, parentContext);
    $initialize();
  }

  public EvaluatedCriteriaEditor(LayoutManager layout) {
    super(layout);
    $initialize();
  }

  public EvaluatedCriteriaEditor(JAXXContext parentContext, LayoutManager layout) {
    super(layout);
    JAXXUtil.initContext(this, parentContext);
    $initialize();
  }

  public EvaluatedCriteriaEditor() {
    super();
    $initialize();
  }

  public EvaluatedCriteriaEditor(JAXXContext parentContext) {
    super();
    JAXXUtil.initContext(this, parentContext);
    $initialize();
  }

  public EvaluatedCriteriaEditor(boolean doubleBuffered) {
    super(doubleBuffered);
    $initialize();
  }

  public EvaluatedCriteriaEditor(JAXXContext parentContext, boolean doubleBuffered) {
    super(doubleBuffered);
    JAXXUtil.initContext(this, parentContext);
    $initialize();
  }

  /**
   * Decodes the descriptor again on each call; nothing is cached.
   */
  public static JAXXObjectDescriptor $getJAXXObjectDescriptor() {
    return JAXXUtil.decodeCompressedJAXXObjectDescriptor($jaxxObjectDescriptor);
  }

  /**
   * Applies the registered binding if it exists, then processes it through the non-forced path,
   * which does nothing if it is already active.
   */
  public void applyDataBinding(String $binding) {
    if (allComponentsCreated && $bindings.containsKey($binding)) {
      getDataBinding($binding).applyDataBinding();
    }
    processDataBinding($binding);
  }

  public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    super.firePropertyChange(propertyName, oldValue, newValue);
  }

  public Map<String, Object> get$objectMap() {
    return $objectMap;
  }

  public JAXXBinding getDataBinding(String bindingId) {
    return $bindings.get(bindingId);
  }

  /**
   * Sized from the map, so the array holds exactly the registered bindings, in id order.
   */
  public JAXXBinding[] getDataBindings() {
    return $bindings.values().toArray(new JAXXBinding[$bindings.size()]);
  }

  public Object getObjectById(String id) {
    return $objectMap.get(id);
  }

  /**
   * With $force false, a binding that is already in $activeBindings is skipped; with $force true
   * it runs even while active.
   */
  public void processDataBinding(String $binding, boolean $force) {
    // For example, if processing "x" triggers processDataBinding("x") again, the inner call
    // returns here instead of recursing.
    if (!$force && $activeBindings.contains($binding)) return;
    $activeBindings.add($binding);
    try {
      if (allComponentsCreated && $bindings.containsKey($binding)) {
        getDataBinding($binding).processDataBinding();
      }
    } finally {
      // Done in finally so a binding that throws is not left marked active and blocked for good.
      $activeBindings.remove($binding);
    }
  }

  public void processDataBinding(String $binding) {
    processDataBinding($binding, false);
  }

  /**
   * A binding with the same id replaces the earlier one.
   */
  public void registerDataBinding(JAXXBinding binding) {
    $bindings.put(binding.getId(), binding);
  }

  /**
   * Only tells the binding to remove itself; its entry stays in $bindings.
   */
  public void removeDataBinding(String $binding) {
    if (allComponentsCreated && $bindings.containsKey($binding)) {
      getDataBinding($binding).removeDataBinding();
    }
  }

  /**
   * Uses a null name, so only the unnamed value of that type is looked up.
   */
  public <T> T getContextValue(Class<T> clazz) {
    return delegateContext.getContextValue(clazz, null);
  }

  public <T> T getContextValue(Class<T> clazz, String name) {
    return delegateContext.getContextValue(clazz, name);
  }

  /**
   * @return le context d'exécution (JAXX) de cet ui
   */
  public JAXXContext getDelegateContext() {
    return delegateContext;
  }

  public <O extends Container> O getParentContainer(Class<O> klass) {
    return SwingUtil.getParentContainer(this, klass);
  }

  public <O extends Container> O getParentContainer(Object o, Class<O> klass) {
    return SwingUtil.getParentContainer(o, klass);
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

  public EvaluatedCriteriaTreeTable getEvaluatedCriteriaTreeTable() {
    return evaluatedCriteriaTreeTable;
  }

  public EvaluatedCriteriaEditorHandler getHandler() {
    return handler;
  }

  public JScrollPane getNavigationPane() {
    return navigationPane;
  }

  public CriteriaTreeRenderer getRenderer() {
    return renderer;
  }

  public EvalCriteriaTreeTableHelper getTreeHelper() {
    return treeHelper;
  }

  /**
   * Returns early until $completeSetup has set the flag, so children are never added twice by
   * $initialize.
   */
  protected void addChildrenToEvaluatedCriteriaEditor() {
    if (!allComponentsCreated) return;
    add(renderer);
    add(navigationPane, BorderLayout.CENTER);
  }

  protected void addChildrenToNavigationPane() {
    if (!allComponentsCreated) return;
    // The table goes into the viewport so the scroll pane scrolls it.
    navigationPane.getViewport().add(evaluatedCriteriaTreeTable);
  }

  /**
   * The help client property carries a key for this table, not displayed text.
   */
  protected void createEvaluatedCriteriaTreeTable() {
    evaluatedCriteriaTreeTable = new EvaluatedCriteriaTreeTable();
    $objectMap.put("evaluatedCriteriaTreeTable", evaluatedCriteriaTreeTable);
    evaluatedCriteriaTreeTable.setName("evaluatedCriteriaTreeTable");
    // Shows the column control so the user can hide or show columns; EvaluatedCriteriaTreeTable
    // keeps the hierarchy column readable wherever it is moved.
    evaluatedCriteriaTreeTable.setColumnControlVisible(true);
    evaluatedCriteriaTreeTable.putClientProperty("help", "ui.tab.eval.evaluatedCriteriaTreeTable");
  }

  /**
   * Receives this editor while the renderer, scroll pane and table are still null, since it is
   * created before them in $initialize.
   */
  protected void createHandler() {
    handler = new EvaluatedCriteriaEditorHandler(this);
    $objectMap.put("handler", handler);
  }

  protected void createNavigationPane() {
    navigationPane = new JScrollPane();
    $objectMap.put("navigationPane", navigationPane);
    navigationPane.setName("navigationPane");
  }

  protected void createRenderer() {
    renderer = new CriteriaTreeRenderer<>();
    $objectMap.put("renderer", renderer);
    renderer.setName("renderer");
  }

  protected void createTreeHelper() {
    treeHelper = new EvalCriteriaTreeTableHelper();
    $objectMap.put("treeHelper", treeHelper);
  }

  /**
   * The flag must be set first, because the addChildren methods return early while it is false.
   */
  private void $completeSetup() {
    allComponentsCreated = true;

    if (log.isDebugEnabled()) {
      log.debug(this);
    }
    // The editor's children go in first, then the table goes into the scroll pane's viewport.
    addChildrenToEvaluatedCriteriaEditor();
    addChildrenToNavigationPane();

    // renderer
    evaluatedCriteriaTreeTable.setTreeCellRenderer(getRenderer());

    $afterCompleteSetup();
  }

  /**
   * Runs once per instance; the guard turns repeat calls into no-ops.
   */
  private void $initialize() {
    if (allComponentsCreated) {
      return;
    }
    if (log.isDebugEnabled()) {
      log.debug(this);
    }
    // Registers the panel itself so getObjectById can return the root under its own id.
    $objectMap.put("evaluatedCriteriaEditor", this);
    evaluatedCriteriaEditor = this;
    // Creation order matters: the handler is built before the renderer, scroll pane and table
    // exist, and the table must exist before $completeSetup installs the renderer on it.
    createTreeHelper();
    createHandler();
    createRenderer();
    createNavigationPane();
    createEvaluatedCriteriaTreeTable();

    evaluatedCriteriaEditor.setName("evaluatedCriteriaEditor");
    // Replaces any layout given to the constructor, so the CENTER constraint used when the
    // children are added applies.
    setLayout(new BorderLayout());

    // Attaches the children and hands over to the handler; nothing in this method runs after it.
    $completeSetup();
  }
}
