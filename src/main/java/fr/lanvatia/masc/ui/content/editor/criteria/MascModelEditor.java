package fr.lanvatia.masc.ui.content.editor.criteria;

import fr.lanvatia.masc.MascApplicationContext;
import fr.lanvatia.masc.model.ComputableCriteria;
import fr.lanvatia.masc.model.Criteria;
import fr.lanvatia.masc.model.EditableCriteria;
import fr.lanvatia.masc.ui.content.editor.criteria.editor.AbstractCriteriaEditor;
import fr.lanvatia.masc.ui.content.editor.criteria.editor.ComputableCriteriaEditor;
import fr.lanvatia.masc.ui.content.editor.criteria.editor.ReferenceCriteriaEditor;
import fr.lanvatia.masc.ui.content.editor.criteria.editor.ValuedCriteriaEditor;
import fr.lanvatia.masc.ui.tree.CriteriaTree;
import fr.lanvatia.masc.ui.tree.CriteriaTreeRenderer;
import fr.lanvatia.masc.ui.tree.criteria.CriteriaTreeHelper;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.TreeSelectionModel;

/**
 * The model tab: the criteria tree of the current model on the left and, on the right, the editor
 * that fits the selected criteria (reference, basic, or aggregated and linked).
 */
public class MascModelEditor extends JPanel {

    private static final long serialVersionUID = 1L;

    protected final CriteriaTreeHelper treeHelper = new CriteriaTreeHelper();

    protected final CriteriaTree navigation = new CriteriaTree();

    protected final CardLayout cards = new CardLayout();

    protected final JPanel editors = new JPanel(cards);

    protected final ReferenceCriteriaEditor referenceEditor = new ReferenceCriteriaEditor();

    protected final ValuedCriteriaEditor valuedEditor = new ValuedCriteriaEditor();

    protected final ComputableCriteriaEditor computableEditor = new ComputableCriteriaEditor();

    public MascModelEditor() {
        super(new BorderLayout());
        navigation.setRootVisible(false);
        navigation.setShowsRootHandles(true);
        navigation.setCellRenderer(new CriteriaTreeRenderer<Object>());
        navigation.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        navigation.addTreeSelectionListener(event -> showCriteria(treeHelper.getCriteria(navigation.getSelectionPath())));
        editors.add(new JPanel(), "none");
        for (AbstractCriteriaEditor<?> editor : new AbstractCriteriaEditor<?>[]{referenceEditor, valuedEditor, computableEditor}) {
            editors.add(editor, editor.getClass().getName());
        }
        // The editors take the room the tree leaves: their long help texts would squeeze it.
        editors.setPreferredSize(new Dimension(0, 0));
        add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(navigation), editors));
        refresh();
    }

    /**
     * Builds the tree again from the current model, all expanded, and selects the criteria that
     * was selected while the model still has one of its id (a criteria turned basic keeps it), or
     * else the first one.
     */
    public void refresh() {
        Criteria selected = treeHelper.getCriteria(navigation.getSelectionPath());
        selected = selected == null ? null : MascApplicationContext.getContext().getMascUIModel().getMascModel().getCriteria(selected.getId());
        navigation.setModel(treeHelper.createModel());
        for (int row = 0; row < navigation.getRowCount(); row++) {
            navigation.expandRow(row);
        }
        navigation.setSelectionPath(selected == null ? navigation.getPathForRow(0) : treeHelper.getPath(navigation.getModel(), selected));
    }

    /** Shows the editor that fits the criteria, or nothing for null. */
    protected void showCriteria(Criteria criteria) {
        if (criteria instanceof ComputableCriteria) {
            showCriteria(computableEditor, (ComputableCriteria) criteria);
        } else if (criteria instanceof EditableCriteria && ((EditableCriteria) criteria).getReference() != null) {
            showCriteria(referenceEditor, (EditableCriteria) criteria);
        } else if (criteria != null) {
            showCriteria(valuedEditor, (EditableCriteria) criteria);
        } else {
            cards.show(editors, "none");
        }
    }

    /**
     * Gives the criteria to both copies the editor keeps (its model's and its own), null first so
     * that a criteria changed in another tab shows anew.
     */
    protected <B extends Criteria> void showCriteria(AbstractCriteriaEditor<B> editor, B criteria) {
        editor.getModel().setCriteria(null);
        editor.setCriteria(null);
        editor.getModel().setCriteria(criteria);
        editor.setCriteria(criteria);
        cards.show(editors, editor.getClass().getName());
    }
}
