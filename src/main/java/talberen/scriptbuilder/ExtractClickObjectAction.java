/*
 * Turns a clickCoordinate step into an element-based click. act reads the x and y parameters,
 * crops the area around that point from the step's cached screenshot and opens an element dialog
 * on the crop. If the dialog is confirmed, the new element is added to the element model. The step
 * is then rewritten in place as Click(Zone, Element, Index, ClickCount), using the current zone,
 * the new element, index 0 and click count 1. commandSelectionChanged enables the action only for
 * a clickCoordinate step that has an image id and three parameters whose first two are integers.
 * executionEnded reapplies that check after a run.
 */
package talberen.scriptbuilder;

import com.experitest.image.ElementModel;
import com.experitest.image.ImagePanel;
import com.experitest.image.ImageUtils;
import com.experitest.image.config.ImageConfig;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandRegistry;
import com.experitest.talberen.command.ExecutionListener;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.talberen.command.ParameterType;
import com.experitest.talberen.command.ScenarioListener;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ProjectModel;
import com.experitest.talberen.model.ImageHolder;
import com.experitest.talberen.model.ImageCache;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;
import talberen.panels.ElementDialog;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Map;

/**
 * Takes a 20x20 area of the screenshot around the coordinate of a click(x,y) step and opens it as a new object.
 */
public class ExtractClickObjectAction extends BaseAction implements ScenarioListener, ExecutionListener {

	private static ExtractClickObjectAction action = new ExtractClickObjectAction();

	public static ExtractClickObjectAction getInstance() {
		return action;
	}

	/**
	 * Construct the action
	 */
	private ExtractClickObjectAction() {
		super(Messages.getString("extract.Click.Object.Action.text"), "ChangeCoordinateAction"); //$NON-NLS-1$

		ScenarioExecutor.getInstance().addListener(this);
		putValue(SHORT_DESCRIPTION, getName());
		this.setEnabled(false);
	}

	/**
	 * Action activated
	 * 
	 * @param e
	 *            Event causing the action
	 */
	@Override
	public void act(final ActionEvent e) {
		// Define region to crop from
		ArrayList<CommandParameter> list = ScenarioManager.getInstance().getCurrentCommand().getParameters();
		// This is the same command whose parameters were read above. Nothing happens if its image
		// id is not found in the cache or the holder has no image.
		Command command = ScenarioManager.getInstance().getCurrentCommand();
		ImageHolder im = ImageCache.getInstance().find(command.getImageId());
		BufferedImage img = null;
		if (im != null) {
			img = im.getImage();
		}
		if (img == null) {
			return;
		}

		// Parameters 0 and 1 hold x and y as text; parseInt throws NumberFormatException if the
		// text is not a whole number.
		int x = Integer.parseInt(list.get(0).getValue());
		int y = Integer.parseInt(list.get(1).getValue());
		// Raising x and y to at least 10 keeps x1 and y1 at 0 or more. For example, x=4 and y=30
		// on a 100x100 image give x1=0, x2=20, y1=20 and y2=40, which is a 20x20 crop.
		if (x < 10)
			x = 10;
		if (y < 10)
			y = 10;
		int x1 = x - 10;
		int y1 = y - 10;
		int x2 = x + 10;
		int y2 = y + 10;
		if (x1 < 0)
			x1 = 0;
		if (y1 < 0)
			y1 = 0;
		if (x2 < 0)
			x2 = 10;
		if (y2 < 0)
			y2 = 10;
		// The right and bottom edges are pulled back to the last pixel. For x=95 on an image 100
		// wide, x2=105 becomes 99, so the crop runs from 85 to 99 and is 14 wide.
		if (x2 >= img.getWidth())
			x2 = img.getWidth() - 1;
		if (y2 >= img.getHeight())
			y2 = img.getHeight() - 1;
		// Rectangle takes a width and a height, hence x2 - x1 and y2 - y1 rather than the corner
		// coordinates.
		BufferedImage img2 = ImageUtils.crop(img, new Rectangle(x1, y1, x2 - x1, y2 - y1));
		ImagePanel imagePanel = new ImagePanel();
		imagePanel.setImage(ImageUtils.cloneImage(img2));
		imagePanel.setConfig(ImageConfig.getInstance());

		ElementModel model = new ElementModel(imagePanel);
		// When the crop matches an existing element, the new model takes that element's name.
		String zoneName = com.experitest.talberen.model.ElementModel.getInstance().matchName(img2);
		if (zoneName != null) {
			model.rename(zoneName, true, false);
		}
		// Region 0 keeps the screenshot id and the crop's top-left offset, which ties the new
		// element back to where it was cut from.
		model.getRegion(0).setImageId(command.getImageId());
		model.getRegion(0).setOffsetX(x1);
		model.getRegion(0).setOffsetY(y1);

		ElementDialog dialog = new ElementDialog(model);
		dialog.setTitle(Messages.getString("new.Object.Dialog.title"));//$NON-NLS-1$
		dialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
		dialog.setVisible(true);
		// The step and the element model change only when the dialog is confirmed; cancelling
		// leaves both as they were.
		if (!dialog.isCancel()) {
			System.out.println("Dialog object was update");
			dialog.update(model);
			model.getData().setParent(null);
			com.experitest.talberen.model.ElementModel.getInstance().addElement(model);

			ProjectModel.getInstance().fireTableDataChanged();

			// Signature, name and method are set before copyFrom, because the registry lookup uses
			// the new name.
			command.setSignature("Click(Zone, Element, Index, ClickCount)");
			command.setName("Click(Zone, Element, Index, ClickCount)");
			command.setMethod("click");
			command.copyFrom(CommandRegistry.getInstance().findCommand(command.getName(), 4), true);

			ArrayList<CommandParameter> params = command.getParameters();
			// The coordinate parameters are dropped and four new ones are built in the order the
			// signature above lists them.
			params.clear();
			CommandParameter zone = new CommandParameter();
			zone.setType(ParameterType.zone);
			// The zone is taken from the application's current zone, not from the step.
			zone.setValue(AppContext2.getInstance().getCurrentZone().getName());
			zone.setName("Zone");
			params.add(zone);

			CommandParameter element = new CommandParameter();
			element.setType(ParameterType.element);
			element.setValue(model.getName());
			element.setName("Element");
			params.add(element);

			CommandParameter index = new CommandParameter();
			index.setType(ParameterType.integer);
			index.setValue("0");
			index.setName("Index");
			params.add(index);

			CommandParameter clickCount = new CommandParameter();
			clickCount.setType(ParameterType.integer);
			clickCount.setValue("1");
			clickCount.setName("Click Count");
			params.add(clickCount);

			// Only the edited row is refreshed, and listeners are told that the command at the
			// current index changed.
			ScenarioManager.getInstance().fireTableRowsUpdated(ScenarioManager.getInstance().getCommandIndex(), ScenarioManager.getInstance().getCommandIndex());
			CommandRegistry.getInstance().fireCommandChanged(ScenarioManager.getInstance().getCommandIndex());
			// Disabled because the step is no longer clickCoordinate, so the selection check would
			// reject it anyway.
			this.setEnabled(false);
		}
	}

	@Override
	public void aboutToExecuteStep(int commandNumber) {
	}

	@Override
	public boolean executionAboutToStart() {
		this.setEnabled(false);
		return true;
	}

	@Override
	public void executionEnded() {
		// Re-runs the selection check for the current row instead of restoring a saved state.
		commandSelectionChanged(ScenarioManager.getInstance().getCommandIndex());
	}

	@Override
	public void stepExecuted(int commandNumber, Map<String, Object> values) {
	}

	@Override
	public void stop() {
	}

	public void pause() {
	}

	@Override
	public void continuePause() {
	}

	public void commandSelectionChanged(int commandIndex) {
		if (commandIndex == -1) {
			this.setEnabled(false);
			return;
		}
		Command cmd = ScenarioManager.getInstance().getCurrentCommand();
		if (cmd == null) {
			this.setEnabled(false);
			return;
		}

		if (cmd.getImageId() != null && cmd.getMethod().equals("clickCoordinate")) {
			ArrayList<CommandParameter> params = cmd.getParameters();
			if (params.size() == 3) {
				// For example, clickCoordinate with parameters integer 120, integer 45 and one
				// more enables the action; two parameters, or string coordinates, disable it.
				if (params.get(0).getType().equals(ParameterType.integer)
						&& params.get(1).getType().equals(ParameterType.integer))
					this.setEnabled(true);
				else
					this.setEnabled(false);
			} else
				this.setEnabled(false);
		} else
			this.setEnabled(false);

	}

	public void commandNameChanged(String name) {

	}

	public void currentCommandParamsChanged() {

	}

	public void commandTableChanged(String type) {

	}

	public void scenarioSaved() {

	}

	public void scenarioLoaded() {

	}
}
