package fr.lanvatia.masc.ui.content.render.chart;

import fr.lanvatia.masc.model.Criteria;
import fr.lanvatia.masc.model.Evaluator;
import fr.lanvatia.masc.model.Option;
import fr.lanvatia.masc.ui.MascHandler;
import fr.lanvatia.masc.ui.content.render.CheckBoxListSelectionModel;
import fr.lanvatia.masc.ui.content.render.SelectableOptionsModel;
import fr.lanvatia.masc.ui.tree.CriteriaTree;
import fr.lanvatia.masc.ui.tree.SelectableCriteriaSelectionModel;
import fr.lanvatia.masc.ui.widget.ImageGenerator;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalDouble;

import javax.swing.tree.TreePath;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Draws the chart of the criteria and options ticked in the chart tab: a bar chart with one
 * category per criteria, in tree order, and one series per option, each value placed by its rank
 * on the criteria's scale, (index + 1) / size, so that the lowest value still shows (the mean
 * rank when the option has several values). The handler is the image panel's generator.
 */
public class ChartUIHandler extends MascHandler implements ImageGenerator {

    /** The size of the chart at zoom 1. */
    protected static final Dimension SIZE = new Dimension(600, 400);

    protected ChartUI ui;

    protected JFreeChart chart;

    public ChartUIHandler(ChartUI ui) {
        this.ui = ui;
    }

    public void initUI() {
        ui.getOptionListModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                draw();
            }
        });
        refresh();
    }

    /** The click has ticked or unticked a criteria. */
    public void navigationTreeMouseClicked(MouseEvent event) {
        draw();
    }

    /**
     * Reads the current model's options and criteria again, keeps ticked those that are still
     * there, and draws the chart again.
     */
    public void refresh() {
        List<?> options = ui.getOptionsSelection().getSelectedValuesList();
        List<Criteria> criteria = getSelectedCriteria();
        SelectableOptionsModel optionModel = ui.getOptionModel();
        CheckBoxListSelectionModel optionListModel = ui.getOptionListModel();
        optionModel.refresh();
        optionListModel.setValueIsAdjusting(true);
        optionListModel.clearSelection();
        for (int index = 0; index < optionModel.getSize(); index++) {
            if (options.contains(optionModel.getElementAt(index))) {
                optionListModel.addSelectionInterval(index, index);
            }
        }
        optionListModel.setValueIsAdjusting(false);
        CriteriaTree tree = ui.getNavigation();
        tree.setModel(ui.getTreeHelper().createModel());
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
        for (Criteria ticked : criteria) {
            TreePath path = ui.getTreeHelper().getPath(tree.getModel(), ticked);
            if (path != null) {
                tree.addSelectionPath(path);
            }
        }
        draw();
    }

    /** The ticked criteria, in tree order. */
    protected List<Criteria> getSelectedCriteria() {
        List<Criteria> criteria = new ArrayList<Criteria>(getCurrentMascModel().getCriteria());
        criteria.retainAll(((SelectableCriteriaSelectionModel) ui.getNavigation().getSelectionModel()).getSelectedCriteria());
        return criteria;
    }

    /** Draws the chart of what is ticked, and shows the warning when a value is missing. */
    protected void draw() {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        boolean missing = false;
        List<Criteria> criteria = getSelectedCriteria();
        for (Object option : ui.getOptionsSelection().getSelectedValuesList()) {
            for (Criteria ticked : criteria) {
                OptionalDouble rank = Evaluator.indexes(ticked, (Option) option).stream()
                        .mapToDouble(index -> (index + 1.0) / ticked.getScale().size()).average();
                missing |= rank.isEmpty();
                dataset.addValue(rank.isPresent() ? rank.getAsDouble() : null, ((Option) option).getName(), ticked.getName());
            }
        }
        chart = ChartFactory.createBarChart(null, null, null, dataset);
        NumberAxis axis = (NumberAxis) chart.getCategoryPlot().getRangeAxis();
        axis.setRange(0, 1);
        axis.setNumberFormatOverride(NumberFormat.getPercentInstance());
        ui.setChartWithNullValues(missing);
        ui.getImagePanel().setImageGenerator(this);
    }

    /** The chart at actual size, or null while nothing is ticked. */
    public BufferedImage getChartImage() {
        return chart.getCategoryPlot().getDataset().getColumnCount() == 0 ? null : getImage(1);
    }

    @Override
    public BufferedImage getImage(double scaleFactor) {
        return chart.createBufferedImage((int) (SIZE.width * scaleFactor), (int) (SIZE.height * scaleFactor),
                SIZE.width, SIZE.height, null);
    }

    @Override
    public Dimension getActualDimension() {
        return SIZE;
    }
}
