/*
 * Builds the editor for a criterion with discrete values: on top of AbstractCriteriaEditor it
 * shows a labelled, read-only text field of the criterion's values inside a threshold panel.
 * $initialize creates the threshold panel, the label, the field and a center panel, registers two
 * data bindings, and then calls $completeSetup. $completeSetup raises the allComponentsCreated
 * flag, places the children and applies the bindings. The threshold panel goes at NORTH and the
 * center panel at CENTER of the BorderLayout specific editor, with the label and field in one
 * GridBag row. Both bindings depend on the criteria property: one shows the threshold panel only
 * when MascUIHelper reports a threshold criterion, and the other fills the field with
 * MascUIHelper's decorated values.
 */
package fr.lanvatia.masc.ui.content.editor.criteria.editor;

import fr.lanvatia.masc.model.EditableCriteria;
import fr.lanvatia.masc.model.EditableCriteriaImpl;
import fr.lanvatia.masc.ui.MascUIHelper;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObjectDescriptor;
import jaxx.runtime.JAXXUtil;
import jaxx.runtime.SwingUtil;
import jaxx.runtime.binding.SimpleJAXXObjectBinding;
import jaxx.runtime.swing.Table;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nuiton.i18n.I18n;

/**
 * Editeur de critere ayant une valeur discrete
 * 
 */
public class ValuedCriteriaEditor extends AbstractCriteriaEditor<EditableCriteria> {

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
    public ValuedCriteriaEditor(LayoutManager layout, boolean doubleBuffered) {
        super(layout, doubleBuffered);
        // This runs after the superclass constructor and this class's field initializers, so
        // allComponentsCreated is false and every component field is still null until $initialize
        // creates it.
        $initialize();
    }

    /**
     * Constructor.
     *
     * @param context context
     * @param layout layout
     * @param doubleBuffered doubleBuffered
     */
    public ValuedCriteriaEditor(JAXXContext context, LayoutManager layout, boolean doubleBuffered) {
        super(context, layout, doubleBuffered);
        $initialize();
    }

    /**
     * Constructor.
     *
     * @param layout layout
     */
    public ValuedCriteriaEditor(LayoutManager layout) {
        super(layout);
        $initialize();
    }

    /**
     * Constructor.
     *
     * @param context context
     * @param layout layout
     */
    public ValuedCriteriaEditor(JAXXContext context, LayoutManager layout) {
        super(context, layout);
        $initialize();
    }

    /**
     * Constructor.
     *
     * @param doubleBuffered doubleBuffered
     */
    public ValuedCriteriaEditor(boolean doubleBuffered) {
        super(doubleBuffered);
        $initialize();
    }

    /**
     * Constructor.
     *
     * @param context context
     * @param doubleBuffered doubleBuffered
     */
    public ValuedCriteriaEditor(JAXXContext context, boolean doubleBuffered) {
        super(context, doubleBuffered);
        $initialize();
    }

    /**
     * Constructor.
     */
    public ValuedCriteriaEditor() {
        super();
        $initialize();
    }

    /**
     * Constructor.
     *
     * @param context context
     */
    public ValuedCriteriaEditor(JAXXContext context) {
        super(context);
        $initialize();
    }

    /**
     * Shared class logger, used only at debug level to log the component during setup.
     */
    private static final Log log = LogFactory.getLog(ValuedCriteriaEditor.class);

    /**
     * Public ids of the two bindings registered in $registerDefaultBindings; each names the
     * component and property that its binding updates.
     */
    public static final String BINDING_THRESHOLD_PANEL_VISIBLE = "thresholdPanel.visible";

    public static final String BINDING_VALUES_TEXT = "values.text";

    /**
     * Compressed, encoded JAXX object descriptor, decoded through JAXXUtil only when
     * $getJAXXObjectDescriptor is called.
     */
    private static final String $jaxxObjectDescriptor = "H4sIAAAAAAAAAJVUQU8TQRR+rbS0oKggBCMmoJhAolMunjAIqTZAihoBJfbi7O5Ah0x315lZWGI0/gR/gt69mHjzZDx49uDF+BeM8eDV+Ga7u2VtDdjDprvz3vd9773vzZvvUFASpnZpGBIZuJq3GFld2tq6a+0yW99iypbc156E9i+Xh3wDBp30u9JwuVE36ZU4vVL1Wr7nMvdQ9nwdBpQ+EEw1GdMaLmYzbKUq6+nxfOgHMkFNRfVCffXzR/6l8+J1HiD0UV0JS5k8KqtTSV8d8tzRMIxMe7QiqLuDMiR3d1DvKfOtKqhSd2iLPYHn0F+Hok8lgmm4dPySI4woP/Q1jE8vWUpLauuq5JpJTm87HMPnNFS3JeGupKRFlU0CTmzP1YhJWBRB7DgheX9ARcCcLIzvR1RFDYWW5zChYeE/URO8zZU1A9ABLCWROPEMZkREDD+1sNw4qpM4pnxm821uZ6Vi302LQ6L2seNk9R51D9MN6aZEP3jCiQ6wc5nBtpM2DKNJGE7zynumLapuib8J6tRiwkSNpsHFdjBqzERusFDXOBNONro03RY5Z97PxbQSLmSEoZdJx8sds+UaUJCBMGTjjW7738ejtvHH/zK+AYxOf4+NfHn/7V0tcXsfco/2DD20rOhCX3o+k5ob6tNtqweai8oa9ecbUFZM4KZHmzzRQ9h6fIzikO+sSScmnSxT1USIQv/XDx/HHn8+AfkaDAiPOjVq4legnE4w9G8uRopO7pfwecZo09C/xxXH+Wm4/nQNjbS5sowGYGgtlTjlIdfNjQRlZoelSzMzO/ssxGZN9GhWqtgqf/o1sv52MWlYDgs4/8/wTtMKj6DIXcFdFl0Q8e73vBAGfcUCx+vseK+thy43+7HPr0TP2V7d6dNoQg1T0YoJS5AUIekBaZs3DAzGtag+868Ch5fgKKY82prFq4uXxjYViqXkV7NzcZjtSapZdPGo7nF064j36xjlFgU98ALkHLrhUE0nLe46uIsLXag58xxBxD8p6JkIuwYAAA==";

    /**
     * Holds the label and values field in one row; the threshold-panel binding controls its
     * visibility.
     */
    protected Table thresholdPanel;

    /**
     * Read-only and 15 columns wide; in this class its text is set only by the values binding.
     */
    protected JTextField values;

    protected JLabel valuesLbl;

    public static JAXXObjectDescriptor $getJAXXObjectDescriptor() {
        return JAXXUtil.decodeCompressedJAXXObjectDescriptor($jaxxObjectDescriptor);
    }

    @Override
    public EditableCriteria getCriteria() {
        // The cast throws ClassCastException if the inherited criteria is not an EditableCriteria.
        return (EditableCriteria) super.getCriteria();
    }

    /**
     * Getter for thresholdPanel.
     *
     * @return thresholdPanel
     */
    public Table getThresholdPanel() {
        return thresholdPanel;
    }

    /**
     * Getter for values.
     *
     * @return values
     */
    public JTextField getValues() {
        return values;
    }

    /**
     * Getter for valuesLbl.
     *
     * @return valuesLbl
     */
    public JLabel getValuesLbl() {
        return valuesLbl;
    }

    @Override
    protected JPanel get$JPanel0() {
        // Exposes centerPanel through the superclass's $JPanel0 accessor; the field is null until
        // $initialize creates it, and the panel is added with no children to the CENTER of the
        // specific editor.
        return centerPanel;
    }

    protected void addChildrenToSpecificCriteriaEditor() {
        // The flag guard means a call made before $completeSetup adds nothing; $completeSetup sets
        // the flag to true before calling this.
        if (allComponentsCreated) {
            // These constraints depend on the BorderLayout installed in createSpecificCriteriaEditor.
            specificCriteriaEditor.add(thresholdPanel, BorderLayout.NORTH);
            specificCriteriaEditor.add(centerPanel, BorderLayout.CENTER);
        }

    }

    protected void addChildrenToThresholdPanel() {
        // Same guard: the label and field must already exist, which holds once $initialize has
        // created them.
        if (allComponentsCreated) {
            // The label stays at its preferred size in column 0 and gets no extra width.
            thresholdPanel.add(valuesLbl, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
            // With weightx 1.0 the field in column 1 takes all extra width; both cells keep a
            // 3-pixel margin.
            thresholdPanel.add(values, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        }

    }

    @Override
    protected void createModel() {
        // Assigns the inherited model field and stores the same instance under "model" in
        // $objectMap in one expression.
        this.$objectMap.put("model",
                model = new CriteriaUIModel<EditableCriteria>(EditableCriteriaImpl.class));
    }

    @Override
    protected void createSpecificCriteriaEditor() {
        // specificCriteriaEditor must be non-null once super returns, because the next lines
        // dereference it.
        super.createSpecificCriteriaEditor();
        specificCriteriaEditor.setName("specificCriteriaEditor");
        specificCriteriaEditor.setLayout(new BorderLayout());
    }

    protected void createThresholdPanel() {
        // As in the other create methods, the field and its $objectMap entry are set in one
        // expression and refer to the same Table.
        this.$objectMap.put("thresholdPanel", thresholdPanel = new Table());
        thresholdPanel.setName("thresholdPanel");
    }

    protected void createValues() {
        this.$objectMap.put("values", values = new JTextField());
        values.setName("values");
        // Fifteen columns fixes the preferred width; the weightx of 1.0 used in
        // addChildrenToThresholdPanel lets the field grow beyond it.
        values.setColumns(15);
        values.setEditable(false);
    }

    protected void createValuesLbl() {
        this.$objectMap.put("valuesLbl", valuesLbl = new JLabel());
        valuesLbl.setName("valuesLbl");
        // The label text is looked up through I18n once, at creation, and is not rebound later.
        valuesLbl.setText(I18n.t("masc.lbl.thresholdCriteria.values"));
    }

    private boolean allComponentsCreated = false;

    /**
     * Callback to finalize component creation.
     */
    private void $completeSetup() {
        // This must come before the add calls below, whose guards check the flag; while it is
        // false they place no children, so the two checks on the following lines always pass here.
        allComponentsCreated = true;
        if (log.isDebugEnabled()) {
            log.debug(this);
        }
        if (allComponentsCreated) addChildrenToSpecificCriteriaEditor();
        if (allComponentsCreated) addChildrenToThresholdPanel();

        // Applies the bindings held in $bindings by their ids, so the panel's visibility and the
        // field's text match the current criteria right after setup.
        JAXXUtil.applyDataBinding(this, $bindings.keySet());
    }

     /**
     * Objet AbstractCriteriaEditor.
     */
    private ValuedCriteriaEditor abstractCriteriaEditor = this;

     /**
     * Objet centerPanel.
     */
    private JPanel centerPanel;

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

        this.$objectMap.put("$AbstractCriteriaEditor0", abstractCriteriaEditor);

        // All four components must exist before the bindings are registered and before
        // $completeSetup adds them to panels, since both steps dereference them.
        createThresholdPanel();

        createValuesLbl();

        createValues();
        this.$objectMap.put("$JPanel0", centerPanel = new JPanel());

        centerPanel.setName("$JPanel0");

        setName("$AbstractCriteriaEditor0");

        // The bindings are registered before $completeSetup, which applies them.
        this.$registerDefaultBindings();

        $completeSetup();
    }

    private void $registerDefaultBindings() {
        registerDataBinding(new SimpleJAXXObjectBinding(this, BINDING_THRESHOLD_PANEL_VISIBLE, true, new String[]{"criteria"}) {
            
            @Override
            public void processDataBinding() {
                // Visibility follows isCriteriaWithThreshold: for a criterion where it returns
                // false, the whole label-and-field row is hidden.
                ValuedCriteriaEditor.this.thresholdPanel.setVisible(MascUIHelper.isCriteriaWithThreshold(ValuedCriteriaEditor.this.getCriteria()));
            }
            
        });
        registerDataBinding(new SimpleJAXXObjectBinding(this, BINDING_VALUES_TEXT, true, new String[]{"criteria"}) {
            
            @Override
            public void processDataBinding() {
                // Writes MascUIHelper's formatted form of the criterion's values into the
                // read-only field through SwingUtil.setText.
                SwingUtil.setText(ValuedCriteriaEditor.this.values, MascUIHelper.decorateValues(ValuedCriteriaEditor.this.getCriteria()));
            }
            
        });
    }

}
