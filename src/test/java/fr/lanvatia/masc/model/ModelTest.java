/*
 * Reads the test model again before each test, then checks what DxiFile.read builds from it: the
 * criteria in tree order with weights, thresholds, units, references and links, how options
 * evaluate over sets and ranges, what transformToBasic keeps, that writing and reading back gives
 * the same evaluation, and that malformed files are refused. The helpers find a criteria by name
 * and position and render each option's evaluated values as names joined by "/".
 */
package fr.lanvatia.masc.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelTest {

    static final File TEST_FILE = new File("src/test/resources/test.dxi");

    MascModel model;

    @BeforeEach
    void read() throws IOException {
        // Read afresh each time because tests change the model: inputs, thresholds and
        // transformToBasic.
        model = DxiFile.read(TEST_FILE);
    }

    /** The criteria of this name, the n-th in tree order. */
    Criteria criteria(String name, int n) {
        // Names repeat in the tree, so n skips earlier matches: criteria("Speed", 1) is the Speed
        // at position 6, not the one at 2. get() throws if there are too few matches.
        return model.getCriteria().stream().filter(c -> c.getName().equals(name)).skip(n).findFirst().get();
    }

    /** The names of the values of the criteria for each option. */
    List<String> values(String name, int n) {
        List<String> result = new ArrayList<>();
        for (Option option : model.getOptions()) {
            StringBuilder text = new StringBuilder();
            // Each value of a set or range adds a name, as in "poor/rich"; an option with no value
            // gives "".
            for (OptionValue value : Evaluator.evaluate(criteria(name, n), option)) {
                text.append(text.length() > 0 ? "/" : "").append(value.getName());
            }
            result.add(text.toString());
        }
        return result;
    }

    @Test
    void readsTheTreeTheKindsAndTheOptions() {
        assertEquals("Test model", model.getName());
        assertEquals(Arrays.asList("A", "B", "C"), model.getOptions().stream().map(Option::getName).toList());
        // Speed and Quality appear twice: the ones at positions 6 and 7 are the reference and the
        // linked criteria checked below.
        assertEquals(Arrays.asList("Overall", "Quality", "Speed", "Comfort", "Cost", "Check", "Speed", "Quality"),
                model.getCriteria().stream().map(Criteria::getName).toList());
        assertSame(model.getCriteria().get(5), model.getCriteria(5));
        assertEquals(Arrays.asList(60.0, 40.0), ((ComputableCriteria) criteria("Overall", 0)).getWeights());
        EditableCriteria speed = (EditableCriteria) criteria("Speed", 0);
        assertEquals(Arrays.asList(50.0, 100.0), speed.getThresholds());
        assertEquals("km/h", speed.getUnit());
        assertSame(speed, ((EditableCriteria) criteria("Speed", 1)).getReference());
        assertSame(criteria("Quality", 0), ((ComputableCriteria) criteria("Quality", 1)).getLinkedCriteria());
        // Only three criteria are basic: the second Speed, though editable, is left out, as are
        // the computed ones.
        assertEquals(Arrays.asList(speed, criteria("Comfort", 0), criteria("Cost", 0)), model.getBasicCriteria());
    }

    @Test
    void aggregatesByTheFunctionOverSetsAndRanges() {
        // A: one value each; B: a set, a LOW..HIGH range and "*"; C: a range "0:1"
        assertEquals(Arrays.asList("rich", "poor/rich", "poor/rich"), values("Comfort", 0));
        assertEquals(Arrays.asList("expensive/cheap"), values("Cost", 0).subList(1, 2));
        // C has no Speed value, and Quality, computed from the Speed and Comfort removed with it
        // at transform, gets none either, nor does Overall above it.
        assertEquals(Arrays.asList("high", "low/medium", ""), values("Quality", 0));
        assertEquals(Arrays.asList("good", "bad/fair", ""), values("Overall", 0));
    }

    @Test
    void classesNumericInputsByTheThresholds() {
        EditableCriteria speed = (EditableCriteria) criteria("Speed", 0);
        Option option = model.getOptions().get(0);
        assertEquals("fast", values("Speed", 0).get(0), "the input, not the value, counts");
        // Pairs of input and expected class index: with thresholds 50 and 100, below 50 gives 0,
        // 50 up to below 100 gives 1, 100 and above gives 2, so each threshold falls in the upper
        // class.
        double[][] ascending = {{49, 0}, {50, 1}, {99.9, 1}, {100, 2}};
        for (double[] input : ascending) {
            option.setInput(speed, input[0]);
            assertEquals((int) input[1], Evaluator.indexes(speed, option).first(), "input " + input[0]);
        }
        // Descending thresholds turn the order round: above 100 gives 0, 100 down to above 50
        // gives 1, 50 and below gives 2.
        speed.setThresholds(Arrays.asList(100.0, 50.0));
        double[][] descending = {{101, 0}, {100, 1}, {50.1, 1}, {50, 2}, {10, 2}};
        for (double[] input : descending) {
            option.setInput(speed, input[0]);
            assertEquals((int) input[1], Evaluator.indexes(speed, option).first(), "input " + input[0]);
        }
    }

    @Test
    void referenceAndLinkedCriteriaTakeTheValueTheyName() {
        // A reference or linked criteria evaluates to the same values as the criteria it names.
        assertEquals(values("Speed", 0), values("Speed", 1));
        assertEquals(values("Quality", 0), values("Quality", 1));
        assertEquals(Arrays.asList("yes", "no/yes", ""), values("Check", 0));
        // The reference follows the current input: 10 is below the threshold 50, so class 0,
        // "slow".
        model.getOptions().get(0).setInput(criteria("Speed", 0), 10.0);
        assertEquals("slow", values("Speed", 1).get(0));
    }

    @Test
    void transformToBasicKeepsTheValuesAndTheReferencesTheSubtreeHeld() {
        // Quality's children Speed and Comfort leave the tree, and each option keeps Quality's
        // former classes as indexes, with ";" between those of a set: "high" becomes "2",
        // "low/medium" becomes "0;1", none stays "".
        EditableCriteria quality = model.transformToBasic((ComputableCriteria) criteria("Quality", 0));
        assertEquals(Arrays.asList("Overall", "Quality", "Cost", "Check", "Speed", "Quality"),
                model.getCriteria().stream().map(Criteria::getName).toList());
        assertEquals(Arrays.asList("2", "0;1", ""), model.getOptions().stream().map(o -> o.getValue(quality)).toList());
        // The first Speed now is the former reference at position 4: it points nowhere and took
        // over the removed Speed's thresholds and option A's input 120.
        EditableCriteria speed = (EditableCriteria) criteria("Speed", 0);
        assertEquals(null, speed.getReference());
        assertEquals(Arrays.asList(50.0, 100.0), speed.getThresholds());
        assertEquals(120.0, model.getOptions().get(0).getInput(speed));
        assertSame(quality, ((ComputableCriteria) criteria("Quality", 1)).getLinkedCriteria());
        assertEquals(Arrays.asList("good", "bad/fair", ""), values("Overall", 0));
        assertEquals(Arrays.asList("yes", "no/yes", ""), values("Check", 0));
        assertEquals(Arrays.asList("fast", "normal", ""), values("Speed", 0));
    }

    /** Every criteria's name and values for each option, in tree order. */
    static List<String> evaluation(MascModel model) {
        // Class indexes rather than names, so two models compare equal only when every criteria
        // gives the same indexes for every option in the same order.
        List<String> result = new ArrayList<>();
        for (Criteria criteria : model.getCriteria()) {
            for (Option option : model.getOptions()) {
                result.add(criteria.getName() + " " + option.getName() + " " + Evaluator.indexes(criteria, option));
            }
        }
        return result;
    }

    @Test
    void writesWhatItReadsBack(@TempDir Path dir) throws IOException {
        // the linked Quality, unlinked, keeps a value of its own
        EditableCriteria unlinked = model.transformToBasic((ComputableCriteria) criteria("Quality", 1));
        model.getOptions().get(0).setValue(unlinked, "0");
        File copy = dir.resolve("copy.dxi").toFile();
        DxiFile.write(model, copy);
        MascModel read = DxiFile.read(copy);
        assertEquals(model.getDescription(), read.getDescription());
        assertEquals(evaluation(model), evaluation(read));
        // Position 7 is still editable after reading back, so the transform was written out.
        assertTrue(read.getCriteria(7) instanceof EditableCriteria);
        assertEquals(120.0, read.getOptions().get(0).getInput(read.getCriteria(2)));
        // The input 120 is written with its class: 120 is at least 100, giving index 2.
        assertEquals("2", read.getOptions().get(0).getValue(read.getCriteria(2)), "the class of the input");
        assertEquals("km/h", ((EditableCriteria) read.getCriteria(2)).getUnit());
        // B's Comfort set comes back as its indexes joined by ";".
        assertEquals("0;1", read.getOptions().get(1).getValue(read.getCriteria(3)));
    }

    @Test
    void refusesAFileThatIsNotAModel(@TempDir Path dir) throws IOException {
        assertThrows(IOException.class, () -> DxiFile.read(new File("src/test/resources/not-a-model.dxi")));
        File empty = dir.resolve("empty.dxi").toFile();
        // A root holding only a name is refused too.
        java.nio.file.Files.writeString(empty.toPath(), "<DEXi><NAME>x</NAME></DEXi>");
        assertThrows(IOException.class, () -> DxiFile.read(empty));
        // an option value that names no scale value of the criteria
        for (String value : Arrays.asList("x", "5")) {
            java.nio.file.Files.writeString(empty.toPath(), java.nio.file.Files.readString(TEST_FILE.toPath())
                    .replace("<OPTION>0:1</OPTION>", "<OPTION>" + value + "</OPTION>"));
            // The replaced value is the assertion message, so a failure names which one was read
            // without error.
            assertThrows(IOException.class, () -> DxiFile.read(empty), value);
        }
    }
}
