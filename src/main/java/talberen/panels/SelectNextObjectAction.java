/*
 * Moves the element dialog to the project model's next object, asking whether to save first when
 * the current object has changed. The dialog update is queued on the event thread through
 * NextObjectUpdater, after the model has advanced.
 */
package talberen.panels;

import com.experitest.talberen.model.ProjectModel;
import com.experitest.utils.Messages;
import talberen.DialogUtils;
import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class SelectNextObjectAction extends BaseAction
{
	private static final long serialVersionUID = 1L;

	final ElementDialog dialog;

	public SelectNextObjectAction(final ElementDialog aDialog)
	{
		super(Messages.getString("selectNext.Object.Action.text"), "SelectNextObjectAction");
		dialog = aDialog;
		putValue(SHORT_DESCRIPTION, getName());
		// Starts disabled; the tooltip reuses the action's name.
		setEnabled(false);
	}

	@Override
	public void act(final ActionEvent anEvent)
	{
		final ProjectModel projectModel = ProjectModel.getInstance();

		// Defaults to No so that, with nothing changed, navigation goes ahead with no prompt and
		// no save.
		int n = JOptionPane.NO_OPTION;
		if (dialog.objectChanged()) {
			n = DialogUtils.showConfirmDialog("Save changes?", "Confirm Navigation", JOptionPane.YES_NO_CANCEL_OPTION);
		}

		// Cancel stops navigation; Yes saves and moves on, and No moves on without saving.
		if (n != JOptionPane.CANCEL_OPTION) {
			// OK_OPTION and YES_OPTION share one value in JOptionPane, so this branch handles the
			// Yes answer.
			if (n == JOptionPane.OK_OPTION) {
				dialog.saveElement();
			}
			projectModel.next();
			SwingUtilities.invokeLater(new NextObjectUpdater(this, projectModel));
		}
	}
}
