/*
 * Base for OK/cancel style dialogs that records how the dialog ended in public flags (isCancel,
 * isApproved, isApplied) for callers to read after it closes. Each constructor creates the OK
 * button, makes it the root pane's default button, installs a close listener and applies the
 * global always-on-top setting. The root pane it builds binds Escape to cancel-and-dispose and
 * Enter to an EnterKeyAction. Closing through the window's close control counts as a cancel only
 * while auto-cancel is on. Shared borders and colours for dialog layouts are kept here as
 * constants.
 */
package talberen;

import talberen.actions.BaseAction;
import talberen.lnf.LnfConfig;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.apache.log4j.Logger;

import com.experitest.config.AppConstants;
import com.experitest.common.VersionInfo;

public abstract class ApprovableDialog extends SceneFrameHidingDialog {

	public Logger _log;
	public boolean isCancel = false;
	public boolean isApproved = false;
	protected boolean zoomOpen = false;
	public JButton okButton;
	
	/**
	 * Has no initializer, so a root pane stored here while a superclass constructor runs is kept;
	 * getRootPane returns this field, and the constructors rely on it being set when they assign
	 * the default button.
	 */
	private JRootPane rootPane;
	
	public boolean isApplied = false;

	public boolean isApplied() {
		return this.isApplied;
	}
	
	@Override
	public JRootPane getRootPane() {
		return rootPane;
	}
	
	/**
	 * These values are read once when the class is first loaded, so the look-and-feel and
	 * LnfConfig must be ready by then; later theme changes do not reach them.
	 */
	public static final Color CONTENT_BACKGROUND = UIManager
			.getColor("text");
	public static final EmptyBorder EMPTY_BORDER = new EmptyBorder(0, 0, 0, 0);
	public static final EmptyBorder DIALOG_BORDER = new EmptyBorder(0, 0, 0, 0);
	public static final LineBorder LINE_BORDER = new LineBorder(LnfConfig
			.getInstance().getLineColor());
	/**
	 * A line in the theme's line colour with 11 pixels of padding inside it on every side.
	 */
	public static final CompoundBorder CONTENT_BORDER = new CompoundBorder(
			LINE_BORDER, new EmptyBorder(11, 11, 11, 11));
	
	public static final EmptyBorder RADIO_COMBO_BORDER = new EmptyBorder(3, 0,
            3, 3);

	
	public static final EmptyBorder BUTTONS_BORDER = new EmptyBorder(7, 0, 0,
			0);

	public ApprovableDialog(Frame parent, boolean modal) {
		super(parent, modal);
		_log = VersionInfo.getLogger(this.getClass());
		okButton = new JButton("OK");
		getRootPane().setDefaultButton(okButton);
		addClosingListner();
		setAlwaysOnTop(AppConstants.alwaysOnTop);

	}
	
	/**
	 * The product-icon flag is checked before the silk flag, so when both are set the product icon
	 * wins; otherwise a third default icon is used.
	 */
	public static Image getDialogIcon() {
		Image icon;
		if (AppConstants.productIcon) {
			icon = BaseAction.createImageIcon("/talberen/resources/ProductIcon_M_16x16").getImage();
		} else if (AppConstants.silk){
			icon = BaseAction.createImageIcon("/imagestudio/resources/SilkMobile16").getImage();
		} else {
			icon = BaseAction.createImageIcon("/talberen/resources/experitest Product icon_2_16").getImage();
		}
		return icon;
	}

	public ApprovableDialog(Window parent, boolean modal) {
		// The boolean maps to application-modal when true and modeless when false.
		super(parent, modal ? Dialog.ModalityType.APPLICATION_MODAL
				: Dialog.ModalityType.MODELESS);
		_log = VersionInfo.getLogger(this.getClass());
		okButton = new JButton("OK");
		getRootPane().setDefaultButton(okButton);
		addClosingListner();
		setAlwaysOnTop(AppConstants.alwaysOnTop);

	}


	@Override
	public void setModal(boolean modal) {
		super.setModal(modal);
	}
	@Override
	public void setModalityType(Dialog.ModalityType type) {
		   super.setModalityType(type);
	}
	private void addClosingListner() {
		addWindowListener(new DialogWindowCloseListener(this));
	}

	@Override
	protected JRootPane createRootPane() {
		rootPane = new JRootPane();
		EscapeKeyAction escape = new EscapeKeyAction(this);
	    EnterKeyAction enater = new 	EnterKeyAction(this);
	    // The Escape binding fires on key release (the third argument is true), while Enter fires
	    // on press.
	    KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true);
	    rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke,"escape");
	    rootPane.getActionMap().put("escape", escape);
	    KeyStroke enaterstroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
	    rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(enaterstroke, "enter");
	    rootPane.getActionMap().put("enter", enater);
	    rootPane.setOpaque(true);
	    return rootPane;

	  }

	

	

	

	public boolean isCancel() {
		return isCancel;
	}

	

	public boolean isApproved() {
		return isApproved;
	}

	public JButton getOkButton() {
		return okButton;
	}
	/**
	 * When true, closing the window through its close control marks it cancelled and not approved;
	 * when false, those flags are left as they are.
	 */
	protected boolean isAutoCancel = true;
    public boolean isAutoCancel( ) {
           return isAutoCancel;
     }
     
public void setAutoCancel(boolean auto) {
      this.isAutoCancel  = auto;
}

}
