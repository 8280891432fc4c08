/*
 * Shows ChartUI in a frame over test.dxi and checks the bar chart it builds from ticked criteria
 * and ticked options: one series per option, one category per criteria, each value the option's
 * position on the criteria's scale, averaged over several values. Ticks are made by dispatching
 * mouse events on the criteria tree and the option list after selecting the tab that holds them,
 * so the components' own listeners react. A warning panel shows while a ticked criteria has no
 * value for a ticked option. refresh reloads the options and keeps the ticks already made.
 */
package fr.lanvatia.masc.ui.content.render.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.lanvatia.masc.Gui;
import fr.lanvatia.masc.MascApplicationContext;
import fr.lanvatia.masc.MascUIModel;
import fr.lanvatia.masc.model.DxiFile;
import fr.lanvatia.masc.model.MascModel;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.jfree.data.category.CategoryDataset;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChartUITest {

    /**
     * A relative path, so it resolves against the working directory the tests run in.
     */
    static final File TEST_FILE = new File("src/test/resources/test.dxi");

    MascUIModel uiModel;

    ChartUI ui;

    @BeforeEach
    void open() throws Exception {
        uiModel = MascApplicationContext.init().getMascUIModel();
        uiModel.setMascModel(DxiFile.read(TEST_FILE), TEST_FILE);
        Gui.onEdt(() -> {
            ui = new ChartUI();
            JFrame frame = new JFrame();
            frame.add(ui);
            frame.setSize(1000, 600);
            frame.setVisible(true);
        });
        Gui.flush();
    }

    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    /** Presses, releases and clicks the left button in the middle of these bounds. */
    static void click(Component component, Rectangle bounds) throws Exception {
        Gui.onEdt(() -> {
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                // Only the press carries BUTTON1_DOWN_MASK; the release and the click carry no
                // modifier, each with a click count of 1, as a real single click sends them.
                component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(),
                        id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
                        (int) bounds.getCenterX(), (int) bounds.getCenterY(), 1, false, MouseEvent.BUTTON1));
            }
        });
    }

    /** Clicks the check box of the criteria on this row of the tree (0 Overall, 1 Quality... 4 Cost). */
    void tickCriteria(int row) throws Exception {
        Gui.onEdt(() -> ui.getTabPane().setSelectedIndex(0));
        click(ui.getNavigation(), ui.getNavigation().getRowBounds(row));
    }

    /** Clicks the check box of the option at this index (0 A, 1 B, 2 C). */
    void tickOption(int index) throws Exception {
        Gui.onEdt(() -> ui.getTabPane().setSelectedIndex(1));
        click(ui.getOptionsSelection(), ui.getOptionsSelection().getCellBounds(index, index));
    }

    CategoryDataset dataset() {
        // Reads the dataset straight from the handler's chart, so the tests check the data rather
        // than the drawn picture.
        return ui.getHandler().chart.getCategoryPlot().getDataset();
    }

    boolean warningShown() {
        return ui.getImagePanelErrorMessage().isVisible();
    }

    @Test
    void drawsOneSeriesPerTickedOptionAndOneCategoryPerTickedCriteria() throws Exception {
        // No criteria and no option are ticked at first, so the dataset has no series.
        assertEquals(0, dataset().getRowCount());
        tickCriteria(4);
        tickCriteria(0);
        tickOption(0);
        tickOption(1);
        assertEquals(Arrays.asList("A", "B"), dataset().getRowKeys());
        // Cost was ticked before Overall yet comes second: categories follow the tree order, not
        // the order of the ticks.
        assertEquals(Arrays.asList("Overall", "Cost"), dataset().getColumnKeys());
        // Overall: A good (3/3), B bad/fair (mean of 1/3 and 2/3); Cost: A cheap (2/2), B * (mean of 1/2 and 2/2)
        assertEquals(1.0, dataset().getValue("A", "Overall").doubleValue(), 1e-9);
        assertEquals(0.5, dataset().getValue("B", "Overall").doubleValue(), 1e-9);
        assertEquals(1.0, dataset().getValue("A", "Cost").doubleValue(), 1e-9);
        assertEquals(0.75, dataset().getValue("B", "Cost").doubleValue(), 1e-9);
        assertFalse(warningShown());
        // The chart is drawn as the icon of a label inside the image panel's scroll pane, 600 by
        // 400 pixels.
        Icon image = ((JLabel) ((JScrollPane) ui.getImagePanel().getViewer()).getViewport().getView()).getIcon();
        assertEquals(600, image.getIconWidth());
        assertEquals(400, image.getIconHeight());
        // A second click on Cost unticks it and removes its category.
        tickCriteria(4);
        assertEquals(Arrays.asList("Overall"), dataset().getColumnKeys());
    }

    @Test
    void warnsWhileATickedCriteriaHasNoValueForATickedOption() throws Exception {
        tickCriteria(0);
        tickOption(0);
        assertFalse(warningShown());
        // C has no value for Overall, so ticking C shows the warning and the dataset holds no
        // value for C; unticking C hides the warning and removes its series.
        tickOption(2);
        assertTrue(warningShown());
        assertNull(dataset().getValue("C", "Overall"));
        tickOption(2);
        assertFalse(warningShown());
        assertEquals(Arrays.asList("A"), dataset().getRowKeys());
    }

    @Test
    void refreshTakesTheNewOptionsAndKeepsTheTicks() throws Exception {
        tickCriteria(0);
        tickOption(1);
        MascModel model = uiModel.getMascModel();
        // D, a copy of A, is inserted at index 0, which moves B from index 1 to 2; after refresh B
        // is still ticked and the list holds 4 options.
        model.getOptions().add(0, model.getOptions().get(0).copy("D"));
        Gui.onEdt(ui.getHandler()::refresh);
        assertEquals(4, ui.getOptionModel().getSize());
        assertEquals(Arrays.asList("B"), dataset().getRowKeys());
        assertEquals(Arrays.asList("Overall"), dataset().getColumnKeys());
        tickOption(0);
        // Ticking index 0 now ticks D, and D comes before B, following the option order.
        assertEquals(Arrays.asList("D", "B"), dataset().getRowKeys());
    }

    @Test
    void helpButtonShowsAndHidesTheHelp() throws Exception {
        assertTrue(ui.getHelpPanel().isVisible());
        Gui.onEdt(ui.getHelpHidor()::doClick);
        assertFalse(ui.getHelpPanel().isVisible());
        assertTrue(uiModel.isShowSynopticHelp());
        Gui.onEdt(ui.getHelpHidor()::doClick);
        assertTrue(ui.getHelpPanel().isVisible());
    }
}
