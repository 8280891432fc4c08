package fr.lanvatia.masc;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import fr.lanvatia.masc.ui.MascMainUI;
import fr.lanvatia.masc.ui.MascMainUIHandler;
import jaxx.runtime.context.JAXXInitialContext;

/**
 * Drives the program's windows from a test, as a user would.
 */
public final class Gui {

    private Gui() {
    }

    public interface Action {
        void run() throws Exception;
    }

    /** Runs on the event thread and waits for the end. */
    public static void onEdt(Action action) throws Exception {
        Exception[] error = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                action.run();
            } catch (Exception e) {
                error[0] = e;
            }
        });
        if (error[0] != null) {
            throw error[0];
        }
    }

    /** Starts on the event thread without waiting: for an action that opens a modal dialog. */
    public static void later(Action action) {
        SwingUtilities.invokeLater(() -> {
            try {
                action.run();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                T found = find(child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends Component> T find(Component root, Class<T> type) {
        return find(root, type, c -> true);
    }

    /** The showing window of this type that passes the test, waited for up to ten seconds. */
    public static <T extends Window> T waitWindow(Class<T> type, Predicate<T> test) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing() && test.test(type.cast(window))) {
                    return type.cast(window);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no window " + type.getSimpleName());
    }

    /** The showing dialog holding a component of this type. */
    public static JDialog waitDialog(Class<? extends Component> content) throws InterruptedException {
        return waitWindow(JDialog.class, d -> find(d, content) != null);
    }

    /** Clicks the button with this text in the dialog. */
    public static void click(Window dialog, String text) throws Exception {
        onEdt(() -> find(dialog, AbstractButton.class, b -> text.equals(b.getText())).doClick());
    }

    /** Chooses this file in the file chooser that shows. */
    public static void chooseFile(File file) throws Exception {
        JFileChooser chooser = find(waitDialog(JFileChooser.class), JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** Forgets the settings an earlier test saved. */
    public static void resetSettings() throws IOException {
        Files.deleteIfExists(MascConfig.getFile().toPath());
    }

    /** Starts the program with this handler and default settings, and returns its main window. */
    public static MascMainUI start(MascMainUIHandler handler) throws Exception {
        resetSettings();
        onEdt(() -> handler.initUI(new JAXXInitialContext()));
        return handler.getUI();
    }

    /** Closes every window. */
    public static void closeAll() throws Exception {
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    /** A copy of a test file in the folder. */
    public static File copy(String name, Path dir) throws IOException {
        return Files.copy(Path.of("src/test/resources", name), dir.resolve(name)).toFile();
    }

    /** Opens a copy of the test file with the toolbar's Open button, and returns the copy. */
    public static File open(MascMainUI ui, String name, Path dir) throws Exception {
        File file = copy(name, dir);
        later(ui.getToolOpen()::doClick);
        chooseFile(file);
        flush();
        return file;
    }

    /** Waits up to ten seconds for the condition, then fails. */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            flush();
            Thread.sleep(50);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met");
        }
    }

    /** Waits until the event thread has handled what is queued. */
    public static void flush() throws Exception {
        onEdt(() -> { });
    }
}
