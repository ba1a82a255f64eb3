package talberen.app.components.editors;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JColorChooser;

import talberen.app.components.events.EditorEvent;
import talberen.app.components.properties.ColorProperty;

/** A colour swatch button that opens a colour chooser. */
public class ColorEditor extends PropertyEditor {

	private final JButton swatch;

	public ColorEditor(ColorProperty property) {
		super(property, new JButton());
		swatch = (JButton) container;
		swatch.setPreferredSize(new Dimension(40, 20));
		refresh();
		swatch.addActionListener(e -> {
			Color c = JColorChooser.showDialog(swatch, property.getLabel(), property.getColor());
			if (c != null) {
				apply(new EditorEvent(this, c));
			}
		});
	}

	@Override
	protected void refresh() {
		swatch.setBackground(((ColorProperty) property).getColor());
	}

	public void apply(EditorEvent evt) {
		((ColorProperty) property).setColor((Color) evt.getValue());
	}
}
