/*
 * A toolbar button split into two zones: a left action area and a right arrow area that opens a
 * history popup. Both constructors build the PopupHistory, cache its popup menu, build the icon
 * states once and attach a PopupButtonMouseListener. That listener reads the fields declared here
 * to decide which zone was hit. The list methods delegate to the history, and setEnabled and
 * setPopUpMenu keep the popup's enabled flag matching the button's.
 */
package talberen.popup;

import talberen.Fillable;
import talberen.actions.BaseAction;
import talberen.app.widget.infra.ToolbarButton;
import talberen.manual.buttons.ButtonHelper;
import talberen.manual.buttons.ButtonType;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

import org.apache.log4j.Logger;

public class PopupButton<E> extends ToolbarButton {

    private static final long serialVersionUID = -910567399907261167L;
    private static final double DEFAULT_ICON_LOC_MULT = 0.5;
    protected static final ImageIcon arrowIcon = BaseAction.createImageIcon("/talberen/resources/sort_down");

    private static Logger _log = Logger.getLogger(PopupButton.class);
    protected PopupHistory<E> list;
    Fillable fillAction = null;
    /**
     * X coordinate separating the two zones. It is computed once from the width at construction
     * and is not updated on resize.
     */
    int dividerHorizontalLoc;
    JPopupMenu popUp;
    String title = null;
    Map<String, Icon> icons = null;
    ActionListener defaultActionListener = new PopupButtonListener(this);

    public PopupButton(ImageIcon value, int maxSize, Dimension dim, String title, String label) {
        super(dim.width, dim.height);
        this.title = title;
        // The action zone takes 70% of the width, so a 40-pixel button gets its divider at 28.
        dividerHorizontalLoc = (int) (getWidth() * 0.7);
        list = new HistoryPopup<>(maxSize, label);
        popUp = this.list.getPopup();
        this.title = title;
        setTitle();
        drawButton(ButtonHelper.scaleIcon(this, value));
        addMouseListener(PopUpToolBarActionListener());

    }

    private void setTitle() {
        if (title != null) {
            ButtonHelper.styleTextButton(this, title);
        }

    }

    public PopupButton(ImageIcon value, int maxSize) {
        // Here the split is at half the current width, so a 40-pixel button divides at 20.
        dividerHorizontalLoc = (int) (getWidth() * 0.5);
        list = new PopupHistory<>(null, maxSize);
        popUp = this.list.getPopup();
        drawButton(ButtonHelper.scaleIcon(this, value));
        addMouseListener(PopUpToolBarActionListener());
    }


    private void drawButton(Image icon) {
        // Icon states are built only once. The mouse listener looks them up by keys such as
        // "focusedIcon".
        if (icons == null) {
            icons = ButtonHelper.buildIconStates(this, icon, ButtonType.POPUP);
        }
    }

    public MouseListener PopUpToolBarActionListener() {
        return new PopupButtonMouseListener(this);
    }

    public PopupHistory<E> getLatestList() {
        return list;
    }

    public void addPopupListener(SelectionListener<E> listener) {
        this.list.addPopupListener(listener);
    }

    /**
     * The single-argument form stores the item with a null value.
     */
    public void addToList(E key) {
        this.list.addToList(key, null);
    }

    public void addToList(E key, E value) {
        this.list.addToList(key, value);
    }

    public void resetList() {
        this.list.resetList();
    }

    public Object getTopElementKey() {
        return this.list.getTopElementKey();
    }

    public Object getTopElementValue() {
        return this.list.getTopElementValue();
    }

    public JPopupMenu getPopUpMenu() {
        return this.popUp;
    }

    public void setPopUpMenu(JPopupMenu popUp) {
        this.popUp = popUp;
        // A null menu is accepted and left alone; otherwise the menu adopts the button's current
        // enabled state.
        if (this.popUp != null) {
            this.popUp.setEnabled(isEnabled());
        }
    }

    public Fillable getFillAction() {
        return this.fillAction;
    }

    public void setFillAction(Fillable fillAction) {
        this.fillAction = fillAction;
    }

    public void setDefaultActionListener(ActionListener actionListener) {
        this.defaultActionListener = actionListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The popup may be null after setPopUpMenu(null), hence the check.
        if (popUp != null) {
            popUp.setEnabled(enabled);
        }
    }

}
