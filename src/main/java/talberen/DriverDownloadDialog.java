/*
 * Offers one link per USB driver manufacturer, laid out two per row under a notice, plus an OK
 * button handled by a refresh-and-close listener. The constructor builds the whole layout. Each
 * link's text is looked up per manufacturer, and each link is wired to a listener bound to that
 * manufacturer.
 */
package talberen;

import com.experitest.utils.Messages;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DriverDownloadDialog extends ApprovableDialog {

	private static final long serialVersionUID = -1930116578617336188L;

	public DriverDownloadDialog(JFrame window, boolean modal) {
		super(window, modal);
		setTitle(Messages.getString("download.device.usb.drivers.dialog.title"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		buildLayout();
	}

	public void buildLayout() {
		this.setLayout(new BorderLayout());
		add(new JLabel(Messages.getString("download.device.usb.drivers.dialog.unknown.device")),
				BorderLayout.NORTH);
		add(buildManufacturesPanel(), BorderLayout.CENTER);
		pack();
	}

	public JPanel buildManufacturesPanel() {
		List<ConnectivityLink> buttons = composeManufactureButtons();
		String layoutCols = "5dlu, pref:grow, 25dlu, pref:grow, 20dlu";
		StringBuilder builder = new StringBuilder();
		// Two rows, a 9dlu gap and a content row, are reserved per link even though the links
		// share rows in pairs; the extra rows are where the OK button ends up.
		for (int i = 0; i < buttons.size(); i++) {
			builder.append("9dlu, pref:grow, ");
		}
		FormLayout layout = new FormLayout(layoutCols, builder.toString());

		JPanel panel = new JPanel(layout);
		CellConstraints cc = new CellConstraints();

		// two links per row
		int line = 2;
		// With five manufacturers, links 0 and 1 go on row 2, links 2 and 3 on row 4 and link 4
		// alone on row 6; line then reaches 8, the OK row, within the 10 rows reserved.
		for (int i = 0; i < buttons.size(); i++) {
			panel.add(buttons.get(i), cc.xy(2, line, CellConstraints.LEFT, CellConstraints.CENTER));
			if (i + 1 < buttons.size()) {
				panel.add(buttons.get(i + 1), cc.xy(4, line, CellConstraints.LEFT, CellConstraints.CENTER));
				// Skipping past the paired link keeps i in step, so each link is placed only once.
				i++;
			}
			line += 2;
		}

		JButton cancelButton = new JButton("OK");
		cancelButton.addActionListener(new RefreshAndCloseListener(this));
		panel.add(cancelButton, cc.xy(5, line));
		return panel;
	}

	public List<ConnectivityLink> composeManufactureButtons() {
		List<ConnectivityLink> links = new ArrayList<ConnectivityLink>();
		for (UsbDriverManufacturer manufacturer : UsbDriverManufacturer.values()) {
			ConnectivityLink link = new ConnectivityLink(Messages.getString(
					String.format("download.device.usb.drivers.dialog.manufature.title.%s", manufacturer.name().toLowerCase())));
			link.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			link.setHorizontalAlignment(SwingConstants.LEFT);
			link.addActionListener(new ManufacturerLinkListener(this, manufacturer));
			links.add(link);
		}
		return links;
	}
}
