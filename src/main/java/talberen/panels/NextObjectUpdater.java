/*
 * Runnable that passes the project model's current object to the owning action's dialog, for
 * running after the model has moved.
 */
package talberen.panels;

import com.experitest.talberen.model.ProjectModel;

class NextObjectUpdater implements Runnable
{
	final ProjectModel model;

	final SelectNextObjectAction action;

	NextObjectUpdater(final SelectNextObjectAction anAction, final ProjectModel aModel) {
		action = anAction;
		model = aModel;
	}

	@Override
	public void run()
	{
		action.dialog.onElementSelected(model.getCurrentObj());
	}
}
