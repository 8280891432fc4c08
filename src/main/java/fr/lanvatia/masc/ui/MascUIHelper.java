package fr.lanvatia.masc.ui;

import fr.lanvatia.masc.MascApplicationContext;
import fr.lanvatia.masc.model.Criteria;
import fr.lanvatia.masc.model.EditableCriteria;
import fr.lanvatia.masc.model.DxiFile;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JFileChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.error.ErrorInfo;
import org.nuiton.i18n.I18n;
import org.nuiton.util.decorator.Decorator;

/**
 * Helpers shared by the views.
 */
public final class MascUIHelper {

    private static final Log log = LogFactory.getLog(MascUIHelper.class);

    private MascUIHelper() {
    }

    /**
     * Logs the error and shows it with its stack trace in a dialog, returning once the dialog is
     * closed.
     */
    public static void showError(final Component parent, final String message, final Throwable error) {
        log.error(message, error);
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                String text = error == null || error.getMessage() == null ? message : error.getMessage();
                JXErrorPane.showDialog(parent, new ErrorInfo(message, text, null, null, error, null, null));
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(show);
            } catch (InterruptedException | InvocationTargetException e) {
                log.error("Cannot show the error", e);
            }
        }
    }

    /** A file chooser on the folder of the open file, showing the files of this extension. */
    public static JFileChooser createChooser(String descriptionKey, String extension) {
        File file = MascApplicationContext.getContext().getMascUIModel().getFile();
        JFileChooser chooser = new JFileChooser(file == null ? null : file.getParentFile());
        chooser.setFileFilter(new FileNameExtensionFilter(I18n.t(descriptionKey), extension));
        return chooser;
    }

    /** Asks for a file to write; the extension is added when the name has none. Null on cancel. */
    public static File chooseFileToSave(Component parent, String descriptionKey, String extension) {
        JFileChooser chooser = createChooser(descriptionKey, extension);
        if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        File file = chooser.getSelectedFile();
        return file.getName().contains(".") ? file : new File(file.getPath() + "." + extension);
    }

    /** Opens the address in the browser; where that cannot be done, shows it. */
    public static void browse(Component parent, String address) {
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            JOptionPane.showMessageDialog(parent, I18n.t("masc.info.browse", address));
            return;
        }
        try {
            Desktop.getDesktop().browse(new URI(address));
        } catch (Exception e) {
            showError(parent, I18n.t("masc.info.browse", address), e);
        }
    }

    /** Shows a long read-only text, scrolled to its end, in a dialog with this title. */
    public static void showText(Component parent, String title, String text) {
        JTextArea area = new JTextArea(text, 30, 100);
        area.setEditable(false);
        area.setCaretPosition(text.length());
        JOptionPane.showMessageDialog(parent, new JScrollPane(area), title, JOptionPane.PLAIN_MESSAGE);
    }

    /** True for a basic criteria that has thresholds. */
    public static boolean isCriteriaWithThreshold(EditableCriteria criteria) {
        return criteria != null && criteria.getReference() == null && !criteria.getThresholds().isEmpty();
    }

    /** The thresholds of a criteria, then its unit. */
    public static String decorateValues(EditableCriteria criteria) {
        if (!isCriteriaWithThreshold(criteria)) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (double threshold : criteria.getThresholds()) {
            text.append(text.length() > 0 ? " ; " : "").append(DxiFile.number(threshold));
        }
        if (criteria.getUnit() != null && !criteria.getUnit().isEmpty()) {
            text.append(' ').append(criteria.getUnit());
        }
        return text.toString();
    }

    /** A label written from bottom to top, for a tab on the left. */
    public static JComponent getVerticalLabel(String text) {
        JLabel label = new JLabel(text) {
            private static final long serialVersionUID = 1L;

            @Override
            public Dimension getPreferredSize() {
                Dimension size = super.getPreferredSize();
                return new Dimension(size.height, size.width);
            }

            @Override
            protected void paintComponent(Graphics g) {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.translate(0, getHeight());
                g2.rotate(-Math.PI / 2);
                g2.setFont(getFont());
                g2.setColor(getForeground());
                g2.drawString(getText(), 0, g2.getFontMetrics().getAscent());
                g2.dispose();
            }
        };
        label.setOpaque(false);
        return label;
    }

    /** A renderer naming each value with the decorator of the given type. */
    public static ListCellRenderer newDecoratorListCellRenderer(final Class<?> type) {
        return new DecoratorListCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            protected Decorator<?> getDecorator(Object value) {
                return MascApplicationContext.getContext().getDecoratorProvider().getDecoratorByType(type);
            }
        };
    }

    /** A renderer naming each value with the decorator of its own type. */
    public static ListCellRenderer newDecoratorProviderListCellRenderer() {
        return new DecoratorListCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            protected Decorator<?> getDecorator(Object value) {
                return MascApplicationContext.getContext().getDecoratorProvider().getDecorator(value);
            }
        };
    }

    /** Shows a value by its decorator; a value with none by its text, and null as nothing. */
    protected abstract static class DecoratorListCellRenderer extends DefaultListCellRenderer {

        private static final long serialVersionUID = 1L;

        protected abstract Decorator<?> getDecorator(Object value);

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                      boolean cellHasFocus) {
            Decorator<?> decorator = value == null ? null : getDecorator(value);
            String text = value == null ? "" : decorator == null ? String.valueOf(value) : decorator.toString(value);
            return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
        }
    }
}
