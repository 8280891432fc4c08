package fr.lanvatia.masc.ui.content.editor.evalutedCriteria;

import fr.lanvatia.masc.model.Evaluator;
import fr.lanvatia.masc.model.OptionValue;
import fr.lanvatia.masc.ui.MascHandler;

import java.util.Collection;

import org.jdesktop.swingx.renderer.DefaultTableRenderer;

/**
 * Shows the evaluation of the current model: each criteria's values for each option, by scale
 * value name.
 */
public class EvaluatedCriteriaEditorHandler extends MascHandler {

    protected EvaluatedCriteriaEditor editor;

    public EvaluatedCriteriaEditorHandler(EvaluatedCriteriaEditor editor) {
        this.editor = editor;
    }

    public void initUI() {
        // the option columns hold the values' names joined by "/", blank when not evaluated
        editor.getEvaluatedCriteriaTreeTable().setDefaultRenderer(Object.class, new DefaultTableRenderer(
                value -> value == null ? "" : Evaluator.names((Collection<OptionValue>) value)));
        refresh();
    }

    /** Rebuilds the table from the current model and its evaluation, every criteria shown. */
    public void refresh() {
        editor.getEvaluatedCriteriaTreeTable().setTreeTableModel(editor.getTreeHelper().createModel());
        editor.getEvaluatedCriteriaTreeTable().expandAll();
    }
}
