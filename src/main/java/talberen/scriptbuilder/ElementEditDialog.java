/*
 * Dialog for renaming an element zone and editing its details, with a name field at the top, a
 * detail panel from ZoneElementPanel below it, and OK and Cancel buttons. After construction,
 * setElement fills the name field and swaps in the detail panel. Edits to the name re-run
 * changeValidate, and the detail panel reports back through approve; both enable or disable OK.
 * The button listeners set the package-visible cancel flag and dispose the dialog. Callers then
 * read isCancel and, if the dialog was accepted, call update to write the name and details into an
 * Element.
 */
package talberen.scriptbuilder;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import com.experitest.image.Element;
import com.experitest.image.ElementNames;
import com.experitest.talberen.model.ElementZone;
import com.experitest.utils.Messages;

import talberen.ApprovableDialog;
import talberen.SwingHelper;
import talberen.app.controller.ApplicationController;
import talberen.panels.ElementPanel;
import talberen.panels.ZoneElementPanel;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class ElementEditDialog extends ApprovableDialog implements ApprovalListener {

	private static final long serialVersionUID = -334779038596827488L;
	private JLabel textLabel;
	private JTextField textField;
	private JPanel elementPanel;
	private JButton cancelButton;
	protected ElementPanel epanel;

	/**
	 * The order matters: the layout places the components made in initComponents, and event wiring
	 * needs the finished field and buttons.
	 */
	public ElementEditDialog() {
		super(ApplicationController.getInstance().getFrame(), true);

		initComponents();
		buildLayout();
		initEventHandling();
	}

	private void initComponents() {
		textLabel = new JLabel(Messages.getString("elementEditDialog.NameLabel.text"));

		textField = new JTextField();
		textField.setColumns(24);
		textField.setEditable(true);

		SwingHelper.addPopupMenu(new JTextComponent[] { textField });

		elementPanel = new JPanel(new BorderLayout());
		elementPanel.setOpaque(false);

		cancelButton = new JButton(Messages.getString("cancel.Action.text"));
		okButton.setText(Messages.getString("ok.Action.text"));
		// OK starts disabled and becomes enabled only through changeValidate or approve.
		okButton.setEnabled(false);
	}

	private void buildLayout() {

		JPanel pane = (JPanel) getContentPane();
		pane.setBorder(DIALOG_BORDER);
		pane.setLayout(new BorderLayout());

		// The field spans columns 3 and 4 beside the label, and row 3 grows to give the detail
		// panel the remaining height.
		FormLayout layout = new FormLayout("default, $lcgap, default:grow, default", "default, $lgap, fill:default:grow");
		JPanel contents = new JPanel(layout);
		contents.setBorder(CONTENT_BORDER);
		contents.setBackground(CONTENT_BACKGROUND);

		contents.add(textLabel, CC.xy(1, 1));
		contents.add(textField, CC.xywh(3, 1, 2, 1));
		contents.add(elementPanel, CC.xywh(1, 3, 4, 1));

		pane.add(contents, BorderLayout.CENTER);

		layout = new FormLayout("$glue, $button, $rgap, $button", "pref");
		// Grouping columns 2 and 4 gives OK and Cancel the same width.
		layout.setColumnGroups(new int[][] { { 2, 4 } });
		JPanel buttons = new JPanel(layout);

		buttons.setBorder(BUTTONS_BORDER);
		buttons.add(okButton, CC.xy(2, 1));
		buttons.add(cancelButton, CC.xy(4, 1));

		pane.add(buttons, BorderLayout.SOUTH);

		pack();
		setResizable(false);
		setLocationRelativeTo(getOwner());
	}

	private void initEventHandling() {
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		textField.getDocument().addDocumentListener(new ElementNameDocumentListener(this));

		okButton.addActionListener(new OkButtonListener(this));
		
		cancelButton.addActionListener(new CancelButtonListener(this));
	}

	public boolean isCancel() {
		return cancel;
	}

	public void update(Element elem) {
		// The name is written first, and then the detail panel, if present, applies its own fields
		// to the same element.
		elem.setName(textField.getText(), true, false);
		if (epanel != null) {
			epanel.update(elem);
		}
	}

	public void setElement(ElementZone elem) {

		// A null element leaves the fields and the stored original name as they were.
		if (elem == null)
			return;

		element = elem;
		// Kept so changeValidate can accept an unchanged name without asking the detail panel.
		originalElementName = elem.getName();
		textField.setText(elem.getName() == null ? "" : elem.getName());
		updateElementPannel(elem);
	}

	private void updateElementPannel(ElementZone elem) {

		elementPanel.removeAll();

		// A panel is fetched on each call after the old one is removed. If none is returned, the
		// area stays empty and epanel becomes null, so update and changeValidate skip detail
		// handling.
		epanel = ZoneElementPanel.getElementPanel();

		if (epanel != null) {
			epanel.setOpaque(false);
			epanel.setApprovelListener(this);
			epanel.setElement(elem);
			elementPanel.add(epanel, BorderLayout.CENTER);
		}

		// Swapping the panel changes the preferred size, so the dialog is re-packed and
		// re-centred.
		pack();
		setLocationRelativeTo(getOwner());

	}

	/**
	 * An invalid name disables OK. A valid name equal to the original enables OK directly. A
	 * changed valid name is passed to the detail panel's isValidate when a panel exists. Earlier
	 * approve results are not consulted, so the next text edit replaces them.
	 */
	final void changeValidate() {
		String s = textField.getText();
		if (!ElementNames.isValidName(s))
			okButton.setEnabled(false);
		else {
			// If the name was not changed than the okButton should be enabled
			if (s.equals(originalElementName)) {
				okButton.setEnabled(true);
			} else {
				if (epanel != null) {
					// if the name was changed the detail panel should validate
					// also the proposed name
					okButton.setEnabled(epanel.isValidate(textField.getText()));
				} else {
					okButton.setEnabled(true);
				}
			}
		}
	}

	public void setNameEditable(boolean flg) {
		textField.setEditable(flg);
	}

	@Override
	public void approve(boolean isApproved) {
		
		// OK is disabled when the panel rejects the details or the name is empty; ElementNames
		// validity is not checked here.
		if (!isApproved || textField.getText() == null || textField.getText().isEmpty()) {
			okButton.setEnabled(false);
		} else {
			okButton.setEnabled(true);
		}
	}

	/**
	 * Starts true, so closing the window in any way other than OK counts as cancel.
	 */
	boolean cancel = true;
	int index = 0;
	Element element;
	String originalElementName = null;
}
