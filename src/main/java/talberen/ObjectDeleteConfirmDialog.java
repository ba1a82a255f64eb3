package talberen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.experitest.utils.Messages;

/** Asks before deleting objects: shows their names; OK sets isApproved. */
public class ObjectDeleteConfirmDialog extends JDialog {
    private static final long serialVersionUID = 1L;
    public boolean isApproved = false;

    public ObjectDeleteConfirmDialog(Frame owner, List<String> objectNames) {
        super(owner, Messages.getString("delete.Element.Dialog.title"), true);
        JPanel content = new JPanel(new BorderLayout(5, 5));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(new JLabel(Messages.getString("delete.Element.Dialog.message")), BorderLayout.NORTH);
        content.add(new JScrollPane(new JList<String>(objectNames.toArray(new String[0]))), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton(Messages.getString("button.ok"));
        ok.addActionListener(new OkActionListener3(this));
        JButton cancel = new JButton(Messages.getString("button.cancel"));
        cancel.addActionListener(new CancelActionListener4(this));
        buttons.add(ok);
        buttons.add(cancel);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(owner);
    }

    /** Shows the dialog and tells whether the user approved the deletion. */
    public boolean ask() {
        setVisible(true);
        return isApproved;
    }
}
