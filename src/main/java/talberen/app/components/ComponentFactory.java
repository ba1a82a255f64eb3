/*
 * Picks an editor for each kind of Property and builds the fixed-height row panels that stack
 * captions and controls in the UI. createModel tests the property's runtime type in a fixed order,
 * and the first matching branch wins, so a property that is an instance of several checked types
 * gets the earliest branch's editor. The row helpers wrap a control in a transparent BorderLayout
 * panel whose maximum height of 42 pixels stops a vertical layout from stretching it, while its
 * width may grow without limit.
 */
package talberen.app.components;

import talberen.app.components.controls.DialogControl;
import talberen.app.components.properties.ButtonProperty;
import talberen.app.components.properties.ChoiceProperty;
import talberen.app.components.properties.ColorProperty;
import talberen.app.components.properties.ContainerProperty;
import talberen.app.components.properties.ControlType;
import talberen.app.components.properties.FileProperty;
import talberen.app.components.properties.HiddenProperty;
import talberen.app.components.properties.ListProperty;
import talberen.app.components.properties.NumberProperty;
import talberen.app.components.properties.Property;
import talberen.app.components.properties.BooleanProperty;
import talberen.app.components.properties.TextProperty;
import talberen.app.components.editors.BooleanEditor;
import talberen.app.components.editors.ButtonEditor;
import talberen.app.components.editors.ChoiceEditor;
import talberen.app.components.editors.ColorEditor;
import talberen.app.components.editors.FileEditor;
import talberen.app.components.editors.ListEditor;
import talberen.app.components.editors.NumberEditor;
import talberen.app.components.editors.PropertyEditor;
import talberen.app.components.editors.TextEditor;
import talberen.app.components.view.ControlFrame;
import talberen.app.uiutils.Theme;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class ComponentFactory {

    public static final PropertyEditor createModel(Property property) {
        // Stays null, so the caller gets null, for hidden properties, choice properties whose
        // control type is not DROP_DOWN, any type not matched below, and a null property, because
        // instanceof is false for null.
        PropertyEditor editor = null;
        if (property instanceof NumberProperty) {
            editor = new NumberEditor((NumberProperty) property);

        } else if (property instanceof ButtonProperty) {
            editor = new ButtonEditor((ButtonProperty) property);

        } else if (property instanceof ColorProperty) {
            editor = new ColorEditor((ColorProperty) property);

        } else if (property instanceof HiddenProperty) {
            // no editor for hidden.
            editor = null;

        } else if (property instanceof TextProperty) {
            editor = new TextEditor((TextProperty) property);

        } else if (property instanceof BooleanProperty) {
            editor = new BooleanEditor((BooleanProperty) property);

        } else if (property instanceof FileProperty) {
            editor = new FileEditor((FileProperty) property);

        } else if (property instanceof ChoiceProperty) {
            // Only drop-down choices get a ChoiceEditor here; any other control type leaves the
            // editor null.
            if (((ChoiceProperty) property).getControlType() == ControlType.DROP_DOWN) {
                editor = new ChoiceEditor((ChoiceProperty) property);
            }
        } else if (property instanceof ListProperty) {
            editor = new ListEditor((ListProperty) property);

        } else if (property instanceof DialogControl) {
            editor = new ControlFrame((DialogControl) property);

        } else if (property instanceof ContainerProperty) {
            // Containers get no real editor; the adapter pairs the property with its existing AWT
            // container so it can be placed like the other editors.
            editor = new EmptyPropertyAdapter(property, ((ContainerProperty) property).getContainer());
        }
        return editor;
    }

    public static JComponent createLabeledRow(String caption, Container c) {
        JLabel lbl = new JLabel(caption);
        final JPanel p = new JPanel(new BorderLayout());
        p.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        p.setBackground(Theme.PANEL_BACKGROUND);
        // Gives every caption the same 80-pixel width so controls in stacked rows line up, while
        // the control in CENTER takes the remaining width.
        lbl.setPreferredSize(new Dimension(80, 20));
        p.add(lbl, BorderLayout.WEST);
        p.add(c, BorderLayout.CENTER);
        p.setMaximumSize(new Dimension(Integer.MAX_VALUE, 42));
        // With opacity off, the panel does not paint its background, so the parent shows through.
        p.setOpaque(false);
        return p;
    }

    public static JComponent createComponent(JComponent component) {
        final JPanel p = new JPanel(new BorderLayout());
        p.setBackground(Theme.PANEL_BACKGROUND);
        // WEST keeps the component at its preferred width instead of stretching it across the row.
        p.add(component, BorderLayout.WEST);
        p.setMaximumSize(new Dimension(Integer.MAX_VALUE, 42));
        p.setOpaque(false);
        // This changes the caller's component itself, clearing its opacity and border.
        component.setOpaque(false);
        component.setBorder(BorderFactory.createEmptyBorder());
        return p;
    }
}
