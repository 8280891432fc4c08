/*
 * Builds an image panel on top of ImagePanel whose picture comes from an ImageGenerator handed on
 * to a SimpleImagePanelHandler. Every constructor first runs the matching superclass constructor
 * and then $initialize, which registers the panel in $objectMap, names it, and finishes through
 * $completeSetup and the inherited $afterCompleteSetup. The handler is built by createHandler,
 * stored in the inherited handler field and registered in $objectMap, and getHandler narrows that
 * field back to the concrete handler type for setImageGenerator.
 */
package fr.lanvatia.masc.ui.widget;

import java.awt.LayoutManager;

import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObjectDescriptor;
import jaxx.runtime.JAXXUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SimpleImagePanel extends fr.lanvatia.masc.ui.widget.ImagePanel {
    /**
     * Does no work itself; the handler returned by getHandler must already exist, or this line
     * throws NullPointerException.
     */
    public void setImageGenerator(ImageGenerator imageGenerator) {
        getHandler().setImageGenerator(imageGenerator);
    }
    /** To prevent double {@link #$completeSetup()} call. */
    private boolean allComponentsCreated = false;
    /** This panel, registered under its JAXX id. */
    protected SimpleImagePanel svgImagePanel = this;

    /**
     * Field initializers run after super returns and before $initialize, so allComponentsCreated
     * is false and svgImagePanel is already this when the panel is registered.
     */
    public SimpleImagePanel(LayoutManager layout, boolean doubleBuffered) {
        super(layout, doubleBuffered);
        $initialize();
    }

    public SimpleImagePanel(JAXXContext context, LayoutManager layout, boolean doubleBuffered) {
        super(context, layout, doubleBuffered);
        $initialize();
    }

    public SimpleImagePanel(LayoutManager layout) {
        super(layout);
        $initialize();
    }

    public SimpleImagePanel(JAXXContext context, LayoutManager layout) {
        super(context, layout);
        $initialize();
    }

    public SimpleImagePanel() {
        super();
        $initialize();
    }

    public SimpleImagePanel(JAXXContext context) {
        super(context);
        $initialize();
    }

    public SimpleImagePanel(boolean doubleBuffered) {
        super(doubleBuffered);
        $initialize();
    }

    public SimpleImagePanel(JAXXContext context, boolean doubleBuffered) {
        super(context, doubleBuffered);
        $initialize();
    }

    public static JAXXObjectDescriptor $getJAXXObjectDescriptor() {
        // A new descriptor is decoded on each call and nothing is cached.
        return JAXXUtil.decodeCompressedJAXXObjectDescriptor($jaxxObjectDescriptor);
    }

    @Override
    public SimpleImagePanelHandler getHandler() {
        // The cast succeeds only when the inherited handler is a SimpleImagePanelHandler, as
        // createHandler makes; any other handler type throws ClassCastException.
        return (SimpleImagePanelHandler) super.getHandler();
    }

    @Override
    protected void createHandler() {
        this.handler = new SimpleImagePanelHandler(this);
        // Registering the handler under "handler" lets it be looked up by id in $objectMap, like
        // the panel itself.
        $objectMap.put("handler", handler);
    }

    private void $completeSetup() {
        // The flag is set before $afterCompleteSetup, so any later $initialize call returns at
        // once instead of registering and renaming the panel again.
        allComponentsCreated = true;
        if (log.isDebugEnabled()) {
            log.debug(this);
        }
        $afterCompleteSetup();
    }

    private void $initialize() {
        if (allComponentsCreated) { // already called
            return;
        }
        if (log.isDebugEnabled()) {
            log.debug(this);
        }
        // The panel is stored under "svgImagePanel", the same string setName gives it just below.
        $objectMap.put("svgImagePanel", svgImagePanel);
        // inline property
        setName("svgImagePanel");
        $completeSetup();
    }

    /** Compressed JAXX object descriptor. */
    private static final String $jaxxObjectDescriptor = "H4sIAAAAAAAAAI2RzUrDQBSFb4NtQelGQQoi+LNwN3mArqQiKkHFbgpZjck1nZJMx5mbGjfFR/ARdO/Snc/hzlcQ8QXEaWIbq4LN8t75Ts495+EVqkbDZp9nGdOpJJEgO9rtdk/O+xjQHppAC0UDDcVXccDxYSmczg3Btu+NcfcLd9uDRA0kym90y4NFQ9cxmh4iEazPEoExbme6bmUq1RPVqam/VO/e35zb8ObeAciUdefYUzb+o8pLFjxwREiwbP805G7MZWRtaCEj67cxnrVjbswxT/ASRlD3oKa4tmIEW/OfnGvkfKYIGmYYHSY8wlMuMSbYudBMSM1Zwk3AUsGuRBghsY5IVIzlS6VyjRpBvcdlGKMmYHOyBwVgJTSszcRjg2dl8GUyFR+qOrVjgqb/u6szuypaav5oaSyYbz9WV56fXh73J9XAJ7T4NfNqAgAA";

    /** Logger */
    private static final Log log = LogFactory.getLog(SimpleImagePanel.class);

    /** Serial id. */
    private static final long serialVersionUID = 1L;

} //SimpleImagePanel
