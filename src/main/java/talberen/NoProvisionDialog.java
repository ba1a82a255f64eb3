/*
 * Shows a modal, non-resizable notice whose title, message, button labels and tooltip all come
 * from Messages keys, with three buttons each wired to its own listener that receives this dialog.
 * The constructor calls initComponents first, so the buttons exist before listeners are attached
 * and the window is packed to its final size before it is centred on the application frame.
 */
package talberen;

import com.experitest.utils.Messages;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import java.awt.Window;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.LayoutStyle;

public class NoProvisionDialog extends ApprovableDialog {
    private JButton profileInfoButton;
    private JButton configureProfileButton;
    private JEditorPane messageArea;

    public NoProvisionDialog(Window parentWindow, String message) {
        super(parentWindow, true);
        initComponents();
        setResizable(false);
        // Runs after initComponents has called pack, so centring uses the dialog's final size.
        setLocationRelativeTo(ApplicationController.getInstance().getFrame());
        setTitle(Messages.getString("ios.fullControl.noProvision.title"));
        okButton.addActionListener(new NoProvisionOkListener(this));
        configureProfileButton.addActionListener(new ConfigureProfileListener(this));
        profileInfoButton.addActionListener(new ProfileInfoListener(this));
    }

    private void initComponents() {
        messageArea = SwingHelper.createEditorPane();
        okButton = new JButton();
        configureProfileButton = new JButton();
        // This button shows only an icon, so its meaning is carried by the tooltip set below.
        profileInfoButton = new JButton(BaseAction.createImageIcon("/talberen/resources/AboutAction"));

        // Closing the window disposes the dialog rather than just hiding it.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        
        messageArea.setText(Messages.getString("ios.fullControl.noProvision.message1"));
        messageArea.setAutoscrolls(false);
        // Not focusable, so keyboard focus lands on the buttons rather than the message text.
        messageArea.setFocusable(false);

        okButton.setText(Messages.getString("cancel.Action.text"));
        configureProfileButton.setText(Messages.getString("ios.fullControl.noProvision.button2"));
        profileInfoButton.setToolTipText(Messages.getString("ios.fullControl.noProvision.tooltip2"));

        GroupLayout layout = new GroupLayout(getContentPane());
        // Horizontal layout: one row with the info and configure buttons touching (zero gap), then
        // an unrelated gap plus a stretchable gap that pushes the OK button to the right edge. The
        // message area is fixed at 720 pixels wide, and its trailing gap of 0 to Short.MAX_VALUE
        // absorbs any extra width.
        GroupLayout.ParallelGroup layoutGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(profileInfoButton)
                        .addGap(0, 0, 0)
                        .addComponent(configureProfileButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(okButton)
                );
        layoutGroup.addGroup(layout.createSequentialGroup().
                addComponent(messageArea, GroupLayout.PREFERRED_SIZE, 720, GroupLayout.PREFERRED_SIZE).addGap(0, 2, Short.MAX_VALUE));
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layoutGroup)
                                .addContainerGap())
        );
        // Vertical layout: container gap, the message area fixed at 110 pixels high, an unrelated
        // gap, then the three buttons aligned on their text baseline.
        GroupLayout.SequentialGroup layoutVertical = layout.createSequentialGroup()
                .addContainerGap().addComponent(messageArea, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED);
        layoutVertical.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(okButton).addComponent(configureProfileButton).addComponent(profileInfoButton));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layoutVertical)
        );

        // Sizes the window to the layout's preferred sizes, which include the fixed 720 by 110
        // message area.
        pack();
    }
}
