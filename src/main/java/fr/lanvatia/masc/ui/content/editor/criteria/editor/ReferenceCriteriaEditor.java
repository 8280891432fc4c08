/*
 * Builds the editor for a reference criterion, a minimal subclass of AbstractCriteriaEditor that
 * adds no child components of its own. Each constructor passes its arguments to the matching
 * superclass constructor and then runs $initialize. $initialize registers this editor in
 * $objectMap under "$AbstractCriteriaEditor0", gives it the same Swing name, and ends in
 * $completeSetup, which marks setup as done. The model it creates is a CriteriaUIModel for
 * EditableCriteriaImpl, and getCriteria narrows the inherited criteria to EditableCriteria.
 */
package fr.lanvatia.masc.ui.content.editor.criteria.editor;

import fr.lanvatia.masc.model.EditableCriteria;
import fr.lanvatia.masc.model.EditableCriteriaImpl;

import java.awt.LayoutManager;

import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObjectDescriptor;
import jaxx.runtime.JAXXUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Editeur de critere de reference
 * 
 */
public class ReferenceCriteriaEditor extends AbstractCriteriaEditor<EditableCriteria> {

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     *
     * @param layout layout
     * @param doubleBuffered doubleBuffered
     */
    public ReferenceCriteriaEditor(LayoutManager layout, boolean doubleBuffered) {
        super(layout, doubleBuffered);
        // This runs only after the superclass constructor returns and this class's field
        // initializers have run, so allComponentsCreated is still false and abstractCriteriaEditor
        // already holds this.
        $initialize();
    }

    /**
     * Constructor.
     *
     * @param context context
     * @param layout layout
     * @param doubleBuffered doubleBuffered
     */
    public ReferenceCriteriaEditor(JAXXContext context, LayoutManager layout, boolean doubleBuffered) {
        super(context, layout, doubleBuffered);
        $initialize();
    }

    /**
     * Constructor.
     *
     * @param layout layout
     */
    public ReferenceCriteriaEditor(LayoutManager layout) {
        super(layout);
        $initialize();
    }

    /**
     * Constructor.
     *
     * @param context context
     * @param layout layout
     */
    public ReferenceCriteriaEditor(JAXXContext context, LayoutManager layout) {
        super(context, layout);
        $initialize();
    }

    /**
     * Constructor.
     *
     * @param doubleBuffered doubleBuffered
     */
    public ReferenceCriteriaEditor(boolean doubleBuffered) {
        super(doubleBuffered);
        $initialize();
    }

    /**
     * Constructor.
     *
     * @param context context
     * @param doubleBuffered doubleBuffered
     */
    public ReferenceCriteriaEditor(JAXXContext context, boolean doubleBuffered) {
        super(context, doubleBuffered);
        $initialize();
    }

    /**
     * Constructor.
     */
    public ReferenceCriteriaEditor() {
        super();
        $initialize();
    }

    /**
     * Constructor.
     *
     * @param context context
     */
    public ReferenceCriteriaEditor(JAXXContext context) {
        super(context);
        $initialize();
    }

    /**
     * Shared class logger; the setup methods write to it only at debug level, logging the
     * component itself.
     */
    static private final Log log = LogFactory.getLog(ReferenceCriteriaEditor.class);

    /**
     * Compressed, encoded JAXX object descriptor, kept as a string and turned into a
     * JAXXObjectDescriptor only when $getJAXXObjectDescriptor is called.
     */
    private static final String $jaxxObjectDescriptor = "H4sIAAAAAAAAAJWSy0rDQBSGT0NbRXGjUAoieFtP3ReEUi1Y6oWKUOhqOpnWKbmMMycaN+Ij+Ai6d+nO53DnK4j4AuIkbRKjgppd5pz/O/+53L9ASStYG9MwJCrwULictBu93uFgzBnucM2UkOgrmHwFC6w+zNvpu0bY6HcieW0qrzV9V/oe9z6p6x2Y03jpcH3KOSKs5BVM69pxGq6HMlAJNTX1E/X27dW6sa/vLIBQGndF08rqb6qsk2IHLGEjLJpK57TmUG9kbCjhjYzfheit6VCtD6jLz+AKZjpQllQZGML631uOGbE+lAjVzcZAo6IMm0ogV4Lu2sKkbyG0hooIT1HiUs1IIAjzPTRMwuMMwqaC5L/Lh9y4YTxPkjKuVkYoub7NHYTtf4IT3snefgTIgLNJpll6jhkXIlF9OnBSP5mwoiVnYihY3qoZfTTlkOgLM3TSPqJeXE7Bcm6L5j5Idh/ZAgt9KKnAPJu59r+fVNeEJsdU/XJMETCOvleWnh6fH1rJBcEHkU4XjBEDAAA=";

    public static JAXXObjectDescriptor $getJAXXObjectDescriptor() {
        // Hands the decoding of the string above to JAXXUtil; this class keeps no decoded copy.
        return JAXXUtil.decodeCompressedJAXXObjectDescriptor($jaxxObjectDescriptor);
    }

    @Override
    public EditableCriteria getCriteria() {
        // Narrows the inherited result with a cast, so a criteria object that is not an
        // EditableCriteria raises ClassCastException here.
        return (EditableCriteria) super.getCriteria();
    }

    @Override
    protected void createModel() {
        // Creates the model and, in the same expression, assigns it to the inherited model field
        // and stores it in $objectMap under "model", so both refer to the same instance.
        this.$objectMap.put("model",
                model = new CriteriaUIModel<EditableCriteria>(EditableCriteriaImpl.class));
    }

    @Override
    protected void createSpecificCriteriaEditor() {
        // The superclass does its part first; the next line dereferences specificCriteriaEditor,
        // so it must be non-null once super returns.
        super.createSpecificCriteriaEditor();
        specificCriteriaEditor.setName("specificCriteriaEditor");
    }

    /**
     * Set only by $completeSetup; it makes $initialize a one-shot step, so a repeated call returns
     * at once instead of registering the component again.
     */
    private boolean allComponentsCreated = false;

    /**
     * Callback to finalize component creation.
     */
    private void $completeSetup() {
        // Raising the flag here makes any later $initialize call stop at its guard.
        allComponentsCreated = true;
        if (log.isDebugEnabled()) {
            log.debug(this);
        }
    }

     /**
     * Objet AbstractCriteriaEditor.
     */
    private ReferenceCriteriaEditor abstractCriteriaEditor = this;

    /**
     * Initialize the component.
     */
    private void $initialize() {
        if (allComponentsCreated) { // already init
            return;
        }
        if (log.isDebugEnabled()) {
            log.debug(this);
        }

        // abstractCriteriaEditor is this same instance, so the map entry points back at the editor
        // itself.
        this.$objectMap.put("$AbstractCriteriaEditor0", abstractCriteriaEditor);

        setName("$AbstractCriteriaEditor0");

        $completeSetup();
    }

}
