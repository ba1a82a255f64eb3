/*
 * Shows a modal dialog that lists activities in a single-selection list, with a button to add the
 * chosen activity to the script and a cancel button. The list model, the selection listener and
 * both button listeners are each built with a reference to this dialog. That lets them reach its
 * fields, such as activities, activityList and addToScriptButton, directly. getSelectedActivity
 * reads the current choice back from the list.
 */
package talberen;

import com.experitest.utils.Messages;

import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

public class ActivitySelectionDialog extends ApprovableDialog {
    /**
     * Package-private, like activityList and addToScriptButton, so the helper classes given this
     * dialog can read them. It is set from the constructor argument before initComponents builds
     * the list model.
     */
    List<ActivityInfo> activities;
    javax.swing.JButton addToScriptButton;
    javax.swing.JList<Object> activityList;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;

    public ActivitySelectionDialog(java.awt.Frame parent, List<ActivityInfo> activities) {
        super(parent, true);
        this.activities = null;
        this.setLocationRelativeTo(parent);
        this.activities = activities;
        // Starts as cancelled. Nothing in this file clears it, so approval has to be recorded by
        // code outside this class.
        this.isCancel = true;
        // Runs after activities is assigned, so the list model built inside already has the
        // activity list on this dialog to draw from.
        this.initComponents();
    }

    private void initComponents() {
        this.jLabel1 = new javax.swing.JLabel();
        this.jScrollPane1 = new javax.swing.JScrollPane();
        this.activityList = new javax.swing.JList<Object>();
        this.cancelButton = new javax.swing.JButton();
        this.addToScriptButton = new javax.swing.JButton();
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.jLabel1.setText(Messages.getString("activitySelection.Dialog.title"));
        this.activityList.setModel(new ActivityListModel(this));
        // Single selection keeps getSelectedValue unambiguous: at most one activity can be picked.
        this.activityList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.activityList.getSelectionModel().addListSelectionListener(new ActivitySelectionListener(this));
        this.jScrollPane1.setViewportView(this.activityList);
        this.cancelButton.setText(Messages.getString("cancel.Action.text"));
        this.cancelButton.addActionListener(new CancelActionListener6(this));
        this.addToScriptButton.setText(Messages.getString("activitySelection.AddToScriptButton.text"));
        // Disabled before any row is picked. The only selection hook added here is the listener
        // registered above.
        this.addToScriptButton.setEnabled(false);
        this.addToScriptButton.addActionListener(new AddToScriptActionListener(this));
        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // Horizontally, the scroll pane prefers 256 pixels and stretches without limit, the label
        // sits left, and the two buttons are right-aligned with an unrelated gap between them.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jScrollPane1, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE).addComponent(this.jLabel1).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addComponent(this.addToScriptButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.cancelButton))).addContainerGap()));
        // Vertically, the label comes first, then the scroll pane at its preferred height, then a
        // gap that absorbs any extra height, then the buttons aligned on their text baseline.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.jLabel1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.cancelButton).addComponent(this.addToScriptButton)).addContainerGap()));
        this.pack();
    }

    public ActivityInfo getSelectedActivity() {
        // Returns null when nothing is selected, because JList.getSelectedValue gives null in that
        // case.
        return (ActivityInfo)this.activityList.getSelectedValue();
    }
}
