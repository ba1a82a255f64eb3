/*
 * Lets the user pick a method to call on a device UI element, write a script and see a result,
 * using a searchable method list above a split script and result area. The constructor stores the
 * device, the element text and the methods before building components, since the read-only element
 * field is filled from them. updateList filters the full method array by the search text into the
 * shown array and refills the list model, keeping the selection where it can. Buttons, list
 * selection and the search field report to listener objects that receive this dialog.
 */
package talberen;

import com.experitest.device.ConnectedDevice;
import com.experitest.nativeuiapi.UiElementMethod;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;
import talberen.panels.SearchTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class ElementUiApiCallDialog extends ApprovableDialog {

	private static final long serialVersionUID = 6381406387001735664L;
	private JLabel elementLabel;
	private JLabel methodsLabel;
	JList<UiElementMethod> methodsList;
	private JLabel scriptLabel;
	private JLabel resultLabel;
	private JTextField elementTextField;
	JTextArea resultTextArea;
	JTextArea scriptTextArea;
	private JTextField searchTextField;
	private JButton testButton;
	private JButton addButton;

	/**
	 * The same array becomes both allMethods, the unfiltered source, and methods, the currently
	 * shown subset; the dialog is non-modal and owned by the application frame.
	 */
	public ElementUiApiCallDialog(ConnectedDevice device, String elementIdentification, UiElementMethod[] methods) {
		super(ApplicationController.getInstance().getFrame(), false);
		this.device = device;
		this.allMethods = methods;
		this.methods = methods;
		this.elementIdentification = elementIdentification;
		initComponents();
		buildLayout();
		initEventHandling();
	}

	private void initComponents() {
		setTitle(Messages.getString("apiCall.Dialog.title"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		elementLabel = new JLabel(Messages.getString("apiCall.ElementLabel.title"));
		elementTextField = new JTextField(elementIdentification);
		elementTextField.setEditable(false);

		searchTextField = new SearchTextField();
		searchTextField.setToolTipText(Messages.getString("apiCall.SearchField.tooltip"));
		searchTextField.setMaximumSize(new Dimension(196, 24));
		searchTextField.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 2));

		methodsLabel = new JLabel(Messages.getString("apiCall.MethodsLabel.text"));
		model = new DefaultListModel<UiElementMethod>();
		methodsList = new JList<UiElementMethod>(model);
		methodsList.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

		scriptLabel = new JLabel(Messages.getString("apiCall.ScriptLabel.text"));
		scriptTextArea = new JTextArea();
		scriptTextArea.setColumns(40);
		scriptTextArea.setMargin(new Insets(2, 2, 2, 2));
		scriptTextArea.setWrapStyleWord(true);
		scriptTextArea.setLineWrap(true);

		resultLabel = new JLabel(Messages.getString("apiCall.ResultLabel.text"));
		resultTextArea = new JTextArea();
		// The result area reuses the script area's margin so the text in both panes lines up.
		resultTextArea.setMargin(scriptTextArea.getMargin());
		resultTextArea.setEditable(false);
		resultTextArea.setColumns(40);

		testButton = new JButton(Messages.getString("test.Action.text"));

		addButton = new JButton(Messages.getString("add.Action.text"));

		okButton = new JButton(Messages.getString("ok.Action.text"));
	}

	private void buildLayout() {
		JPanel layoutPane = (JPanel) getContentPane();
		layoutPane.setBorder(DIALOG_BORDER);
		layoutPane.setLayout(new BorderLayout());

		FormLayout dialogLayout = new FormLayout("default, 7dlu:grow, default:grow",
				"default, $rgap, default, $rgap, default, $pgap, fill:default:grow");
		JPanel contentPane = new JPanel(dialogLayout);
		contentPane.setBorder(new EmptyBorder(1, 1, 7, 1));

		contentPane.add(elementLabel, CC.xy(1, 1));
		contentPane.add(elementTextField, CC.xywh(2, 1, 2, 1));

		contentPane.add(methodsLabel, CC.xy(1, 3));
		contentPane.add(searchTextField, CC.xy(3, 3));
		contentPane.add(new JScrollPane(methodsList), CC.xywh(1, 5, 3, 1));

		JPanel paneOne = new JPanel();
		// Each pane's text row keeps a 15dlu minimum and grows with the pane.
		paneOne.setLayout(new FormLayout("default:grow", "fill:default, $rgap, fill:[15dlu,default]:grow"));
		paneOne.add(scriptLabel, CC.xy(1, 1));
		paneOne.add(new JScrollPane(scriptTextArea), CC.xy(1, 3));

		JPanel paneTwo = new JPanel();
		paneTwo.setLayout(new FormLayout("default:grow", "fill:default, $rgap, fill:[15dlu,default]:grow"));
		paneTwo.add(resultLabel, CC.xy(1, 1));
		paneTwo.add(new JScrollPane(resultTextArea), CC.xy(1, 3));

		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setContinuousLayout(true);
		// A resize weight of 0.5 splits any extra height equally between the script and result
		// panes.
		splitPane.setResizeWeight(0.5);
		splitPane.setTopComponent(paneOne);
		splitPane.setBottomComponent(paneTwo);

		contentPane.add(splitPane, CC.xywh(1, 7, 3, 1));
		layoutPane.add(contentPane, BorderLayout.CENTER);

		FormLayout buttonLayout = new FormLayout("$button, $lcgap, $button, 7dlu:grow, $button", "pref");
		JPanel buttonPanel = new JPanel(buttonLayout);
		buttonPanel.setBorder(BUTTONS_BORDER);
		buttonPanel.add(testButton, CC.xy(1, 1));
		buttonPanel.add(addButton, CC.xy(3, 1));
		buttonPanel.add(okButton, CC.xy(5, 1));
		layoutPane.add(buttonPanel, BorderLayout.SOUTH);

		pack();
		// Using the packed size as the minimum stops the user from shrinking the dialog below its
		// initial layout.
		setMinimumSize(getPreferredSize());
		setLocationRelativeTo(ApplicationController.getInstance().getFrame());
	}

	private void initEventHandling() {

		okButton.addActionListener(new ApiCallOkListener(this));
		testButton.addActionListener(new ApiCallTestListener(this));
		addButton.addActionListener(new AddNativeCommandListener(this));

		methodsList.getSelectionModel().addListSelectionListener(new MethodSelectionListener(this));
		searchTextField.getDocument().addDocumentListener(new ScriptDocumentListener(this));
		searchTextField.addKeyListener(new EnterKeyConsumer(this));
		// This first call runs with an empty search field, so the list starts with every method
		// that passes the null checks.
		updateList();
	}

	final void updateList() {
		String str = searchTextField.getText();
		// An empty or null search shows all methods; otherwise matching is a case-insensitive
		// substring test on toString(), so "cl" keeps a method whose text is "Click".
		if (str == null || str.isEmpty()) {
			this.methods = allMethods;
		} else {
			ArrayList<UiElementMethod> strMethods = new ArrayList<UiElementMethod>();
			for (UiElementMethod method : allMethods) {
				String name = method.toString().toLowerCase();
				if (name.contains(str.toLowerCase())) {
					strMethods.add(method);
				}
			}
			this.methods = strMethods.toArray(new UiElementMethod[0]);
		}

		// The selection is read before the model is cleared, because removing all elements also
		// clears the list's selection.
		Object selected = methodsList.getSelectedValue();

		model.removeAllElements();

		// Entries that are null or whose getMn() is null are never listed, even when the search is
		// empty.
		for (UiElementMethod method : methods)
			if ((method != null) && (method.getMn() != null))
				model.addElement(method);
		// The old selection is reselected and scrolled into view if it is still listed; if it is
		// not, nothing is selected.
		if (selected != null)
			methodsList.setSelectedValue(selected, true);
	}

	static Logger _log = Logger.getLogger(ElementUiApiCallDialog.class);
	/**
	 * These fields are package-private, so classes in the same package, such as the listeners
	 * given this dialog, can read them.
	 */
	ConnectedDevice device = null;
	String elementIdentification;
	UiElementMethod[] methods;
	UiElementMethod[] allMethods;
	DefaultListModel<UiElementMethod> model;

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new ElementUiApiCallLauncher());
	}
}
