/*
 * Shows a dialog where the user picks license features, such as mobile platforms, OCR languages
 * and add-ons, for each agent slot, with one checkbox per feature. updateUi reads the current
 * slot's features and the pool of available features from LicenseManager and, through process,
 * enables and selects each checkbox to match. The checkbox handlers change features for the slot
 * held in agentIndex, and saveToAppProperties then writes every slot's features to
 * floating.defaults properties. initComponents builds the controls and layout once and must finish
 * creating the checkboxes and buttons before updateUi touches them. okClicked settles agent 0's
 * machine feature and closes the dialog.
 */
package talberen;

import com.experitest.config.AppConstants;
import com.experitest.talberen.model.AppContext;
import com.experitest.licenseutil.LicenseFeature;
import com.experitest.licenseutil.LicenseManager;
import com.experitest.utils.Messages;
import com.experitest.utils.OsUtils;
import talberen.actions.BaseAction;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.apache.log4j.Logger;

public class ChooseFeaturesDialog
      extends ApprovableDialog
{
   /**
    * Icon list passed to the SplashFrame that owns the dialog.
    */
   private static final List<Image> ICONS = Arrays.asList(
         ApprovableDialog.getDialogIcon());

   static Logger _log = Logger.getLogger(ChooseFeaturesDialog.class);

   /**
    * Zero-based slot whose features the checkboxes show and edit; updateUi enables next only while
    * it is below 9 and previous only from 1, matching the ten slots saveToAppProperties walks.
    */
   int agentIndex = 0;

   private JLabel agentLabel;

   /**
    * Holds a single space rather than empty text when there is no error, so the label keeps its
    * line height in the layout.
    */
   JLabel errorLabel;

   JCheckBox androidCheck;

   JCheckBox asianOcr;

   JCheckBox bbCheck;

   JCheckBox iosCheck;

   private JLabel jLabel1;

   private JButton nextButton;

   JCheckBox nonEnglishOcr;

   private JButton prevButton;

   JCheckBox qtp;

   JCheckBox windowsCheck;

   JCheckBox vsCheck;

   JCheckBox eclipseCheck;

   JCheckBox devMode;

   JCheckBox skip;

   public ChooseFeaturesDialog(Frame frame)
   {
      // The owner is a new SplashFrame carrying the dialog title and the icon list.
      super(new SplashFrame(Messages.getString("chooseFeatures.Dialog.title"),
                            ICONS), true);
      // TOOLKIT_EXCLUDE keeps this window from being blocked by other modal dialogs in the
      // application.
      this.setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);

      this.initComponents();
      // Centering must follow initComponents, whose final pack gives the size used here; e.g. a
      // 1920x1080 screen and a 400x300 dialog give location (760, 390).
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      this.setLocation((int)((screenSize.getWidth() - this.getWidth()) / 2),
                       (int)((screenSize.getHeight() - this.getHeight()) / 2));
      this.setAlwaysOnTop(true);
      this.updateUi();
   }

   /**
    * Handles a click on a feature checkbox for the current agentIndex. Selecting hands the license
    * check to a LicenseCheckWorker along with the box, while deselecting toggles the feature
    * directly in LicenseManager; either way every slot's features are saved afterwards.
    */
   final void handleCheckBoxClick(JCheckBox checkBox, LicenseFeature license)
   {
      this.errorLabel.setText(" ");
      if (checkBox.isSelected())
      {
         new LicenseCheckWorker(this, license, checkBox).execute();
      }
      else
      {
         LicenseManager.getInstance().toggleFeature(license, this.agentIndex);
      }

      this.saveToAppProperties();
   }

   /**
    * Switches the current slot between the developer and execution machine features, which the
    * worker receives as a pair. Checked gives lic1 DEVELOPER_MACHINE and lic2 EXECUTION_MACHINE;
    * unchecked swaps them, and the checked flag is passed along as well.
    */
   final void handleDevModeCheckBoxClick(JCheckBox checkBox)
   {
      this.errorLabel.setText(" ");
      boolean chkIsChecked = checkBox.isSelected();

      LicenseFeature lic1, lic2;
      if (chkIsChecked)
      {
         lic1 = LicenseFeature.DEVELOPER_MACHINE;
         lic2 = LicenseFeature.EXECUTION_MACHINE;
      }
      else
      {
         lic1 = LicenseFeature.EXECUTION_MACHINE;
         lic2 = LicenseFeature.DEVELOPER_MACHINE;
      }
      new FeatureToggleWorker(this, lic1, checkBox, chkIsChecked, lic2).execute();

      this.saveToAppProperties();
   }

   /**
    * Creates every control, applies edition and OS rules to their visibility and enabled state,
    * and lays them out in two checkbox columns above the error label and the skip/continue row.
    */
   private void initComponents()
   {
      this.setTitle(Messages.getString("chooseFeatures.Dialog.title"));
      this.jLabel1 = new JLabel();
      this.errorLabel = new JLabel(" ");
      this.agentLabel = new JLabel();
      // agentLabel must already exist here, since setAgentLabel writes into it.
      this.setAgentLabel(0);

      this.nextButton = new JButton();
      this.nextButton
            .setIcon(BaseAction.createImageIcon("/talberen/resources/NextSceneAction"));
      this.nextButton.addActionListener(new NextButtonListener(this));
      // Slot navigation is hidden in the single-agent edition.
      if (AppConstants.singleAgentEdition)
      {
         this.nextButton.setVisible(false);
      }

      this.prevButton = new JButton();
      this.prevButton
            .setIcon(BaseAction.createImageIcon("/talberen/resources/PreviousSceneAction"));
      this.prevButton.addActionListener(new PrevButtonListener(this));
      if (AppConstants.singleAgentEdition)
      {
         this.prevButton.setVisible(false);
      }

      // For the boxes below, limitedEdition hides Windows Phone and BlackBerry; singleAgentEdition
      // hides developer mode and both OCR boxes; either edition hides the Visual Studio, Eclipse
      // and QTP add-ons.
      this.androidCheck =
                        new JCheckBox(Messages
                              .getString("remoteDevice.Android.tooltip"),
                                      false);
      this.androidCheck
            .addActionListener(new AndroidCheckListener(this));

      this.iosCheck =
                    new JCheckBox(Messages.getString("remoteDevice.Ios.tooltip"),
                                  false);
      this.iosCheck.addActionListener(new IosCheckListener(this));

      this.windowsCheck =
                        new JCheckBox(Messages
                              .getString("chooseFeatures.WindowsPhoneCheckbox.text"),
                                      false);
      this.windowsCheck
            .addActionListener(new WindowsCheckListener(this));
      if (AppConstants.limitedEdition)
      {
         this.windowsCheck.setVisible(false);
      }

      // Starts checked only on Windows, though on Windows updateUi overrides the selection when it
      // processes this box.
      this.vsCheck =
                   new JCheckBox(Messages
                         .getString("chooseFeatures.VsAddOnCheckbox.text"),
                                 OsUtils.isWindows());
      this.vsCheck.addActionListener(new VsCheckListener(this));
      if (AppConstants.singleAgentEdition
          || AppConstants.limitedEdition)
      {
         this.vsCheck.setVisible(false);
      }

      this.eclipseCheck =
                        new JCheckBox(Messages
                              .getString("chooseFeatures.EclipseAddOnCheckbox.text"),
                                      false);
      this.eclipseCheck
            .addActionListener(new EclipseCheckListener(this));
      if (AppConstants.singleAgentEdition
          || AppConstants.limitedEdition)
      {
         this.eclipseCheck.setVisible(false);
      }

      this.devMode =
                   new JCheckBox(Messages
                         .getString("chooseFeatures.EnableDesign.text"),
                                 false);
      this.devMode
            .addActionListener(new DevModeActionListener(this));
      if (AppConstants.singleAgentEdition)
      {
         this.devMode.setVisible(false);
      }

      this.bbCheck =
                   new JCheckBox(Messages
                         .getString("chooseFeatures.BlackberryCheckbox.text"),
                                 false);
      this.bbCheck
            .addActionListener(new BlackberryActionListener(this));
      if (AppConstants.limitedEdition)
      {
         this.bbCheck.setVisible(false);
      }

      this.asianOcr =
                    new JCheckBox(Messages
                          .getString("chooseFeatures.AsianOcrCheckbox.text"),
                                  false);
      this.asianOcr
            .addActionListener(new AsianOcrListener(this));
      if (AppConstants.singleAgentEdition)
      {
         this.asianOcr.setVisible(false);
      }

      this.nonEnglishOcr =
                         new JCheckBox(Messages
                               .getString("non.English.Ocr.Checkbox.text"),
                                       false);
      this.nonEnglishOcr
            .addActionListener(new NonEnglishOcrListener(this));
      if (AppConstants.singleAgentEdition)
      {
         this.nonEnglishOcr.setVisible(false);
      }

      this.qtp =
               new JCheckBox(Messages
                     .getString("chooseFeatures.UtfAddOnCheckbox.text"),
                             false);
      this.qtp.addActionListener(new QtpAddonListener(this));
      if (AppConstants.singleAgentEdition
          || AppConstants.limitedEdition)
      {
         this.qtp.setVisible(false);
      }

      // In the single-agent edition QTP is preselected as well as hidden, and saveToAppProperties
      // always writes QTP_ADDON there.
      if (AppConstants.singleAgentEdition)
      {
         this.qtp.setVisible(false);
         this.qtp.setSelected(true);
      }

      // On macOS these three boxes stay disabled, because updateUi recomputes their state only on
      // Windows.
      if (OsUtils.isOsx())
      {
         this.vsCheck.setEnabled(false);
         this.bbCheck.setEnabled(false);
         this.qtp.setEnabled(false);
      }

      // Must come after all checkboxes and slot buttons exist; for an agent 0 with no features it
      // may already switch on developer mode and save properties.
      this.updateUi();

      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

      this.jLabel1.setText(Messages.getString("chooseFeatures.Label1.text"));

      this.skip =
                new JCheckBox(Messages.getString("chooseFeatures.skipDialog.text"),
                              false);
      this.skip.addActionListener(new SkipDialogListener(this));

      // okButton is inherited from ApprovableDialog; the skip box sits to its left in a
      // right-aligned row.
      this.okButton.setText(Messages.getString("chooseFeatures.ContinueButton.text"));
      this.okButton.addActionListener(new OkButtonListener3(this));
      JPanel okCancelPanel = new JPanel();
      okCancelPanel.setLayout(new BoxLayout(okCancelPanel,
                                            BoxLayout.X_AXIS));
      okCancelPanel.add(Box.createHorizontalGlue());
      okCancelPanel.add(this.skip);
      okCancelPanel
            .add(Box.createRigidArea(new Dimension(15, 0)));
      okCancelPanel.add(this.okButton);

      this.addWindowListener(new ChooseFeaturesWindowListener(this));

      // Horizontally, two leading-aligned checkbox columns are split by a stretchable gap (maximum
      // 32767), the agent label is pushed to the left of the prev/next buttons, and the error
      // label spans the width above the right-aligned button row.
      GroupLayout layout = new GroupLayout(this.getContentPane());
      this.getContentPane().setLayout(layout);
      layout.setHorizontalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                  .addGroup(layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                              .addContainerGap()
                              .addGroup(layout
                                    .createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(this.androidCheck)
                                    .addComponent(this.iosCheck)
                                    .addComponent(this.bbCheck)
                                    .addComponent(this.windowsCheck)
                                    .addComponent(this.eclipseCheck)
                                    .addComponent(this.devMode))
                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                               -1,
                                               32767)
                              .addGroup(layout
                                    .createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(this.qtp)
                                    .addComponent(this.nonEnglishOcr)
                                    .addComponent(this.asianOcr)
                                    .addComponent(this.vsCheck)))
                        .addGroup(layout.createSequentialGroup()
                              .addGap(6, 6, 6)
                              .addComponent(this.agentLabel)
                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                               -1,
                                               32767)
                              .addComponent(this.prevButton)
                              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                              .addComponent(this.nextButton))
                        .addGroup(layout.createSequentialGroup()
                              .addContainerGap()
                              .addComponent(this.jLabel1)
                              .addGap(0, 0, 32767))
                        .addGroup(GroupLayout.Alignment.TRAILING,
                                  layout
                                        .createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(this.errorLabel,
                                                      -1,
                                                      -1,
                                                      32767)
                                        .addComponent(okCancelPanel,
                                                      GroupLayout.Alignment.TRAILING)))
                  .addContainerGap()));
      // Vertically, rows pair the two columns on a shared baseline: Android with Asian OCR, iOS
      // with non-English OCR, BlackBerry with QTP, Windows Phone with Visual Studio; Eclipse and
      // developer mode sit alone, and a stretchable gap pushes the error label and buttons to the
      // bottom.
      layout.setVerticalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                  .addContainerGap()
                  .addGroup(layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(this.agentLabel)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                              .addComponent(this.nextButton)
                              .addComponent(this.prevButton)))
                  .addGap(18, 18, 18)
                  .addComponent(this.jLabel1)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                  .addGroup(layout
                        .createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.androidCheck)
                        .addComponent(this.asianOcr))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                  .addGroup(layout
                        .createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.iosCheck)
                        .addComponent(this.nonEnglishOcr))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                  .addGroup(layout
                        .createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.bbCheck)
                        .addComponent(this.qtp))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                  .addGroup(layout
                        .createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.windowsCheck)
                        .addComponent(this.vsCheck))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.eclipseCheck))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                  .addGroup(layout
                        .createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(this.devMode))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                   -1,
                                   32767)
                  .addGroup(layout.createSequentialGroup()
                        .addComponent(this.errorLabel)
                        .addComponent(okCancelPanel))
                  .addContainerGap()));
      // pack sizes the dialog from this layout, and the constructor's centering relies on that
      // size.
      this.pack();
   }

   /**
    * Accepts the dialog. If agent 0 lacks DEVELOPER_MACHINE, EXECUTION_MACHINE is toggled for it;
    * then the approval flags are set, all slots are saved and the dialog is disposed.
    */
   final void okClicked()
   {
      if (!LicenseManager.getInstance().getFeatures(0)
            .contains(LicenseFeature.DEVELOPER_MACHINE))
      {
         LicenseManager.getInstance().toggleFeature(LicenseFeature.EXECUTION_MACHINE,
                                                    0);
      }
      this.isCancel = false;
      this.isApproved = true;
      this.saveToAppProperties();
      this.dispose();
   }

   /**
    * Passes the one-based slot number to the message template, e.g. index 0 is passed as 1; the
    * single-agent edition shows an empty label instead.
    */
   public void setAgentLabel(int agentIndex)
   {
      String label =
                   Messages.getString("chooseFeatures.AgentLabel.text1",
                                      new Object[] { agentIndex + 1 });
      if (AppConstants.singleAgentEdition)
      {
         label = "";
      }
      this.agentLabel.setText(label);
   }

   /**
    * Derives one checkbox's state from two feature sets. If the agent owns the feature, the box is
    * enabled and checked; if the feature is only in the available pool, it is enabled but
    * unchecked; otherwise it stays disabled and unchecked. For example, ANDROID missing from
    * licenses but present in availableLicenses yields an enabled, empty box.
    */
   private void process(Set<LicenseFeature> licenses,
                        Set<LicenseFeature> availableLicenses,
                        LicenseFeature license,
                        JCheckBox checkBox)
   {
      // Reset first so a check left from another slot does not carry over.
      checkBox.setEnabled(false);
      checkBox.setSelected(false);

      if (licenses.contains(license))
      {
         checkBox.setEnabled(true);
         checkBox.setSelected(true);
      }
      else if (availableLicenses.contains(license))
      {
         checkBox.setEnabled(true);
      }
   }

   /**
    * Re-reads the features for agentIndex and for the available-features index, then recomputes
    * every checkbox, both slot buttons, the agent label and the error label.
    */
   final void updateUi()
   {
      Set<LicenseFeature> licenses =
                      LicenseManager
                            .getInstance().getFeatures(this.agentIndex);

      Set<LicenseFeature> availableLicenses =
                               LicenseManager
                                     .getInstance().getFeatures(LicenseManager
                                           .getAvailableFeaturesIndex());
      // A first agent with no features yet defaults to developer mode when that feature is
      // available; the handler is called directly because setSelected fires no action event.
      if (this.agentIndex == 0
          && licenses.isEmpty())
      {
         if (availableLicenses
               .contains(LicenseFeature.DEVELOPER_MACHINE))
         {
            this.devMode.setSelected(true);
            this.handleDevModeCheckBoxClick(this.devMode);
         }
      }

      this.process(licenses,
                   availableLicenses,
                   LicenseFeature.ANDROID,
                   this.androidCheck);
      this.process(licenses,
                   availableLicenses,
                   LicenseFeature.ECLIPSE_ADDON,
                   this.eclipseCheck);
      this.process(licenses,
                   availableLicenses,
                   LicenseFeature.IPHONE,
                   this.iosCheck);
      this.process(licenses,
                   availableLicenses,
                   LicenseFeature.NON_ENGLISH,
                   this.nonEnglishOcr);
      this.process(licenses,
                   availableLicenses,
                   LicenseFeature.ASIAN,
                   this.asianOcr);
      this.process(licenses,
                   availableLicenses,
                   LicenseFeature.DEVELOPER_MACHINE,
                   this.devMode);
      this.process(licenses,
                   availableLicenses,
                   LicenseFeature.WINDOWS_PHONE,
                   this.windowsCheck);

      // BlackBerry, Visual Studio and QTP are recomputed only on Windows; elsewhere they keep the
      // state set in initComponents.
      if (OsUtils.isWindows())
      {
         this.process(licenses,
                      availableLicenses,
                      LicenseFeature.BLACKBERRY,
                      this.bbCheck);
         this.process(licenses,
                      availableLicenses,
                      LicenseFeature.C_SHARP_ADDON,
                      this.vsCheck);
         this.process(licenses,
                      availableLicenses,
                      LicenseFeature.QTP_ADDON,
                      this.qtp);
      }

      // Slots after the first cannot change developer mode or the Eclipse, Visual Studio and QTP
      // add-ons.
      if (this.agentIndex > 0)
      {
         this.devMode.setEnabled(false);
         this.eclipseCheck.setEnabled(false);
         this.vsCheck.setEnabled(false);
         this.qtp.setEnabled(false);
      }
      // Next needs multi-agent support and stops at index 9; previous needs index 1 or more.
      this.nextButton.setEnabled(LicenseManager
                                       .getInstance().isMultiAgentSupported()
                                 && this.agentIndex < 9);

      this.prevButton.setEnabled(this.agentIndex >= 1);

      this.setAgentLabel(this.agentIndex);
      // Clears any error left over from the previous slot.
      this.errorLabel.setText(" ");
   }

   /**
    * Writes each slot's features as a comma-separated list with a trailing comma, in a fixed order
    * that does not depend on set order. Slot 0 uses the key floating.defaults and slot i uses
    * floating.defaults.i; e.g. slot 2 owning IPHONE and ANDROID stores the string forms of ANDROID
    * then IPHONE, each followed by a comma, under floating.defaults.2.
    */
   private void saveToAppProperties()
   {
      // One slot in the single-agent edition, otherwise ten, indices 0 to 9.
      for (int i = 0; i < (AppConstants.singleAgentEdition ? 1 : 10); ++i)
      {
         Set<LicenseFeature> licenses =
                         LicenseManager
                               .getInstance().getFeatures(i);
         if (licenses != null)
         {
            StringBuilder builder = new StringBuilder();
            if (licenses.contains(LicenseFeature.ANDROID))
            {
               builder.append(LicenseFeature.ANDROID).append(",");
            }
            if (licenses.contains(LicenseFeature.IPHONE))
            {
               builder.append(LicenseFeature.IPHONE).append(",");
            }
            if (licenses.contains(LicenseFeature.WINDOWS_PHONE))
            {
               builder.append(LicenseFeature.WINDOWS_PHONE).append(",");
            }
            if (licenses.contains(LicenseFeature.C_SHARP_ADDON))
            {
               builder.append(LicenseFeature.C_SHARP_ADDON).append(",");
            }
            if (licenses.contains(LicenseFeature.BLACKBERRY))
            {
               builder.append(LicenseFeature.BLACKBERRY).append(",");
            }
            if (licenses.contains(LicenseFeature.ASIAN))
            {
               builder.append(LicenseFeature.ASIAN).append(",");
            }
            if (licenses.contains(LicenseFeature.NON_ENGLISH))
            {
               builder.append(LicenseFeature.NON_ENGLISH).append(",");
            }
            // The single-agent edition always lists QTP_ADDON, so its string is never empty.
            if (licenses.contains(LicenseFeature.QTP_ADDON)
                || AppConstants.singleAgentEdition)
            {
               builder.append(LicenseFeature.QTP_ADDON).append(",");
            }
            if (licenses.contains(LicenseFeature.ECLIPSE_ADDON))
            {
               builder.append(LicenseFeature.ECLIPSE_ADDON).append(",");
            }
            if (licenses
                  .contains(LicenseFeature.DEVELOPER_MACHINE))
            {
               builder.append(LicenseFeature.DEVELOPER_MACHINE).append(",");
            }
            if (licenses
                  .contains(LicenseFeature.EXECUTION_MACHINE))
            {
               builder.append(LicenseFeature.EXECUTION_MACHINE).append(",");
            }

            String str = builder.toString();
            // Only a non-empty list is written. Otherwise the property named floating.defaults.
            // followed by the index is set to null, which also happens for a null feature set.
            if (!str.trim().isEmpty())
            {
               String key = "floating.defaults";
               if (i != 0)
               {
                  key += "." + i;
               }

               AppContext.getInstance().setProperty(key, str);
            }
            else
            {
               AppContext.getInstance().setProperty("floating.defaults." + i,
                                                    null);
            }
         }
         else
         {
            AppContext.getInstance().setProperty("floating.defaults." + i,
                                                 null);
         }
      }
   }

}
