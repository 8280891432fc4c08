/*
 * Builds a split pane whose left side is a form for picking an R script, setting its arguments,
 * listing its output files and launching it or viewing its logs, and whose right side shows
 * results. $initialize first gets the handler and the shared models, then creates every component,
 * and finally calls $completeSetup. $completeSetup sets allComponentsCreated, lays the components
 * into grid-bag tables and a card panel, applies the six data bindings, attaches list models and
 * renderers, and lets the handler finish the UI. Bindings copy values from the current
 * RScriptModel into the widgets; combo and list listeners write user choices back into that model
 * or pass them to RScriptUIHandler.
 */
package fr.lanvatia.masc.ui.content.render.r;

import fr.lanvatia.masc.R_SCRIPT;
import fr.lanvatia.masc.model.Criteria;
import fr.lanvatia.masc.model.MascModel;
import fr.lanvatia.masc.model.Option;
import fr.lanvatia.masc.model.RScriptModel;
import fr.lanvatia.masc.ui.MascUIHelper;
import fr.lanvatia.masc.ui.content.render.CheckBoxListSelectionModel;
import fr.lanvatia.masc.ui.content.render.OptionsListModel;
import fr.lanvatia.masc.ui.content.render.RootCriteriaListModel;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jaxx.runtime.JAXXBinding;
import jaxx.runtime.JAXXContext;
import jaxx.runtime.JAXXObject;
import jaxx.runtime.JAXXObjectDescriptor;
import jaxx.runtime.JAXXUtil;
import jaxx.runtime.SwingUtil;
import jaxx.runtime.binding.DefaultJAXXBinding;
import jaxx.runtime.context.DefaultJAXXContext;
import jaxx.runtime.swing.Table;
import jaxx.runtime.swing.editor.NumberEditor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.nuiton.i18n.I18n;

/** Create the R module (analysis, script lauching, results display) */
public class RScriptUI extends JSplitPane implements JAXXObject
{

  /** Logger */
  private static final Log log = LogFactory.getLog(RScriptUI.class);

  private static final long serialVersionUID = 1L;

  public static final String PROPERTY_MASC_MODEL = "mascModel";

  /**
   * Fired by setScriptModel. Every binding in $registerDefaultBindings listens for this same
   * literal name, so swapping the script model notifies all of them.
   */
  public static final String PROPERTY_SCRIPT_MODEL = "scriptModel";

  /**
   * Binding ids use the form target.property and must equal the ids given to the
   * DefaultJAXXBinding instances, because $bindings is looked up by that exact string.
   */
  public static final String BINDING_CRITERIA_SELECTION_SELECTED_ITEM = "criteriaSelection.selectedItem";

  public static final String BINDING_NB_RUNS_MODEL = "nbRuns.model";

  public static final String BINDING_NB_RUNS_MODEL_TEXT = "nbRuns.modelText";

  public static final String BINDING_OPTIONS_SELECTION_SELECTED_ITEM = "optionsSelection.selectedItem";

  public static final String BINDING_OUTPUT_SCRIPT_FILES_MODEL_SCRIPT = "outputScriptFilesModel.script";

  public static final String BINDING_SCRIPT_CHOOSER_SELECTED_ITEM = "scriptChooser.selectedItem";

  /**
   * Compressed descriptor, read only by $getJAXXObjectDescriptor, which decodes it on each call.
   */
  private static final String $jaxxObjectDescriptor = "H4sIAAAAAAAAAKVXT28bRRSfOHUSx0nbxG1JoX9D1CYIjVMKQlUQtHUbNZXToCQVFTmU8e7U3rLeWXZnG5dVEB+BjwB3LkjcOCEOnDlwQXwFVHHginizs//GO65tGimr9bz3fu/Ne2/m9/b7v1DZ99Dlp6TXw17gcKtL8f1bjx7ttJ5Sg9+hvuFZLmcekn8TJVQ6QFUzXfc5evOgKczrsXm9wbouc6iTs95oolmfP7ep36GUc3RetTB8v76Xijd6buAlqGlQOtRv/35R+sb8+rsSQj0XorsAW7k0zCrbybEmKlkmR4vg6Rmp28RpQxie5bQh3nmx1rCJ7z8gXfoF+gpNN9GUSzwA42h59C1HGJF9z+Wo4ru2xT8mDuXorScethyP4C7xDRxY2GAOBxAMPkzqYQ/v7kVoD7dcN4KY4mi6QxzTph5H10Y3vydtMpSKsNlmJrU5OqfgdMUi3k7Emcks8dp+kzxnAey/JrKDySHHDeKZcjVTrcokxPgXNfhxZH0uzgiUgEvZpgX9EEO8P3SrO1rLDPpiAXqP2tDhFnNiHzeG+Gh0qPH5bdZrWj5XbTMv8wDPqWeRGPPdIZi7jPFGbCJw++CqzM0FWB8CthMp+xqc+ZX7sHFm26Lv1jl6TVSvh/1DaHWcEwn1StZpK/ukZQv9JeVMSbNIJjRXUoOTsuyNDmM+9ZotiHlR8dQkLWoL5atZaIoNR6cVAzhXLQY5V20qohNFvAUH0aKqXPWtW4m6WHpHPNYzcddQxGuquOK0dgPIaSsSvi0e76XCKSnk6IomP9S04BbAD4Jui3p3ox+q9amkV9Jm0ntZKOgJQV1VmmOEv2wfNdlJvtbXzayC/Wqpq0znVOEk5bGyxC8U9GBNbQfo1P5u6LDDJmvfhjsGmlteM6m+XFUt5vyg1bV4JtpW5TMrsinW09pf1R+La2LxinoC5j3qBzZvyHOWIuy6wDNvKDUHBsMZg2UUM3GAyl4Q7X3poEh6uyCSdLfUR3cCMJL+e6b2+09//riZcNwC+D6tVc1RNHCP6zEXDpQlXJ+QBBdwy65vE3fjAGgoqnDE3+c0ge3FYggO/EVlw8Ic3yN+ByDK03/8/MuZz36bRKVNNGszYm4Sob+FKrwDWesw2+y5H92MIpo7nIHnSfifhBYTt5blBCxIyeQY9wJI2iIw6D4LjM7dngt8Je6XVDYHmNaX9BNqtTtgMbmOr/cga+c0WUtDb1V+/ae298PNJHMTsJOzA9Wz7JU/RVOWY1sOjeaDmPq180DV9WlgsozidaSP8qzvxrfyQfR8XMjQBFwr8krk6ELYpjxHlKtrOF1YXTvqBQKiHe1MvFloIIMO8wp1mbHF5bzJ4A4+ESqX8pGoAu1BQKci5vEkOpZK0EDlxx1wwdHr4TKwEict4GMFYVkba4EuRolScp1giouhQw8vxYOEuEoa1LZ3YzGkR9wNUW2pucVpd2g6//c+VAobL9UzoeSQLMcnZY5x18AJvSRx1XJxSZk+oIy0hgVTFpOgyMV+5BuHcvzFz4gd0J0nq7qEPYjAV9dExqYDn+5Zbbipy0+I7cNBnYGVTbgPeLZU7sr5RZ//BO5o/H3G/DtexmthgU+z5B/PJR9CzEK6kAupYK+PTsvvw2I9prT4RijmcBjfIQYY8KDf71CDeQSuq0LDJ2MkNsTVo2n/62E684u8J/r6GsOrrHBSvBOhMtoevVJqiiPNeDVcDPvnlKyEC3EJoQWx1MpCPZ8LtR9BH6lubhqvhjfGqKGc4AdWUH+ApNFqvljzYe7D4ehV9l8YCMc9bAU+yipVU9hEKurbqgAy4MTpJtMRqnXc7/sUvFwMW/3iE7UxcpXjaC1io8JXqJaXkjItFd287HCNmIXi3D1CCuKSnFYJXg7jgxg+P6ovQ8xVzpi9b7mSS85qoTCHX2iaOmK6M+EtjEhiAK/mPQzbRGlAX9kkcIxOtoWz+S3kvh30yVQ+L0aY3XSJUj4iBowQis4oM6Idz87HPzAJJ5dalmMCcX9YAJ8Qz2tDEWF5YlY8qnqEh4DwH+GJLZUsFAAA";

  /**
   * Ids of bindings that are processing right now. processDataBinding uses this list as a
   * re-entrancy guard.
   */
  protected List<Object> $activeBindings = new ArrayList<Object>();

  protected Map<String, Object> $bindingSources = new HashMap<String, Object>();

  /**
   * A TreeMap keyed by binding id, so getDataBindings returns bindings sorted by id rather than in
   * registration order.
   */
  protected final Map<String, JAXXBinding> $bindings = new TreeMap<String, JAXXBinding>();

  /**
   * Every named component and model, stored under its id. Backs getObjectById and get$objectMap.
   */
  protected Map<String, Object> $objectMap = new HashMap<String, Object>();

  protected Map<?, ?> $previousValues = new HashMap<Object, Object>();

  /**
   * Stays false until $completeSetup begins. Until then, the add-children methods and the binding
   * apply, process and remove calls do nothing. $initialize returns at once if it is already true.
   */
  private boolean allComponentsCreated;

  /**
   * Holds the values behind every get, set and remove context method of this view.
   */
  protected final JAXXContext delegateContext = new DefaultJAXXContext();

  /**
   * Shared with argsPanel. Its cards are named after the R_SCRIPT constants SI, MC and OAT, so
   * argsLayout.show(argsPanel, script.name()) brings up the argument card for a script.
   */
  protected CardLayout argsLayout;

  protected JPanel argsPanel;

  protected RootCriteriaListModel criteriaModel;

  protected JComboBox criteriaSelection;

  protected JLabel criteriaSelectionLbl;

  /**
   * Created before anything else, because createMascModel and createScriptModel both read their
   * values through getHandler().
   */
  protected RScriptUIHandler handler;

  /**
   * Read directly by the criteria binding to turn the node index stored in the script model back
   * into a Criteria.
   */
  protected MascModel mascModel;

  protected Table mcArgsPanel;

  protected NumberEditor nbRuns;

  protected JLabel nbRunsLbl;

  protected Table oatArgsPanel;

  protected OptionsListModel optionModel;

  protected JComboBox optionsSelection;

  protected JLabel optionsSelectionLbl;

  protected JList outputScriptFiles;

  protected JLabel outputScriptFilesLbl;

  protected OutputScriptFilesModel outputScriptFilesModel;

  protected CheckBoxListSelectionModel outputScriptFilesSelectionModel;

  protected JPanel resultContent;

  protected JComboBox scriptChooser;

  protected JLabel scriptChooserLbl;

  /**
   * Shared state of the form. The combo listeners write into it, and the bindings read from it.
   */
  protected RScriptModel scriptModel;

  protected JButton showLogButton;

  protected JPanel siArgsPanel;

  /**
   * An alias for this view, registered as "splitPane" in $objectMap.
   */
  protected RScriptUI splitPane = this;

  protected JButton submitButton;

  /**
   * Unnamed containers: $JScrollPane0 wraps the left form $Table0, $JScrollPane1 wraps
   * resultContent, and $JPanel0 is an empty cell at the bottom of $Table0.
   */
  private JPanel $JPanel0;

  private JScrollPane $JScrollPane0;

  private JScrollPane $JScrollPane1;

  private Table $Table0;

  /**
   * Order matters here. The handler must exist before the two model getters that call it, and
   * argsLayout must exist before createArgsPanel installs it. Components are only created here;
   * they are placed later in $completeSetup.
   */
  private void $initialize()
  {
    if (allComponentsCreated)
    {
      return;
    }
    if (log.isDebugEnabled())
    {
      log.debug(this);
    }
    $objectMap.put("splitPane", this);
    createHandler();
    createMascModel();
    createArgsLayout();
    createScriptModel();
    createOutputScriptFilesModel();
    createOutputScriptFilesSelectionModel();
    createCriteriaModel();
    createOptionModel();
    $objectMap.put("$JScrollPane0", $JScrollPane0 = new JScrollPane());
    $JScrollPane0.setName("$JScrollPane0");
    $objectMap.put("$Table0", $Table0 = new Table());
    $Table0.setName("$Table0");
    createScriptChooserLbl();
    createScriptChooser();
    createArgsPanel();
    createSiArgsPanel();
    createMcArgsPanel();
    createNbRunsLbl();
    createNbRuns();
    createCriteriaSelectionLbl();
    createCriteriaSelection();
    createOatArgsPanel();
    createOptionsSelectionLbl();
    createOptionsSelection();
    createOutputScriptFilesLbl();
    createOutputScriptFiles();
    createShowLogButton();
    createSubmitButton();
    $objectMap.put("$JPanel0", $JPanel0 = new JPanel());
    $JPanel0.setName("$JPanel0");
    $objectMap.put("$JScrollPane1", $JScrollPane1 = new JScrollPane());
    $JScrollPane1.setName("$JScrollPane1");
    createResultContent();
    // Resize weight 0.3 gives the left form 30% of any extra width when the pane grows. For
    // example, 100 extra pixels split as 30 to the left and 70 to the results.
    setName("splitPane");
    setContinuousLayout(true);
    setOneTouchExpandable(true);
    setResizeWeight(0.3);
    // Bindings must be registered before $completeSetup, since it applies exactly the keys then
    // present in $bindings.
    $registerDefaultBindings();
    $completeSetup();
  }

  /**
   * Runs last, so the handler sees components that are laid out, bound and fitted with their
   * models.
   */
  private void $afterCompleteSetup()
  {
    getHandler().initUI();
  }

  /**
   * All six bindings follow one pattern. Apply listens to this view's scriptModel property and to
   * one property of the current script model. Process copies that value into a widget, and does
   * nothing while the script model is null. Remove detaches both listeners.
   */
  private void $registerDefaultBindings()
  {
    registerDataBinding(new DefaultJAXXBinding(this, "outputScriptFilesModel.script",
        true, true)
    {

      @Override
      public void applyDataBinding()
      {
        // Listening on this view's scriptModel property lets the binding react when setScriptModel
        // installs a different model, not only when the script changes.
        addPropertyChangeListener("scriptModel", this);
        if (getScriptModel() !=  null)
        {
          getScriptModel().addPropertyChangeListener("script", this);
        }
      }

      @Override
      public void processDataBinding()
      {
        if (getScriptModel() !=  null)
        {
          // Keeps the output-file list model in step with the script chosen in the model.
          outputScriptFilesModel.setScript(getScriptModel().getScript());
        }
      }

      @Override
      public void removeDataBinding()
      {
        removePropertyChangeListener("scriptModel", this);
        if (getScriptModel() !=  null)
        {
          getScriptModel().removePropertyChangeListener("script", this);
        }
      }

    });
    registerDataBinding(new DefaultJAXXBinding(this, "scriptChooser.selectedItem",
        true, true)
    {

      @Override
      public void applyDataBinding()
      {
        addPropertyChangeListener("scriptModel", this);
        if (getScriptModel() !=  null)
        {
          getScriptModel().addPropertyChangeListener("script", this);
        }
      }

      @Override
      public void processDataBinding()
      {
        if (getScriptModel() !=  null)
        {
          // Setting the selection from code also notifies the combo's action listener, which
          // writes the same script back into the model through
          // doActionPerformed__on__scriptChooser.
          scriptChooser.setSelectedItem(getScriptModel().getScript());
        }
      }

      @Override
      public void removeDataBinding()
      {
        removePropertyChangeListener("scriptModel", this);
        if (getScriptModel() !=  null)
        {
          getScriptModel().removePropertyChangeListener("script", this);
        }
      }

    });
    registerDataBinding(new DefaultJAXXBinding(this, "nbRuns.modelText", true, true)
    {

      @Override
      public void applyDataBinding()
      {
        addPropertyChangeListener("scriptModel", this);
        if (getScriptModel() !=  null)
        {
          getScriptModel().addPropertyChangeListener("nbRuns", this);
        }
      }

      @Override
      public void processDataBinding()
      {
        if (getScriptModel() !=  null)
        {
          // Feeds the editor's text from the run count through String.valueOf. A count of 10, for
          // example, shows as "10".
          nbRuns.setModelText(String.valueOf(getScriptModel().getNbRuns()));
        }
      }

      @Override
      public void removeDataBinding()
      {
        removePropertyChangeListener("scriptModel", this);
        if (getScriptModel() !=  null)
        {
          getScriptModel().removePropertyChangeListener("nbRuns", this);
        }
      }

    });
    registerDataBinding(new DefaultJAXXBinding(this, "nbRuns.model", true, true)
    {

      @Override
      public void applyDataBinding()
      {
        addPropertyChangeListener("scriptModel", this);
        if (getScriptModel() !=  null)
        {
          getScriptModel().addPropertyChangeListener("nbRuns", this);
        }
      }

      @Override
      public void processDataBinding()
      {
        if (getScriptModel() !=  null)
        {
          // This is a second binding on the same nbRuns property; it sets the editor's model
          // value, while the binding above sets its text.
          nbRuns.setModel(getScriptModel().getNbRuns());
        }
      }

      @Override
      public void removeDataBinding()
      {
        removePropertyChangeListener("scriptModel", this);
        if (getScriptModel() !=  null)
        {
          getScriptModel().removePropertyChangeListener("nbRuns", this);
        }
      }

    });
    registerDataBinding(new DefaultJAXXBinding(this, "criteriaSelection.selectedItem",
        true, true)
    {

      @Override
      public void applyDataBinding()
      {
        addPropertyChangeListener("scriptModel", this);
        if (getScriptModel() !=  null)
        {
          getScriptModel().addPropertyChangeListener("node", this);
        }
      }

      @Override
      public void processDataBinding()
      {
        if (getScriptModel() !=  null)
        {
          // The model stores the node as the combo index written by
          // doActionPerformed__on__criteriaSelection. mascModel.getCriteria maps that index back
          // to the Criteria to select.
          criteriaSelection.setSelectedItem(mascModel.getCriteria(getScriptModel().getNode()));
        }
      }

      @Override
      public void removeDataBinding()
      {
        removePropertyChangeListener("scriptModel", this);
        if (getScriptModel() !=  null)
        {
          getScriptModel().removePropertyChangeListener("node", this);
        }
      }

    });
    registerDataBinding(new DefaultJAXXBinding(this, "optionsSelection.selectedItem",
        true, true)
    {

      @Override
      public void applyDataBinding()
      {
        addPropertyChangeListener("scriptModel", this);
        if (getScriptModel() !=  null)
        {
          getScriptModel().addPropertyChangeListener("option", this);
        }
      }

      @Override
      public void processDataBinding()
      {
        if (getScriptModel() !=  null)
        {
          // Unlike the criteria, the option is kept in the model as the Option object itself, so
          // it is selected directly.
          optionsSelection.setSelectedItem(getScriptModel().getOption());
        }
      }

      @Override
      public void removeDataBinding()
      {
        removePropertyChangeListener("scriptModel", this);
        if (getScriptModel() !=  null)
        {
          getScriptModel().removePropertyChangeListener("option", this);
        }
      }

    });
  }

  /**
   * Starts the binding's listeners once components exist, then processes it once, so the widget
   * shows the current value at once instead of waiting for the next change.
   */
  public void applyDataBinding(String $binding)
  {
    if (allComponentsCreated && $bindings.containsKey($binding))
    {
      getDataBinding($binding).applyDataBinding();
    }
    processDataBinding($binding);
  }

  @Override
  public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
  {
    super.firePropertyChange(propertyName, oldValue, newValue);
  }

  public Map<String, Object> get$objectMap()
  {
    return $objectMap;
  }

  public JAXXBinding getDataBinding(String id)
  {
    return $bindings.get(id);
  }

  public JAXXBinding[] getDataBindings()
  {
    return $bindings.values().toArray(new JAXXBinding[$bindings.size()]);
  }

  public Object getObjectById(String id)
  {
    return $objectMap.get(id);
  }

  /**
   * A binding already being processed is skipped unless $force is set. A forced nested call adds a
   * second entry, and remove drops only one, so nested calls unwind in order. The finally block
   * clears the entry even if processing throws.
   */
  public void processDataBinding(String $binding, boolean $force)
  {
    if (!$force && $activeBindings.contains($binding))
    {
      return;
    }
    $activeBindings.add($binding);
    try
    {
      if (allComponentsCreated && $bindings.containsKey($binding))
      {
        getDataBinding($binding).processDataBinding();
      }
    }
    finally
    {
      $activeBindings.remove($binding);
    }
  }

  @Override
  public void processDataBinding(String $binding)
  {
    processDataBinding($binding, false);
  }

  /**
   * Registering a binding whose id is already present replaces the earlier one.
   */
  public void registerDataBinding(JAXXBinding binding)
  {
    $bindings.put(binding.getId(), binding);
  }

  /**
   * Only detaches the binding's listeners. The binding stays in $bindings and can be applied
   * again.
   */
  public void removeDataBinding(String $binding)
  {
    if (allComponentsCreated && $bindings.containsKey($binding))
    {
      getDataBinding($binding).removeDataBinding();
    }
  }

  /**
   * Looks up the unnamed entry by passing a null name; the one-argument remove and set methods
   * below do the same.
   */
  public <T> T getContextValue(Class<T> type)
  {
    return delegateContext.getContextValue(type, null);
  }

  @Override
  public <T> T getContextValue(Class<T> type, String name)
  {
    return delegateContext.getContextValue(type, name);
  }

  public JAXXContext getDelegateContext()
  {
    return delegateContext;
  }

  /**
   * Walks up from this view to the first enclosing container of the given class.
   */
  public <O extends Container> O getParentContainer(Class<O> klass)
  {
    return SwingUtil.getParentContainer(this, klass);
  }

  public <O extends Container> O getParentContainer(Object o, Class<O> klass)
  {
    return SwingUtil.getParentContainer(o, klass);
  }

  public <T> void removeContextValue(Class<T> type)
  {
    delegateContext.removeContextValue(type, null);
  }

  @Override
  public <T> void removeContextValue(Class<T> type, String name)
  {
    delegateContext.removeContextValue(type, name);
  }

  public <T> void setContextValue(T bean)
  {
    delegateContext.setContextValue(bean, null);
  }

  @Override
  public <T> void setContextValue(T bean, String name)
  {
    delegateContext.setContextValue(bean, name);
  }

  /**
   * Stores the selected position, not the Criteria. JComboBox reports -1 when nothing is selected.
   */
  public void doActionPerformed__on__criteriaSelection(ActionEvent event)
  {
    if (log.isDebugEnabled())
    {
      log.debug(event);
    }
    getScriptModel().setNode(criteriaSelection.getSelectedIndex());
  }

  /**
   * getSelectedItem yields null when nothing is selected, and that null is passed to setOption as
   * is.
   */
  public void doActionPerformed__on__optionsSelection(ActionEvent event)
  {
    if (log.isDebugEnabled())
    {
      log.debug(event);
    }
    getScriptModel().setOption(
        (Option) optionsSelection.getSelectedItem());
  }

  /**
   * The cast holds for the items given to the combo, because createScriptChooser fills it with
   * R_SCRIPT.values().
   */
  public void doActionPerformed__on__scriptChooser(ActionEvent event)
  {
    if (log.isDebugEnabled())
    {
      log.debug(event);
    }
    getScriptModel().setScript((R_SCRIPT) scriptChooser.getSelectedItem());
  }

  /**
   * Hands the whole script model to the handler. The button starts disabled at the end of
   * $completeSetup.
   */
  public void doActionPerformed__on__showLogButton(ActionEvent event)
  {
    if (log.isDebugEnabled())
    {
      log.debug(event);
    }
    getHandler().showLogs(getScriptModel());
  }

  public void doActionPerformed__on__submitButton(ActionEvent event)
  {
    if (log.isDebugEnabled())
    {
      log.debug(event);
    }
    getHandler().submit(getScriptModel());
  }

  /**
   * Any change to the checked output files asks the handler to rebuild the results from the script
   * model.
   */
  public void doValueChanged__on__outputScriptFiles(ListSelectionEvent event)
  {
    if (log.isDebugEnabled())
    {
      log.debug(event);
    }
    getHandler().showResults(getScriptModel());
  }

  public CardLayout getArgsLayout()
  {
    return argsLayout;
  }

  public JPanel getArgsPanel()
  {
    return argsPanel;
  }

  public RootCriteriaListModel getCriteriaModel()
  {
    return criteriaModel;
  }

  public JComboBox getCriteriaSelection()
  {
    return criteriaSelection;
  }

  public JLabel getCriteriaSelectionLbl()
  {
    return criteriaSelectionLbl;
  }

  public RScriptUIHandler getHandler()
  {
    return handler;
  }

  public MascModel getMascModel()
  {
    return mascModel;
  }

  public Table getMcArgsPanel()
  {
    return mcArgsPanel;
  }

  public NumberEditor getNbRuns()
  {
    return nbRuns;
  }

  public JLabel getNbRunsLbl()
  {
    return nbRunsLbl;
  }

  public Table getOatArgsPanel()
  {
    return oatArgsPanel;
  }

  public OptionsListModel getOptionModel()
  {
    return optionModel;
  }

  public JComboBox getOptionsSelection()
  {
    return optionsSelection;
  }

  public JLabel getOptionsSelectionLbl()
  {
    return optionsSelectionLbl;
  }

  public JList getOutputScriptFiles()
  {
    return outputScriptFiles;
  }

  public JLabel getOutputScriptFilesLbl()
  {
    return outputScriptFilesLbl;
  }

  public OutputScriptFilesModel getOutputScriptFilesModel()
  {
    return outputScriptFilesModel;
  }

  public CheckBoxListSelectionModel getOutputScriptFilesSelectionModel()
  {
    return outputScriptFilesSelectionModel;
  }

  public JPanel getResultContent()
  {
    return resultContent;
  }

  public JComboBox getScriptChooser()
  {
    return scriptChooser;
  }

  public JLabel getScriptChooserLbl()
  {
    return scriptChooserLbl;
  }

  public RScriptModel getScriptModel()
  {
    return scriptModel;
  }

  public JButton getShowLogButton()
  {
    return showLogButton;
  }

  public JPanel getSiArgsPanel()
  {
    return siArgsPanel;
  }

  public JButton getSubmitButton()
  {
    return submitButton;
  }

  /**
   * No binding listens to mascModel. The criteria binding reads this field each time it processes.
   */
  public void setMascModel(MascModel mascModel)
  {
    MascModel oldValue = this.mascModel;
    this.mascModel = mascModel;
    firePropertyChange(PROPERTY_MASC_MODEL, oldValue, mascModel);
  }

  /**
   * Every binding listens for this property change.
   */
  public void setScriptModel(RScriptModel scriptModel)
  {
    RScriptModel oldValue = this.scriptModel;
    this.scriptModel = scriptModel;
    firePropertyChange(PROPERTY_SCRIPT_MODEL, oldValue, scriptModel);
  }

  protected JPanel get$JPanel0()
  {
    return $JPanel0;
  }

  protected JScrollPane get$JScrollPane0()
  {
    return $JScrollPane0;
  }

  protected JScrollPane get$JScrollPane1()
  {
    return $JScrollPane1;
  }

  protected Table get$Table0()
  {
    return $Table0;
  }

  /**
   * Each card is registered under its enum constant name, so the names used to show a card must be
   * R_SCRIPT names.
   */
  protected void addChildrenToArgsPanel()
  {
    if (!allComponentsCreated)
    {
      return;
    }
    argsPanel.add(siArgsPanel, R_SCRIPT.SI.name());
    argsPanel.add(mcArgsPanel, R_SCRIPT.MC.name());
    argsPanel.add(oatArgsPanel, R_SCRIPT.OAT.name());
  }

  /**
   * The MC card holds two rows: the run count, then the criteria chooser.
   */
  protected void addChildrenToMcArgsPanel()
  {
    if (!allComponentsCreated)
    {
      return;
    }
    // Labels keep their size at the left of column 0. Fields fill horizontally with weightx 1, so
    // they take all extra width in column 1.
    mcArgsPanel.add(nbRunsLbl, new GridBagConstraints(
        0, 0, // x, y
        1, 1, // width, height
        0, 0, // weightx, weighty
        GridBagConstraints.WEST, GridBagConstraints.NONE, // anchor, fill
        new Insets(3, 3, 3, 3), // insets
        0, 0)); // padx, pady
    mcArgsPanel.add(nbRuns, new GridBagConstraints(
        1, 0, // x, y
        1, 1, // width, height
        1, 0, // weightx, weighty
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, // anchor, fill
        new Insets(3, 3, 3, 3), // insets
        0, 0)); // padx, pady
    mcArgsPanel.add(criteriaSelectionLbl, new GridBagConstraints(
        0, 1, // x, y
        1, 1, // width, height
        0, 0, // weightx, weighty
        GridBagConstraints.WEST, GridBagConstraints.NONE, // anchor, fill
        new Insets(3, 3, 3, 3), // insets
        0, 0)); // padx, pady
    mcArgsPanel.add(criteriaSelection, new GridBagConstraints(
        1, 1, // x, y
        1, 1, // width, height
        1, 0, // weightx, weighty
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, // anchor, fill
        new Insets(3, 3, 3, 3), // insets
        0, 0)); // padx, pady
  }

  /**
   * The OAT card holds a single row for the option chooser, laid out like the MC rows.
   */
  protected void addChildrenToOatArgsPanel()
  {
    if (!allComponentsCreated)
    {
      return;
    }
    oatArgsPanel.add(optionsSelectionLbl, new GridBagConstraints(
        0, 0, // x, y
        1, 1, // width, height
        0, 0, // weightx, weighty
        GridBagConstraints.WEST, GridBagConstraints.NONE, // anchor, fill
        new Insets(3, 3, 3, 3), // insets
        0, 0)); // padx, pady
    oatArgsPanel.add(optionsSelection, new GridBagConstraints(
        1, 0, // x, y
        1, 1, // width, height
        1, 0, // weightx, weighty
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, // anchor, fill
        new Insets(3, 3, 3, 3), // insets
        0, 0)); // padx, pady
  }

  /**
   * The form goes on the left and the results on the right. JSplitPane replaces any component
   * already in those positions, including ones passed to a constructor.
   */
  protected void addChildrenToSplitPane()
  {
    if (!allComponentsCreated)
    {
      return;
    }
    add($JScrollPane0, JSplitPane.LEFT);
    add($JScrollPane1, JSplitPane.RIGHT);
  }

  protected void createArgsLayout()
  {
    $objectMap.put("argsLayout", argsLayout = new CardLayout());
  }

  protected void createArgsPanel()
  {
    $objectMap.put("argsPanel", argsPanel = new JPanel());
    argsPanel.setName("argsPanel");
    // The panel must use this same instance, so that cards switched through getArgsLayout affect
    // this panel.
    argsPanel.setLayout(argsLayout);
  }

  protected void createCriteriaModel()
  {
    $objectMap.put("criteriaModel", criteriaModel = new RootCriteriaListModel());
  }

  protected void createCriteriaSelection()
  {
    $objectMap.put("criteriaSelection", criteriaSelection = new JComboBox<Criteria>());
    criteriaSelection.setName("criteriaSelection");
    criteriaSelection.addActionListener(JAXXUtil.getEventListener(
        ActionListener.class, "actionPerformed", this,
        "doActionPerformed__on__criteriaSelection"));
    // The "help" client property holds the help key for this component. Its label below carries
    // the same key.
    criteriaSelection.putClientProperty("help", "ui.tab.r.criteriaSelection");
  }

  protected void createCriteriaSelectionLbl()
  {
    $objectMap.put("criteriaSelectionLbl", criteriaSelectionLbl = new JLabel());
    criteriaSelectionLbl.setName("criteriaSelectionLbl");
    criteriaSelectionLbl.setText(I18n.t("masc.r.mc.node"));
    criteriaSelectionLbl.putClientProperty("help", "ui.tab.r.criteriaSelection");
  }

  protected void createHandler()
  {
    $objectMap.put("handler", handler = new RScriptUIHandler(this));
  }

  protected void createMascModel()
  {
    // Read once from the handler when the view is built.
    $objectMap.put(PROPERTY_MASC_MODEL, mascModel = getHandler().getCurrentMascModel());
  }

  protected void createMcArgsPanel()
  {
    $objectMap.put("mcArgsPanel", mcArgsPanel = new Table());
    mcArgsPanel.setName("mcArgsPanel");
  }

  protected void createNbRuns()
  {
    $objectMap.put("nbRuns", nbRuns = new NumberEditor());
    nbRuns.setName("nbRuns");
    // Sign and decimal input are switched off for the run count.
    nbRuns.setUseSign(false);
    nbRuns.setUseFloat(false);
    nbRuns.putClientProperty("help", "ui.tab.r.nbRuns");
  }

  protected void createNbRunsLbl()
  {
    $objectMap.put("nbRunsLbl", nbRunsLbl = new JLabel());
    nbRunsLbl.setName("nbRunsLbl");
    nbRunsLbl.setText(I18n.t("masc.r.mc.nbRuns"));
    nbRunsLbl.putClientProperty("help", "ui.tab.r.nbRuns");
  }

  protected void createOatArgsPanel()
  {
    $objectMap.put("oatArgsPanel", oatArgsPanel = new Table());
    oatArgsPanel.setName("oatArgsPanel");
  }

  protected void createOptionModel()
  {
    $objectMap.put("optionModel", optionModel = new OptionsListModel());
  }

  protected void createOptionsSelection()
  {
    $objectMap.put("optionsSelection", optionsSelection = new JComboBox<Option>());
    optionsSelection.setName("optionsSelection");
    optionsSelection.addActionListener(JAXXUtil.getEventListener(
        ActionListener.class, "actionPerformed", this,
        "doActionPerformed__on__optionsSelection"));
    optionsSelection.putClientProperty("help", "ui.tab.r.optionsSelection");
  }

  protected void createOptionsSelectionLbl()
  {
    $objectMap.put("optionsSelectionLbl", optionsSelectionLbl = new JLabel());
    optionsSelectionLbl.setName("optionsSelectionLbl");
    optionsSelectionLbl.setText(I18n.t("masc.r.oat.option"));
    optionsSelectionLbl.putClientProperty("help", "ui.tab.r.optionsSelection");
  }

  protected void createOutputScriptFiles()
  {
    // Filled only later: its model, selection model and renderer are attached in $completeSetup.
    $objectMap.put("outputScriptFiles", outputScriptFiles = new JList<>());
    outputScriptFiles.setName("outputScriptFiles");
    outputScriptFiles.addListSelectionListener(JAXXUtil.getEventListener(
        ListSelectionListener.class, "valueChanged", this,
        "doValueChanged__on__outputScriptFiles"));
    outputScriptFiles.putClientProperty("help", "ui.tab.r.outputScriptFiles");
  }

  protected void createOutputScriptFilesLbl()
  {
    $objectMap.put("outputScriptFilesLbl", outputScriptFilesLbl = new JLabel());
    outputScriptFilesLbl.setName("outputScriptFilesLbl");
    outputScriptFilesLbl.setText(I18n.t("masc.rScript.output"));
    outputScriptFilesLbl.putClientProperty("help", "ui.tab.r.outputScriptFiles");
  }

  protected void createOutputScriptFilesModel()
  {
    $objectMap.put("outputScriptFilesModel", outputScriptFilesModel = new OutputScriptFilesModel());
  }

  protected void createOutputScriptFilesSelectionModel()
  {
    $objectMap.put("outputScriptFilesSelectionModel",
        outputScriptFilesSelectionModel = new CheckBoxListSelectionModel());
  }

  protected void createResultContent()
  {
    $objectMap.put("resultContent", resultContent = new JPanel());
    resultContent.setName("resultContent");
    // Result components stack top to bottom.
    resultContent.setLayout(new BoxLayout(resultContent, BoxLayout.PAGE_AXIS));
    resultContent.putClientProperty("help", "ui.tab.r.resultContent");
  }

  protected void createScriptChooser()
  {
    // The combo lists the R_SCRIPT constants in their declared order.
    $objectMap.put("scriptChooser", scriptChooser = new JComboBox<R_SCRIPT>(
        R_SCRIPT.values()));
    scriptChooser.setName("scriptChooser");
    scriptChooser.addActionListener(JAXXUtil.getEventListener(
        ActionListener.class, "actionPerformed", this,
        "doActionPerformed__on__scriptChooser"));
    scriptChooser.putClientProperty("help", "ui.tab.r.scriptChooser");
  }

  protected void createScriptChooserLbl()
  {
    $objectMap.put("scriptChooserLbl", scriptChooserLbl = new JLabel());
    scriptChooserLbl.setName("scriptChooserLbl");
    scriptChooserLbl.setText(I18n.t("masc.rScript.scripts"));
    scriptChooserLbl.putClientProperty("help", "ui.tab.r.scriptChooser");
  }

  protected void createScriptModel()
  {
    // Taken from the handler's UI model when the view is built. Later replacements go through
    // setScriptModel.
    $objectMap.put(PROPERTY_SCRIPT_MODEL, scriptModel = getHandler().getMascUIModel().getScriptModel());
  }

  protected void createShowLogButton()
  {
    $objectMap.put("showLogButton", showLogButton = new JButton());
    showLogButton.setName("showLogButton");
    showLogButton.setText(I18n.t("masc.rScript.showLogs"));
    showLogButton.setToolTipText(I18n.t("masc.rScript.showLogs.tip"));
    showLogButton.addActionListener(JAXXUtil.getEventListener(
        ActionListener.class, "actionPerformed", this, "doActionPerformed__on__showLogButton"));
    showLogButton.putClientProperty("help", "ui.tab.r.showLogButton");
  }

  protected void createSiArgsPanel()
  {
    $objectMap.put("siArgsPanel", siArgsPanel = new JPanel());
    siArgsPanel.setName("siArgsPanel");
  }

  protected void createSubmitButton()
  {
    $objectMap.put("submitButton", submitButton = new JButton());
    submitButton.setName("submitButton");
    submitButton.setText(I18n.t("masc.rScript.launch"));
    submitButton.addActionListener(JAXXUtil.getEventListener(
        ActionListener.class, "actionPerformed", this, "doActionPerformed__on__submitButton"));
    submitButton.putClientProperty("help", "ui.tab.r.submitButton");
  }

  private void $completeSetup()
  {
    // Set first, because the add-children methods and bindings called below check this flag and
    // would otherwise do nothing.
    allComponentsCreated = true;
    if (log.isDebugEnabled())
    {
      log.debug(this);
    }
    addChildrenToSplitPane();
    $JScrollPane0.getViewport().add($Table0);
    $Table0.add(scriptChooserLbl, new GridBagConstraints(
        0, 0, // x, y
        1, 1, // width, height
        0, 0, // weightx, weighty
        GridBagConstraints.WEST, GridBagConstraints.NONE, // anchor, fill
        new Insets(3, 3, 3, 3), // insets
        0, 0)); // padx, pady
    $Table0.add(scriptChooser, new GridBagConstraints(
        1, 0, // x, y
        1, 1, // width, height
        1, 0, // weightx, weighty
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, // anchor, fill
        new Insets(3, 3, 3, 3), // insets
        0, 0)); // padx, pady
    // The card panel spans both columns of row 1, under the script chooser.
    $Table0.add(argsPanel, new GridBagConstraints(
        0, 1, // x, y
        2, 1, // width, height
        0, 0, // weightx, weighty
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, // anchor, fill
        new Insets(3, 3, 3, 3), // insets
        0, 0)); // padx, pady
    // Rows 2 and 3 span both columns and fill horizontally: the output label, then the output file
    // list.
    $Table0.add(outputScriptFilesLbl, new GridBagConstraints(
        0, 2, // x, y
        2, 1, // width, height
        1, 0, // weightx, weighty
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, // anchor, fill
        new Insets(3, 3, 3, 3), // insets
        0, 0)); // padx, pady
    $Table0.add(outputScriptFiles, new GridBagConstraints(
        0, 3, // x, y
        2, 1, // width, height
        1, 0, // weightx, weighty
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, // anchor, fill
        new Insets(3, 3, 3, 3), // insets
        0, 0)); // padx, pady
    // The two buttons share row 4 with weightx 0.5 each, so extra width is split evenly between
    // them.
    $Table0.add(showLogButton, new GridBagConstraints(
        0, 4, // x, y
        1, 1, // width, height
        0.5, 0, // weightx, weighty
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, // anchor, fill
        new Insets(3, 3, 3, 3), // insets
        0, 0)); // padx, pady
    $Table0.add(submitButton, new GridBagConstraints(
        1, 4, // x, y
        1, 1, // width, height
        0.5, 0, // weightx, weighty
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, // anchor, fill
        new Insets(3, 3, 3, 3), // insets
        0, 0)); // padx, pady
    // This is the only cell with weighty above zero, so it takes all spare height and keeps the
    // rows above at the top. For example, 200 spare pixels all go to row 5.
    $Table0.add($JPanel0, new GridBagConstraints(
        0, 5, // x, y
        2, 1, // width, height
        1, 1, // weightx, weighty
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, // anchor, fill
        new Insets(3, 3, 3, 3), // insets
        0, 0)); // padx, pady
    addChildrenToArgsPanel();
    addChildrenToMcArgsPanel();
    addChildrenToOatArgsPanel();
    $JScrollPane1.getViewport().add(resultContent);
    // Applies every registered binding: each starts listening and is processed once.
    JAXXUtil.applyDataBinding(this, $bindings.keySet());
    scriptChooserLbl.setLabelFor(scriptChooser);
    scriptChooser.setRenderer(new RScriptListCellRenderer());
    nbRunsLbl.setLabelFor(nbRuns);
    criteriaSelectionLbl.setLabelFor(criteriaSelection);
    criteriaSelection.setRenderer(MascUIHelper.newDecoratorListCellRenderer(Criteria.class));
    criteriaSelection.setModel(criteriaModel);
    optionsSelectionLbl.setLabelFor(optionsSelection);
    optionsSelection.setRenderer(MascUIHelper.newDecoratorListCellRenderer(Option.class));
    optionsSelection.setModel(optionModel);
    outputScriptFilesLbl.setLabelFor(outputScriptFiles);
    // The list gets its selection model, renderer and data model here. After this,
    // outputScriptFilesModel receives the script through its binding.
    outputScriptFiles.setSelectionModel(outputScriptFilesSelectionModel);
    outputScriptFiles.setCellRenderer(new OutputScriptFilesListCellRenderer());
    outputScriptFiles.setModel(outputScriptFilesModel);
    // Starts disabled. Nothing in this view enables it again.
    showLogButton.setEnabled(false);
    $afterCompleteSetup();
  }

  /**
   * Every constructor ends with $initialize. The context variants call JAXXUtil.initContext first,
   * so the context is set before the handler or any component is created.
   */
  public RScriptUI()
  {
    super();
    $initialize();
  }

  public RScriptUI(JAXXContext context)
  {
    JAXXUtil.initContext(this, context);
    $initialize();
  }

  public RScriptUI(int arg0)
  {
    super(arg0);
    $initialize();
  }

  public RScriptUI(JAXXContext context, int arg0)
  {
    super(arg0);
    JAXXUtil.initContext(this, context);
    $initialize();
  }

  /**
   * The boolean goes to JSplitPane, but $initialize then calls setContinuousLayout(true) whatever
   * was passed.
   */
  public RScriptUI(int arg0, boolean arg1)
  {
    super(arg0, arg1);
    $initialize();
  }

  public RScriptUI(JAXXContext context, int arg0, boolean arg1)
  {
    super(arg0, arg1);
    JAXXUtil.initContext(this, context);
    $initialize();
  }

  /**
   * The two components passed to JSplitPane are later replaced by the two scroll panes in
   * addChildrenToSplitPane.
   */
  public RScriptUI(int arg0, Component arg1, Component arg2)
  {
    super(arg0, arg1, arg2);
    $initialize();
  }

  public RScriptUI(JAXXContext context, int arg0, Component arg1, Component arg2)
  {
    super(arg0, arg1, arg2);
    JAXXUtil.initContext(this, context);
    $initialize();
  }

  public RScriptUI(int arg0, boolean arg1, Component arg2, Component arg3)
  {
    super(arg0, arg1, arg2, arg3);
    $initialize();
  }

  public RScriptUI(JAXXContext context, int arg0, boolean arg1, Component arg2, Component arg3)
  {
    super(arg0, arg1, arg2, arg3);
    JAXXUtil.initContext(this, context);
    $initialize();
  }

  /**
   * Decodes the compressed descriptor anew on each call. Nothing is cached.
   */
  public static JAXXObjectDescriptor $getJAXXObjectDescriptor()
  {
    return JAXXUtil.decodeCompressedJAXXObjectDescriptor($jaxxObjectDescriptor);
  }
}
