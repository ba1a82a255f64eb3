package talberen.panels.devicecontrols;

import talberen.app.devicetabs2.ActionTile;

import javax.swing.ImageIcon;

/**
 * Basic two-state button super class. Uses {@link #isPrimeState()} to check if
 * the button should show its prime state or secondary state. There is no basic
 * functionality so a derived class can use a finer granularity of possible
 * states.
 */
public abstract class StateButton extends ActionTile {

	private static final long serialVersionUID = 1L;

	ButtonState mPrimeState;
	ButtonState mSecondaryState;

	public StateButton(ImageIcon icon, int heightRatio) {
		super(icon, heightRatio);

		mPrimeState = null;
		mSecondaryState = null;
	}

	/**
	 * Creates an instance of a two-state button.
	 * 
	 * @param primeState - the button's prime state.
	 * @param secondaryState - the button's secondary state.
	 */
	public StateButton(ButtonState primeState, ButtonState secondaryState) {
		super(primeState.icon, 0);

		mPrimeState = primeState;
		mSecondaryState = secondaryState;

		addMouseListener(new StateButtonClickHandler(this));
	}

	/**
	 * Checks {@link #isPrimeState()} and updates button icon & text
	 */
	public void refresh() {
		if (isPrimeState()) {
			setTitle(mPrimeState.text);
			setText(mPrimeState.text);
			setToolTipText(mPrimeState.text);
			setIcon2(mPrimeState.icon);
		} else {
			setTitle(mSecondaryState.text);
			setText(mSecondaryState.text);
			setToolTipText(mSecondaryState.text);
			setIcon2(mSecondaryState.icon);
		}
	}

	/**
	 * Used by this class to determine current button state.
	 * 
	 * @return <code>true</code> if the button should show its prime state,
	 *         <code>false</code> otherwise.
	 */
	protected abstract boolean isPrimeState();

}
