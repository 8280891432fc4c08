package fr.lanvatia.masc;

import fr.lanvatia.masc.ui.MascDecoratorProvider;

/**
 * What the running program holds: its UI model, its configuration and the decorators that name
 * its objects. Views built with no JAXX context reach the data through it.
 */
public class MascApplicationContext {

    protected static MascApplicationContext context;

    protected final MascUIModel mascUIModel = new MascUIModel();

    protected final MascConfig config = MascConfig.load();

    protected final MascDecoratorProvider decoratorProvider = new MascDecoratorProvider();

    /** Starts a new context, which {@link #getContext()} returns from now on. */
    public static MascApplicationContext init() {
        context = new MascApplicationContext();
        return context;
    }

    public static MascApplicationContext getContext() {
        if (context == null) {
            init();
        }
        return context;
    }

    public MascUIModel getMascUIModel() {
        return mascUIModel;
    }

    public MascConfig getConfig() {
        return config;
    }

    public MascDecoratorProvider getDecoratorProvider() {
        return decoratorProvider;
    }
}
