package talberen.app.applications2;

import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.ApprovableDialog;
import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A dialog choose the application importing source (from device or from disk)
 * 
 */
public class ImportSourceDialog extends ApprovableDialog
{
	private static final long serialVersionUID = 5469357457251862543L;

	// Private fields
	private JRadioButton fromDeviceRadioButton;
	private JRadioButton fromDiskRadioButton;

	/**
	 * Creates the dialog
	 * 
	 * @param parent
	 *            the parent frame
	 * @param modal
	 *            flag for set the dialog as modal
	 */
	public ImportSourceDialog(Frame parent, boolean modal)
	{
		super(parent, modal);
		initComponents();
		buildLayout();
		initEventHandling();
	}

	/**
	 * Creates the GUI components to display on the dialog
	 */
	private void initComponents()
	{
		// Create the frame components
		setTitle(Messages.getString("chooseImportSource.Dialog.title"));

		fromDiskRadioButton = new JRadioButton(Messages.getString("importAppFromDisk.RadioButton.text")); //$NON-NLS-1$
		fromDiskRadioButton.setSelected(true);
		fromDiskRadioButton.setOpaque(false);

		fromDeviceRadioButton = new JRadioButton(Messages.getString("importAppFromDevice.RadioButton.text")); //$NON-NLS-1$
		fromDeviceRadioButton.setSelected(false);
		fromDeviceRadioButton.setOpaque(false);
	}

	/**
	 * Create the GUI layout of the dialog
	 */
	private void buildLayout()
	{
		JPanel pane;
		pane = (JPanel) this.getContentPane();

		pane.setBorder(DIALOG_BORDER);
		this.getContentPane().setLayout(new BorderLayout());

		// Top level panel
		FormLayout l;

		l = new FormLayout("default:grow", //$NON-NLS-1$
				"default, $lgap, default"); //$NON-NLS-1$

		// Constrains
		JPanel main = new JPanel(l);
		main.setBorder(CONTENT_BORDER);
		main.setBackground(CONTENT_BACKGROUND);

		main.add(fromDiskRadioButton, CC.xy(1, 1));
		main.add(fromDeviceRadioButton, CC.xy(1, 3));

		this.getContentPane().add(main, BorderLayout.CENTER);

		// Layout for button line
		l = new FormLayout("$glue, $button", //$NON-NLS-1$
				"pref"); //$NON-NLS-1$

		JPanel buttonLine = new JPanel(l);
		buttonLine.setBorder(BUTTONS_BORDER);
		buttonLine.add(okButton, CC.xy(2, 1));
		this.getContentPane().add(buttonLine, BorderLayout.SOUTH);

		pack();
		this.setResizable(false);
		this.setLocationRelativeTo(this.getParent());
	}

	/**
	 * Add all the handlers for this dialog
	 */
	private void initEventHandling()
	{

		this.getRootPane().setDefaultButton(okButton);

		this.addWindowListener(new ImportSourceWindowAdapter(this));

		fromDiskRadioButton.addActionListener(new FromDiskAction(this));
		fromDeviceRadioButton.addActionListener(new FromDeviceAction(this));
		okButton.addActionListener(new OkAction(this));
	}

	/**
	 * Closes the dialog
	 */
	final void closeDialog(WindowEvent evt)
	{
		setVisible(false);
		dispose();
	}

	/**
	 * Handles clicks on the import from disk radio button.
	 */
	final void fromDiskRadioButtonActionPerformed(ActionEvent evt)
	{
		fromDeviceRadioButton.setSelected(false);
		fromDiskRadioButton.setSelected(true);
	}

	/**
	 * Handles clicks on the import from device radio button.
	 */
	final void fromDeviceRadioButtonActionPerformed(ActionEvent evt)
	{
		fromDeviceRadioButton.setSelected(true);
		fromDiskRadioButton.setSelected(false);
	}

	/**
	 * Handle a click on the OK button
	 */
	final void OKButtonActionPerformed(ActionEvent evt)
	{
		if (fromDiskRadioButton.isSelected())
		{

			ApplicationController.getInstance().disposeThenImportFromDisk(this);
			this.dispose();
		}
		else
		{
			ApplicationController.getInstance().disposeThenImportFromDevice(this);
			this.dispose();
		}

	}
}
