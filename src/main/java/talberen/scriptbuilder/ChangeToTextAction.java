/*
 * Converts the selected scenario command from an image-based element reference to a text-based
 * one. The single instance is built when the class loads. It registers itself with the scenario
 * executor and starts disabled. commandSelectionChanged enables it only for commands whose first
 * parameter is a non-TEXT zone and whose second is an element. act reads the element's screenshot
 * with OCR and lets the user edit the suggestion in a dialog. It then rewrites both parameters in
 * place and notifies the scenario table and the command registry.
 */
package talberen.scriptbuilder;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageItem;
import com.experitest.image.ocr.OcrHelper;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.talberen.command.CommandRegistry;
import com.experitest.talberen.command.ExecutionListener;
import com.experitest.talberen.command.ParameterType;
import com.experitest.talberen.command.ScenarioListener;
import com.experitest.talberen.model.ArgumentKinds;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.ImageCache;
import com.experitest.talberen.model.ImageHolder;
import com.experitest.utils.Messages;
import talberen.DialogUtils;
import talberen.actions.BaseAction;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChangeToTextAction extends BaseAction implements ExecutionListener, ScenarioListener {
	private static ChangeToTextAction action = new ChangeToTextAction();

	public static ChangeToTextAction getInstance() {
		return action;
	}

	private ChangeToTextAction() {
		super(Messages.getString("change.To.Text.Action.text"), "ChangeToTextAction");
		ScenarioExecutor.getInstance().addListener(this);
		putValue(SHORT_DESCRIPTION, getName());
		setEnabled(false);
	}

	/**
	 * Relies on the enable rule: the current command has at least two parameters, with parameter 0
	 * naming the image and parameter 1 the element inside it. Returns silently when either lookup
	 * finds nothing.
	 */
	public void act(ActionEvent e) {
		Command command = ScenarioManager.getInstance().getCurrentCommand();
		ArrayList<CommandParameter> elementArguments = command.getParameters();
		ImageItem image = ElementModel.getInstance().findImage(elementArguments.get(0).getValue());
		if (image == null) {
			return;
		}
		List<ImageElement> imageElements = image.findElements(elementArguments.get(1).getValue());
		if (imageElements.size() == 0) {
			return;
		}
		BufferedImage baseImage = null;
		String textLine = null;
		ImageElement element = null;
		String language = AppContext2.getInstance().getProject().getProperty("language");
		// Tries each matching element in turn and stops at the first that yields non-blank text.
		// An element that passes the checks but has no cached screenshot is remembered in element
		// for a fallback.
		for (ImageElement imageElement : imageElements) {
			String imageFile = imageElement.getDescriptor().getImageFile();
			if (imageFile != null && imageElement.getDescriptor().getX() != -1 && imageElement.getDescriptor().getY() != 0
					&& imageElement.getDescriptor().getImage() != null) {
				ImageHolder imageHolder = ImageCache.getInstance().find(imageFile);
				if (imageHolder != null) {
					baseImage = imageHolder.getImage();
				} else {
					baseImage = null;
				}
				if (baseImage == null) {
					// no source screenshot, fall back to the element's own image later
					element = imageElement;
					continue;
				}

				// The read rectangle is the element image's bounds padded by 2 pixels on each
				// side, with the corner clamped at 0. An element at x=10, y=20 with a 50x12 image
				// gives (8, 18, 54, 16). At x=1 the left edge becomes 0 while the width stays 54.
				int x = imageElement.getDescriptor().getX() - 2;
				if (x < 0) {
					x = 0;
				}
				int y = imageElement.getDescriptor().getY() - 2;
				if (y < 0) {
					y = 0;
				}
				Rectangle rec = new Rectangle(x, y, imageElement.getDescriptor().getImage().getWidth() + 4,
						imageElement.getDescriptor().getImage().getHeight() + 4);
				textLine = OcrHelper.getInstance().recognizeText(baseImage, rec, -1, true, false, null, null, -1, null,
						language);
				if (textLine != null) {
					// A second recognition over the same rectangle is given the trimmed first
					// result, and its return value replaces the first. A null here leaves textLine
					// null, and the loop moves on.
					textLine = OcrHelper.getInstance().recognizeText(baseImage, rec, -1, true, false, null, null, 0,
							textLine.trim(), language);
				}
				if (textLine != null && !textLine.trim().isEmpty()) {
					break;
				}
			}
		}
		// Runs only when no screenshot gave a non-empty string. OCR then reads the whole image of
		// the last element that had no cached screenshot.
		if ((textLine == null || textLine.isEmpty()) && element != null) {
			BufferedImage img = element.getDescriptor().getImage();
			if (img != null) {
				textLine = OcrHelper.getInstance().recognizeText(img, new Rectangle(0, 0, img.getWidth(),
						img.getHeight()), -1, true, false, null, null, 0, null, language);
			}
		}
		if (textLine == null) {
			textLine = "";
		}
		String result = (String) DialogUtils.showInputWithOptions(null, Messages.getString("change.To.Text.message1"), getName(), null,
				textLine.trim());
		// A cancelled or blank answer leaves the command untouched.
		if (result == null || result.trim().isEmpty()) {
			return;
		}
		ArrayList<CommandParameter> paramselements = command.getParameters();
		CommandParameter param = paramselements.get(0);
		param.setType(ParameterType.zone);
		param.setValue("TEXT");
		param.setName("Zone");
		param = paramselements.get(1);
		param.setType(ParameterType.element);
		param.setValue(result);
		param.setName("Element");
		// The current row is redrawn, then the registry is told the command at that index changed.
		ScenarioManager
				.getInstance().fireTableRowsUpdated(ScenarioManager.getInstance().getCommandIndex(),
						ScenarioManager.getInstance().getCommandIndex());
		CommandRegistry.getInstance().fireCommandChanged(ScenarioManager.getInstance().getCommandIndex());
		// The first parameter is now TEXT, which the enable rule rejects, so the action turns
		// itself off.
		setEnabled(false);
	}

	public void aboutToExecuteStep(int stepIndex) {
	}

	public boolean executionAboutToStart() {
		setEnabled(false);
		return true;
	}

	public void executionEnded() {
		// Re-applies the enable rule to the current command, undoing the disable done when
		// execution started.
		commandSelectionChanged(ScenarioManager.getInstance().getCommandIndex());
	}

	public void stepExecuted(int stepIndex, Map<String, Object> resultsMap) {
	}

	public void stop() {
	}

	public void pause() {
	}

	public void continuePause() {
	}

	public void commandNameChanged(String oldName) {
	}

	public void commandSelectionChanged(int index) {
		if (index == -1) {
			setEnabled(false);
			return;
		}
		Command curCommand = ScenarioManager.getInstance().getCurrentCommand();
		if (curCommand == null) {
			setEnabled(false);
			return;
		}
		ArrayList<CommandParameter> elementArguments = curCommand.getParameters();
		if (elementArguments.size() < 2) {
			setEnabled(false);
			return;
		}

		// Enabled only when parameter 0 has a zone type with a value other than TEXT and parameter
		// 1 is an element. A command already converted to zone TEXT stays disabled.
		if (ArgumentKinds.isZoneType(elementArguments.get(0).getType())
				&& elementArguments.get(1).getType().equals(ParameterType.element)
				&& !elementArguments.get(0).getValue().equals("TEXT")) {
			setEnabled(true);
		} else {
			setEnabled(false);
		}
	}

	public void currentCommandParamsChanged() {
	}

	public void scenarioSaved() {
	}

	public void scenarioLoaded() {
	}
	public void commandTableChanged(String actionName) {
	}

}
