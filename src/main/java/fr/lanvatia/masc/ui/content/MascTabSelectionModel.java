package fr.lanvatia.masc.ui.content;

import javax.swing.DefaultSingleSelectionModel;

/**
 * The selection of the main tabs. A tab that is selected shows the current model and evaluation:
 * the options, thresholds and criteria may have changed in another tab since it was last shown.
 */
public class MascTabSelectionModel extends DefaultSingleSelectionModel {

    private static final long serialVersionUID = 1L;

    protected final MascTabs tabs;

    public MascTabSelectionModel(MascTabs tabs) {
        this.tabs = tabs;
    }

    @Override
    public void setSelectedIndex(int index) {
        super.setSelectedIndex(index);
        switch (index) {
            case 0:
                tabs.getMascModelEditor().refresh();
                break;
            case 1:
                tabs.getThresholdEditor().getHandler().refresh();
                break;
            case 2:
                tabs.getHandler().initInputDesignEditor(tabs.getInputDesignEditor());
                break;
            case 3:
                tabs.getEvaluatedCriteriaEditor().getHandler().refresh();
                break;
            case 4:
                tabs.getChartUI().getHandler().refresh();
                break;
            case 5:
                tabs.getSynopticUI().getHandler().refresh();
                break;
            case 6:
                tabs.getRScriptUI().getHandler().refresh();
                break;
            default:
                break;
        }
    }
}
