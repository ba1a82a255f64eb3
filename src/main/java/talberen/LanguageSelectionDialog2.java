/*
 * Shows a modal list for choosing one language, or none, and hands the result back through
 * getSelectedLang once the dialog closes. The static block sorts all languages once into
 * sortedLangs. The list shows a "not set" row at index 0 and the sorted languages after it, so
 * list row i maps to sortedLangs[i - 1]. The constructor must run initComponents first, because
 * buildLayout and initEventHandling use the list and buttons it creates. onOK maps the chosen row
 * back to a language, while onCancel only disposes, which keeps the language that was passed in.
 */
package talberen;

import com.experitest.image.agent.Language;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

public class LanguageSelectionDialog2
  extends ApprovableDialog
{
  private JList languagesList;
  private JButton buttonOK;
  private JButton buttonCancel;
  /**
   * Starts as the language passed in, and only onOK replaces it. A null value stands for the "not
   * set" row.
   */
  private Language selectedLang;
  
  public LanguageSelectionDialog2(Language language)
  {
    super(ApplicationController.getInstance().getFrame(), true);
    this.selectedLang = language;
    initComponents(language);
    buildLayout();
    initEventHandling();
  }
  
  private void initComponents(Language language)
  {
    setModal(true);
    setTitle(com.experitest.utils.Messages.getString("languageSelection.Dialog.title"));
    // Stays -1 when the given language is null or not found, so no row is preselected. A null
    // language does not preselect the "not set" row either.
    int i = -1;
    DefaultListModel listModel = new DefaultListModel();
    listModel.addElement(com.experitest.utils.Messages.getString("notSet.text"));
    for (int j = 0; j < sortedLangs.length; j++)
    {
      Language lang = sortedLangs[j];
      listModel.addElement(lang.getDisplayName());
      if (lang.equals(language)) {
        // Shifted by one for the "not set" row. For example, the third sorted language (j = 2)
        // becomes list row 3.
        i = j + 1;
      }
    }
    this.languagesList = new JList();
    this.languagesList.setModel(listModel);
    this.languagesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    if (i >= 0)
    {
      this.languagesList.setSelectedIndex(i);
      this.languagesList.ensureIndexIsVisible(i);
    }
    this.languagesList.setCellRenderer(new LanguageListCellRenderer(this));
    
    this.buttonOK = new JButton(com.experitest.utils.Messages.getString("ok.Action.text"));
    this.buttonCancel = new JButton(com.experitest.utils.Messages.getString("cancel.Action.text"));
  }
  
  private void buildLayout()
  {
    JPanel contentPane = (JPanel)getContentPane();
    contentPane.setBorder(DIALOG_BORDER);
    contentPane.setLayout(new BorderLayout());
    
    FormLayout listLayout = new FormLayout("default:grow", "fill:default:grow");
    JPanel listPanel = new JPanel(listLayout);
    listPanel.setBorder(LINE_BORDER);
    listPanel.setBackground(CONTENT_BACKGROUND);
    // The list is twelve rows tall. The prototype value fixes the width and height of each cell,
    // so Swing does not measure every entry.
    this.languagesList.setVisibleRowCount(12);
    String prototype = com.experitest.utils.Messages.getString("languageSelection.LaunguagesList.cellPrototype");
    this.languagesList.setPrototypeCellValue(prototype);
    
    JScrollPane listScroll = new JScrollPane(this.languagesList);
    listScroll.setBorder(EMPTY_BORDER);
    listScroll.setViewportBorder(EMPTY_BORDER);
    listPanel.add(listScroll, CC.xy(1, 1));
    contentPane.add(listPanel, "Center");
    
    FormLayout buttonsLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
    // Columns 2 and 4 form one group, so OK and Cancel get the same width.
    buttonsLayout.setColumnGroups(new int[][] { { 2, 4 } });
    JPanel buttonsPanel = new JPanel(buttonsLayout);
    buttonsPanel.setBorder(BUTTONS_BORDER);
    buttonsPanel.add(this.buttonOK, CC.xy(2, 1));
    buttonsPanel.add(this.buttonCancel, CC.xy(4, 1));
    contentPane.add(buttonsPanel, "South");
    
    pack();
    setResizable(false);
    setLocationRelativeTo(ApplicationController.getInstance().getFrame());
  }
  
  private void initEventHandling()
  {
    getRootPane().setDefaultButton(this.buttonOK);
    this.buttonOK.addActionListener(new OkButtonListener5(this));
    this.buttonCancel.addActionListener(new CancelButtonListener5(this));
    // Closing the window does nothing by itself. The window listener added next decides what a
    // close does, and Escape is routed to a separate listener.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new CancelOnCloseListener(this));
    ((JPanel)getContentPane()).registerKeyboardAction(new CancelActionListener2(this), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
  }
  
  final void onOK()
  {
    int i = this.languagesList.getSelectedIndex();
    // Row 0 clears the language, and any later row picks from the sorted array: row 3 gives
    // sortedLangs[2]. With no selection (-1), selectedLang keeps its previous value.
    if (i == 0) {
      this.selectedLang = null;
    } else if (i > 0) {
      this.selectedLang = sortedLangs[(i - 1)];
    }
    dispose();
  }
  
  final void onCancel()
  {
    dispose();
  }
  
  public Language getSelectedLang()
  {
    return this.selectedLang;
  }
  
  private static Comparator<Language> languageComparator = new DisplayNameComparator();
  private static Language[] sortedLangs;
  
  /**
   * Runs once when the class loads, so every dialog shares one ordering. languageComparator is
   * declared above this block, so it is already set when the sort runs; with a null comparator the
   * enums would fall back to their natural order.
   */
  static
  {
    List languages = new ArrayList(Arrays.asList(Language.values()));
    Collections.sort(languages, languageComparator);
    sortedLangs = (Language[])languages.toArray(new Language[languages.size()]);
  }
  
  /**
   * Standalone launcher that preselects Language.LANG_ENG. Because the dialog is modal, setVisible
   * blocks until it closes, and only then does the process exit.
   */
  public static void main(String[] args)
  {
    LanguageSelectionDialog2 dialog = new LanguageSelectionDialog2(Language.LANG_ENG);
    dialog.pack();
    dialog.setVisible(true);
    System.exit(0);
  }
}
