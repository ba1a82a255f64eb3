package talberen.app.widget.infra;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToggleButton;

/** A button that stays pressed after a click until clicked again; flat buttons do not paint it flat. */
public class ToggleButtonUI extends JButton {

	public ToggleButtonUI() {
		this(null, null);
	}

	public ToggleButtonUI(String text, Icon icon) {
		super(text, icon);
		setModel(new JToggleButton.ToggleButtonModel());
	}
}
