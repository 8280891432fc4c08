package fr.lanvatia.masc.ui.content.editor.criteria.editor;

import fr.lanvatia.masc.model.ComputableCriteria;
import fr.lanvatia.masc.ui.MascHandler;
import fr.lanvatia.masc.ui.content.editor.criteria.MascModelEditor;

/**
 * Handler of {@link ComputableCriteriaEditor}: its weight table and the transform of an
 * aggregated or linked criteria into a basic one.
 */
public class ComputableCriteriaEditorHandler extends MascHandler {

    protected final ComputableCriteriaEditor ui;

    public ComputableCriteriaEditorHandler(ComputableCriteriaEditor ui) {
        this.ui = ui;
    }

    /** The weight table follows the model's criteria (the editor's binding waits for "model"). */
    public void initUI() {
        ui.getModel().addPropertyChangeListener("criteria",
                event -> ui.getHeightTableModel().setCriteria(ui.getModel().getCriteria()));
    }

    /**
     * Replaces the criteria by a basic one that keeps each option's value, then shows it in the
     * tree with the basic criteria editor.
     */
    public void transformNodeToBasic(ComputableCriteria criteria) {
        getCurrentMascModel().transformToBasic(criteria);
        setModelChanged();
        ui.getParentContainer(MascModelEditor.class).refresh();
    }

    /**
     * Shows the sub-panel that fits the criteria (aggregated or linked); true when the transform
     * panel should show: the transform is allowed and the criteria is one of these.
     */
    public boolean updateTransformToBasicCriteriaPanel(ComputableCriteria criteria, boolean allowed) {
        boolean linked = criteria != null && criteria.getLinkedCriteria() != null;
        boolean computed = criteria != null && !linked && !criteria.getChildren().isEmpty();
        ui.getTransformComputedToBasicCriteriaPanel().setVisible(computed);
        ui.getTransformLinkedToBasicCriteriaPanel().setVisible(linked);
        return allowed && (computed || linked);
    }
}
