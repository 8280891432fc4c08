package fr.lanvatia.masc.ui.tree.eval;

import fr.lanvatia.masc.model.Criteria;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/**
 * A node of the evaluation tree table, holding its criteria as user object.
 */
public class EvalCriteriaNode extends DefaultMutableTreeTableNode {

    public EvalCriteriaNode(Criteria criteria) {
        super(criteria);
    }

    /** The id of the node's criteria. */
    public String getId() {
        return ((Criteria) getUserObject()).getId();
    }
}
