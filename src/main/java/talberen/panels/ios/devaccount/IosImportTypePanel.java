/*
 * Builds a panel of radio buttons for choosing how iOS signing information is imported, with the
 * register option selected at the start. All four buttons are always created, but on OS X only the
 * register and DEF buttons are added to the group and the layout. The selection getters read the
 * buttons directly; on OS X the two hidden buttons are never shown to the user, so their getters
 * stay false.
 */
package talberen.panels.ios.devaccount;

import com.experitest.common.VersionInfo;
import com.experitest.utils.Messages;
import com.experitest.utils.OsUtils;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.apache.log4j.Logger;

/**
 * Panel for choosing how the iOS signing information is imported.
 * On OS X only the register and DEF options are offered.
 */
public class IosImportTypePanel 
{
	private static Logger log = VersionInfo.getLogger(IosImportTypePanel.class);

	private JRadioButton registerRadio;
	private JRadioButton importAccountRadio;
	private JRadioButton specifyKeysRadio;
	private JRadioButton importDefRadio;
	private ButtonGroup buttonGroup;
	private JPanel panel;
	
	public IosImportTypePanel(boolean showIntro) {
		buttonGroup = new ButtonGroup();

		// Outside OS X all four options join one group, so selecting one deselects the others.
		if (!OsUtils.isOsx())
		{
			registerRadio = new JRadioButton("Register Your iOS Developer Account");
			importAccountRadio = new JRadioButton("Import from Apple developer account.");
			specifyKeysRadio = new JRadioButton("Specify separate key and mobile provision profile.");
			importDefRadio = new JRadioButton("Import device enablement file (DEF).");

			buttonGroup.add(registerRadio);
			buttonGroup.add(importAccountRadio);
			buttonGroup.add(specifyKeysRadio);
			buttonGroup.add(importDefRadio);
		    registerRadio.setSelected(true);
		}
		else
		{
			registerRadio = new JRadioButton("Register Your iOS Developer Account");
			importAccountRadio = new JRadioButton("Continue to import from Apple developer account.");
			specifyKeysRadio = new JRadioButton("Specify separate key and mobile provision profile.");
			importDefRadio = new JRadioButton("Import device enablement file (DEF).");
			// Only two buttons join the group here; the other two are still created, so their
			// getters never hit null.
			buttonGroup.add(registerRadio);
			buttonGroup.add(importDefRadio);
		    registerRadio.setSelected(true);
		}

		// One column at least 330dlu wide, so each append lands on its own row.
		FormLayout layout = new FormLayout("left:330dlu:grow");
		DefaultFormBuilder builder = new DefaultFormBuilder(layout);
		
		// On OS X the intro is always empty; elsewhere it is the intro message when showIntro is
		// true, and it is passed as the argument of the chooser message.
		String intro =showIntro?(OsUtils.isOsx()?"":Messages.getString("chooseIosImportType.Intro.message")):"";
		if (!OsUtils.isOsx()) {
			// An HTML line break in a label adds a blank row above the message.
			builder.append(new JLabel("<html><br /></html>"));
			builder.append(Messages.getString("chooseIosImportType.message",intro));
			builder.append(registerRadio);
			// The indented label under each radio describes that option.
			builder.append(new JLabel("         Create / load profiles from your iOS Developer Account"));
			builder.append(importAccountRadio);
			builder.append(new JLabel("         Exported Apple Developer Account file(.developerprofile)"));
			builder.append(specifyKeysRadio);
			builder.append(new JLabel("         Certificate file (.p12) and Apple Provision Profile file (.mobileprovision)"));
			builder.append(importDefRadio);
			builder.append(new JLabel("         If you have DEF please browse for it now."));
		}
		else {
			builder.append(new JLabel("<html><br /></html>"));
			builder.append(Messages.getString("chooseIosImportType.message",intro));
			builder.append(registerRadio);
			builder.append(new JLabel("         Create / load profiles from your iOS Developer Account"));

			builder.append(importDefRadio);
			builder.append(new JLabel("         If you have DEF please browse for it now."));
		}
		
		intro =showIntro?Messages.getString("chooseIosImportType.Intro.message"):"";
		builder.appendSeparator();

		panel = builder.getPanel();
	}
	
	public JPanel getPanel() {
		return panel;
	}

	/**
	 * True until the user picks another option, since register starts selected.
	 */
	public boolean isRegisterSelected() {
		return registerRadio.isSelected();
	}
	
	public boolean isImportAccountSelected() {
		return importAccountRadio.isSelected();
	}
	
	public boolean isSpecifyKeysSelected() {
		return specifyKeysRadio.isSelected();
	}

	ChooserListener listener = null;
	public void setListener(ChooserListener listener) {
		this.listener = listener;
	}

}
