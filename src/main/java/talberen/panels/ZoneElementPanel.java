/*
 * Editor panel for a zone element: a full-window checkbox, X/Y offset and width/height spinners,
 * and a row with a sync checkbox, the chosen object's icon and a browse button. The constructor
 * creates the widgets, lays them out, then attaches the listener classes, which reach back into
 * the package-private fields to toggle editors and call the approval listener. setElement puts the
 * panel into full-window mode with the zone editors disabled, and update writes the full-window
 * flag, a rectangle built from the spinners and the dirty flag into the element, which must be an
 * ImageItem. The object picked through the browse dialog is kept in pos.
 */
package talberen.panels;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import com.experitest.image.Element;
import com.experitest.image.ImageEntry;
import com.experitest.image.ImageItem;
import com.experitest.talberen.model.ElementModel;
import com.experitest.utils.Messages;

import talberen.ApprovableDialog;

import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class ZoneElementPanel extends ElementPanel {
    /**
     * Package-private so the listener classes in this package can read and toggle them.
     */
    JCheckBox fullWindowsCheckbox;
    private JLabel offsetXLabel;
    JSpinner offsetXSpinner;
    private JLabel offsetYLabel;
    JSpinner offsetYSpinner;
    private JLabel heightLabel;
    JSpinner heightSpinner;
    private JLabel widthLabel;
    JSpinner widthSpinner;
    JCheckBox syncEnableCheckbox;
    JLabel imageLabel;
    JButton objBrowsButton;

    /**
     * The order matters: layout and listener setup dereference the widget fields, so
     * initComponents must run first.
     */
    public ZoneElementPanel() {
      initComponents();
      buildLayout();
      initEventHandling();
    }
    
    private void initComponents() {
      fullWindowsCheckbox = new JCheckBox(Messages.getString("zoneElementPanel.FullWindowsCheckbox.text")); //$NON-NLS-1$
      fullWindowsCheckbox.setOpaque(false);
      fullWindowsCheckbox.setBorder(ApprovableDialog.RADIO_COMBO_BORDER);
      // Created disabled; within this panel it is only ever set selected, never enabled.
      fullWindowsCheckbox.setEnabled(false);
      offsetXLabel = new JLabel(Messages.getString("zoneElementPanel.OffsetXLabel.text")); //$NON-NLS-1$
      // The no-argument JSpinner uses an unbounded Integer SpinnerNumberModel starting at 0, which
      // the Integer casts in the browse listener and the model casts in update rely on.
      offsetXSpinner = new JSpinner();
      offsetYLabel = new JLabel(Messages.getString("zoneElementPanel.OffsetYLabel.text")); //$NON-NLS-1$
      offsetYSpinner = new JSpinner();
      widthLabel = new JLabel(Messages.getString("zoneElementPanel.WidthLabel.text")); //$NON-NLS-1$
      widthSpinner = new JSpinner();
      heightLabel = new JLabel(Messages.getString("zoneElementPanel.HeightLabel.text")); //$NON-NLS-1$
      heightSpinner = new JSpinner();
      syncEnableCheckbox = new JCheckBox(Messages.getString("zoneElementPanel.SyncObjectCheckbox.text")); //$NON-NLS-1$
      syncEnableCheckbox.setOpaque(false);
      syncEnableCheckbox.setBorder(ApprovableDialog.RADIO_COMBO_BORDER);
      imageLabel = new JLabel();
      objBrowsButton = new JButton(Messages.getString("threeDotsWithSpace.Button.text")); //$NON-NLS-1$		
    }

    private void buildLayout() {
      // Four columns (label, gap, growing field, extra) and eleven rows: content on odd rows 1 to
      // 9 with related gaps between, then an unrelated gap before row 11 for the sync row.
      setLayout(new FormLayout(
          "default, $lcgap, default:grow, default", //$NON-NLS-1$
          "4*(default, $rgap), default, $ugap, default")); //$NON-NLS-1$
      // Spans all four columns so the checkbox heads the form.
      add(fullWindowsCheckbox, CC.xywh(1, 1, 4, 1));
      add(offsetXLabel, CC.xy(1, 3));
      add(offsetXSpinner, CC.xywh(3, 3, 2, 1));
      add(offsetYLabel, CC.xy(1, 5));
      add(offsetYSpinner, CC.xywh(3, 5, 2, 1));
      add(widthLabel, CC.xy(1, 7));
      add(widthSpinner, CC.xywh(3, 7, 2, 1));
      add(heightLabel, CC.xy(1, 9));
      add(heightSpinner, CC.xywh(3, 9, 2, 1));
      
      // Nested row: checkbox in column 1, icon in column 3 taking the spare width, browse button
      // in column 5.
      JPanel panel = new JPanel(new FormLayout(
      "default, $rgap, default:grow, $rgap, default", //$NON-NLS-1$
      "default")); //$NON-NLS-1$
      panel.setOpaque(false);
      
      panel.add(syncEnableCheckbox, CC.xy(1, 1));
      panel.add(imageLabel, CC.xy(3, 1));
      panel.add(objBrowsButton, CC.xy(5, 1));
      add(panel, CC.xywh(1, 11, 4, 1));
    }

    private void initEventHandling() {
      objBrowsButton.addActionListener(new ObjectBrowseListener(this));
      
      fullWindowsCheckbox.addActionListener(new FullWindowsCheckboxListener(this));
      syncEnableCheckbox.addActionListener(new SyncEnableCheckboxListener(this));
      offsetXSpinner.addChangeListener(new OffsetXSpinnerListener(this));
      offsetYSpinner.addChangeListener(new OffsetYSpinnerListener(this));
      widthSpinner.addChangeListener(new WidthSpinnerListener(this));
      heightSpinner.addChangeListener(new HeightSpinnerListener(this));
    }

    
    @Override
    public void setElement(Element element) {
    	// Applies the same disabling as ticking the full-window checkbox, whatever element is
    	// passed.
    	fullWindowsCheckbox.setSelected(true);
      offsetXSpinner.setEnabled(false);
      offsetYSpinner.setEnabled(false);
      widthSpinner.setEnabled(false);
      heightSpinner.setEnabled(false);
      syncEnableCheckbox.setEnabled(false);
    	objBrowsButton.setEnabled(false);
    }

    @Override
    public void update(Element element) {
      // Any element that is not an ImageItem throws ClassCastException here.
      ImageItem imageItem = (ImageItem) element;
      imageItem.setFullWindows(fullWindowsCheckbox.isSelected());
      Rectangle rect = new Rectangle(((SpinnerNumberModel) offsetXSpinner.getModel()).getNumber().intValue(), 
      ((SpinnerNumberModel) offsetYSpinner.getModel()).getNumber().intValue(), 
      ((SpinnerNumberModel) widthSpinner.getModel()).getNumber().intValue(), 
      ((SpinnerNumberModel) heightSpinner.getModel()).getNumber().intValue());
      
      ImageEntry imageEntry = null;
      if (syncEnableCheckbox.isSelected() && 
          !fullWindowsCheckbox.isSelected() &&
          pos != null) {
      	pos.getIcon();
      }
    
      // The spinner rectangle is written only while the item has no position; once one is set,
      // later spinner edits are not applied here.
      if (!imageItem.isPositionSet()){
      	imageItem.setRectangle(rect);
      }
      // Marked dirty on every update, even when no value changed.
      imageItem.setDirty(true);
    }


    @Override
    public boolean isValidate(String newString) {	
      // Name validity is decided by the shared element model.
      return ElementModel.getInstance().isValidName(newString);
    }
    
  /**
   * Object chosen in the browse dialog; null until one is approved.
   */
  ImageEntry pos = null;

  /**
   * Returns a new panel on every call.
   */
  public static ElementPanel getElementPanel() {
    return new ZoneElementPanel();
  }
}
