/*
 * Builds an image panel on top of ImagePanel that displays an SVGDocument passed on to an
 * SvgImagePanelHandler. Each constructor calls the matching superclass constructor, then
 * $initialize, which puts the panel into $objectMap under its id, sets its component name and ends
 * with $completeSetup, which marks setup done and calls the inherited $afterCompleteSetup.
 * createHandler fills the inherited handler field with an SvgImagePanelHandler bound to this panel
 * and registers it, and getHandler casts that field back so setDocument can reach setSVGDocument.
 */
package fr.lanvatia.masc.ui.widget;

import java.awt.LayoutManager;

import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObjectDescriptor;
import jaxx.runtime.JAXXUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.svg.SVGDocument;

public class SvgImagePanel extends fr.lanvatia.masc.ui.widget.ImagePanel {
    /**
     * Delegates entirely to the handler, so getHandler must return a non-null SvgImagePanelHandler
     * before a document is set.
     */
    public void setDocument(SVGDocument doc) {
        getHandler().setSVGDocument(doc);
    }
    /** To prevent double {@link #$completeSetup()} call. */
    private boolean allComponentsCreated = false;
    /** This panel, registered under its JAXX id. */
    protected SvgImagePanel svgImagePanel = this;

    /**
     * By the time $initialize runs, super has returned and the field initializers have set
     * allComponentsCreated to false and svgImagePanel to this.
     */
    public SvgImagePanel(LayoutManager layout, boolean doubleBuffered) {
        super(layout, doubleBuffered);
        $initialize();
    }

    public SvgImagePanel(JAXXContext context, LayoutManager layout, boolean doubleBuffered) {
        super(context, layout, doubleBuffered);
        $initialize();
    }

    public SvgImagePanel(LayoutManager layout) {
        super(layout);
        $initialize();
    }

    public SvgImagePanel(JAXXContext context, LayoutManager layout) {
        super(context, layout);
        $initialize();
    }

    public SvgImagePanel() {
        super();
        $initialize();
    }

    public SvgImagePanel(JAXXContext context) {
        super(context);
        $initialize();
    }

    public SvgImagePanel(boolean doubleBuffered) {
        super(doubleBuffered);
        $initialize();
    }

    public SvgImagePanel(JAXXContext context, boolean doubleBuffered) {
        super(context, doubleBuffered);
        $initialize();
    }

    public static JAXXObjectDescriptor $getJAXXObjectDescriptor() {
        // Decodes a fresh descriptor on every call.
        return JAXXUtil.decodeCompressedJAXXObjectDescriptor($jaxxObjectDescriptor);
    }

    @Override
    public SvgImagePanelHandler getHandler() {
        // A handler that is not an SvgImagePanelHandler makes this cast throw ClassCastException.
        return (SvgImagePanelHandler) super.getHandler();
    }

    @Override
    protected void createHandler() {
        // The handler receives this panel, and the same object is also kept in $objectMap under
        // "handler".
        this.handler = new SvgImagePanelHandler(this);
        $objectMap.put("handler", handler);
    }

    private void $completeSetup() {
        // Marking setup done first means a repeated $initialize stops at its guard and neither
        // re-registers nor renames the panel.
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
        // Uses the id "svgImagePanel", which setName on the next step also applies as the
        // component name.
        $objectMap.put("svgImagePanel", svgImagePanel);
        // inline property
        setName("svgImagePanel");
        $completeSetup();
    }

    /** Compressed JAXX object descriptor. */
    private static final String $jaxxObjectDescriptor = "H4sIAAAAAAAAAI2Rz0rDQBDGp8G2oPSiIAUR/HcTNg/Qk1REJajYSyGnNVnTLclm3Z3U9CI+go+gd4/efA5vvoKILyBuEpu0Ktg9zszv25nve3yDulawOaRpSlQikEeMHO/1+6cXQ+bhPtOe4hJjBcWrWWC5sOSXdY2w7ToZbn/jdjeOZCyYmKI7DixqHIdMDxhDhPVZwtPa7pXtTioTNVEtl/pL9f7j3brzbx8sgFSa7SxzysZ/VHXJggMW9xGWzU8jaodUBGYNxUVg9m1ltW5ItT6hEbuCG2g60JBUGTGErflPzjVyPpUILT0KjiIasDMqWIiwc6kIF4qSiGqPJJxccz9gSHrTY1LmAg2E5oAKP2QKYXce8LCYNryCtRljjOWksrzypOZCXSWmjNB2f6d0blpFPu0f+WSCefdzdeXl+fXpYBIKfAE+BLa5ZAIAAA==";

    /** Logger */
    private static final Log log = LogFactory.getLog(SvgImagePanel.class);

    /** Serial id. */
    private static final long serialVersionUID = 1L;

} //SvgImagePanel
