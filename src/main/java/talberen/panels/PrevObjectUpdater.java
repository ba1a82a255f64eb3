/*
 * Runnable that passes the project model's current object to the owning action's dialog, for
 * running after the model has moved.
 */
package talberen.panels;

import com.experitest.talberen.model.ProjectModel;

class PrevObjectUpdater implements Runnable
{
	final ProjectModel model;

	final SelectPrevObjectAction action;

	PrevObjectUpdater(final SelectPrevObjectAction anAction, final ProjectModel aModel) {
		action = anAction;
		model = aModel;
	}

	@Override
	public void run()
	{
		action.dialog.onElementSelected(model.getCurrentObj());
	}
}
