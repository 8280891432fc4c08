package fr.lanvatia.masc.ui;

import fr.lanvatia.masc.MascApplicationContext;
import fr.lanvatia.masc.MascUIModel;
import fr.lanvatia.masc.model.MascModel;

/**
 * What the handlers share: the program's UI model and the current model.
 */
public class MascHandler {

    public MascUIModel getMascUIModel() {
        return MascApplicationContext.getContext().getMascUIModel();
    }

    public MascModel getCurrentMascModel() {
        return getMascUIModel().getMascModel();
    }

    /** Marks the model as changed, so that Save enables. */
    protected void setModelChanged() {
        getMascUIModel().setModelChanged(true);
    }
}
