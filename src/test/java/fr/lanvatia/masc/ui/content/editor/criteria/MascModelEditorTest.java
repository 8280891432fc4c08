/*
 * Shows MascModelEditor in a frame over the model in test.dxi and checks that selecting a criteria
 * in the navigation tree shows the matching editor (computable, valued or reference) with its
 * values. It also checks that refresh keeps the selection and that the transform actions replace a
 * linked or aggregated criteria with a basic one without changing any evaluation. open loads the
 * file into the MascUIModel from MascApplicationContext.init before the editor is built. select
 * and shown flush pending work, then pick the one visible AbstractCriteriaEditor. evaluation
 * records the indexes of every criteria for every option, so a transform can be compared before
 * and after.
 */
package fr.lanvatia.masc.ui.content.editor.criteria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.lanvatia.masc.Gui;
import fr.lanvatia.masc.MascApplicationContext;
import fr.lanvatia.masc.MascUIModel;
import fr.lanvatia.masc.model.Criteria;
import fr.lanvatia.masc.model.DxiFile;
import fr.lanvatia.masc.model.EditableCriteria;
import fr.lanvatia.masc.model.Evaluator;
import fr.lanvatia.masc.model.MascModel;
import fr.lanvatia.masc.model.Option;
import fr.lanvatia.masc.ui.content.editor.criteria.editor.AbstractCriteriaEditor;
import fr.lanvatia.masc.ui.content.editor.criteria.editor.ComputableCriteriaEditor;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MascModelEditorTest {

    MascUIModel uiModel;

    /**
     * Kept as a shortcut to the loaded model; after a transform the criteria it returns at a given
     * row or id can be a new object, so tests look criteria up again rather than holding them.
     */
    MascModel model;

    MascModelEditor editor;

    @BeforeEach
    void open() throws Exception {
        File file = new File("src/test/resources/test.dxi");
        uiModel = MascApplicationContext.init().getMascUIModel();
        uiModel.setMascModel(DxiFile.read(file), file);
        model = uiModel.getMascModel();
        Gui.onEdt(() -> {
            editor = new MascModelEditor();
            JFrame frame = new JFrame();
            frame.add(editor);
            // The frame is made visible and sized so that isShowing and the height checks on the
            // panels can hold.
            frame.setSize(900, 600);
            frame.setVisible(true);
        });
    }

    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    /** Selects the criteria of this row (the tree is expanded: rows follow the model's order). */
    AbstractCriteriaEditor<?> select(int row) throws Exception {
        Gui.onEdt(() -> editor.navigation.setSelectionRow(row));
        return shown();
    }

    AbstractCriteriaEditor<?> shown() throws Exception {
        Gui.flush();
        // Several criteria editors sit in the editor at once and only the one for the selected
        // kind is visible, so filtering on isVisible finds it.
        return Gui.find(editor, AbstractCriteriaEditor.class, Component::isVisible);
    }

    List<String> scale(AbstractCriteriaEditor<?> shown) {
        List<String> names = new ArrayList<>();
        // The scale labels are read in component order, which is the order the values show; each
        // child is cast to JLabel.
        for (Component label : shown.getCriteriaScale().getComponents()) {
            names.add(((JLabel) label).getText());
        }
        return names;
    }

    /** Each criteria's values for each option, by id. */
    Map<String, List<Object>> evaluation() {
        // Results are keyed by criteria id rather than row, because a transform can remove rows
        // and shift the rest while ids stay the same.
        Map<String, List<Object>> result = new HashMap<>();
        for (Criteria criteria : model.getCriteria()) {
            List<Object> values = new ArrayList<>();
            for (Option option : model.getOptions()) {
                values.add(Evaluator.indexes(criteria, option));
            }
            result.put(criteria.getId(), values);
        }
        return result;
    }

    @Test
    void eachKindShowsItsEditorWithItsValues() throws Exception {
        AbstractCriteriaEditor<?> shown = shown();
        // Nothing has been selected yet: the editor starts on the first criteria, Overall, which
        // is computable.
        assertSame(editor.computableEditor, shown, "the first criteria starts selected");
        assertEquals("Overall", shown.getCriteriaName().getText());
        assertEquals("The assessment", shown.getCriteriaDescription().getText());
        assertEquals(Arrays.asList("bad", "fair", "good"), scale(shown));
        JTable weights = editor.computableEditor.getWeightTable();
        assertEquals(2, weights.getRowCount());
        // Weights show as text with a percent sign, for example 60 for Quality reads "60 %", in
        // the second column.
        assertEquals(Arrays.asList("Quality", "60 %", "Cost", "40 %"), Arrays.asList(weights.getValueAt(0, 0),
                weights.getValueAt(0, 1), weights.getValueAt(1, 0), weights.getValueAt(1, 1)));
        assertTrue(weights.getTableHeader().isShowing(), "the weight table shows its header");

        assertSame(editor.valuedEditor, shown = select(2));
        assertEquals(Arrays.asList("Speed", "slow", "normal", "fast"), List.of(shown.getCriteriaName().getText(),
                scale(shown).get(0), scale(shown).get(1), scale(shown).get(2)));
        assertTrue(editor.valuedEditor.getThresholdPanel().isVisible());
        // The two thresholds of Speed, 50 and 100, are joined with " ; " and followed by its unit.
        assertEquals("50 ; 100 km/h", editor.valuedEditor.getValues().getText());
        select(3);
        assertFalse(editor.valuedEditor.getThresholdPanel().isVisible(), "Comfort has no thresholds");

        assertSame(editor.referenceEditor, shown = select(6));
        assertEquals("Speed", shown.getCriteriaName().getText());
        assertSame(editor.computableEditor, shown = select(7));
        assertEquals("Quality", shown.getCriteriaName().getText());
        // Row 7 is a linked Quality: it uses the computable editor, but its weight table stays
        // empty.
        assertEquals(0, editor.computableEditor.getWeightTable().getRowCount(), "a linked criteria has no children");
    }

    @Test
    void refreshKeepsTheSelectionAndShowsWhatChanged() throws Exception {
        EditableCriteria speed = (EditableCriteria) model.getCriteria(2);
        select(2);
        // The thresholds are changed on the model directly, not through the editor, so only
        // refresh can bring them to the screen.
        speed.setThresholds(Arrays.asList(40.0, 90.0));
        Gui.onEdt(editor::refresh);
        assertSame(editor.valuedEditor, shown());
        // After refresh the same valued editor is shown and still holds the same criteria
        // instance.
        assertSame(speed, editor.valuedEditor.getCriteria());
        assertEquals("40 ; 90 km/h", editor.valuedEditor.getValues().getText());
    }

    @Test
    void theTransformPanelFollowsTheMenuFlag() throws Exception {
        ComputableCriteriaEditor computable = editor.computableEditor;
        // The transform panel stays hidden until the menu flag is set on the UI model.
        assertFalse(computable.getTransformToBasicCriteriaPanel().isVisible());
        Gui.onEdt(() -> uiModel.setTransformCriteriaToBasic(true));
        Gui.flush();
        // Selection is still on Overall, a computed criteria, so only the computed transform panel
        // shows and the linked one stays hidden.
        assertTrue(computable.getTransformToBasicCriteriaPanel().isVisible());
        assertTrue(computable.getTransformComputedToBasicCriteriaPanel().isShowing());
        assertTrue(computable.getTransformComputedToBasicCriteriaPanel().getHeight() > 0, "the panel is laid out");
        assertFalse(computable.getTransformLinkedToBasicCriteriaPanel().isVisible());
        select(7);
        // On the linked Quality of row 7 the panels swap: the linked one shows and the computed
        // one hides.
        assertTrue(computable.getTransformLinkedToBasicCriteriaPanel().isShowing());
        assertFalse(computable.getTransformComputedToBasicCriteriaPanel().isVisible());
        Gui.onEdt(() -> uiModel.setTransformCriteriaToBasic(false));
        assertFalse(computable.getTransformToBasicCriteriaPanel().isVisible());
    }

    /** Transforms the criteria of this row with this button and checks what the user sees. */
    void transform(int row, JButton button) throws Exception {
        Map<String, List<Object>> before = evaluation();
        Criteria old = model.getCriteria(row);
        select(row);
        // The changed flag is cleared first, so the later check proves the click itself marked the
        // model changed.
        uiModel.setModelChanged(false);
        Gui.onEdt(button::doClick);
        // The criteria is looked up by id, since the object that held the row before the click is
        // replaced.
        Criteria basic = model.getCriteria(old.getId());
        assertNotSame(old, basic);
        assertTrue(basic instanceof EditableCriteria);
        assertNull(((EditableCriteria) basic).getReference());
        for (Map.Entry<String, List<Object>> values : evaluation().entrySet()) {
            // Every criteria must give the same indexes for every option as before the transform;
            // the criteria name labels a failing check.
            assertEquals(before.get(values.getKey()), values.getValue(), model.getCriteria(values.getKey()).getName());
        }
        assertTrue(uiModel.isModelChanged());
        assertSame(editor.valuedEditor, shown());
        assertSame(basic, editor.valuedEditor.getCriteria());
        // Both the valued editor and the model behind it must point at the new basic criteria, not
        // the old one.
        assertSame(basic, editor.valuedEditor.getModel().getCriteria());
    }

    @Test
    void transformsTheLinkedAndTheAggregatedQualityToBasic() throws Exception {
        // The flag is set directly; the buttons are clicked with doClick, so they act whether or
        // not their panel is shown.
        uiModel.setTransformCriteriaToBasic(true);
        transform(7, editor.computableEditor.getTransformLinkedToBasicCriteriaAction());
        // The linked Quality becomes a basic criteria in place, so the tree keeps its 8 rows.
        assertEquals(8, editor.navigation.getRowCount());
        transform(1, editor.computableEditor.getTransformComputedToBasicCriteriaAction());
        // Transforming the aggregated Quality of row 1 drops Speed and Comfort, which sat below
        // it, so Quality is followed directly by Cost and the tree goes from 8 rows to 6.
        assertEquals(Arrays.asList("Overall", "Quality", "Cost", "Check", "Speed", "Quality"),
                model.getCriteria().stream().map(Criteria::getName).toList());
        assertEquals(6, editor.navigation.getRowCount());
        // The valued editor now shows the new basic Quality at index 1.
        assertSame(model.getCriteria(1), editor.valuedEditor.getCriteria());
    }
}
