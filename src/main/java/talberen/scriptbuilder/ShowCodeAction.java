/*
 * Singleton Swing action that toggles a code export dialog and keeps generated scenario code
 * current. Every listener callback funnels into update(), which regenerates code from the current
 * scenario for the dialog (once it exists), for the shared code panel and, unless a mode or
 * license flag blocks it, for the C# and Java share texts. The constructor starts a
 * ShareCodeWriter thread that is handed this instance.
 */
package talberen.scriptbuilder;

import com.experitest.config.AppConstants;
import com.experitest.talberen.command.ScenarioListener;
import com.experitest.talberen.model.Project;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;
import talberen.scriptbuilder.codegen.CSharpMsTestTranslator;
import talberen.scriptbuilder.codegen.ScriptGenerator;
import talberen.scriptbuilder.codegen.TranslatorRegistry;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

import com.experitest.utils.Messages;
import com.experitest.utils.Progress;
import com.experitest.licenseutil.LicenseInfo;

public class ShowCodeAction extends BaseAction implements ScenarioListener {

	private static ShowCodeAction action = new ShowCodeAction();
	public JToggleButton button;
	/**
	 * Each set in update() replaces the previous text, and a reader on another thread sees the
	 * latest value.
	 */
	AtomicReference<String> cSharpShareCode = new AtomicReference<String>();
	AtomicReference<String> javaShareCode = new AtomicReference<String>();
	/**
	 * Created lazily on the first act() and then reused, so it keeps its state between toggles.
	 */
	CodeExportDialog dialog = null;

	public static ShowCodeAction getInstance() {
		return action;
	}

	private ShowCodeAction() {
		super(Messages.getString("show.Code.Action.text"), "ShowCodeAction");

		putValue("ShortDescription", getName());
		putValue("MnemonicKey", new Integer('L')); // IMPORTANT set both keys
		putValue("AcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_L,
				KeyEvent.CTRL_MASK));

		setEnabled(true);
		// Started once, because the constructor runs once for the static singleton.
		new ShareCodeWriter(this, "CSharp code write monitor").start();
	}

	@Override
	public void act(ActionEvent e) {
		if (e.getSource() instanceof JToggleButton) {
			// The button is only recorded when a toggle button fires the action, so a keyboard
			// accelerator leaves it unchanged.
			button = (JToggleButton) e.getSource();
		}

		if (dialog == null) {
			dialog =
					new CodeExportDialog(ApplicationController.getInstance().getFrame(), false);
			dialog.addWindowListener(new ShowCodeWindowListener(this));
		}
		// Flips visibility, so each invocation alternately shows and hides the same dialog.
		dialog.setVisible(!dialog.isVisible());
	}

	public void currentCommandParamsChanged() {
		update();
	}

	public void scenarioLoaded() {
		update();
	}

	public void scenarioSaved() {
		update();
	}

	@Override
	public void projectChange(Project project, Progress progress) {
		update();
	}

	public void commandTableChanged(String command) {
		update();
	}

	public void commandSelectionChanged(int selectedRow) {
		update();
	}

	public void commandNameChanged(String commandName) {
		update();
	}

	public void update() {
		if (dialog != null) {
			// Uses the translator chosen in the dialog, which can differ from the one chosen in
			// the code panel below.
			dialog.setCode(TranslatorRegistry.getInstance().findTranslator(dialog.getTranslatorName())
					.generate(ScenarioManager.getInstance().getCurrentScenario()));
		}
		String translatorName = CodePanel.getInstance().getTranslatorName();
		ScriptGenerator generator = TranslatorRegistry.getInstance().findTranslator(translatorName);
		ScenarioDocument doc = ScenarioManager.getInstance().getCurrentScenario();
		CodePanel.getInstance().setCode(generator.generate(doc));
		
		// Share texts are refreshed only when none of these three flags is set; otherwise they
		// keep their last values.
		if (AppConstants.deviceMode || AppConstants.limitedMode || LicenseInfo.getInstance().isShareCodeDisabled()) {
			
		} else {
			final String csText = TranslatorRegistry.getInstance().findTranslator(CSharpMsTestTranslator.name).
					generate(ScenarioManager.getInstance().getCurrentScenario());
			cSharpShareCode.set(csText);

			String java = TranslatorRegistry.getInstance().findTranslator("Java (junit 4)").generate(ScenarioManager.getInstance().getCurrentScenario());
			// Only the exact declaration followed by a space is renamed, for example a scenario
			// named Login turns "public class Login " into "public class Untitled ".
			javaShareCode.set(java.replace("public class " + ScenarioManager.getInstance().getCurrentScenario().getName() + " ", "public class Untitled "));

		}
	}

	public String getCode() {
		return CodePanel.getInstance().getCode();
	}

}
