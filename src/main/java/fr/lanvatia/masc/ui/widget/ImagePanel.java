/*
 * Abstract Swing panel that shows a toolbar above a viewer supplied by its handler, with a
 * JAXX-style registry of bindings, named objects and a delegate context. Every constructor ends in
 * $initialize, which creates the handler, model, toolbar and content in that order and records
 * each in $objectMap. $completeSetup then marks the components as created, adds the toolbar and
 * content to a BorderLayout, gives the toolbar the handler and model, and calls the handler's
 * initUI. The apply, process and remove binding calls do nothing until that flag is set.
 */
package fr.lanvatia.masc.ui.widget;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JComponent;
import javax.swing.JPanel;

import jaxx.runtime.JAXXBinding;
import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObject;
import jaxx.runtime.JAXXObjectDescriptor;
import jaxx.runtime.JAXXUtil;
import jaxx.runtime.SwingUtil;
import jaxx.runtime.context.DefaultJAXXContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ImagePanel extends JPanel implements JAXXObject  {

    /** Logger */
    private static final Log log = LogFactory.getLog(ImagePanel.class);


    private static final long serialVersionUID = 1L;


    /**
     * Ids of bindings currently inside processDataBinding; guards a binding from re-entering
     * itself while it is being processed.
     */
    protected List<Object> $activeBindings = new ArrayList<Object>();

    protected Map<String, Object> $bindingSources = new HashMap<String, Object>();

    /**
     * Keyed by binding id in a TreeMap, so getDataBindings returns them sorted by id; registering
     * the same id again replaces the earlier binding.
     */
    protected final Map<String, JAXXBinding> $bindings = new TreeMap<String, JAXXBinding>();

    /**
     * Objects created during setup, keyed by name: imagePanel, handler, model, toolbar and
     * content.
     */
    protected Map<String, Object> $objectMap = new HashMap<String, Object>();

    protected Map<?, ?> $previousValues = new HashMap<Object, Object>();

    /**
     * Set once $completeSetup starts; it makes a second $initialize return at once and, while
     * false, turns the apply, process and remove binding calls into no-ops.
     */
    private boolean allComponentsCreated;

    /**
     * Own context for values set through this panel; the get, set and remove methods all delegate
     * here, an unnamed entry using a null name.
     */
    protected final JAXXContext delegateContext = new DefaultJAXXContext();

    protected JComponent content;
    protected ImagePanelHandler handler;
    protected ImagePanel imagePanel = this;
    protected ImagePanelModel model;
    protected ImageToolBar toolbar;
    /**
     * Method to invoke at end of init method.
     */
    protected void $afterCompleteSetup() {
        // Runs last in setup, after the toolbar and content are added and the toolbar has its
        // handler and model.
        getHandler().initUI();
        
    }

    public JComponent getViewer() {
        // createContent calls this during construction, so the handler must already be available
        // when content is created.
        return getHandler().getViewer();
    }

    /**
     * To create a new ImagePanel.
     */
    public ImagePanel(LayoutManager __constructor_arg_0, boolean __constructor_arg_1) {
        super(__constructor_arg_0, __constructor_arg_1);
        // Each constructor calls $initialize last; as that runs inside the constructor, overriding
        // create methods in a subclass run before that subclass's own field initializers.
        $initialize();
    }

    /**
     * To create a new ImagePanel with a context.
     *
     * @param parentContext the parent context for the new ImagePanel
     */
    public ImagePanel(JAXXContext parentContext, LayoutManager __constructor_arg_0, boolean __constructor_arg_1) {
        super(__constructor_arg_0, __constructor_arg_1);
        // initContext is called before $initialize, so whatever it sets up from the parent context
        // exists during setup.
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    /**
     * To create a new ImagePanel.
     */
    public ImagePanel(LayoutManager __constructor_arg_0) {
        super(__constructor_arg_0);
        $initialize();
    }

    /**
     * To create a new ImagePanel with a context.
     *
     * @param parentContext the parent context for the new ImagePanel
     */
    public ImagePanel(JAXXContext parentContext, LayoutManager __constructor_arg_0) {
        super(__constructor_arg_0);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    /**
     * To create a new ImagePanel.
     */
    public ImagePanel() {
        $initialize();
    }

    /**
     * To create a new ImagePanel with a context.
     *
     * @param parentContext the parent context for the new ImagePanel
     */
    public ImagePanel(JAXXContext parentContext) {
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    /**
     * To create a new ImagePanel.
     */
    public ImagePanel(boolean __constructor_arg_0) {
        super(__constructor_arg_0);
        $initialize();
    }

    /**
     * To create a new ImagePanel with a context.
     *
     * @param parentContext the parent context for the new ImagePanel
     */
    public ImagePanel(JAXXContext parentContext, boolean __constructor_arg_0) {
        super(__constructor_arg_0);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    public static JAXXObjectDescriptor $getJAXXObjectDescriptor() {
        // Rebuilds the descriptor from the compressed string constant on every call.
        return JAXXUtil.decodeCompressedJAXXObjectDescriptor($jaxxObjectDescriptor);
    }

    public void applyDataBinding(String $binding) {
        // Before setup completes, or for an unknown id, only processDataBinding is reached, and
        // that too does nothing then.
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

    @SuppressWarnings({"unchecked", "unused"})
    public JAXXBinding getDataBinding(String bindingId) {
        return $bindings.get(bindingId);
    }

    @SuppressWarnings({"unchecked"})
    public JAXXBinding[] getDataBindings() {
        return $bindings.values().toArray(new JAXXBinding[$bindings.size()]);
    }

    @SuppressWarnings({"unchecked", "unused"})
    public Object getObjectById(String id) {
        return $objectMap.get(id);
    }

    public void processDataBinding(String $binding, boolean $force) {
        // With force false, a binding already in $activeBindings returns here, so a binding whose
        // update triggers itself runs once; with force true it is re-entered, its id is added a
        // second time, and each finally removes one copy.
        if (!$force && $activeBindings.contains($binding)) {
            // binding is already being processed
            return;
        }
        // prevent against recursion
        $activeBindings.add($binding);
        try {
            if (allComponentsCreated && $bindings.containsKey($binding)) {
                getDataBinding($binding).processDataBinding();
            }
        } finally {
            // In finally so an exception from the binding still clears its id; otherwise that
            // binding would be skipped from then on.
            $activeBindings.remove($binding);
        }
    }

    @Override
    public void processDataBinding(String $binding) {
        processDataBinding($binding, false);
    }

    public void registerDataBinding(JAXXBinding binding) {
        $bindings.put(binding.getId(), binding);
    }

    public void removeDataBinding(String $binding) {
        // Acts only after setup and for a registered id; the binding stays in $bindings either
        // way.
        if (allComponentsCreated && $bindings.containsKey($binding)) {
            getDataBinding($binding).removeDataBinding();
        }
    }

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

    public <O extends Container> O getParentContainer(Object o, Class<O> klass) {
        return SwingUtil.getParentContainer(o, klass);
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

    /**
     * To set a context value with a specific name.
     *
     * @param o    the value to put in context
     * @param name the name
     * @param <T>  type of value to put in context
     */
    @Override
    public <T> void setContextValue(T o, String name) {
        delegateContext.setContextValue(o, name);
    }

    public JComponent getContent() {
        return content;
    }

    public ImagePanelHandler getHandler() {
        return handler;
    }

    public ImagePanelModel getModel() {
        return model;
    }

    public ImageToolBar getToolbar() {
        return toolbar;
    }

    protected void addChildrenToImagePanel() {
        if (!allComponentsCreated) {
            // components are not created yet
            return;
        }
        // Toolbar goes north and content fills the centre of the BorderLayout set in $initialize.
        add(toolbar, BorderLayout.NORTH);
        add(content, BorderLayout.CENTER);
    }

    protected void createContent() {
        // Assigns content and registers it under "content" in one step; the value comes from
        // getViewer, which by default asks the handler.
        $objectMap.put("content", content = getViewer());
        this.content.setName("content");
    }

    protected void createHandler() {
        // Runs first in $initialize because createContent reads the viewer through getHandler.
        $objectMap.put("handler", handler = null);
    }

    protected void createModel() {
        $objectMap.put("model", model = new ImagePanelModel());
    }

    protected void createToolbar() {
        $objectMap.put("toolbar", toolbar = new ImageToolBar());
        this.toolbar.setName("toolbar");
    }

    private void $completeSetup() {
        // Set before adding children, since addChildrenToImagePanel returns early while it is
        // false.
        allComponentsCreated = true;
        if (log.isDebugEnabled()) {
            log.debug(this);
        }

        addChildrenToImagePanel();

        // The toolbar gets the same handler and model objects stored in $objectMap.
        toolbar.setHandler(getHandler());
        toolbar.setModel(getModel());
                
        $afterCompleteSetup();
    }

    private void $initialize() {
        // Guard against setting up twice; once the flag is set the call returns without creating
        // anything.
        if (allComponentsCreated) {
            // already initialized ui
            return;
        }
        if (log.isDebugEnabled()) {
            log.debug(this);
        }

        $objectMap.put("imagePanel", this);

        createHandler();

        createModel();

        createToolbar();

        createContent();

        setName("imagePanel");
        // Replaces any LayoutManager passed to a constructor, because the children are added with
        // BorderLayout positions.
        this.setLayout(new BorderLayout());
        
        $completeSetup();
    }

    private static final String $jaxxObjectDescriptor = "H4sIAAAAAAAAAI1Ty24TMRS9SUlCUt4RURGt1FBeK+cDgqBQFLVVCoiwqMgGJ2MSVzO2sT1kukF8Ap8AezZI7FghFqxZsEH8AkIs2CKuJ8lMCgPpLGZG9j3nHh+f+/obFIyG+h6NIqJDYXnAyPbN3d27vT3Wt7eZ6WuurNQwfnJ5yHdh0UvWjYW1btvBGxN4Y0MGSgomZtDNNlSM3feZGTJmLawcRPSNaXSS7WakQj1lTURlsb788T3/wnv+Kg8QKVTnjrI6D5We5Egb8tyzcAY7PaUNn4oBytBcDFDvcbe24VNj7tCAPYFnUGpDUVGNZBYuHP7IMUeMj5SFCg/ogN2jgvkW6o814UJTElDTJyEnI+4NmCVbSY1SMbRooTSkwvOZtnB1LmpzXJqCC4H0XMPLc6E7rnCmq5XS71HsuvY/6AOsukW1A5VTbF8KG7tVc15GxIzQWrKdmDUp13D+wJ1hGkiahvS6cl0o6BCXLSx1/w7QfdwaR2fpj+g4wnj3V636+d3Xt61pXhaw99nM0pm44z0qLRU6z13rk+OwhJb7jR2qml0oG+bjrMSzsJwhrDPZRnHY77SDEwcnm9QMkaJQ+vL+Q+3RpwXIt6DiS+q1qKvfgrIdanRB+l6kbqzHio6NjuL7lNNmoejTfRmiwSeuedTS1R4XHlp8PUITljNMSJT0yh9/Vjtv1qdG5FDYuX+Wp2YUHkKRC58LFo/OZCoyR2VRGRZ6Mk1/1jzk3LeiJnlbid/1rJNO0+8KLkah+1yKdbu/KzFN9RA04zmYQ/IbK8nJGBQFAAA=";

}
