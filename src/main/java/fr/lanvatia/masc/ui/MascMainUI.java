/*
 * Builds the application's main window: a JFrame with File and Help menus, a toolbar, a central
 * panel and a bottom message label, and every user action on them is forwarded to a
 * MascMainUIHandler taken from the JAXX context. Each constructor runs $initialize, which creates
 * every component in a fixed order and registers each under its id in $objectMap, then calls
 * $completeSetup to assemble the containers and attach data bindings. The bindings keep the window
 * title and the enabled state of the save, print, import, report and Dexi controls in step with
 * the MascUIModel that the handler supplies. They listen both to this frame's model and
 * printSupport properties and to the model's own properties. The allComponentsCreated flag holds
 * back child assembly and binding work until creation is complete.
 */
package fr.lanvatia.masc.ui;

import fr.lanvatia.masc.MascUIModel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.GraphicsConfiguration;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import jaxx.runtime.JAXXBinding;
import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObject;
import jaxx.runtime.JAXXObjectDescriptor;
import jaxx.runtime.JAXXUtil;
import jaxx.runtime.SwingUtil;
import jaxx.runtime.binding.DefaultJAXXBinding;
import jaxx.runtime.context.DefaultJAXXContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nuiton.i18n.I18n;

public class MascMainUI extends JFrame implements JAXXObject {

    /**
     * Property name fired by setModel; every binding below listens for it on this frame.
     */
    public static final String PROPERTY_MODEL = "model";

    /**
     * Property name fired by setPrintSupport; only the two print bindings listen for it.
     */
    public static final String PROPERTY_PRINT_SUPPORT = "printSupport";

    /**
     * Binding ids that key $bindings. Each one names the component and the property that its
     * binding drives.
     */
    public static final String BINDING_MAIN_FRAME_TITLE = "mainFrame.title";

    public static final String BINDING_MENU_FILE_IMPORT_ENABLED = "menuFileImport.enabled";

    public static final String BINDING_MENU_FILE_IMPORT_THRESHOLD_ENABLED = "menuFileImportThreshold.enabled";

    public static final String BINDING_MENU_FILE_PRINT_ENABLED = "menuFilePrint.enabled";

    public static final String BINDING_MENU_FILE_SAVE_ENABLED = "menuFileSave.enabled";

    public static final String BINDING_MENU_GENERATE_REPORT_ENABLED = "menuGenerateReport.enabled";

    public static final String BINDING_MENU_OPEN_DEXI_ENABLED = "menuOpenDexi.enabled";

    public static final String BINDING_TOOL_DEXI_ENABLED = "toolDexi.enabled";

    public static final String BINDING_TOOL_PRINT_ENABLED = "toolPrint.enabled";

    public static final String BINDING_TOOL_REPORT_ENABLED = "toolReport.enabled";

    public static final String BINDING_TOOL_SAVE_ENABLED = "toolSave.enabled";

    /**
     * Compressed descriptor of this UI, read only by $getJAXXObjectDescriptor through
     * JAXXUtil.decodeCompressedJAXXObjectDescriptor.
     */
    private static final String $jaxxObjectDescriptor = "H4sIAAAAAAAAAK1ZT28bRRSfpHHSJE3/pUmTNkFpqEqL1A0FDkitoImbNE6dP40dqSKgMLYn9rTr3WV3tnGJivgIfAS4c0Hixglx4MyBC+IrIIQQElwQb2a9653dGTubNFJdZ+b33rzfe2/mvZl88zvKeS669hS3WobrW4w2ibG2+OTJZuUpqbIHxKu61GG2i4Kfvn7Uv4tGa9G4x9Dru0UuvtAWX8jbTce2iBWTvltEIx57YRKvQQhjaFaWqHreQimavttyfDfUGhml0vrVn3/0f1n74ut+hFoOWPcGUJnrJdVhMlBE/bTG0EVY6TleMLFVBzNcatXB3jE+ljex523gJvkUfY6GimjQwS4oY2j+6JSFDiHfchgabmJqrbigkqEr+65BLRcbTexVDZ8a6/D/OszvFBxHiAwyNNTAVs0kLkPX9PDVANORyjXtGjEZmpJkuMBOYZ1PdaBnHGDMSr7j2C4wu8B5G9wXxpJtmwRbHehAk1g+Q5c4pGV4B+ApY20dxpZwbO3THLVCTdJWJiE5ZqKzdgjddMB5aCIFLzDS5NiptEgJPxdhmZXnz8bnFz0FYixEbHHiCsCZ62slApHGEMa3GJqUrIpmNMsWmtyPCq2XZUS54UK622atG4fllkbZRY54SCwCppBtokHFidzhYzcUvuSuf0BatIf82wr5aS6/6DgmrWJGbasIWePjOtl5pFCmA69sK8BTHJzHVtnFlrdvu828SxlxKYazQwpHvkGqz5bsljpZJkJH5m1rn9Z9V6zcg+k7CqYD4CCVh0Wur8J24r9fUSR3qWEfFO16Jw+XlGu+G625JMtz3SWgrpAfC+cXK7bPFIBRftaUYRPD9kzu2vYwRw532DAYDbbiuIRe8hkL/FaUweEmfCzPjfC5TlomZof5bLT5HivUhvmYnIMNcxB6OzE3VLUtJs7mi5LpW9gipkxzzKyYJWJCfQtOKVmgiCuBwEfxSHgepGqkC7cVuuiqVG6gkBmdQtapNH27KOf6MAyZvZuufdswFVS9qUTV4wrF7H+T4798/9t3K2GpuwZrTyihsUoNJchxbQeKB+VLnwvqnM+oubCOnbu7aNgTbhBlfEZhWKk9DcbBekFp4OLGKvYaoCI39OsPP05+8vMp1L+CRkwb11YwxxcgxuH51nI+uC8sOnNwGj7Pw79+2Jk1so99k+VN2+Onf7AzwYrDNVEdjQebexub5dXCxsO9zY29fHGztPwS6hqjjIds9rBOmChkN28Z/KuobGU+efPWyxZ4ckbhyYhOZfinv8dL394PvdkH7Ka18I5Hcx+iQWqZ1CKidWh3BcpWYdTxiF+zO9Vf1Q+geEPgtEsoFZ/NlNdysK/Au+CmAs91NFgVhxo/hCzStC1aZagvD2cVIy3Gz1te8gMBoxo//8CNew3YRQy9djgPfQS3wOCHiQybB3+P8t1Ypk5ZqJzVqjQYdVqiuHvCnfybj3QHcC+mA0CCCo4zFn5O60JoodouAbdJjTLDseoR1TnJLmXVCBm/mWDMIii0cD4jtVAkzf56r1V0TtAWsyP4IR7blYjwWWGKILAvjrCQ3kSCHp9NM7koi+vsjhq5rJk5YIsaErd9M7J9PLF4gA0JXFEQEJA0i8sKRToqUqPZi85ggk5OdMgyn62Iz6WEGW1wSOiqipDApBlNqVRxSlDeiIUrJoHbisGPvq1Yz37z1tyNG3Ox85B6IVNxFqa9IXfAvdxxKqI6kbDPEy12h+uMiisHYS9NdlqpTBfARFufNYQDXLscwZI2IwNs14zkkN4ZyVHJ8EmVi3riWx7ueHVS00RLuvFkLhK0Gdzr4tQL2oiG6O6hClBJZtOHWXIwcWF6JbzKEa/XlBZHd64kwfnu8JMx1V38MlMmrTTlZW0oQ3TXzRmAem/OANdzcwb31aybc9AlaWLbiUZG2FJv33iNUKIruQCka2NUCk8WaMWlPHPlrPGLpuJg4uOJUpms9RzS9UyKdJyMpvRqkJXgEL3znnV739V1NhPxJsu0qxjiyNEh6fFkoF1d8iZ16JJX/y5xPG7+M5nbTlduHK3jpmp6VNz8Z1m57Tw6etGPNYte+zGjY/JUwuQ2Im33ZFpL114tfDfJ2CITVYscmKrbNny0a4vMAV1bZP4ikXmje3AFkG33ItvPx4McAEPrpxUOX1UyuJRU0tXf4TtTVh45zB+fZCKLEZELcRvayJDJZIKJmE7TmEip0PGQ38OOkDhyQPjBq8qeYFyXPXz22Nkj1jzCTlRdrrIZpLp0KfM5fAHM7D65aY5ZxTVq+mV1432SXjl6lMxq/2Cyo7icYKBrJrp1J8etsLHn06w8conr52SChubmqbnEvtJbZ+fZN2vKD7lknzfNyrrTjo4AdK07ov1pA1X2jQZeF/OZ0z/o23Tpr27N1O3dcZMmejjvZXt/wvZhXkNuB4ar3iPCEtKuNNpSGAKOEN3xhu3Sz2BxbC6atG41xcP9ucPg8d3IL2+Ul7dfJvpgswLnSOzZXnFBlyHz6scP6fW/l7F9ml6n8/cA9SrSnwyOsMhgg9B6g5eOe8ED8xxmzKUVn5H3U/r7+OfIUbSa+IUoumfv1TDDcxVq1ahVP4HG3AGtsQZM9/11XCVc+B/+8a9aw8eg4X/M9zgYmCAAAA==";

    private static final Log log = LogFactory.getLog(MascMainUI.class);

    private static final long serialVersionUID = 1L;

    /**
     * Ids of bindings whose processDataBinding is currently running. processDataBinding uses this
     * as a re-entrancy guard, so a binding whose update fires the property it listens to is not
     * processed again inside itself.
     */
    protected List<Object> $activeBindings = new ArrayList<Object>();

    protected Map<String, Object> $bindingSources = new HashMap<String, Object>();

    /**
     * All registered bindings by id. The TreeMap keeps ids sorted, so getDataBindings and the
     * initial apply in $completeSetup visit bindings in id order. Registering a second binding
     * under the same id replaces the first.
     */
    protected final Map<String, JAXXBinding> $bindings = new TreeMap<String, JAXXBinding>();

    /**
     * Every created component and value, keyed by its id (the field name, or mainFrame for this
     * frame). The create methods fill it and getObjectById reads it.
     */
    protected Map<String, Object> $objectMap = new HashMap<String, Object>();

    protected Map<?, ?> $previousValues = new HashMap<Object, Object>();

    /**
     * False until $completeSetup starts. While it is false the addChildrenTo methods do nothing,
     * and applyDataBinding, processDataBinding and removeDataBinding skip the binding itself. Once
     * it is true, a second call to $initialize returns at once.
     */
    private boolean allComponentsCreated;

    /**
     * Backing store for getContextValue, setContextValue and removeContextValue. The
     * context-taking constructors prepare it through JAXXUtil.initContext with the parent context
     * before any component is created.
     */
    protected final JAXXContext delegateContext = new DefaultJAXXContext();

    protected JPanel content;

    protected JMenuItem exit;

    /**
     * Receives every user action. It is read from the context in createHandler, and this class has
     * no setter for it.
     */
    protected MascMainUIHandler handler;

    protected JLabel lblSelectFile;

    /**
     * Alias for this frame, used when the menu bar is attached in addChildrenToMainFrame.
     */
    protected MascMainUI mainFrame = this;

    protected JToolBar mainToolBar;

    protected JMenuBar menu;

    protected JMenuItem menuApplicationLanguageFR;

    protected JMenuItem menuApplicationLanguageUK;

    protected JCheckBoxMenuItem menuCanTransformCriteria;

    protected JMenu menuFile;

    protected JMenuItem menuFileConfiguration;

    protected JMenuItem menuFileExport;

    protected JMenuItem menuFileImport;

    protected JMenuItem menuFileImportThreshold;

    protected JMenuItem menuFileOpen;

    protected JMenuItem menuFilePrint;

    protected JMenuItem menuFileSave;

    protected JMenuItem menuFileSaveAs;

    protected JMenuItem menuGenerateReport;

    protected JMenu menuHelp;

    protected JMenuItem menuHelpAbout;

    protected JMenuItem menuHelpSite;

    protected JMenuItem menuOpenDexi;

    protected JMenuItem menuShowLogs;

    protected JLabel messagePanel;

    /**
     * Source of all binding values. createModel sets it from the handler's model; setModel can
     * replace it and then notifies PROPERTY_MODEL listeners.
     */
    protected MascUIModel model;

    /**
     * Set in createPrintSupport. The print bindings unbox it directly, so it must be non-null
     * whenever they run, while isPrintSupport treats null as false.
     */
    protected Boolean printSupport;

    protected JButton showHelp;

    protected JButton toolDexi;

    protected JButton toolOpen;

    protected JButton toolPrint;

    protected JButton toolReport;

    protected JButton toolSave;

    private JSeparator $JSeparator0;

    private JSeparator $JSeparator1;

    private JSeparator $JSeparator2;

    private JSeparator $JSeparator3;

    private JSeparator $JSeparator4;

    /**
     * Builds the window with no parent context attached, so createHandler looks the handler up
     * only in this frame's own delegate context.
     */
    public MascMainUI() {
        super();
        $initialize();
    }

    /**
     * Attaches the parent context before $initialize. The order matters because createHandler
     * reads the MascMainUIHandler from this context, and createModel then asks that handler for
     * the model.
     */
    public MascMainUI(JAXXContext parentContext) {
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    /**
     * As the no-argument form, but the frame is created on the given graphics configuration.
     */
    public MascMainUI(GraphicsConfiguration graphicsConfiguration) {
        super(graphicsConfiguration);
        $initialize();
    }

    /**
     * super must come first in Java, so the parent context is attached right after it and before
     * $initialize, for the same handler lookup reason as above.
     */
    public MascMainUI(JAXXContext parentContext, GraphicsConfiguration graphicsConfiguration) {
        super(graphicsConfiguration);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    /**
     * Title passed here is later overwritten by the title binding once a model with a mascUITitle
     * is present.
     */
    public MascMainUI(String title) {
        super(title);
        $initialize();
    }

    /**
     * Context first, then $initialize, so that the handler lookup can succeed; the given title
     * stands until the title binding replaces it.
     */
    public MascMainUI(JAXXContext parentContext, String title) {
        super(title);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    /**
     * Title and graphics configuration go to JFrame; no parent context is attached.
     */
    public MascMainUI(String title, GraphicsConfiguration graphicsConfiguration) {
        super(title, graphicsConfiguration);
        $initialize();
    }

    /**
     * Combines all three inputs, keeping the rule that initContext runs before $initialize.
     */
    public MascMainUI(JAXXContext parentContext, String title, GraphicsConfiguration graphicsConfiguration) {
        super(title, graphicsConfiguration);
        JAXXUtil.initContext(this, parentContext);
        $initialize();
    }

    /**
     * Decodes the compressed descriptor again on every call; the result is not cached.
     */
    public static JAXXObjectDescriptor $getJAXXObjectDescriptor() {
        return JAXXUtil.decodeCompressedJAXXObjectDescriptor($jaxxObjectDescriptor);
    }

    /**
     * Attaches the binding's listeners only when all components exist and the id is registered. It
     * then always falls through to processDataBinding, so the target gets its current value at
     * once. An unknown id, or a call before $completeSetup, does nothing.
     */
    @Override
    public void applyDataBinding(String $binding) {
        if (allComponentsCreated && $bindings.containsKey($binding)) {
            getDataBinding($binding).applyDataBinding();
        }
        processDataBinding($binding);
    }

    /**
     * Overridden only to make the protected Component method public, so that callers outside the
     * frame can fire property changes on it.
     */
    public void firePropertyChange(String propertyName, Object oldValue,
                                   Object newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Returns the live map, not a copy; entries added through it are seen by getObjectById.
     */
    public Map<String, Object> get$objectMap() {
        return $objectMap;
    }

    /**
     * Returns null for an id that was never registered.
     */
    public JAXXBinding getDataBinding(String bindingId) {
        return $bindings.get(bindingId);
    }

    /**
     * Builds a new array in id order each call; changing the array does not change the registered
     * bindings.
     */
    public JAXXBinding[] getDataBindings() {
        return $bindings.values().toArray(
                new JAXXBinding[$bindings.size()]);
    }

    /**
     * Returns null for an unknown id, as HashMap.get does.
     */
    public Object getObjectById(String id) {
        return $objectMap.get(id);
    }

    /**
     * Runs a binding's update unless that binding is already running, which stops it recursing
     * when its own update fires the property it watches. With $force true the guard is skipped and
     * the id is added a second time. The finally block removes one occurrence, so the list returns
     * to its earlier state even if the update throws. Example: while mainFrame.title is
     * processing, a nested unforced call for mainFrame.title returns at once.
     */
    public void processDataBinding(String $binding, boolean $force) {
        if ($force || !$activeBindings.contains($binding)) {
            $activeBindings.add($binding);
            try {
                if (allComponentsCreated && $bindings.containsKey($binding)) {
                    getDataBinding($binding).processDataBinding();
                }
            } finally {
                $activeBindings.remove($binding);
            }
        }
    }

    /**
     * Unforced form, so re-entrant calls for an id that is already running are dropped.
     */
    public void processDataBinding(String $binding) {
        processDataBinding($binding, false);
    }

    /**
     * Only records the binding. Its listeners are attached later by applyDataBinding, which
     * $completeSetup calls for every id registered by then.
     */
    public void registerDataBinding(JAXXBinding binding) {
        $bindings.put(binding.getId(), binding);
    }

    /**
     * Detaches the binding's listeners. The bindings below remove their model listener from
     * whatever model is current at the time of the call, so a call made after setModel removes it
     * from the new model, not the old one.
     */
    public void removeDataBinding(String $binding) {
        if (allComponentsCreated && $bindings.containsKey($binding)) {
            getDataBinding($binding).removeDataBinding();
        }
    }

    /**
     * Unnamed lookup by type; createHandler relies on it to find the handler.
     */
    public <T> T getContextValue(Class<T> clazz) {
        return this.delegateContext.getContextValue(clazz, null);
    }

    /**
     * Named lookup: the pair of class and name selects the entry, so the same type can be stored
     * under several names.
     */
    public <T> T getContextValue(Class<T> clazz, String name) {
        return this.delegateContext.getContextValue(clazz, name);
    }

    public JAXXContext getDelegateContext() {
        return this.delegateContext;
    }

    /**
     * Delegates to SwingUtil.getParentContainer, starting from this frame.
     */
    public <O extends Container> O getParentContainer(Class<O> klass) {
        return SwingUtil.getParentContainer(this, klass);
    }

    public <O extends Container> O getParentContainer(Object container, Class<O> klass) {
        return SwingUtil.getParentContainer(container, klass);
    }

    public <T> void removeContextValue(Class<T> clazz) {
        this.delegateContext.removeContextValue(clazz, null);
    }

    public <T> void removeContextValue(Class<T> clazz, String name) {
        this.delegateContext.removeContextValue(clazz, name);
    }

    /**
     * Stores the value without a name, which makes it visible to the one-argument getContextValue
     * for its type.
     */
    public <T> void setContextValue(T value) {
        this.delegateContext.setContextValue(value, null);
    }

    public <T> void setContextValue(T value, String name) {
        this.delegateContext.setContextValue(value, name);
    }

    /**
     * The Exit item and window closing (below) both call closeApplication(true). Because
     * $completeSetup sets DO_NOTHING_ON_CLOSE, only the handler decides whether the application
     * actually closes.
     */
    public void doActionPerformed__on__exit(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().closeApplication(true);
    }

    /**
     * Switches the language to Locale.FRANCE through the handler; the UK item below does the same
     * with Locale.UK.
     */
    public void doActionPerformed__on__menuApplicationLanguageFR(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().changeLanguage(Locale.FRANCE);
    }

    public void doActionPerformed__on__menuApplicationLanguageUK(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().changeLanguage(Locale.UK);
    }

    /**
     * Unlike the other actions, this one writes straight into the model instead of going through
     * the handler, copying the check box's new selected state. No binding in this class sets the
     * check box from the model, so this listener is the only link between them. A model must be
     * present when it runs.
     */
    public void doActionPerformed__on__menuCanTransformCriteria(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        model.setTransformCriteriaToBasic(menuCanTransformCriteria.isSelected());
    }

    /**
     * Opens configuration through the handler; this item has no enabled binding, so it is always
     * available.
     */
    public void doActionPerformed__on__menuFileConfiguration(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().showConfig();
    }

    /**
     * Export has no enabled binding, so the item stays enabled whether or not a file is open.
     */
    public void doActionPerformed__on__menuFileExport(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().exportFile();
    }

    /**
     * Enabled only while the model reports isFileOpen, through the menuFileImport.enabled binding.
     */
    public void doActionPerformed__on__menuFileImport(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().importFile();
    }

    /**
     * Governed by its own fileOpen binding, separate from the plain import item's binding.
     */
    public void doActionPerformed__on__menuFileImportThreshold(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().importThresholdFile();
    }

    /**
     * Same handler call as the open tool button; neither has an enabled binding.
     */
    public void doActionPerformed__on__menuFileOpen(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().openFile();
    }

    /**
     * Same handler call as the print tool button. It is enabled only when printSupport and the
     * model's isFileOpen are both true.
     */
    public void doActionPerformed__on__menuFilePrint(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().print();

    }

    /**
     * Enabled only while the model reports isModelChanged, through the menuFileSave.enabled
     * binding.
     */
    public void doActionPerformed__on__menuFileSave(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().saveFile();
    }

    /**
     * Save-as has no enabled binding, so unlike plain save it is selectable while the model is
     * unchanged.
     */
    public void doActionPerformed__on__menuFileSaveAs(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().saveAsFile();
    }

    /**
     * Shares generateReport with the report tool button; each control is enabled by its own
     * fileOpen binding.
     */
    public void doActionPerformed__on__menuGenerateReport(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().generateReport();
    }

    public void doActionPerformed__on__menuHelpAbout(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().showAbout();
    }

    /**
     * Calls gotoSite, while the help tool button calls showHelpSite; these are two different
     * handler methods.
     */
    public void doActionPerformed__on__menuHelpSite(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().gotoSite();
    }

    /**
     * Both this item and the Dexi tool button call openDexi, and each is enabled by its own
     * binding only while a file is open.
     */
    public void doActionPerformed__on__menuOpenDexi(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().openDexi();
    }

    /**
     * Show-logs has no enabled binding and is always available.
     */
    public void doActionPerformed__on__menuShowLogs(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().showLogs();
    }

    /**
     * Help tool button action: calls showHelpSite, not the gotoSite used by the Help menu's site
     * item.
     */
    public void doActionPerformed__on__showHelp(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().showHelpSite();
    }

    /**
     * Tool-button twin of menuOpenDexi; the two stay in step because both bindings read the same
     * isFileOpen.
     */
    public void doActionPerformed__on__toolDexi(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().openDexi();
    }

    /**
     * Tool-button twin of menuFileOpen.
     */
    public void doActionPerformed__on__toolOpen(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().openFile();
    }

    /**
     * Tool-button twin of menuFilePrint, with the same printSupport and fileOpen rule.
     */
    public void doActionPerformed__on__toolPrint(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().print();
    }

    /**
     * Tool-button twin of menuGenerateReport.
     */
    public void doActionPerformed__on__toolReport(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().generateReport();
    }

    /**
     * Tool-button twin of menuFileSave, enabled by isModelChanged.
     */
    public void doActionPerformed__on__toolSave(ActionEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().saveFile();
    }

    /**
     * Reached through the WindowListener built in $initialize, which routes only windowClosing
     * here. Closing is left entirely to the handler.
     */
    public void doWindowClosing__on__mainFrame(WindowEvent event) {
        if (log.isDebugEnabled()) {
            log.debug(event);
        }
        getHandler().closeApplication(true);
    }

    public JPanel getContent() {
        return content;
    }

    public JMenuItem getExit() {
        return exit;
    }

    /**
     * Holds whatever createHandler found in the context when the frame was built.
     */
    public MascMainUIHandler getHandler() {
        return handler;
    }

    public JLabel getLblSelectFile() {
        return lblSelectFile;
    }

    public JToolBar getMainToolBar() {
        return mainToolBar;
    }

    public JMenuBar getMenu() {
        return menu;
    }

    public JMenuItem getMenuApplicationLanguageFR() {
        return menuApplicationLanguageFR;
    }

    public JMenuItem getMenuApplicationLanguageUK() {
        return menuApplicationLanguageUK;
    }

    public JCheckBoxMenuItem getMenuCanTransformCriteria() {
        return menuCanTransformCriteria;
    }

    public JMenu getMenuFile() {
        return menuFile;
    }

    public JMenuItem getMenuFileConfiguration() {
        return menuFileConfiguration;
    }

    public JMenuItem getMenuFileExport() {
        return menuFileExport;
    }

    public JMenuItem getMenuFileImport() {
        return menuFileImport;
    }

    public JMenuItem getMenuFileImportThreshold() {
        return menuFileImportThreshold;
    }

    public JMenuItem getMenuFileOpen() {
        return menuFileOpen;
    }

    public JMenuItem getMenuFilePrint() {
        return menuFilePrint;
    }

    public JMenuItem getMenuFileSave() {
        return menuFileSave;
    }

    public JMenuItem getMenuFileSaveAs() {
        return menuFileSaveAs;
    }

    public JMenuItem getMenuGenerateReport() {
        return menuGenerateReport;
    }

    public JMenu getMenuHelp() {
        return menuHelp;
    }

    public JMenuItem getMenuHelpAbout() {
        return menuHelpAbout;
    }

    public JMenuItem getMenuHelpSite() {
        return menuHelpSite;
    }

    public JMenuItem getMenuOpenDexi() {
        return menuOpenDexi;
    }

    public JMenuItem getMenuShowLogs() {
        return menuShowLogs;
    }

    public JLabel getMessagePanel() {
        return messagePanel;
    }

    /**
     * Raw field read; it may differ from the handler's model after setModel.
     */
    public MascUIModel getModel() {
        return model;
    }

    /**
     * Returns the raw Boolean, which may be null; isPrintSupport is the null-safe form.
     */
    public Boolean getPrintSupport() {
        return printSupport;
    }

    public JButton getShowHelp() {
        return showHelp;
    }

    public JButton getToolDexi() {
        return toolDexi;
    }

    public JButton getToolOpen() {
        return toolOpen;
    }

    public JButton getToolPrint() {
        return toolPrint;
    }

    public JButton getToolReport() {
        return toolReport;
    }

    public JButton getToolSave() {
        return toolSave;
    }

    /**
     * Null-safe read of printSupport: null and false both give false. Example: after
     * setPrintSupport(null) this returns false, while getPrintSupport returns null.
     */
    public Boolean isPrintSupport() {
        return printSupport != null && printSupport;
    }

    /**
     * Fires PROPERTY_MODEL with the old and new model, and every binding listens to that property
     * on this frame. As with any Component property change, nothing is fired when the old and new
     * values are equal and non-null, for example when the same model is set again.
     */
    public void setModel(MascUIModel model) {
        MascUIModel oldValue = this.model;
        this.model = model;
        firePropertyChange(PROPERTY_MODEL, oldValue, model);
    }

    /**
     * Fires PROPERTY_PRINT_SUPPORT, which re-runs the two print bindings. Example: TRUE to FALSE
     * disables both print controls on their next update, while TRUE to TRUE fires nothing.
     */
    public void setPrintSupport(Boolean printSupport) {
        Boolean oldValue = this.printSupport;
        this.printSupport = printSupport;
        firePropertyChange(PROPERTY_PRINT_SUPPORT, oldValue, printSupport);
    }

    /**
     * Separators are protected accessors only, since they carry no behaviour.
     */
    protected JSeparator get$JSeparator0() {
        return $JSeparator0;
    }

    protected JSeparator get$JSeparator1() {
        return $JSeparator1;
    }

    protected JSeparator get$JSeparator2() {
        return $JSeparator2;
    }

    protected JSeparator get$JSeparator3() {
        return $JSeparator3;
    }

    protected JSeparator get$JSeparator4() {
        return $JSeparator4;
    }

    /**
     * Places lblSelectFile in the centre of the content panel. Like every addChildrenTo method, it
     * acts only after $completeSetup has set allComponentsCreated.
     */
    protected void addChildrenToContent() {
        if (!allComponentsCreated) {
            return;
        }
        content.add(lblSelectFile, BorderLayout.CENTER);
    }

    /**
     * Lays out the frame with the toolbar in the north, content in the centre and the message
     * label in the south. JFrame.add forwards to the content pane, whose BorderLayout is set in
     * $initialize before this runs, so the BorderLayout constraints take effect.
     */
    protected void addChildrenToMainFrame() {
        if (!allComponentsCreated) {
            return;
        }
        add(mainToolBar, BorderLayout.NORTH);
        add(content, BorderLayout.CENTER);
        add(messagePanel, BorderLayout.SOUTH);
        // Uses setJMenuBar rather than add, so the menu bar sits in the frame's menu area and not
        // in the content pane.
        mainFrame.setJMenuBar(menu);
    }

    /**
     * Buttons appear left to right in the order they are added here.
     */
    protected void addChildrenToMainToolBar() {
        if (!allComponentsCreated) {
            return;
        }
        mainToolBar.add(toolOpen);
        mainToolBar.add(toolSave);
        mainToolBar.add(toolReport);
        mainToolBar.add(toolPrint);
        mainToolBar.add(toolDexi);
        mainToolBar.add(showHelp);
    }

    /**
     * File comes before Help in the bar because of the order of these adds.
     */
    protected void addChildrenToMenu() {
        if (!allComponentsCreated) {
            return;
        }
        menu.add(menuFile);
        menu.add(menuHelp);
    }

    /**
     * Builds the File menu top to bottom. Separators split it into file operations; import, export
     * and report; Dexi; language and options; and exit.
     */
    protected void addChildrenToMenuFile() {
        if (!allComponentsCreated) {
            return;
        }
        menuFile.add(menuFileOpen);
        menuFile.add(menuFileSave);
        menuFile.add(menuFileSaveAs);
        menuFile.add(menuFilePrint);
        menuFile.add($JSeparator0);
        menuFile.add(menuFileImport);
        menuFile.add(menuFileImportThreshold);
        menuFile.add(menuFileExport);
        menuFile.add(menuGenerateReport);
        menuFile.add($JSeparator1);
        menuFile.add(menuOpenDexi);
        menuFile.add($JSeparator2);
        menuFile.add(menuApplicationLanguageUK);
        menuFile.add(menuApplicationLanguageFR);
        menuFile.add(menuCanTransformCriteria);
        menuFile.add(menuFileConfiguration);
        menuFile.add($JSeparator3);
        menuFile.add(exit);
    }

    /**
     * Help menu: show-logs above a separator, then the site and about items.
     */
    protected void addChildrenToMenuHelp() {
        if (!allComponentsCreated) {
            return;
        }
        menuHelp.add(menuShowLogs);
        menuHelp.add($JSeparator4);
        menuHelp.add(menuHelpSite);
        menuHelp.add(menuHelpAbout);
    }

    /**
     * Central panel with a BorderLayout, so lblSelectFile added at CENTER fills it.
     */
    protected void createContent() {
        final JPanel inst = new JPanel();
        $objectMap.put("content", inst);
        inst.setName("content");
        inst.setLayout(new BorderLayout());
        this.content = inst;
    }

    /**
     * Each create method below follows one pattern: build the component, register it in $objectMap
     * under its id and set its name. Text and tooltip are set from I18n keys, an action listener
     * that calls the matching doActionPerformed__on__ method is attached, a help id is stored as a
     * client property, and the field is assigned.
     */
    protected void createExit() {
        final JMenuItem inst = new JMenuItem();
        $objectMap.put("exit", inst);
        inst.setName("exit");
        inst.setText(I18n.t("masc.menu.exit"));
        inst.setToolTipText(I18n.t("masc.menu.exit.tip"));
        // JAXXUtil.getEventListener builds an ActionListener whose actionPerformed calls the
        // public method named by the string on this frame, so renaming that method without
        // changing the string breaks the link.
        inst.addActionListener(JAXXUtil
                .getEventListener(
                        ActionListener.class, "actionPerformed", this,
                        "doActionPerformed__on__exit"));
        inst.putClientProperty("help", "ui.main.menu.exit");
        this.exit = inst;
    }

    /**
     * Reads the handler from the context by type, with no name. It must run before createModel,
     * which calls getHandler(); if the context holds no handler, getHandler() returns null at that
     * point.
     */
    protected void createHandler() {
        final MascMainUIHandler inst = getContextValue(MascMainUIHandler.class);
        $objectMap.put("handler", inst);
        this.handler = inst;
    }

    /**
     * Text comes from I18n at creation; $completeSetup later centres it horizontally.
     */
    protected void createLblSelectFile() {
        final JLabel inst = new JLabel();
        $objectMap.put("lblSelectFile", inst);
        inst.setName("lblSelectFile");
        inst.setText(I18n.t("masc.lbl.selectFile"));
        inst.putClientProperty("help", "ui.main.lbl.selectFile");
        this.lblSelectFile = inst;
    }

    /**
     * Empty toolbar; addChildrenToMainToolBar fills it once all buttons exist.
     */
    protected void createMainToolBar() {
        final JToolBar inst = new JToolBar();
        $objectMap.put("mainToolBar", inst);
        inst.setName("mainToolBar");
        this.mainToolBar = inst;
    }

    /**
     * Empty menu bar; addChildrenToMenu fills it after both menus exist.
     */
    protected void createMenu() {
        final JMenuBar inst = new JMenuBar();
        $objectMap.put("menu", inst);
        inst.setName("menu");
        this.menu = inst;
    }

    /**
     * Language item with mnemonic F; its action passes Locale.FRANCE to the handler.
     */
    protected void createMenuApplicationLanguageFR() {
        final JMenuItem inst = new JMenuItem();
        $objectMap.put("menuApplicationLanguageFR", inst);
        inst.setName("menuApplicationLanguageFR");
        inst.setMnemonic('F');
        inst.setText(I18n.t("masc.action.locale.fr"));
        inst.setToolTipText(I18n.t("masc.action.locale.fr.tip"));
        inst
                .addActionListener(JAXXUtil.getEventListener(
                        ActionListener.class, "actionPerformed", this,
                        "doActionPerformed__on__menuApplicationLanguageFR"));
        inst.putClientProperty("help", "ui.main.menu.fr");
        this.menuApplicationLanguageFR = inst;
    }

    /**
     * Language item with mnemonic U; its action passes Locale.UK to the handler.
     */
    protected void createMenuApplicationLanguageUK() {
        final JMenuItem inst = new JMenuItem();
        $objectMap.put("menuApplicationLanguageUK", inst);
        inst.setName("menuApplicationLanguageUK");
        inst.setMnemonic('U');
        inst.setText(I18n.t("masc.action.locale.uk"));
        inst.setToolTipText(I18n.t("masc.action.locale.uk.tip"));
        inst
                .addActionListener(JAXXUtil.getEventListener(
                        ActionListener.class, "actionPerformed", this,
                        "doActionPerformed__on__menuApplicationLanguageUK"));
        inst.putClientProperty("help", "ui.main.menu.en");
        this.menuApplicationLanguageUK = inst;
    }

    /**
     * Check box item that starts unselected, the JCheckBoxMenuItem default. Its action copies the
     * selection into the model's transformCriteriaToBasic.
     */
    protected void createMenuCanTransformCriteria() {
        final JCheckBoxMenuItem inst = new JCheckBoxMenuItem();
        $objectMap.put("menuCanTransformCriteria", inst);
        inst.setName("menuCanTransformCriteria");
        inst.setText(I18n.t("masc.action.canTransformCriteria"));
        inst.setToolTipText(I18n.t("masc.action.canTransformCriteria.tip"));
        inst.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class, "actionPerformed", this,
                "doActionPerformed__on__menuCanTransformCriteria"));
        inst.putClientProperty("help", "ui.main.menu.transformComputedCriteria");
        this.menuCanTransformCriteria = inst;
    }

    /**
     * Top-level menu: it has no action listener, only the items added to it in
     * addChildrenToMenuFile.
     */
    protected void createMenuFile() {
        final JMenu inst = new JMenu();
        $objectMap.put("menuFile", inst);
        inst.setName("menuFile");
        inst.setMnemonic('F');
        inst.setText(I18n.t("masc.menu.file"));
        inst.setToolTipText(I18n.t("masc.menu.file.tip"));
        inst.putClientProperty("help", "ui.main.menu.file");
        this.menuFile = inst;
    }

    /**
     * Configuration item in the File menu, with mnemonic C.
     */
    protected void createMenuFileConfiguration() {
        final JMenuItem inst = new JMenuItem();
        $objectMap.put("menuFileConfiguration", inst);
        inst.setName("menuFileConfiguration");
        inst.setMnemonic('C');
        inst.setText(I18n.t("masc.action.configuration"));
        inst.setToolTipText(I18n.t("masc.action.configuration.tip"));
        inst.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class, "actionPerformed", this,
                "doActionPerformed__on__menuFileConfiguration"));
        inst.putClientProperty("help", "ui.main.menu.configuration");
        this.menuFileConfiguration = inst;
    }

    /**
     * Export item. Its icon is set later in $completeSetup.
     */
    protected void createMenuFileExport() {
        final JMenuItem inst = new JMenuItem();
        $objectMap.put("menuFileExport", inst);
        inst.setName("menuFileExport");
        inst.setMnemonic('E');
        inst.setText(I18n.t("masc.menu.file.export"));
        inst.setToolTipText(I18n.t("masc.menu.file.export.tip"));
        inst.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class, "actionPerformed", this,
                "doActionPerformed__on__menuFileExport"));
        inst.putClientProperty("help", "ui.main.menu.file.export");
        this.menuFileExport = inst;
    }

    /**
     * Import item. Unlike most items it gets no help client property.
     */
    protected void createMenuFileImport() {
        final JMenuItem inst = new JMenuItem();
        $objectMap.put("menuFileImport", inst);
        inst.setName("menuFileImport");
        inst.setMnemonic('I');
        inst.setText(I18n.t("masc.menu.file.import"));
        inst.setToolTipText(I18n.t("masc.menu.file.import.tip"));
        inst.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class, "actionPerformed", this,
                "doActionPerformed__on__menuFileImport"));
        this.menuFileImport = inst;
    }

    /**
     * Threshold-import item. It also has no help client property, and it reuses the import icon in
     * $completeSetup.
     */
    protected void createMenuFileImportThreshold() {
        final JMenuItem inst = new JMenuItem();
        $objectMap.put("menuFileImportThreshold", inst);
        inst.setName("menuFileImportThreshold");
        inst.setMnemonic('T');
        inst.setText(I18n.t("masc.menu.file.importThreshold"));
        inst.setToolTipText(I18n.t("masc.menu.file.importThreshold.tip"));
        inst.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class, "actionPerformed", this,
                "doActionPerformed__on__menuFileImportThreshold"));
        this.menuFileImportThreshold = inst;
    }

    /**
     * Open item with mnemonic O; the open tool button triggers the same handler call.
     */
    protected void createMenuFileOpen() {
        final JMenuItem inst = new JMenuItem();
        $objectMap.put("menuFileOpen", inst);
        inst.setName("menuFileOpen");
        inst.setMnemonic('O');
        inst.setText(I18n.t("masc.menu.file.open"));
        inst.setToolTipText(I18n.t("masc.menu.file.open.tip"));
        inst.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class, "actionPerformed", this,
                "doActionPerformed__on__menuFileOpen"));
        inst.putClientProperty("help", "ui.main.menu.file.open");
        this.menuFileOpen = inst;
    }

    /**
     * Print item. Its enabled state is controlled only by the menuFilePrint.enabled binding.
     */
    protected void createMenuFilePrint() {
        final JMenuItem inst = new JMenuItem();
        $objectMap.put("menuFilePrint", inst);
        inst.setName("menuFilePrint");
        inst.setMnemonic('P');
        inst.setText(I18n.t("masc.menu.file.print"));
        inst.setToolTipText(I18n.t("masc.menu.file.print.tip"));
        inst.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class, "actionPerformed", this,
                "doActionPerformed__on__menuFilePrint"));
        inst.putClientProperty("help", "ui.main.menu.file.print");
        this.menuFilePrint = inst;
    }

    /**
     * Save item with mnemonic S, driven by the modelChanged binding.
     */
    protected void createMenuFileSave() {
        final JMenuItem inst = new JMenuItem();
        $objectMap.put("menuFileSave", inst);
        inst.setName("menuFileSave");
        inst.setMnemonic('S');
        inst.setText(I18n.t("masc.menu.file.save"));
        inst.setToolTipText(I18n.t("masc.menu.file.save.tip"));
        inst.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class, "actionPerformed", this,
                "doActionPerformed__on__menuFileSave"));
        inst.putClientProperty("help", "ui.main.menu.file.save");
        this.menuFileSave = inst;
    }

    /**
     * Save-as item: no mnemonic and no binding.
     */
    protected void createMenuFileSaveAs() {
        final JMenuItem inst = new JMenuItem();
        $objectMap.put("menuFileSaveAs", inst);
        inst.setName("menuFileSaveAs");
        inst.setText(I18n.t("masc.menu.file.saveAs"));
        inst.setToolTipText(I18n.t("masc.menu.file.saveAs.tip"));
        inst.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class, "actionPerformed", this,
                "doActionPerformed__on__menuFileSaveAs"));
        inst.putClientProperty("help", "ui.main.menu.file.saveas");
        this.menuFileSaveAs = inst;
    }

    /**
     * Report item with mnemonic R, enabled through its fileOpen binding.
     */
    protected void createMenuGenerateReport() {
        final JMenuItem inst = new JMenuItem();
        $objectMap.put("menuGenerateReport", inst);
        inst.setName("menuGenerateReport");
        inst.setMnemonic('R');
        inst.setText(I18n.t("masc.menu.generate.report"));
        inst.setToolTipText(I18n.t("masc.menu.generate.report.tip"));
        inst.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class, "actionPerformed", this,
                "doActionPerformed__on__menuGenerateReport"));
        inst.putClientProperty("help", "ui.main.menu.file.report");
        this.menuGenerateReport = inst;
    }

    /**
     * Help menu, with mnemonic e.
     */
    protected void createMenuHelp() {
        final JMenu inst = new JMenu();
        $objectMap.put("menuHelp", inst);
        inst.setName("menuHelp");
        inst.setMnemonic('e');
        inst.setText(I18n.t("masc.menu.help"));
        inst.setToolTipText(I18n.t("masc.menu.help.tip"));
        inst.putClientProperty("help", "ui.main.menu.help");
        this.menuHelp = inst;
    }

    /**
     * About item, shown last in the Help menu.
     */
    protected void createMenuHelpAbout() {
        final JMenuItem inst = new JMenuItem();
        $objectMap.put("menuHelpAbout", inst);
        inst.setName("menuHelpAbout");
        inst.setMnemonic('A');
        inst.setText(I18n.t("masc.action.about"));
        inst.setToolTipText(I18n.t("masc.action.about.tip"));
        inst.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class, "actionPerformed", this,
                "doActionPerformed__on__menuHelpAbout"));
        inst.putClientProperty("help", "ui.main.menu.about");
        this.menuHelpAbout = inst;
    }

    /**
     * Site item; its action calls the handler's gotoSite.
     */
    protected void createMenuHelpSite() {
        final JMenuItem inst = new JMenuItem();
        $objectMap.put("menuHelpSite", inst);
        inst.setName("menuHelpSite");
        inst.setMnemonic('s');
        inst.setText(I18n.t("masc.action.site"));
        inst.setToolTipText(I18n.t("masc.action.site.tip"));
        inst.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class, "actionPerformed", this,
                "doActionPerformed__on__menuHelpSite"));
        inst.putClientProperty("help", "ui.main.menu.showHelp");
        this.menuHelpSite = inst;
    }

    /**
     * Dexi item: no mnemonic, enabled through its fileOpen binding.
     */
    protected void createMenuOpenDexi() {
        final JMenuItem inst = new JMenuItem();
        $objectMap.put("menuOpenDexi", inst);
        inst.setName("menuOpenDexi");
        inst.setText(I18n.t("masc.menu.dexi.open"));
        inst.setToolTipText(I18n.t("masc.menu.dexi.open.tip"));
        inst.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class, "actionPerformed", this,
                "doActionPerformed__on__menuOpenDexi"));
        inst.putClientProperty("help", "ui.main.menu.dexi");
        this.menuOpenDexi = inst;
    }

    /**
     * Show-logs item, the first entry of the Help menu.
     */
    protected void createMenuShowLogs() {
        final JMenuItem inst = new JMenuItem();
        $objectMap.put("menuShowLogs", inst);
        inst.setName("menuShowLogs");
        inst.setText(I18n.t("masc.menu.showLogs"));
        inst.setToolTipText(I18n.t("masc.menu.showLogs.tip"));
        inst.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class, "actionPerformed", this,
                "doActionPerformed__on__menuShowLogs"));
        inst.putClientProperty("help", "ui.main.menu.showLog");
        this.menuShowLogs = inst;
    }

    /**
     * Bottom label. It starts with no text, and this class never sets any on it.
     */
    protected void createMessagePanel() {
        final JLabel inst = new JLabel();
        $objectMap.put("messagePanel", inst);
        inst.setName("messagePanel");
        inst.putClientProperty("help", "ui.main.messagePanel");
        this.messagePanel = inst;
    }

    /**
     * Assigns the field directly rather than through setModel, so no PROPERTY_MODEL event fires at
     * creation. The bindings pick this model up when $completeSetup applies them.
     */
    protected void createModel() {
        final MascUIModel inst = getHandler().getMascUIModel();
        $objectMap.put("model", inst);
        this.model = inst;
    }

    /**
     * True only when the platform has a Desktop and it supports the OPEN action. The &&
     * short-circuits, so Desktop.getDesktop, which throws where Desktop is unsupported, is never
     * reached in that case. Example: Desktop supported but OPEN not supported gives false, and
     * both print controls stay disabled.
     */
    protected void createPrintSupport() {
        final Boolean inst = Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN);
        $objectMap.put("printSupport", inst);
        this.printSupport = inst;
    }

    /**
     * Icon-only tool button: a tooltip here, the icon in $completeSetup and no text.
     */
    protected void createShowHelp() {
        final JButton inst = new JButton();
        $objectMap.put("showHelp", inst);
        inst.setName("showHelp");
        inst.setToolTipText(I18n.t("masc.action.showHelp.tip"));
        inst.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class, "actionPerformed", this,
                "doActionPerformed__on__showHelp"));
        this.showHelp = inst;
    }

    /**
     * The tool buttons reuse their menu item's text key as the tooltip and get their icon later in
     * $completeSetup.
     */
    protected void createToolDexi() {
        final JButton inst = new JButton();
        $objectMap.put("toolDexi", inst);
        inst.setName("toolDexi");
        inst.setToolTipText(I18n.t("masc.menu.dexi.open"));
        inst.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class, "actionPerformed", this,
                "doActionPerformed__on__toolDexi"));
        inst.putClientProperty("help", "ui.main.tool.dexi");
        this.toolDexi = inst;
    }

    /**
     * Open tool button. It has no enabled binding, so it is always active.
     */
    protected void createToolOpen() {
        final JButton inst = new JButton();
        $objectMap.put("toolOpen", inst);
        inst.setName("toolOpen");
        inst.setToolTipText(I18n.t("masc.menu.file.open"));
        inst.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class, "actionPerformed", this,
                "doActionPerformed__on__toolOpen"));
        inst.putClientProperty("help", "ui.main.menu.exit");
        this.toolOpen = inst;
    }

    /**
     * Print tool button, driven by the same printSupport and fileOpen rule as the print menu item.
     */
    protected void createToolPrint() {
        final JButton inst = new JButton();
        $objectMap.put("toolPrint", inst);
        inst.setName("toolPrint");
        inst.setToolTipText(I18n.t("masc.menu.file.print"));
        inst.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class, "actionPerformed", this,
                "doActionPerformed__on__toolPrint"));
        inst.putClientProperty("help", "ui.main.tool.print");
        this.toolPrint = inst;
    }

    /**
     * Report tool button, enabled only while a file is open.
     */
    protected void createToolReport() {
        final JButton inst = new JButton();
        $objectMap.put("toolReport", inst);
        inst.setName("toolReport");
        inst.setToolTipText(I18n.t("masc.menu.generate.report"));
        inst.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class, "actionPerformed", this,
                "doActionPerformed__on__toolReport"));
        inst.putClientProperty("help", "ui.main.tool.report");
        this.toolReport = inst;
    }

    /**
     * Save tool button, enabled only while the model reports a change.
     */
    protected void createToolSave() {
        final JButton inst = new JButton();
        $objectMap.put("toolSave", inst);
        inst.setName("toolSave");
        inst.setToolTipText(I18n.t("masc.menu.file.save"));
        inst.addActionListener(JAXXUtil.getEventListener(
                ActionListener.class, "actionPerformed", this,
                "doActionPerformed__on__toolSave"));
        inst.putClientProperty("help", "ui.main.tool.save");
        this.toolSave = inst;
    }

    /**
     * Sets allComponentsCreated first, because the addChildrenTo methods and the binding methods
     * do nothing while it is false. Containers are then filled and bindings applied. Example: with
     * a model whose isFileOpen is false, the import, report, print and Dexi controls start
     * disabled.
     */
    private void $completeSetup() {
        allComponentsCreated = true;
        if (log.isDebugEnabled()) {
            log.debug(this);
        }
        addChildrenToMainFrame();
        addChildrenToMenu();
        addChildrenToMenuFile();
        addChildrenToMenuHelp();
        addChildrenToMainToolBar();
        addChildrenToContent();
        // Applies every registered id, in TreeMap order. Each binding attaches its listeners and
        // then pushes its current value into its component.
        JAXXUtil.applyDataBinding(this, $bindings.keySet());
        // The window does not close on its own; doWindowClosing__on__mainFrame hands the decision
        // to the handler.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // Icons are looked up by action name through SwingUtil. The transform-criteria item
        // instead loads an image by path.
        menuFileOpen.setIcon(SwingUtil.createActionIcon("open"));
        menuFileSave.setIcon(SwingUtil.createActionIcon("save"));
        menuFilePrint.setIcon(SwingUtil.createActionIcon("print"));
        menuFileImport.setIcon(SwingUtil.createActionIcon("import"));
        menuFileImportThreshold.setIcon(SwingUtil.createActionIcon("import"));
        menuFileExport.setIcon(SwingUtil.createActionIcon("export"));
        menuGenerateReport.setIcon(SwingUtil.createActionIcon("report"));
        menuOpenDexi.setIcon(SwingUtil.createActionIcon("dexi"));
        menuApplicationLanguageUK.setIcon(SwingUtil.createActionIcon("i18n-uk"));
        menuApplicationLanguageFR.setIcon(SwingUtil.createActionIcon("i18n-fr"));
        menuCanTransformCriteria.setIcon(SwingUtil.createImageIcon("navigation/criteria-edit.png"));
        menuFileConfiguration.setIcon(SwingUtil.createActionIcon("config"));
        exit.setIcon(SwingUtil.createActionIcon("exit"));
        menuHelpSite.setIcon(SwingUtil.createActionIcon("site"));
        menuHelpAbout.setIcon(SwingUtil.createActionIcon("about"));
        toolOpen.setIcon(SwingUtil.createActionIcon("open"));
        toolSave.setIcon(SwingUtil.createActionIcon("save"));
        toolReport.setIcon(SwingUtil.createActionIcon("report"));
        toolPrint.setIcon(SwingUtil.createActionIcon("print"));
        toolDexi.setIcon(SwingUtil.createActionIcon("dexi"));
        showHelp.setIcon(SwingUtil.createActionIcon("show-help"));
        // Centres the label text within the width the content panel gives it.
        lblSelectFile.setHorizontalAlignment(SwingConstants.CENTER);
    }

    /**
     * Returns at once if it has already run. Creation order matters: the handler comes before the
     * model, which is taken from it, and every component exists before $registerDefaultBindings
     * and $completeSetup, which use the fields directly.
     */
    private void $initialize() {
        if (allComponentsCreated) {
            return;
        }
        if (log.isDebugEnabled()) {
            log.debug(this);
        }
        // Registers the frame itself, so getObjectById("mainFrame") resolves to it.
        $objectMap.put("mainFrame", this);
        // Must be first among the create calls, since createModel depends on the handler.
        createHandler();
        createModel();
        createPrintSupport();
        createMenu();
        createMenuFile();
        createMenuFileOpen();
        createMenuFileSave();
        createMenuFileSaveAs();
        createMenuFilePrint();
        // Separators have no create method; they are built inline with the same register, name and
        // assign steps.
        final JSeparator $JSeparator0 = new JSeparator();
        $objectMap.put("$JSeparator0", $JSeparator0);
        $JSeparator0.setName("$JSeparator0");
        this.$JSeparator0 = $JSeparator0;
        createMenuFileImport();
        createMenuFileImportThreshold();
        createMenuFileExport();
        createMenuGenerateReport();
        final JSeparator $JSeparator1 = new JSeparator();
        $objectMap.put("$JSeparator1", $JSeparator1);
        $JSeparator1.setName("$JSeparator1");
        this.$JSeparator1 = $JSeparator1;
        createMenuOpenDexi();
        final JSeparator $JSeparator2 = new JSeparator();
        $objectMap.put("$JSeparator2", $JSeparator2);
        $JSeparator2.setName("$JSeparator2");
        this.$JSeparator2 = $JSeparator2;
        createMenuApplicationLanguageUK();
        createMenuApplicationLanguageFR();
        createMenuCanTransformCriteria();
        createMenuFileConfiguration();
        final JSeparator $JSeparator3 = new JSeparator();
        $objectMap.put("$JSeparator3", $JSeparator3);
        $JSeparator3.setName("$JSeparator3");
        this.$JSeparator3 = $JSeparator3;
        createExit();
        createMenuHelp();
        createMenuShowLogs();
        final JSeparator $JSeparator4 = new JSeparator();
        $objectMap.put("$JSeparator4", $JSeparator4);
        $JSeparator4.setName("$JSeparator4");
        this.$JSeparator4 = $JSeparator4;
        createMenuHelpSite();
        createMenuHelpAbout();
        createMainToolBar();
        createToolOpen();
        createToolSave();
        createToolReport();
        createToolPrint();
        createToolDexi();
        createShowHelp();
        createContent();
        createLblSelectFile();
        createMessagePanel();
        // Names the frame, sets its height and width to 800 through SwingUtil helpers and gives
        // the content pane a BorderLayout before addChildrenToMainFrame uses BorderLayout
        // constraints.
        setName("mainFrame");
        SwingUtil.setComponentHeight(this, 800);
        getContentPane().setLayout(new BorderLayout());
        SwingUtil.setComponentWidth(this, 800);
        // Builds a WindowListener that forwards only windowClosing to
        // doWindowClosing__on__mainFrame by method name.
        this.addWindowListener(JAXXUtil.getEventListener(WindowListener.class, "windowClosing", this, "doWindowClosing__on__mainFrame"));
        // Bindings are registered here, before $completeSetup, so its apply step covers them all.
        $registerDefaultBindings();
        $completeSetup();
    }

    /**
     * Registers eleven bindings. Each listens to PROPERTY_MODEL on this frame and, if a model
     * exists when it is applied, to one model property. Processing reads the model and updates one
     * component. While the model is null it does nothing, and the component keeps its current
     * state.
     */
    private void $registerDefaultBindings() {
        // Window title: the model's mascUITitle is passed through I18n.t, so it is treated as a
        // translation key. The title updates when mascUITitle or the frame's model property
        // changes.
        registerDataBinding(new DefaultJAXXBinding(this, BINDING_MAIN_FRAME_TITLE, true, true) {
            @Override
            public void applyDataBinding() {
                // The model listener goes only on the model present at this moment; a null model
                // here means only the frame-level listener is attached.
                MascMainUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.getModel().addPropertyChangeListener("mascUITitle", this);
                }
            }

            @Override
            public void processDataBinding() {
                // A null model leaves the existing title in place.
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.setTitle(I18n.t(MascMainUI.this.getModel().getMascUITitle()));
                }
            }

            @Override
            public void removeDataBinding() {
                // Removes the model listener from the model current at call time, which need not
                // be the one it was added to.
                MascMainUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.getModel().removePropertyChangeListener("mascUITitle", this);
                }
            }
        });

        // Save menu item follows isModelChanged through the model's modelChanged property.
        // Example: when the model fires modelChanged and isModelChanged returns true, the item
        // becomes enabled.
        registerDataBinding(new DefaultJAXXBinding(this, BINDING_MENU_FILE_SAVE_ENABLED, true, true) {
            @Override
            public void applyDataBinding() {
                MascMainUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.getModel().addPropertyChangeListener("modelChanged", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (MascMainUI.this.getModel() != null) {
                    menuFileSave.setEnabled(MascMainUI.this.getModel().isModelChanged());
                }
            }

            @Override
            public void removeDataBinding() {
                MascMainUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.getModel().removePropertyChangeListener("modelChanged", this);
                }
            }
        });
        // Print menu item needs both printSupport and fileOpen, so it listens to the frame's
        // printSupport as well as the model's fileOpen. Example: printSupport false keeps it
        // disabled even with a file open.
        registerDataBinding(new DefaultJAXXBinding(this, BINDING_MENU_FILE_PRINT_ENABLED, true, true) {
            @Override
            public void applyDataBinding() {
                MascMainUI.this.addPropertyChangeListener(PROPERTY_PRINT_SUPPORT, this);
                MascMainUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.getModel().addPropertyChangeListener("fileOpen", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (MascMainUI.this.getModel() != null) {
                    // The && short-circuits, so isFileOpen is not read when printSupport is false;
                    // getPrintSupport is unboxed here and so must be non-null.
                    menuFilePrint.setEnabled(MascMainUI.this.getPrintSupport() && MascMainUI.this.getModel().isFileOpen());
                }
            }

            @Override
            public void removeDataBinding() {
                MascMainUI.this.removePropertyChangeListener(PROPERTY_PRINT_SUPPORT, this);
                MascMainUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.getModel().removePropertyChangeListener("fileOpen", this);
                }
            }
        });
        // Import item is enabled exactly while the model reports a file open. Example: isFileOpen
        // true enables it, and false disables it.
        registerDataBinding(new DefaultJAXXBinding(this, BINDING_MENU_FILE_IMPORT_ENABLED, true, true) {
            @Override
            public void applyDataBinding() {
                MascMainUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.getModel().addPropertyChangeListener("fileOpen", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (MascMainUI.this.getModel() != null) {
                    menuFileImport.setEnabled(MascMainUI.this.getModel().isFileOpen());
                }
            }

            @Override
            public void removeDataBinding() {
                MascMainUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.getModel().removePropertyChangeListener("fileOpen", this);
                }
            }
        });
        // Threshold import follows the same fileOpen rule as plain import, through its own
        // binding.
        registerDataBinding(new DefaultJAXXBinding(this, BINDING_MENU_FILE_IMPORT_THRESHOLD_ENABLED, true, true) {
            @Override
            public void applyDataBinding() {
                MascMainUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.getModel().addPropertyChangeListener("fileOpen", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (MascMainUI.this.getModel() != null) {
                    menuFileImportThreshold.setEnabled(MascMainUI.this.getModel().isFileOpen());
                }
            }

            @Override
            public void removeDataBinding() {
                MascMainUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.getModel().removePropertyChangeListener("fileOpen", this);
                }
            }
        });
        // Report menu item enabled only while a file is open, tracking the model's fileOpen
        // property.
        registerDataBinding(new DefaultJAXXBinding(this, BINDING_MENU_GENERATE_REPORT_ENABLED, true, true) {
            @Override
            public void applyDataBinding() {
                MascMainUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.getModel().addPropertyChangeListener("fileOpen", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (MascMainUI.this.getModel() != null) {
                    menuGenerateReport.setEnabled(MascMainUI.this.getModel().isFileOpen());
                }
            }

            @Override
            public void removeDataBinding() {
                MascMainUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.getModel().removePropertyChangeListener("fileOpen", this);
                }
            }
        });
        // Dexi menu item under the same fileOpen rule as import and report.
        registerDataBinding(new DefaultJAXXBinding(this, BINDING_MENU_OPEN_DEXI_ENABLED, true, true) {
            @Override
            public void applyDataBinding() {
                MascMainUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.getModel().addPropertyChangeListener("fileOpen", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (MascMainUI.this.getModel() != null) {
                    menuOpenDexi.setEnabled(MascMainUI.this.getModel().isFileOpen());
                }
            }

            @Override
            public void removeDataBinding() {
                MascMainUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.getModel().removePropertyChangeListener("fileOpen", this);
                }
            }
        });
        // Save tool button mirrors the save menu item: both read isModelChanged and react to
        // modelChanged.
        registerDataBinding(new DefaultJAXXBinding(this, BINDING_TOOL_SAVE_ENABLED, true, true) {
            @Override
            public void applyDataBinding() {
                MascMainUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.getModel().addPropertyChangeListener("modelChanged", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (MascMainUI.this.getModel() != null) {
                    toolSave.setEnabled(MascMainUI.this.getModel().isModelChanged());
                }
            }

            @Override
            public void removeDataBinding() {
                MascMainUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.getModel().removePropertyChangeListener("modelChanged", this);
                }
            }
        });
        // Report tool button mirrors menuGenerateReport through a separate binding on fileOpen.
        registerDataBinding(new DefaultJAXXBinding(this, BINDING_TOOL_REPORT_ENABLED, true, true) {
            @Override
            public void applyDataBinding() {
                MascMainUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.getModel().addPropertyChangeListener("fileOpen", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (MascMainUI.this.getModel() != null) {
                    toolReport.setEnabled(MascMainUI.this.getModel().isFileOpen());
                }
            }

            @Override
            public void removeDataBinding() {
                MascMainUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.getModel().removePropertyChangeListener("fileOpen", this);
                }
            }
        });

        // Print tool button mirrors the print menu item, combining the frame's printSupport with
        // the model's isFileOpen.
        registerDataBinding(new DefaultJAXXBinding(this, BINDING_TOOL_PRINT_ENABLED, true, true) {
            @Override
            public void applyDataBinding() {
                MascMainUI.this.addPropertyChangeListener(PROPERTY_PRINT_SUPPORT, this);
                MascMainUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.getModel().addPropertyChangeListener("fileOpen", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (MascMainUI.this.getModel() != null) {
                    toolPrint.setEnabled(MascMainUI.this.getPrintSupport() && MascMainUI.this.getModel().isFileOpen());
                }
            }

            @Override
            public void removeDataBinding() {
                MascMainUI.this.removePropertyChangeListener(PROPERTY_PRINT_SUPPORT, this);
                MascMainUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.getModel().removePropertyChangeListener("fileOpen", this);
                }
            }
        });
        // Dexi tool button mirrors menuOpenDexi, enabled only while the model reports a file open.
        registerDataBinding(new DefaultJAXXBinding(this, BINDING_TOOL_DEXI_ENABLED, true, true) {
            @Override
            public void applyDataBinding() {
                MascMainUI.this.addPropertyChangeListener(PROPERTY_MODEL, this);
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.getModel().addPropertyChangeListener("fileOpen", this);
                }
            }

            @Override
            public void processDataBinding() {
                if (MascMainUI.this.getModel() != null) {
                    toolDexi.setEnabled(MascMainUI.this.getModel().isFileOpen());
                }
            }

            @Override
            public void removeDataBinding() {
                MascMainUI.this.removePropertyChangeListener(PROPERTY_MODEL, this);
                if (MascMainUI.this.getModel() != null) {
                    MascMainUI.this.getModel().removePropertyChangeListener("fileOpen", this);
                }
            }
        });
    }
}
