/*
 * Builds a form panel from a FormContent. view adds operation buttons when there are any, then
 * mounts the panel into the content's container, while update(fields) fills a vertical stack of
 * labeled editor rows. Each button gets a ButtonClickListener, which starts a background worker
 * for its operation. Both update methods clear their panel first, so calling them again replaces
 * the contents instead of appending to them.
 */
package talberen.panels.ios.devaccount;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.experitest.lcmt.forms.model.FieldType;
import com.experitest.lcmt.forms.model.FieldValue;
import com.experitest.lcmt.forms.model.FormField;
import com.experitest.lcmt.forms.model.FormOperation;
import com.experitest.lcmt.forms.view.fields.FieldEditor;
import com.experitest.lcmt.forms.view.panels.ContentPanel;
import com.experitest.lcmt.forms.view.panels.FormContent;
import com.experitest.lcmt.forms.view.components.ButtonPanelFactory;

import talberen.app.uiutils.Theme;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Form panel showing labeled field editors and a row of operation buttons.
 */
class OperationFormPanel extends ContentPanel {

  public OperationFormPanel(RegisterAccountPanel registerPanel) {
    this.registerPanel = registerPanel;
    setLayout(new BorderLayout());
    fieldsPanel.setLayout(new BoxLayout(fieldsPanel, BoxLayout.Y_AXIS));
    add(fieldsPanel, BorderLayout.CENTER);
    buttonPanel.setOpaque(false);
  }

  /**
   * Expects a FormContent, so any other type throws ClassCastException. The button row is attached
   * only when operations exist, so a form without operations shows its fields alone.
   */
  public void view(final Object data) {
    final FormContent formView = (FormContent) data;
    if (ArrayUtils.isNotEmpty(formView.getFormOperations())) {
      update(formView.getFormOperations());
      add(buttonPanel, BorderLayout.SOUTH);
    }
    // Revalidating after the add makes the container lay out the newly attached panel.
    formView.getContainer().add(this, formView.getConstraints());
    formView.getContainer().revalidate();
  }

  /**
   * Builds a labeled editor row for each field; checkboxes get no caption.
   * @param fields
   */
  public void update(final LinkedHashMap<FormField, FieldValue> fields) {
    fieldsPanel.removeAll();
    if (null != fields) {
      for (Map.Entry<FormField, FieldValue> entry : fields.entrySet()) {
        JComponent vs = FieldEditor.create(
            entry.getKey(), entry.getValue()).field;
        // Checkboxes get an empty caption, but their row still reserves the 100-pixel label width,
        // so they line up with the captioned editors.
        String caption = (entry.getKey().type == FieldType.CHECKBOX) ? ""
            : entry.getKey().fieldName;
        // The WEST constraint goes to a BoxLayout panel, which stacks rows top to bottom in
        // insertion order, so rows follow the map's iteration order.
        fieldsPanel
            .add(createLabledComponent(
                caption, vs),
                BorderLayout.WEST);
      }
    }
    // A null map leaves the panel empty and disabled; an empty map leaves it empty but enabled.
    fieldsPanel.setEnabled(null != fields);
    fieldsPanel.revalidate();
  }

  /**
   * Creates one button per operation; each runs its operation in the background.
   * @param actions
   */
  public void update(final FormOperation[] actions) {
    // actions must not be null, because the loop below would throw on a null array.
    buttonPanel.removeAll();
    for (final FormOperation operation : actions) {
      JButton button = new JButton(operation.title);
      button.setEnabled(operation.enabled);
      // Each listener captures its own operation, and a click runs that operation off the event
      // dispatch thread.
      button.addActionListener(new ButtonClickListener(this, operation));
      buttonPanel.add(button);
    }
    buttonPanel.revalidate();
  }


  private JComponent createLabledComponent(final String caption, final JComponent component) {
    JLabel label = new JLabel(caption);
    
    JPanel panel = new JPanel(new BorderLayout());
    panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    panel.setBackground(Theme.PANEL_BACKGROUND);
    label.setPreferredSize(new Dimension(100, 20));
    panel.add(label, BorderLayout.WEST);
    component.setOpaque(true);

    panel.add(component, BorderLayout.CENTER);
    // Capping the height at 42 keeps BoxLayout from stretching rows vertically, while the width
    // may grow to fill the panel.
    panel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 42));
    
    panel.setOpaque(false);
    
    return panel;
    
  }

  

  final RegisterAccountPanel registerPanel;
  private JPanel buttonPanel = ButtonPanelFactory.createButtonPanel();

  private JPanel fieldsPanel = new JPanel();

}
