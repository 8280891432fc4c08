/*
 * Builds a Swing editor panel for a computable criteria: a titled weight table fed by a table
 * model, and a vertical panel holding two "transform to basic" sections, each with a help label
 * and a button. Each constructor calls $initialize, which creates the handler, the shared UI
 * model, the table model and every component, registers two data bindings, then runs
 * $completeSetup to assemble the containers, apply the bindings, set borders and icons, and
 * finally hand over to the handler's initUI. Components are stored in fields and also put into
 * $objectMap under string keys. The allComponentsCreated flag gates both child assembly and
 * re-initialisation. Both buttons end in the same handler call on the current criteria. The
 * transform panel's visibility is recomputed whenever the editor's "criteria" property or the UI
 * model's "transformCriteriaToBasic" flag changes.
 */
package fr.lanvatia.masc.ui.content.editor.criteria.editor;

import fr.lanvatia.masc.MascApplicationContext;
import fr.lanvatia.masc.MascUIModel;
import fr.lanvatia.masc.model.ComputableCriteria;
import fr.lanvatia.masc.model.ComputableCriteriaImpl;
import fr.lanvatia.masc.ui.tree.CriteriaTreeRenderer;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObjectDescriptor;
import jaxx.runtime.JAXXUtil;
import jaxx.runtime.SwingUtil;
import jaxx.runtime.binding.DefaultJAXXBinding;
import jaxx.runtime.binding.SimpleJAXXObjectBinding;
import jaxx.runtime.swing.Table;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.swingx.VerticalLayout;
import org.nuiton.i18n.I18n;

/**
 * Editor specialised for ComputableCriteria; the superclass supplies the model, the
 * specificCriteriaEditor container and the binding registry used below.
 */
public class ComputableCriteriaEditor extends AbstractCriteriaEditor<ComputableCriteria> {
    /**
     * Binding id that pushes the model's criteria into the weight table model; registered in
     * $registerDefaultBindings and applied with the others in $completeSetup.
     */
    public static final String BINDING_HEIGHT_TABLE_MODEL_CRITERIA = "heightTableModel.criteria";
    /**
     * Binding id for the visibility of the transform panel, recomputed from the current criteria
     * and the UI model's transform flag.
     */
    public static final String BINDING_TRANSFORM_TO_BASIC_CRITERIA_PANEL_VISIBLE = "transformToBasicCriteriaPanel.visible";
    /**
     * Compressed descriptor kept as an opaque string; it is only read by $getJAXXObjectDescriptor,
     * which decodes it.
     */
    private static final String $jaxxObjectDescriptor = "H4sIAAAAAAAAAM1WT28bRRQfmzh/KU2ICIUmEJwEnCise0/V1HET4spJUWKgwocwuzu2p6xnl9nZZosF4iPwEUBw5ILEjRPiwJkDF8RXQIhDr4g3s+tdr72pNxQJfBjbM+/93u/9mffmm99RweXotQfY9zXuMUG7RLtbuX//nv6AGOIOcQ1OHWFzFHxyeZRvojkz2ncFWmvWpXo5VC9X7a5jM8IGtHfqaNYVjyzidggRAq0kNQzXLZ9Gxzu+4/E+akQqDfWLP//If25+9mUeId8Bdgvgyuo4rdiTiTrKU1Og58HSQ1y2MGsDDU5ZG/hekXtVC7vuMe6Sj9CnaKqOJh3MAUygYnaXFYbS9x2Brq1XdFdwbIgqp4JwivdNCuI3BHqrxTXKONa62DU0j2qGzQRgakRJaEao0P8vjXoC62AiAeU4ytykQFMdzEyLcIGO/yXswwBwwIRHj2yTWOBZwsQRLO/U1FEsXOgGorcuyyb8PwI43ZcUaCOBqQyleBGrzncIbXdEQ56GHuxektZ7Qwgx+JLrEIO2qJGMHpSarCpfc8+hyLS7b2M2qDV/HgOqI7m/IpfrkczcgMwwnNqUcq9E4itQasxt2bzbsPewGxO6CH8jUgiCR8w0Rch24poFBCL7axHc+ji4GmvZw37UsR5w24hwXh+HUzEEhWyhxQTSnieEzZJQaxFUnbIP0/2Tom8kPSk+WU36ISW35KKl+J+qFbCWsm8m9abXg+K4MZgijq4nog5tU4vbZtzXck1U4B5sQ5qao532BI6CHnttqMdKQHX619LiL9//9t1Bv7FeBdsvpIoOzAVoeA63HWg3VJq+GnRVT1CrfISdnSaacYkFQ0UNjeUUYqfhMZADewtSXZPq2iF2OwBRmPr1hx+XPvj5GZQ/QLOWjc0DLOVraEZ0OETBtkzf2b2tGD17Pg3rvOQm0KRuc1P2we0eI+erDSosYu6pvdJZqajuuyPjrbU8pnJS3Nz8xIcQLaeEKOKpz/z0ePH029v9MOWA9ksXisehKryPJimzKCNqAoXDJXXizDku8Uw7HiJpYwUJdKVPPOwpQSXtqHV3JCR5uCgdm9OP4cpgq2LRNuuquTZhkZb8EsSHrwUVGEuPw+J7ErCqfJW/9sH0XP+wro81nEv07Jd7bSJU6yxtavCzfy1KMvajhkZadgZrUea3xmU+aKxB3lNsD/fmDCHuj7sXpZuHQ9zBR5A46wAS3IZeEcYNTKpwcA0YK6bSGRwDGaIw9ZC6VE0MvRe+CTTPMbEgjcR8MGiiDZYSOdleDWe9Rt1IrX8cNrbSBeF78hy6TB5vjsvjRZYuymy2iZch3bNY3YKafDWgiSCx4UXaUvwozAhtnLU0ipmmaAaGE1Rxe7c3/NARnJDoldWAPyeEQWRJ/PSSXmm16r3j07PqSa2xf1KrnO3fqTXktZVnqpxDb7cVbBCNf+Rvxmn/n5ZNlmfE0xVNKaVoUm2l0cvwXPn/FMxWasFk9jXTIytLsVj4kQ0vRvTcTWiNeFWnzIRn5K0Rmzm5Lo9FlNtfyeXrdIRXnxphHRD+Bh8flwHDDwAA";
    private static final Log log = LogFactory.getLog(ComputableCriteriaEditor.class);
    private static final long serialVersionUID = 1L;
    /**
     * Stays false until $completeSetup begins; while false, every addChildrenTo method returns
     * without touching fields that may still be null, and once true, $initialize refuses to build
     * the components a second time.
     */
    private boolean allComponentsCreated;
    protected ComputableCriteriaEditorHandler handler;
    /**
     * Model of weightTable; it receives the criteria through the heightTableModel.criteria binding
     * rather than being filled directly.
     */
    protected WeightTableModel heightTableModel;
    protected JButton transformComputedToBasicCriteriaAction;
    protected JLabel transformComputedToBasicCriteriaInfo;
    /**
     * Table container laid out with GridBagConstraints: info label on row 0, action button on row
     * 1.
     */
    protected Table transformComputedToBasicCriteriaPanel;
    protected JButton transformLinkedToBasicCriteriaAction;
    protected JLabel transformLinkedToBasicCriteriaInfo;
    protected Table transformLinkedToBasicCriteriaPanel;
    protected JPanel transformToBasicCriteriaPanel;
    /**
     * Application-wide UI model; its transformCriteriaToBasic flag drives the transform panel's
     * visibility, and every use is null-checked.
     */
    protected MascUIModel uiModel;
    protected JTable weightTable;
    protected JPanel weightTablePanel;
    /**
     * Self reference registered in $objectMap under "$AbstractCriteriaEditor0", the same string
     * later given to this editor as its component name.
     */
    private ComputableCriteriaEditor abstractCriteriaEditor = this;
    /**
     * Empty panel placed in the south slot of specificCriteriaEditor and exposed to the superclass
     * through the get$JPanel0 override.
     */
    private JPanel southPanel;

    /**
     * Called as the last step of $completeSetup, so initUI runs only after every component exists,
     * is placed and has its bindings applied.
     */
    private void $afterCompleteSetup() {
        getHandler().initUI();
    }

    /**
     * Each constructor forwards to the matching superclass constructor and then builds the UI.
     * Field initialisers such as abstractCriteriaEditor run between the two, so the self reference
     * is set before $initialize registers it.
     */
    public ComputableCriteriaEditor(LayoutManager layout, boolean doubleBuffered) {
        super(layout, doubleBuffered);
        $initialize();
    }

    public ComputableCriteriaEditor(JAXXContext context, LayoutManager layout, boolean doubleBuffered) {
        super(context, layout, doubleBuffered);
        $initialize();
    }

    public ComputableCriteriaEditor(LayoutManager layout) {
        super(layout);
        $initialize();
    }

    public ComputableCriteriaEditor(JAXXContext context, LayoutManager layout) {
        super(context, layout);
        $initialize();
    }

    public ComputableCriteriaEditor() {
        super();
        $initialize();
    }

    public ComputableCriteriaEditor(JAXXContext context) {
        super(context);
        $initialize();
    }

    public ComputableCriteriaEditor(boolean doubleBuffered) {
        super(doubleBuffered);
        $initialize();
    }

    public ComputableCriteriaEditor(JAXXContext context, boolean doubleBuffered) {
        super(context, doubleBuffered);
        $initialize();
    }

    /**
     * Decodes the compressed descriptor again on every call; nothing is cached.
     */
    static public JAXXObjectDescriptor $getJAXXObjectDescriptor() {
        return JAXXUtil.decodeCompressedJAXXObjectDescriptor( $jaxxObjectDescriptor);
    }

    /**
     * Logs the event at debug level, then asks the handler to turn the edited criteria into a
     * basic one. The handler exists by then because createHandler runs before the button is
     * created.
     */
    public void doActionPerformed__on__transformComputedToBasicCriteriaAction(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        handler.transformNodeToBasic(getCriteria());
    }

    /**
     * Performs the same handler call as the computed-criteria button; the two buttons differ only
     * in the section and texts shown around them.
     */
    public void doActionPerformed__on__transformLinkedToBasicCriteriaAction(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        handler.transformNodeToBasic(getCriteria());
    }

    @Override
    public ComputableCriteria getCriteria() {
// Narrows the superclass result by a cast: null passes through, and a stored criteria of another
// type would raise ClassCastException.
return (ComputableCriteria)super.getCriteria();
    }

    /**
     * Null until createHandler runs during construction.
     */
    public ComputableCriteriaEditorHandler getHandler() {
return handler;
    }

    public WeightTableModel getHeightTableModel() {
return heightTableModel;
    }

    public JButton getTransformComputedToBasicCriteriaAction() {
return transformComputedToBasicCriteriaAction;
    }

    public JLabel getTransformComputedToBasicCriteriaInfo() {
return transformComputedToBasicCriteriaInfo;
    }

    public Table getTransformComputedToBasicCriteriaPanel() {
return transformComputedToBasicCriteriaPanel;
    }

    public JButton getTransformLinkedToBasicCriteriaAction() {
return transformLinkedToBasicCriteriaAction;
    }

    public JLabel getTransformLinkedToBasicCriteriaInfo() {
return transformLinkedToBasicCriteriaInfo;
    }

    public Table getTransformLinkedToBasicCriteriaPanel() {
return transformLinkedToBasicCriteriaPanel;
    }

    public JPanel getTransformToBasicCriteriaPanel() {
return transformToBasicCriteriaPanel;
    }

    public MascUIModel getUiModel() {
return uiModel;
    }

    public JTable getWeightTable() {
return weightTable;
    }

    public JPanel getWeightTablePanel() {
return weightTablePanel;
    }

    @Override
    protected JPanel get$JPanel0() {
        return southPanel;
    }

    /**
     * Places the weight panel north, the transform panel in the center and the empty south panel
     * south. These constraints rely on the BorderLayout installed in createSpecificCriteriaEditor.
     */
    protected void addChildrenToSpecificCriteriaEditor() {
        if (!allComponentsCreated) {
            return;
        }
        specificCriteriaEditor.add(weightTablePanel, BorderLayout.NORTH);
        specificCriteriaEditor.add(transformToBasicCriteriaPanel, BorderLayout.CENTER);
        specificCriteriaEditor.add(southPanel, BorderLayout.SOUTH);
    }

    protected void addChildrenToTransformComputedToBasicCriteriaPanel() {
        if (!allComponentsCreated) {
            return;
        }
        // Column 0, one cell each, weightx 1.0 and HORIZONTAL fill so the label and button stretch
        // to the panel width, weighty 0 so they keep their height, 3-pixel insets on every side.
        transformComputedToBasicCriteriaPanel.add(transformComputedToBasicCriteriaInfo, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        transformComputedToBasicCriteriaPanel.add(transformComputedToBasicCriteriaAction, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    }

    protected void addChildrenToTransformLinkedToBasicCriteriaPanel() {
        if (!allComponentsCreated) {
            return;
        }
        transformLinkedToBasicCriteriaPanel.add(transformLinkedToBasicCriteriaInfo, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
        transformLinkedToBasicCriteriaPanel.add(transformLinkedToBasicCriteriaAction, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
    }

    protected void addChildrenToTransformToBasicCriteriaPanel() {
        if (!allComponentsCreated) {
            return;
        }
        // VerticalLayout stacks the computed section above the linked section, in insertion order.
        transformToBasicCriteriaPanel.add(transformComputedToBasicCriteriaPanel);
        transformToBasicCriteriaPanel.add(transformLinkedToBasicCriteriaPanel);
    }

    protected void addChildrenToWeightTablePanel() {
        if (!allComponentsCreated) {
            return;
        }
        // The header is added by hand because the table sits directly in a panel rather than in a
        // JScrollPane, which would otherwise show it.
        weightTablePanel.add(weightTable.getTableHeader(), BorderLayout.NORTH);
        weightTablePanel.add(weightTable, BorderLayout.CENTER);
    }

    protected void createHandler() {
        // The handler is created first and receives this editor while every component field is
        // still null; its UI work waits for initUI at the end of $completeSetup.
        this.handler = new ComputableCriteriaEditorHandler(this);
        $objectMap.put("handler", handler);
    }

    protected void createHeightTableModel() {
        this.heightTableModel = new WeightTableModel();
        $objectMap.put("heightTableModel", heightTableModel);
    }

    @Override
    protected void createModel() {
        // Overrides the superclass hook so the model is typed with ComputableCriteriaImpl, and
        // registers it under "model".
        this.model = new CriteriaUIModel<>(ComputableCriteriaImpl.class);
        $objectMap.put("model", model);
    }

    @Override
    protected void createSpecificCriteriaEditor() {
        // Lets the superclass create the container, then names it and replaces its layout with
        // BorderLayout for the three regions used in addChildrenToSpecificCriteriaEditor.
        super.createSpecificCriteriaEditor();
        specificCriteriaEditor.setName("specificCriteriaEditor");
        specificCriteriaEditor.setLayout(new BorderLayout());
    }

    protected void createTransformComputedToBasicCriteriaAction() {
        this.transformComputedToBasicCriteriaAction = new JButton();
        $objectMap.put("transformComputedToBasicCriteriaAction", transformComputedToBasicCriteriaAction);
        transformComputedToBasicCriteriaAction.setName("transformComputedToBasicCriteriaAction");
        transformComputedToBasicCriteriaAction.setText(I18n.t("masc.action.transformComputedToBasicCriteria"));
        // The listener forwards to a method given by name, so renaming
        // doActionPerformed__on__transformComputedToBasicCriteriaAction requires changing this
        // string as well.
        transformComputedToBasicCriteriaAction.addActionListener(JAXXUtil.getEventListener(ActionListener.class, "actionPerformed", this, "doActionPerformed__on__transformComputedToBasicCriteriaAction"));
    }

    protected void createTransformComputedToBasicCriteriaInfo() {
        this.transformComputedToBasicCriteriaInfo = new JLabel();
        $objectMap.put("transformComputedToBasicCriteriaInfo", transformComputedToBasicCriteriaInfo);
        transformComputedToBasicCriteriaInfo.setName("transformComputedToBasicCriteriaInfo");
        transformComputedToBasicCriteriaInfo.setText(I18n.t("masc.info.transformComputedToBasicCriteria"));
    }

    protected void createTransformComputedToBasicCriteriaPanel() {
        this.transformComputedToBasicCriteriaPanel = new Table();
        $objectMap.put("transformComputedToBasicCriteriaPanel", transformComputedToBasicCriteriaPanel);
        transformComputedToBasicCriteriaPanel.setName("transformComputedToBasicCriteriaPanel");
    }

    protected void createTransformLinkedToBasicCriteriaAction() {
        this.transformLinkedToBasicCriteriaAction = new JButton();
        $objectMap.put("transformLinkedToBasicCriteriaAction", transformLinkedToBasicCriteriaAction);
        transformLinkedToBasicCriteriaAction.setName("transformLinkedToBasicCriteriaAction");
        transformLinkedToBasicCriteriaAction.setText(I18n.t("masc.action.transformLinkedToBasicCriteria"));
        // Same name-based forwarding as the computed-criteria button, targeting the
        // linked-criteria handler method.
        transformLinkedToBasicCriteriaAction.addActionListener(JAXXUtil.getEventListener(ActionListener.class, "actionPerformed", this, "doActionPerformed__on__transformLinkedToBasicCriteriaAction"));
    }

    protected void createTransformLinkedToBasicCriteriaInfo() {
        this.transformLinkedToBasicCriteriaInfo = new JLabel();
        $objectMap.put("transformLinkedToBasicCriteriaInfo", transformLinkedToBasicCriteriaInfo);
        transformLinkedToBasicCriteriaInfo.setName("transformLinkedToBasicCriteriaInfo");
        transformLinkedToBasicCriteriaInfo.setText(I18n.t("masc.info.transformLinkedToBasicCriteria"));
    }

    protected void createTransformLinkedToBasicCriteriaPanel() {
        this.transformLinkedToBasicCriteriaPanel = new Table();
        $objectMap.put("transformLinkedToBasicCriteriaPanel", transformLinkedToBasicCriteriaPanel);
        transformLinkedToBasicCriteriaPanel.setName("transformLinkedToBasicCriteriaPanel");
    }

    protected void createTransformToBasicCriteriaPanel() {
        this.transformToBasicCriteriaPanel = new JPanel();
        $objectMap.put("transformToBasicCriteriaPanel", transformToBasicCriteriaPanel);
        transformToBasicCriteriaPanel.setName("transformToBasicCriteriaPanel");
        transformToBasicCriteriaPanel.setLayout(new VerticalLayout());
    }

    protected void createUiModel() {
        // Taken from the application context rather than created here; it is fetched before the
        // bindings are registered so their listeners can attach to it.
        this.uiModel = MascApplicationContext.getContext().getMascUIModel();
        $objectMap.put("uiModel", uiModel);
    }

    protected void createWeightTable() {
        this.weightTable = new JTable();
        $objectMap.put("weightTable", weightTable);
        weightTable.setName("weightTable");
        // Stores the help key as the "help" client property of the table.
        weightTable.putClientProperty("help", "ui.tab.model.weightTable");
    }

    protected void createWeightTablePanel() {
        this.weightTablePanel = new JPanel();
        $objectMap.put("weightTablePanel", weightTablePanel);
        weightTablePanel.setName("weightTablePanel");
        weightTablePanel.setLayout(new BorderLayout());
    }

    private void $completeSetup() {
        // Set before the addChildrenTo calls so their guards let them run.
        allComponentsCreated = true;
        if (log.isDebugEnabled()) {
            log.debug(this);
        }
        // Children are added only now, when all fields are non-null; the parents and their
        // children were all created earlier in $initialize.
        addChildrenToSpecificCriteriaEditor();
        addChildrenToWeightTablePanel();
        addChildrenToTransformToBasicCriteriaPanel();
        addChildrenToTransformComputedToBasicCriteriaPanel();
        addChildrenToTransformLinkedToBasicCriteriaPanel();

        // Applies every registered binding by id, which here covers the two bindings from
        // $registerDefaultBindings.
        JAXXUtil.applyDataBinding(ComputableCriteriaEditor.this, $bindings.keySet());

        weightTablePanel.setBorder(new TitledBorder(I18n.t("masc.panel.weight")));
        // The table is given the same model instance that the criteria binding updates.
        weightTable.setModel(getHeightTableModel());
        transformComputedToBasicCriteriaPanel.setBorder(new TitledBorder(I18n.t("masc.panel.transformToBasicCriteria")));
        transformComputedToBasicCriteriaInfo.setIcon(SwingUtil.createActionIcon("help"));
        // Both sections get the help icon on their label and the criteria-edit icon on their
        // button.
        transformComputedToBasicCriteriaAction.setIcon(CriteriaTreeRenderer.CriteriaIcon.ICONS_CRITERIA_EDIT.getIcon());
        transformLinkedToBasicCriteriaPanel.setBorder(new TitledBorder(I18n.t("masc.panel.transformToBasicCriteria")));
        transformLinkedToBasicCriteriaInfo.setIcon(SwingUtil.createActionIcon("help"));
        transformLinkedToBasicCriteriaAction.setIcon(CriteriaTreeRenderer.CriteriaIcon.ICONS_CRITERIA_EDIT.getIcon());
$afterCompleteSetup();
    }

    /**
     * Returns at once if the components already exist. Otherwise the order matters: handler first,
     * then uiModel and heightTableModel before the bindings that read them, then containers before
     * their children, and finally bindings registered before $completeSetup applies them.
     */
    private void $initialize() {
        if (allComponentsCreated) {
            return;
        }

        if (log.isDebugEnabled()) {
            log.debug(this);
        }

        $objectMap.put("$AbstractCriteriaEditor0", abstractCriteriaEditor);
        createHandler();
        createUiModel();
        createHeightTableModel();
        createWeightTablePanel();
        createWeightTable();
        createTransformToBasicCriteriaPanel();
        createTransformComputedToBasicCriteriaPanel();
        createTransformComputedToBasicCriteriaInfo();
        createTransformComputedToBasicCriteriaAction();
        createTransformLinkedToBasicCriteriaPanel();
        createTransformLinkedToBasicCriteriaInfo();
        createTransformLinkedToBasicCriteriaAction();
        // The south panel is built inline and left empty; both its map key and its name are
        // "$JPanel0".
        this.southPanel = new JPanel();
        $objectMap.put("$JPanel0", southPanel);
        southPanel.setName("$JPanel0");
        setName("$AbstractCriteriaEditor0");
        $registerDefaultBindings();
        $completeSetup();
    }

    private void $registerDefaultBindings() {
        // Depends on the "model" property. With a null model the table model keeps its previous
        // criteria; otherwise it receives the model's current criteria.
        registerDataBinding(new SimpleJAXXObjectBinding(this, BINDING_HEIGHT_TABLE_MODEL_CRITERIA, true, new String[]{"model"}) {
        @Override
        public void processDataBinding() {
if (ComputableCriteriaEditor.this.getModel() != null) {
    heightTableModel.setCriteria(ComputableCriteriaEditor.this.getModel().getCriteria());
}
        }
        });
        // Recomputes the transform panel's visibility from the current criteria and the UI model's
        // flag whenever either one changes.
        registerDataBinding(new DefaultJAXXBinding(ComputableCriteriaEditor.this, BINDING_TRANSFORM_TO_BASIC_CRITERIA_PANEL_VISIBLE, true, true) {
            @Override
            public void applyDataBinding() {
// Listeners added here are removed in removeDataBinding; the two lists must stay in step so no
// listener is left attached.
ComputableCriteriaEditor.this.addPropertyChangeListener("criteria", this);
// With a null uiModel only the criteria listener is installed, and processDataBinding does
// nothing, so the panel keeps its current visibility.
if (uiModel != null) {
uiModel.addPropertyChangeListener("transformCriteriaToBasic", this);
}
            }

            @Override
            public void processDataBinding() {
if (uiModel != null) {
    // The handler's boolean result becomes the panel's visibility; the criteria passed may be null
    // if none is being edited.
    transformToBasicCriteriaPanel.setVisible(handler.updateTransformToBasicCriteriaPanel(ComputableCriteriaEditor.this.getCriteria(), uiModel.isTransformCriteriaToBasic()));
}
            }

            @Override
            public void removeDataBinding() {
// Mirrors applyDataBinding, detaching the same two listeners under the same null check.
ComputableCriteriaEditor.this.removePropertyChangeListener("criteria", this);
if (uiModel != null) {
uiModel.removePropertyChangeListener("transformCriteriaToBasic", this);
}
            }
        });
    }

}
