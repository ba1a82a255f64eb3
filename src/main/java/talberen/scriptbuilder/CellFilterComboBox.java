/*
 * A combo box that refuses to select banned cell names or null items and keeps its popup open
 * after such a refused pick. Arrow keys go through custom actions, which can use
 * findNextValidIndex to skip over invalid entries. The flag set in setSelectedIndex is read by
 * setPopupVisible, so closing the popup depends on the most recent index selection. Action
 * listeners can be removed and held aside, then restored later.
 */
package talberen.scriptbuilder;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.KeyStroke;

class CellFilterComboBox extends JComboBox<Object> {

    private static final long serialVersionUID = -2718885860568857483L;

    /**
     * Starts false, so the popup cannot be hidden until setSelectedIndex has accepted a valid
     * item.
     */
    private boolean mIsSelectedValid = false;

    private List<String> mBannedCellNames;

    private static final int DIR_UP = -1;

    private static final int DIR_DOWN = 1;

    private ActionListener[] mActionListeners;

    final void enableActionListeners() {
        if (mActionListeners != null) {
            for (ActionListener al : mActionListeners) {
                addActionListener(al);
            }

            mActionListeners = null;
        }
    }

    final void disableActionListeners() {
        // The removed listeners are kept here so enableActionListeners can add them back.
        mActionListeners = getActionListeners();

        if (mActionListeners != null) {
            for (ActionListener al : mActionListeners) {
                removeActionListener(al);
            }
        }
    }

    /**
     * Steps from the current index with wrap-around and returns the first valid index, or -1 if
     * none is valid. With 5 items, going down from 4 gives (4+1+5)%5 = 0, and going up from 0
     * gives 4. The current item is checked last.
     */
    final int findNextValidIndex(int direction) {
        int currIndex = getSelectedIndex();

        for (int i = 1; i <= getItemCount(); ++i) {
            int index = (currIndex + (direction * i) + getItemCount())
                    % getItemCount();
            if (isValidCellName(getItemAt(index))) {
                return index;
            }
        }

        return -1;
    }

    private AbstractAction mDownAction = new SelectNextAction(this, "downAction");

    private AbstractAction mUpAction = new SelectPreviousAction(this, "upAction");

    final boolean isValidCellName(Object value) {
        if ((value == null) || (mBannedCellNames.contains(value))) {
            return false;
        }

        return true;
    }

    public CellFilterComboBox(List<String> bannedCellNames) {
        mBannedCellNames = (bannedCellNames == null) ? new ArrayList<String>()
                : bannedCellNames;

        setRenderer(new ValidatingCellRenderer(this));

        // arrow key bindings
        getInputMap(1).put(KeyStroke.getKeyStroke("DOWN"), "down");
        getActionMap().put("down", mDownAction);

        getInputMap(1).put(KeyStroke.getKeyStroke("UP"), "up");
        getActionMap().put("up", mUpAction);
    }

    @Override
    public void setSelectedIndex(int index) {
        // An out-of-range index, including -1, is ignored and leaves both the selection and the
        // flag unchanged.
        if ((index < 0) || (index >= getItemCount())) {
            return;
        }

        mIsSelectedValid = isValidCellName(getItemAt(index));

        if (mIsSelectedValid) {
            super.setSelectedIndex(index);
        }
    }

    @Override
    public void setPopupVisible(boolean show) {
        // While the last attempted selection was invalid, only requests to hide the popup are
        // dropped, so the user has to pick again.
        if (!show && !mIsSelectedValid) {
            return;
        }

        super.setPopupVisible(show);
    }
}
