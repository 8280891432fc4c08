/*
 * Builds the evaluation tree table's model from the current model: each root criteria becomes a
 * node under an empty root, a computable criteria's children are added recursively, and the
 * model's data provider supplies the option columns.
 */
package fr.lanvatia.masc.ui.tree.eval;

import fr.lanvatia.masc.MascApplicationContext;
import fr.lanvatia.masc.model.ComputableCriteria;
import fr.lanvatia.masc.model.Criteria;
import fr.lanvatia.masc.model.MascModel;
import fr.lanvatia.masc.ui.tree.criteria.CriteriaDataProvider;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/**
 * Builds the evaluation tree table model of the current model: its criteria trees under a hidden
 * root, with one column per option.
 */
public class EvalCriteriaTreeTableHelper {

    public EvalCriteriaTreeTableModel createModel() {
        MascModel mascModel = MascApplicationContext.getContext().getMascUIModel().getMascModel();
        EvalCriteriaTreeTableModel model = new EvalCriteriaTreeTableModel(new CriteriaDataProvider(mascModel));
        DefaultMutableTreeTableNode root = new DefaultMutableTreeTableNode();
        for (Criteria criteria : mascModel.getRootCriteria()) {
            root.add(createNode(criteria));
        }
        model.setRoot(root);
        return model;
    }

    /**
     * Recurses depth first, so a node's whole subtree is built before it is added to its parent.
     */
    protected EvalCriteriaNode createNode(Criteria criteria) {
        EvalCriteriaNode node = new EvalCriteriaNode(criteria);
        // Only computable criteria get children here; any other criteria is a leaf.
        if (criteria instanceof ComputableCriteria) {
            for (Criteria child : ((ComputableCriteria) criteria).getChildren()) {
                node.add(createNode(child));
            }
        }
        return node;
    }
}
