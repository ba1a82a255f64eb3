/*
 * Mutable per-class toggle state kept by ToggleStateMap: whether the toggle is pressed and which
 * item title is selected. It starts not pressed, with no selection.
 */
package talberen.manual.buttons;

class ButtonState
{
	private Boolean pressed;
	private String selectedItem;

	public ButtonState()
	{
		this.pressed = false;
		this.selectedItem = null;
	}

	protected Boolean getPressed() {
		return pressed;
	}

	protected void setPressed(Boolean pressed) {
		this.pressed = pressed;
	}

	protected String getSelectedItem() {
		return this.selectedItem;
	}

	protected void setSelectedItem(String selectedItem) {
		this.selectedItem = selectedItem;
	}
}
