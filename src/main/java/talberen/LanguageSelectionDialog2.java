package talberen;

import com.experitest.image.agent.Language;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

public class LanguageSelectionDialog2
  extends ApprovableDialog
{
  private JList languagesList;
  private JButton buttonOK;
  private JButton buttonCancel;
  private Language selectedLang;
  
  public LanguageSelectionDialog2(Language paramLang)
  {
    super(ApplicationController.getInstance().getFrame(), true);
    this.selectedLang = paramLang;
    initComponents(paramLang);
    buildLayout();
    initEventHandling();
  }
  
  private void initComponents(Language paramLang)
  {
    setModal(true);
    setTitle(com.experitest.utils.Messages.getString("languageSelection.Dialog.title", new Object[0]));
    int i = -1;
    DefaultListModel localDefaultListModel = new DefaultListModel();
    localDefaultListModel.addElement(com.experitest.utils.Messages.getString("notSet.text", new Object[0]));
    for (int j = 0; j < sortedLangs.length; j++)
    {
      Language localLang = sortedLangs[j];
      localDefaultListModel.addElement(localLang.getDisplayName());
      if (localLang.equals(paramLang)) {
        i = j + 1;
      }
    }
    this.languagesList = new JList();
    this.languagesList.setModel(localDefaultListModel);
    this.languagesList.setSelectionMode(0);
    if (i >= 0)
    {
      this.languagesList.setSelectedIndex(i);
      this.languagesList.ensureIndexIsVisible(i);
    }
    this.languagesList.setCellRenderer(new LanguageListCellRenderer(this));
    
    this.buttonOK = new JButton(com.experitest.utils.Messages.getString("ok.Action.text", new Object[0]));
    this.buttonCancel = new JButton(com.experitest.utils.Messages.getString("cancel.Action.text", new Object[0]));
  }
  
  private void buildLayout()
  {
    JPanel localJPanel1 = (JPanel)getContentPane();
    localJPanel1.setBorder(DIALOG_BORDER);
    localJPanel1.setLayout(new BorderLayout());
    
    FormLayout localFormLayout1 = new FormLayout("default:grow", "fill:default:grow");
    JPanel localJPanel2 = new JPanel(localFormLayout1);
    localJPanel2.setBorder(LINE_BORDER);
    localJPanel2.setBackground(CONTENT_BACKGROUND);
    this.languagesList.setVisibleRowCount(12);
    String str = com.experitest.utils.Messages.getString("languageSelection.LaunguagesList.cellPrototype", new Object[0]);
    this.languagesList.setPrototypeCellValue(str);
    
    JScrollPane localJScrollPane = new JScrollPane(this.languagesList);
    localJScrollPane.setBorder(EMPTY_BORDER);
    localJScrollPane.setViewportBorder(EMPTY_BORDER);
    localJPanel2.add(localJScrollPane, CC.xy(1, 1));
    localJPanel1.add(localJPanel2, "Center");
    
    FormLayout localFormLayout2 = new FormLayout("$glue, $button, $rgap, $button", "pref");
    localFormLayout2.setColumnGroups(new int[][] { { 2, 4 } });
    JPanel localJPanel3 = new JPanel(localFormLayout2);
    localJPanel3.setBorder(BUTTONS_BORDER);
    localJPanel3.add(this.buttonOK, CC.xy(2, 1));
    localJPanel3.add(this.buttonCancel, CC.xy(4, 1));
    localJPanel1.add(localJPanel3, "South");
    
    pack();
    setResizable(false);
    setLocationRelativeTo(ApplicationController.getInstance().getFrame());
  }
  
  private void initEventHandling()
  {
    getRootPane().setDefaultButton(this.buttonOK);
    this.buttonOK.addActionListener(new OkButtonListener5(this));
    this.buttonCancel.addActionListener(new CancelButtonListener5(this));
    setDefaultCloseOperation(0);
    addWindowListener(new CancelOnCloseListener(this));
    ((JPanel)getContentPane()).registerKeyboardAction(new CancelActionListener2(this), KeyStroke.getKeyStroke(27, 0), 1);
  }
  
  final void onOK()
  {
    int i = this.languagesList.getSelectedIndex();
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
  
  static
  {
    List localList = new ArrayList(Arrays.asList(Language.values()));
    Collections.sort(localList, languageComparator);
    sortedLangs = (Language[])localList.toArray(new Language[localList.size()]);
  }
  
  public static void main(String[] paramArrayOfString)
  {
    LanguageSelectionDialog2 localLanguageSelectionDialog2 = new LanguageSelectionDialog2(Language.LANG_ENG);
    localLanguageSelectionDialog2.pack();
    localLanguageSelectionDialog2.setVisible(true);
    System.exit(0);
  }
}
