/*
 * Non-modal dialog where the user types JavaScript, runs it through a ScriptSession's device and
 * reads the result and a log in read-only areas. The constructor creates the widgets, lays them
 * out, then wires listeners, in that order because the later steps use fields the first one fills.
 * The script area starts with one var declaration per script-context entry, followed by usage
 * hints. Package-private fields (text areas, run button, history, connected flag) are shared with
 * the key listener, run action and suggestion provider, which each receive this dialog.
 */
package talberen;

import com.experitest.scripting.ScriptSession;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class ScriptConsoleDialog
  extends ApprovableDialog
{
  private static final long serialVersionUID = -2865875198372325547L;
  /**
   * Supplies the device name and script context here, and runs the probe scripts in
   * ScriptSuggestionProvider.
   */
  ScriptSession context;
  private JLabel deviceNameLabel;
  private JLabel logLabel;
  JTextArea logTextArea;
  private JLabel scriptLabel;
  private JLabel resultLabel;
  JTextArea resultTextArea;
  SuggestionTextArea scriptTextArea;
  private JTextField deviceNameField;
  /**
   * Created with a bound of 20 in initEventHandling; ScriptKeyListener steps through it with
   * previous and next.
   */
  BoundedHistory<String> history;
  private JButton copyResultToClipboardButton;
  private JButton copyLogToClipboardButton;
  JButton runButton;
  private JButton closeButton;
  private Action runScriptAction = new RunScriptAction(this);
  /**
   * ScriptSuggestionProvider clears this when a lookup throws, and from then on returns no
   * suggestions while it stays false.
   */
  boolean connected = true;
  static Logger log = Logger.getLogger(ScriptConsoleDialog.class);
  
  public ScriptConsoleDialog(ScriptSession context)
  {
    // The application frame is the owner; buildLayout also centers the dialog on it.
    super(ApplicationController.getInstance().getFrame(), false);
    this.context = context;
    // initComponents must run first: buildLayout and initEventHandling both use the components it
    // creates.
    initComponents();
    buildLayout();
    initEventHandling();
  }
  
  private void initComponents()
  {
    setTitle("Javascript Console");
    
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    
    deviceNameLabel = 
      new JLabel("<html><b>Device</b></html>");
    deviceNameField = 
      new JTextField(this.context.getDevice().getFullName());
    deviceNameField.setEditable(false);
    
    scriptLabel = 
      new JLabel("<html><b>Script</b></html>", SwingConstants.LEFT);
    scriptTextArea = new SuggestionTextArea(new ScriptSuggestionProvider(this));
    scriptTextArea.setColumns(50);
    scriptTextArea.setRows(10);
    scriptTextArea.setMargin(new Insets(2, 2, 2, 2));
    
    scriptTextArea.setWrapStyleWord(true);
    scriptTextArea.setLineWrap(true);
    
    String consoleText = "";
    // A raw cast lets the context's entry set be walked as untyped key/value pairs.
    Set<Map.Entry<Object, Object>> entries = (Set) context.getScriptContext().entrySet();
    
    for (Iterator iterator = entries.iterator(); iterator.hasNext();)
    {
      java.util.Map.Entry<Object, Object> entry = (java.util.Map.Entry)iterator.next();
      // For key url with value 'a' this appends "var url = 'a';" and a blank line; a value already
      // ending in ';' gets no second semicolon.
      consoleText = consoleText + ("var " + entry.getKey() + " = " + entry.getValue() + ((entry.getValue().toString()).endsWith(";") ? "" : ";")) + "\n\n";
    }
    // The hint lines are JavaScript comments, so running the seeded text as-is leaves only the
    // declarations to execute.
    consoleText = consoleText + "// How to use the console:";
    
    consoleText = consoleText + "\n// Write a log line: seelogger(\"Running the script\");";
    
    consoleText = consoleText + "\n// Return the result: var result = document.body.innerHTML;\n";
    
    scriptTextArea.setText(consoleText);
    // Handles history navigation with Up/Down and running with Ctrl+Enter.
    scriptTextArea.addKeyListener(new ScriptKeyListener(this));
    
    resultLabel = 
      new JLabel("<html><b>Result</b></html>", SwingConstants.LEFT);
    resultTextArea = new JTextArea();
    // Reuses the script area's 2-pixel margin so all three text areas line up.
    resultTextArea.setMargin(scriptTextArea.getMargin());
    resultTextArea.setEditable(false);
    resultTextArea.setColumns(50);
    resultTextArea.setRows(8);
    
    logLabel = 
      new JLabel("<html><b>Log</b></html>", SwingConstants.LEFT);
    logTextArea = new JTextArea();
    logTextArea.setMargin(scriptTextArea.getMargin());
    logTextArea.setEditable(false);
    logTextArea.setColumns(50);
    logTextArea.setRows(6);
    
    runButton = new JButton("Run");
    
    closeButton = new JButton("Close");
    copyResultToClipboardButton = new JButton("Copy result to clipboard");
    copyLogToClipboardButton = new JButton("Copy log to clipboard");
  }
  
  private void buildLayout()
  {
    JPanel contentPane = (JPanel)getContentPane();
    contentPane.setBorder(DIALOG_BORDER);
    contentPane.setLayout(new BorderLayout());
    
    // Three columns and five rows; only row 3 (device label and field) and row 5 (the split panes,
    // spanning all columns) are filled, leaving row 1 empty.
    FormLayout layout = new FormLayout(
      "default, 7dlu:grow, default:grow", 
      "default, $rgap, default, $rgap, default");
    JPanel content = new JPanel(layout);
    content.setBorder(new EmptyBorder(1, 1, 7, 1));
    
    content.add(this.deviceNameLabel, CC.xy(1, 3));
    content.add(this.deviceNameField, CC.xy(2, 3));
    
    JPanel scriptPanel = new JPanel();
    scriptPanel.setLayout(new FormLayout("50dlu, default:grow", 
      "fill:default, $rgap, fill:[15dlu,default]:grow, $rgap , default:grow"));
    
    scriptPanel.add(this.scriptLabel, CC.xywh(1, 1, 2, 1));
    
    scriptPanel.add(new JScrollPane(this.scriptTextArea), CC.xywh(1, 3, 2, 1));
    
    scriptPanel.add(this.runButton, CC.xy(1, 5));
    
    JPanel resultPanel = new JPanel();
    resultPanel.setLayout(new FormLayout("100dlu, default:grow", 
      "$pgap, fill:default, $rgap, fill:[15dlu,default]:grow, $rgap, fill:default"));
    
    resultPanel.add(this.resultLabel, CC.xywh(1, 2, 2, 1));
    resultPanel.add(new JScrollPane(this.resultTextArea), CC.xywh(1, 4, 2, 1));
    
    resultPanel.add(this.copyResultToClipboardButton, CC.xy(1, 6));
    
    JPanel logPanel = new JPanel();
    logPanel.setLayout(new FormLayout("100dlu, default:grow", 
      "$pgap, fill:default, $rgap, fill:[15dlu,default]:grow, $rgap, fill:default"));
    
    logPanel.add(this.logLabel, CC.xywh(1, 2, 2, 1));
    
    logPanel.add(new JScrollPane(this.logTextArea), CC.xywh(1, 4, 2, 1));
    logPanel.add(this.copyLogToClipboardButton, CC.xy(1, 6));
    
    JSplitPane jSplitPaneScriptAndResult = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    jSplitPaneScriptAndResult.setContinuousLayout(true);
    // A weight of 0.5 shares any extra height equally between the script and result panels.
    jSplitPaneScriptAndResult.setResizeWeight(0.5D);
    jSplitPaneScriptAndResult.setTopComponent(scriptPanel);
    jSplitPaneScriptAndResult.setBottomComponent(resultPanel);
    
    JSplitPane jSplitPaneMain = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    jSplitPaneMain.setContinuousLayout(true);
    // A weight of 0 hands all extra height to the bottom component, so growing the dialog enlarges
    // the log.
    jSplitPaneMain.setResizeWeight(0.0D);
    jSplitPaneMain.setTopComponent(jSplitPaneScriptAndResult);
    jSplitPaneMain.setBottomComponent(logPanel);
    jSplitPaneMain.setAlignmentY(1.0F);
    
    content.add(jSplitPaneMain, CC.xywh(1, 5, 3, 1));
    
    contentPane.add(content, "Center");
    
    FormLayout buttonsLayout = 
      new FormLayout("$button, $lcgap, $button, 7dlu:grow, $button", 
      "pref");
    JPanel buttons = new JPanel(buttonsLayout);
    buttons.setBorder(BUTTONS_BORDER);
    
    buttons.add(this.closeButton, CC.xy(5, 1));
    
    contentPane.add(buttons, "South");
    pack();
    // Taking the packed size as the minimum stops the dialog from shrinking below its initial
    // layout.
    setMinimumSize(getPreferredSize());
    setLocationRelativeTo(ApplicationController.getInstance().getFrame());
  }
  
  private void initEventHandling()
  {
    // Built here rather than in initComponents, so history exists before any key event can reach
    // ScriptKeyListener.
    this.history = new BoundedHistory(this, 20);
    this.copyResultToClipboardButton.addActionListener(new CopyResultListener(this));
    this.copyLogToClipboardButton.addActionListener(new CopyLogListener(this));
    this.closeButton.addActionListener(new CloseButtonListener2(this));
    // setAction hands the button's properties and click handling to the action, so the doClick
    // fired by Ctrl+Enter runs the same RunScriptAction.
    this.runButton.setAction(this.runScriptAction);
  }
}
