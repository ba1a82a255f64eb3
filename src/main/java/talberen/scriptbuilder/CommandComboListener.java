/*
 * Passes a command chosen in the command combo box on to the command registry. It skips null
 * selections and the group header entries, and does nothing while the builder's
 * disableSelectNotification flag is set, so changes the builder makes to the combo itself are not
 * treated as user picks.
 */
package talberen.scriptbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import com.experitest.talberen.command.CommandRegistry;

class CommandComboListener implements ActionListener {

	final ScriptBuilder2 builder;

	CommandComboListener(ScriptBuilder2 builder) {
		this.builder = builder;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (!builder.disableSelectNotification) {
			JComboBox cb = (JComboBox) e.getSource();
			String cmdName = (String) cb.getSelectedItem();
			// Header entries only label groups in the list, so choosing one leaves the registry's
			// selected command unchanged.
			if (((cmdName == null)) || (cmdName.equals(CommandRegistry.GROUP_HEADER_1))
					|| (cmdName.equals(CommandRegistry.GROUP_HEADER_3))
					|| (cmdName.equals(CommandRegistry.GROUP_HEADER_4))
					|| (cmdName.equals(CommandRegistry.GROUP_HEADER_5))
					|| (cmdName.equals(CommandRegistry.GROUP_HEADER_6))
					|| (cmdName.equals(CommandRegistry.GROUP_HEADER_2))
					|| (cmdName.equals(CommandRegistry.GROUP_HEADER_7))
					|| (cmdName.equals(CommandRegistry.GROUP_HEADER_8))
					|| (cmdName.equals(CommandRegistry.GROUP_HEADER_9))) {

			} else {
				CommandRegistry.getInstance().selectCommand(
						(String) cb.getSelectedItem());
			}
		}
	}

}
