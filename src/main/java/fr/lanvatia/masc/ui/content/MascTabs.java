/*
 * Builds the application's main tabbed pane as soon as it is constructed. Every constructor runs
 * $initialize, which takes the handler from the context, creates the selection model, eight
 * content components and eight TabInfo objects, and records each one in $objectMap. $completeSetup
 * then marks construction finished, adds the components as tabs 0 to 7, ties each TabInfo to its
 * tab index and sets the translated titles. Next it installs the custom selection model and
 * finally passes the pane to handler.initTabUI. Data-binding calls go through the $bindings map
 * and do nothing until construction has finished; context lookups are delegated to
 * delegateContext.
 */
package fr.lanvatia.masc.ui.content;

import fr.lanvatia.masc.ui.MascMainUIHandler;
import fr.lanvatia.masc.ui.content.editor.criteria.MascModelEditor;
import fr.lanvatia.masc.ui.content.editor.evalutedCriteria.EvaluatedCriteriaEditor;
import fr.lanvatia.masc.ui.content.editor.threshold.ThresholdEditor;
import fr.lanvatia.masc.ui.content.render.chart.ChartUI;
import fr.lanvatia.masc.ui.content.render.r.RScriptUI;
import fr.lanvatia.masc.ui.content.render.synoptic.SynopticUI;
import fr.reseaumexico.editor.InputDesignEditor;

import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JTabbedPane;

import jaxx.runtime.JAXXBinding;
import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObject;
import jaxx.runtime.JAXXObjectDescriptor;
import jaxx.runtime.JAXXUtil;
import jaxx.runtime.SwingUtil;
import jaxx.runtime.context.DefaultJAXXContext;
import jaxx.runtime.swing.TabInfo;
import jaxx.runtime.swing.TabInfoPropertyChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nuiton.i18n.I18n;

public class MascTabs extends JTabbedPane implements JAXXObject {
    /**
     * Compressed object descriptor; it is read only by $getJAXXObjectDescriptor, which decodes it
     * again on every call.
     */
    private static final String $jaxxObjectDescriptor = "H4sIAAAAAAAAAJ2VQY8TNxTHvYFsyAK7wHYpLVsJtj1QBI7UC0h7YKuF7QbtloosEmoOrZMxidGMx9geCEKgfoR+BLj3Uokbp6qHnnvopepXqCoOXFGfPTOeTOJRyOYQJX7v/d6z/fx/v/yL6kqiiw/JaIRlwjWLKL799f37d3oPaV/fpKovmdCxROlnoYZqXXQ8cOtKo8+7eya8lYW3tuNIxJzysejNPbSk9NOQqiGlWqPPyhF9pVodZ94ciUTmVFeUj/ry7X+1n4OfXtUQGgmobhW2cmFWVLGTo3uoxgKNzkCmx6QVEj6AMiTjA6j3pFnbDolS35KIPkIvUGMPLQoiAabRxodv2TJs/EhotBwRxg9Ir0eD7winGl14IDHjkuCIqD5OGO7HXAMJ78N/cFRC2OhFjRpDwoOQSo0uTgYZ530g32vvpj5F1LKiIVwli/l+HNBQo6szMnZK/gVoxfjbtVsBgx1qdK2KRK0DhqPQVDKSlldEGmCz4OqhhJuPwyDnXp/BdQH4oBxaBp9mXCTmStiA5+hLgIYQSpKIjlg/zpHtSdcy6mP6mIQJ0TTYzvaUA7+ZUasNHIvDt/ykcr5Gf0ikvtfW6EoVHxoxoHDGxhFvp+5lyJJ6ymOhWd9wvprByX1xxwWVaU3Zsa1tYJdnwCS+mzuXISc06cFjicDXcL6o4hyMuZUJx4CQNfKnpaeunsDDNYFt/iAWpYyuS8zalcLWBNsdYVp9wtAAg7knj789aeUxtCMyoJOGJTBkR+GxZFvMLRKdL+0IZBEXsljo1kIX1WUCyxqd604r6V0wpRp6bkJDDdBa359d/evNP693cuFchtxrXtcx3QdBEzIWoD/MpF5JVTPRLGztE7HZRc1UaexQWPcU1snMUBzkO23CsQnHu0QNAVFv/P3b72d//PMIqu2gpTAmwQ4x/m043/wGR+LGlq3oxJNj8H3K1KZRPUo7Yu3ZgOqyfl368vkIjmLdcxSunl7zj3ernV+38uNYgPI+qXQvjqT+PVpkPGSc2kmSDQnv5DguFE2CuBgGvvGApuaDyBpmy37f9O79hyGoNLyGZxvwgKCr8IROb8ABmOhduzPz6zaaVvNDZZpQ7opME15zZFp3maak3J9rWvLnyLbhslWovT9n1WyYI/MZlznTfX+mfCrMQV5z5GIY+OFj02IO/keO78aDH1+Mjw+ha6ZDal8DzAXb06ZTfVw3D+bArjhsbNXfW6+bDXOATzqw6QnvFWaT5VDV2utXVdWmk+lQ1WpJaRU2nWtzYE85bHbl3m4rBiOg/wdufJUrhwwAAA==";
    private static final Log log = LogFactory.getLog(MascTabs.class);
    private static final long serialVersionUID = 1L;
    /**
     * Ids of bindings being processed right now; processDataBinding uses it to stop a binding from
     * re-entering itself.
     */
    protected List<Object> $activeBindings = new ArrayList<Object>();
    protected Map<String, Object> $bindingSources = new HashMap<String, Object>();
    /**
     * Sorted by binding id, so getDataBindings returns the bindings in id order, and registering a
     * second binding with the same id replaces the first.
     */
    protected final Map<String, JAXXBinding> $bindings = new TreeMap<String, JAXXBinding>();
    /**
     * Maps each component's id (the same string as its field name) to the instance; filled during
     * $initialize and read by getObjectById.
     */
    protected Map<String, Object> $objectMap = new HashMap<String, Object>();
    protected Map<?, ?> $previousValues = new HashMap<Object, Object>();
    /**
     * Set only at the start of $completeSetup; until then the binding methods and
     * addChildrenToMainTabbedPane do nothing, and afterwards $initialize returns at once.
     */
    private boolean allComponentsCreated;
    /**
     * Backs every get/set/removeContextValue call; createHandler reads MascMainUIHandler from it.
     */
    protected final JAXXContext delegateContext = new DefaultJAXXContext();
    protected ChartUI chartUI;
    protected EvaluatedCriteriaEditor evaluatedCriteriaEditor;
    protected MascMainUIHandler handler;
    protected InputDesignEditor inputDesignEditor;
    /**
     * Always refers to this pane; it is assigned first in $initialize so the selection model and
     * the tab listeners receive a non-null pane.
     */
    protected MascTabs mainTabbedPane;
    protected MascModelEditor mascModelEditor;
    protected RScriptUI rScriptUI;
    protected MascTabSelectionModel selectionModel;
    protected SynopticUI synopticUI;
    protected TabInfo tabCharts;
    protected TabInfo tabComment;
    protected TabCommentUI tabCommentUI;
    protected TabInfo tabEval;
    protected TabInfo tabImages;
    protected TabInfo tabModel;
    protected TabInfo tabOption;
    protected TabInfo tabRScript;
    protected TabInfo tabThreshold;
    protected ThresholdEditor thresholdEditor;

    /**
     * Last step of setup: every tab and the selection model already exist here, so the handler can
     * work on the finished pane; handler must not be null at this point.
     */
    private void $afterCompleteSetup() {
        handler.initTabUI(this);
        
    }

    /**
     * Java runs the field initializers after super() and before $initialize, so the maps and
     * delegateContext already exist when components are created.
     */
    public MascTabs(int tabPlacement) {
        super(tabPlacement);
        $initialize();
    }

    public MascTabs(JAXXContext parentContext, int tabPlacement) {
        super(tabPlacement);
        // The parent context is attached before $initialize, so the handler lookup in
        // createHandler can see values from parentContext.
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public MascTabs(int tabPlacement, int tabLayoutPolicy) {
        super(tabPlacement, tabLayoutPolicy);
        $initialize();
    }

    public MascTabs(JAXXContext parentContext, int tabPlacement, int tabLayoutPolicy) {
        super(tabPlacement, tabLayoutPolicy);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public MascTabs() {
        $initialize();
    }

    public MascTabs(JAXXContext parentContext) {
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    /**
     * Decodes the compressed descriptor above on each call; the result is not cached.
     */
    public static JAXXObjectDescriptor $getJAXXObjectDescriptor() {
        return JAXXUtil.decodeCompressedJAXXObjectDescriptor($jaxxObjectDescriptor);
    }

    /**
     * Applies the binding first and then processes it; before setup completes, or for an unknown
     * id, the apply step is skipped and processing also does nothing.
     */
    public void applyDataBinding(String $binding) {
        if (allComponentsCreated && $bindings.containsKey($binding)) {
        	getDataBinding($binding).applyDataBinding();
        }
        processDataBinding($binding);
    }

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

    public JAXXBinding[] getDataBindings() {
        return $bindings.values().toArray(new JAXXBinding[$bindings.size()]);
    }

    public Object getObjectById(String id) {
        return $objectMap.get(id);
    }

    /**
     * Re-entrancy guard: if binding "x" is already being processed and processing triggers
     * processDataBinding("x") again, the nested call returns at once unless $force is true.
     */
    public void processDataBinding(String $binding, boolean $force) {
        if (!$force && $activeBindings.contains($binding)) {
        	return;
        }
        // With $force a binding may be added twice; remove(Object) drops only one entry, so the
        // outer call keeps its guard until its own finally block runs.
        $activeBindings.add($binding);
        try {
        	if (allComponentsCreated && $bindings.containsKey($binding)) {
        		getDataBinding($binding).processDataBinding();
        	}
        } finally {
        	// Runs in finally so that a failing binding does not stay marked as active and block
        	// every later call.
        	$activeBindings.remove($binding);
        }
    }

    @Override
    public void processDataBinding(String $binding) {
        processDataBinding($binding, false);
    }

    /**
     * Only stores the binding; applyDataBinding or processDataBinding must be called afterwards
     * for it to take effect.
     */
    public void registerDataBinding(JAXXBinding binding) {
        $bindings.put(binding.getId(), binding);
    }

    /**
     * Only tells the binding to detach; the entry stays in $bindings, so getDataBinding still
     * returns it.
     */
    public void removeDataBinding(String $binding) {
        if (allComponentsCreated && $bindings.containsKey($binding)) {
        	getDataBinding($binding).removeDataBinding();
        }
    }

    /**
     * Shorthand for the unnamed entry: the lookup uses a null name.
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

    public <O extends Container> O getParentContainer(Class<O> klass) {
        return SwingUtil.getParentContainer(this, klass);
    }

    /**
     * Searches upward from data, not from this pane.
     */
    public <O extends Container> O getParentContainer(Object data, Class<O> klass) {
        return SwingUtil.getParentContainer(data, klass);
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

    public ChartUI getChartUI() {
        return chartUI;
    }

    public EvaluatedCriteriaEditor getEvaluatedCriteriaEditor() {
        return evaluatedCriteriaEditor;
    }

    public MascMainUIHandler getHandler() {
        return handler;
    }

    public InputDesignEditor getInputDesignEditor() {
        return inputDesignEditor;
    }

    public MascModelEditor getMascModelEditor() {
        return mascModelEditor;
    }

    public RScriptUI getRScriptUI() {
        return rScriptUI;
    }

    public MascTabSelectionModel getSelectionModel() {
        return selectionModel;
    }

    public SynopticUI getSynopticUI() {
        return synopticUI;
    }

    public TabInfo getTabCharts() {
        return tabCharts;
    }

    public TabInfo getTabComment() {
        return tabComment;
    }

    public TabCommentUI getTabCommentUI() {
        return tabCommentUI;
    }

    public TabInfo getTabEval() {
        return tabEval;
    }

    public TabInfo getTabImages() {
        return tabImages;
    }

    public TabInfo getTabModel() {
        return tabModel;
    }

    public TabInfo getTabOption() {
        return tabOption;
    }

    public TabInfo getTabRScript() {
        return tabRScript;
    }

    public TabInfo getTabThreshold() {
        return tabThreshold;
    }

    public ThresholdEditor getThresholdEditor() {
        return thresholdEditor;
    }

    /**
     * The add order sets the tab indexes: model 0, threshold 1, input design 2, evaluated criteria
     * 3, chart 4, synoptic 5, R script 6, comment 7; the listener and title indexes below rely on
     * this order.
     */
    protected void addChildrenToMainTabbedPane() {
        if (!allComponentsCreated) {
            return;
        }
        // JTabbedPane.add(Component) uses the component's name as the first tab title, which is
        // why each create method calls setName; setTitleAt replaces that title below.
        add(mascModelEditor);
        add(thresholdEditor);
        add(inputDesignEditor);
        add(evaluatedCriteriaEditor);
        add(chartUI);
        add(synopticUI);
        add(rScriptUI);
        add(tabCommentUI);
        // Each listener is given the pane and the index of the tab its TabInfo belongs to, so
        // reordering the add calls would attach a TabInfo to the wrong tab.
        tabModel.addPropertyChangeListener(new TabInfoPropertyChangeListener(mainTabbedPane, 0));
        // setTitleAt throws IndexOutOfBoundsException if fewer tabs than the index were added, so
        // these calls must come after all eight add calls.
        mainTabbedPane.setTitleAt(0, I18n.t("masc.tab.model"));
        tabThreshold.addPropertyChangeListener(new TabInfoPropertyChangeListener(mainTabbedPane, 1));
        mainTabbedPane.setTitleAt(1, I18n.t("masc.tab.threshold"));
        tabOption.addPropertyChangeListener(new TabInfoPropertyChangeListener(mainTabbedPane, 2));
        mainTabbedPane.setTitleAt(2, I18n.t("masc.tab.option"));
        tabEval.addPropertyChangeListener(new TabInfoPropertyChangeListener(mainTabbedPane, 3));
        mainTabbedPane.setTitleAt(3, I18n.t("masc.tab.eval"));
        tabCharts.addPropertyChangeListener(new TabInfoPropertyChangeListener(mainTabbedPane, 4));
        mainTabbedPane.setTitleAt(4, I18n.t("masc.tab.charts"));
        // Index 5 holds synopticUI, so its title comes from the key "masc.tab.tree".
        tabImages.addPropertyChangeListener(new TabInfoPropertyChangeListener(mainTabbedPane, 5));
        mainTabbedPane.setTitleAt(5, I18n.t("masc.tab.tree"));
        tabRScript.addPropertyChangeListener(new TabInfoPropertyChangeListener(mainTabbedPane, 6));
        mainTabbedPane.setTitleAt(6, I18n.t("masc.tab.rScript"));
        tabComment.addPropertyChangeListener(new TabInfoPropertyChangeListener(mainTabbedPane, 7));
        mainTabbedPane.setTitleAt(7, I18n.t("masc.tab.comment"));
    }

    protected void createChartUI() {
        chartUI = new ChartUI();
        $objectMap.put("chartUI", chartUI);
        chartUI.setName("chartUI");
        chartUI.putClientProperty("help", "ui.tab.chartUI");
    }

    protected void createEvaluatedCriteriaEditor() {
        evaluatedCriteriaEditor = new EvaluatedCriteriaEditor();
        $objectMap.put("evaluatedCriteriaEditor", evaluatedCriteriaEditor);
        evaluatedCriteriaEditor.setName("evaluatedCriteriaEditor");
        evaluatedCriteriaEditor.putClientProperty("help", "ui.tab.evaluatedCriteriaEditor");
    }

    protected void createHandler() {
        // The handler is not created here; it must already be in the context, because
        // $afterCompleteSetup calls it.
        handler = getContextValue(MascMainUIHandler.class);
        $objectMap.put("handler", handler);
    }

    protected void createInputDesignEditor() {
        // Unlike the other editors, this one receives the pane itself in its constructor.
        inputDesignEditor = new InputDesignEditor(this);
        $objectMap.put("inputDesignEditor", inputDesignEditor);
        inputDesignEditor.setName("inputDesignEditor");
        inputDesignEditor.putClientProperty("help", "ui.tab.inputDesignEditor");
    }

    protected void createMascModelEditor() {
        mascModelEditor = new MascModelEditor();
        $objectMap.put("mascModelEditor", mascModelEditor);
        mascModelEditor.setName("mascModelEditor");
        mascModelEditor.putClientProperty("help", "ui.tab.mascModelEditor");
    }

    protected void createRScriptUI() {
        rScriptUI = new RScriptUI();
        $objectMap.put("rScriptUI", rScriptUI);
        rScriptUI.setName("rScriptUI");
        rScriptUI.putClientProperty("help", "ui.tab.rScriptUI");
    }

    protected void createSelectionModel() {
        // Relies on mainTabbedPane having been set earlier in $initialize; otherwise the model
        // would receive null.
        selectionModel = new MascTabSelectionModel(mainTabbedPane);
        $objectMap.put("selectionModel", selectionModel);
    }

    protected void createSynopticUI() {
        synopticUI = new SynopticUI();
        $objectMap.put("synopticUI", synopticUI);
        synopticUI.setName("synopticUI");
        synopticUI.putClientProperty("help", "ui.tab.synopticUI");
    }

    protected void createTabCharts() {
        tabCharts = new TabInfo();
        $objectMap.put("tabCharts", tabCharts);
        tabCharts.setTitle(I18n.t("masc.tab.charts"));
        tabCharts.setTitle("_(masc.tab.charts)");
    }

    protected void createTabComment() {
        tabComment = new TabInfo();
        $objectMap.put("tabComment", tabComment);
        tabComment.setTitle(I18n.t("masc.tab.comment"));
    }

    protected void createTabCommentUI() {
        // This is the only content component that gets no "help" client property.
        tabCommentUI = new TabCommentUI();
        $objectMap.put("tabCommentUI", tabCommentUI);
        tabCommentUI.setName("tabCommentUI");
    }

    protected void createTabEval() {
        tabEval = new TabInfo();
        $objectMap.put("tabEval", tabEval);
        tabEval.setTitle(I18n.t("masc.tab.eval"));
        tabEval.setTitle("_(masc.tab.eval)");
    }

    protected void createTabImages() {
        tabImages = new TabInfo();
        $objectMap.put("tabImages", tabImages);
        tabImages.setTitle(I18n.t("masc.tab.tree"));
        tabImages.setTitle("_(masc.tab.tree)");
    }

    protected void createTabModel() {
        tabModel = new TabInfo();
        $objectMap.put("tabModel", tabModel);
        tabModel.setTitle(I18n.t("masc.tab.model"));
        tabModel.setTitle("_(masc.tab.model)");
    }

    protected void createTabOption() {
        tabOption = new TabInfo();
        $objectMap.put("tabOption", tabOption);
        tabOption.setTitle(I18n.t("masc.tab.option"));
        tabOption.setTitle("_(masc.tab.option)");
    }

    protected void createTabRScript() {
        tabRScript = new TabInfo();
        $objectMap.put("tabRScript", tabRScript);
        tabRScript.setTitle(I18n.t("masc.tab.rScript"));
        tabRScript.setTitle("_(masc.tab.rScript)");
    }

    protected void createTabThreshold() {
        tabThreshold = new TabInfo();
        $objectMap.put("tabThreshold", tabThreshold);
        tabThreshold.setTitle(I18n.t("masc.tab.threshold"));
    }

    protected void createThresholdEditor() {
        thresholdEditor = new ThresholdEditor();
        $objectMap.put("thresholdEditor", thresholdEditor);
        thresholdEditor.setName("thresholdEditor");
        thresholdEditor.putClientProperty("help", "ui.tab.thresholdEditor");
    }

    /**
     * The flag must be set first: addChildrenToMainTabbedPane returns early while it is false, and
     * no tabs would exist for setTitleAt or the selection model.
     */
    private void $completeSetup() {
        allComponentsCreated = true;
        if (log.isDebugEnabled()) {
            log.debug(this);
        }
        addChildrenToMainTabbedPane();
        // Replaces JTabbedPane's default selection model with the one built in
        // createSelectionModel, after the tabs are added.
        setModel(getSelectionModel());
        $afterCompleteSetup();
    }

    /**
     * Order matters: mainTabbedPane, then the handler, then the selection model, then the
     * components, then the TabInfo objects, all before $completeSetup uses them.
     */
    private void $initialize() {
        if (allComponentsCreated) {
            return;
        }
        if (log.isDebugEnabled()) {
            log.debug(this);
        }
        mainTabbedPane = this;
        $objectMap.put("mainTabbedPane", mainTabbedPane);
        // Runs first so the handler is taken from the context before any child component is built.
        createHandler();
        createSelectionModel();
        createMascModelEditor();
        createThresholdEditor();
        createInputDesignEditor();
        createEvaluatedCriteriaEditor();
        createChartUI();
        createSynopticUI();
        createRScriptUI();
        createTabCommentUI();
        // The TabInfo objects only carry titles; they are linked to tabs later, in
        // addChildrenToMainTabbedPane.
        createTabModel();
        createTabThreshold();
        createTabOption();
        createTabEval();
        createTabCharts();
        createTabImages();
        createTabRScript();
        createTabComment();
        setName("mainTabbedPane");
        $completeSetup();
    }

}
