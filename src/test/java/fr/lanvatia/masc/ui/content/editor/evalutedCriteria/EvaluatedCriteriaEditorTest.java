/*
 * Builds an EvaluatedCriteriaEditor over test.dxi and checks its tree table: a first column of
 * criteria names, then one column per option holding the names of the evaluated values joined with
 * "/", empty when there is none. The expected texts are computed with Evaluator.evaluate, while
 * shown reads the texts from the renderer the table prepares, so the check covers what the user
 * sees rather than the raw cell values. One test changes an option value and refreshes through the
 * handler; another moves a column and checks lookups and search against the new column order.
 */
package fr.lanvatia.masc.ui.content.editor.evalutedCriteria;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fr.lanvatia.masc.Gui;
import fr.lanvatia.masc.MascApplicationContext;
import fr.lanvatia.masc.MascUIModel;
import fr.lanvatia.masc.model.Criteria;
import fr.lanvatia.masc.model.DxiFile;
import fr.lanvatia.masc.model.Evaluator;
import fr.lanvatia.masc.model.MascModel;
import fr.lanvatia.masc.model.OptionValue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;

import org.nuiton.i18n.I18n;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EvaluatedCriteriaEditorTest {

    /**
     * A relative path, so it resolves against the working directory the tests run in.
     */
    static final File TEST_FILE = new File("src/test/resources/test.dxi");

    MascUIModel uiModel;

    EvaluatedCriteriaEditor editor;

    EvaluatedCriteriaTreeTable table;

    @BeforeEach
    void open() throws Exception {
        uiModel = MascApplicationContext.init().getMascUIModel();
        uiModel.setMascModel(DxiFile.read(TEST_FILE), TEST_FILE);
        Gui.onEdt(() -> editor = new EvaluatedCriteriaEditor());
        table = editor.getEvaluatedCriteriaTreeTable();
    }

    /** The texts the option columns of this row show. */
    List<String> shown(int row) throws Exception {
        List<String> result = new ArrayList<>();
        Gui.onEdt(() -> {
            // Starts at column 1 to skip the names; each rendered component is cast to JLabel to
            // read its text.
            for (int column = 1; column < table.getColumnCount(); column++) {
                result.add(((JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText());
            }
        });
        return result;
    }

    /** The names of the evaluated values of the criteria for each option, as the user should see them. */
    List<String> evaluated(Criteria criteria) {
        List<String> result = new ArrayList<>();
        for (var option : uiModel.getMascModel().getOptions()) {
            List<String> names = Evaluator.evaluate(criteria, option).stream().map(OptionValue::getName).toList();
            // Several values join with "/", for example bad and fair give "bad/fair"; an option
            // with no value gives an empty list and so an empty string.
            result.add(String.join("/", names));
        }
        return result;
    }

    @Test
    void showsEachCriteriaWithItsValueForEachOption() throws Exception {
        MascModel model = uiModel.getMascModel();
        assertEquals(Arrays.asList(I18n.t("masc.eval.criteria"), "A", "B", "C"),
                Arrays.asList(table.getColumnName(0), table.getColumnName(1), table.getColumnName(2), table.getColumnName(3)));
        assertEquals(model.getCriteria().size(), table.getRowCount());
        for (int row = 0; row < table.getRowCount(); row++) {
            assertEquals(model.getCriteria(row).getName(), table.getStringAt(row, 0));
            assertEquals(evaluated(model.getCriteria(row)), shown(row), "row " + row);
        }
        // Option C has no value for Overall, so its cell shows an empty text.
        assertEquals(Arrays.asList("good", "bad/fair", ""), shown(0), "Overall is not evaluated for C");
    }

    @Test
    void showsTheNewValueAfterAnEditOnRefresh() throws Exception {
        MascModel model = uiModel.getMascModel();
        // Sets option C's value for Speed as the text "2"; after refresh Speed shows fast for C,
        // and Overall for C, empty before, now shows bad/fair.
        model.getOptions().get(2).setValue(model.getCriteria(2), "2");
        Gui.onEdt(editor.getHandler()::refresh);
        assertEquals(Arrays.asList("fast", "normal", "fast"), shown(2));
        assertEquals(Arrays.asList("good", "bad/fair", "bad/fair"), shown(0));
    }

    @Test
    void findsNamesAndValuesAfterAColumnMoved() throws Exception {
        Gui.onEdt(() -> {
            // Moving option A's column to the front shows that getStringAt works on view columns:
            // (0, 0) now gives A's value for Overall and the names are in column 1.
            table.moveColumn(1, 0);
            assertEquals("good", table.getStringAt(0, 0));
            assertEquals("Overall", table.getStringAt(0, 1));
            // Search still finds rows after the move: Comfort on row 3 and the value text
            // "low/medium" on row 1.
            assertEquals(3, table.getSearchable().search("Comfort"));
            assertEquals(1, table.getSearchable().search("low/medium"));
        });
    }
}
