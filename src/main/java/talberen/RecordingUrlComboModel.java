package talberen;

import java.awt.Dimension;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * The suggestion list under the web-recording URL field: a combo of zero height whose popup shows the
 * earlier URLs that match what is typed (UrlDocumentListener fills the model).
 */
class RecordingUrlComboModel extends JComboBox<Object> {
	private static final long serialVersionUID = 1L;
	final RecordingDialog dialog;

	RecordingUrlComboModel(RecordingDialog dialog, DefaultComboBoxModel<Object> model) {
		super(model);
		this.dialog = dialog;
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(super.getPreferredSize().width, 0);
	}
}
