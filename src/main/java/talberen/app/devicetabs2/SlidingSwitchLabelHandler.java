/*
 * Same behaviour as the slider handler, attached to the knob label so that clicks on the label
 * also toggle the switch and run the action.
 */
package talberen.app.devicetabs2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SlidingSwitchLabelHandler extends MouseAdapter{
	
	final SlidingSwitch source;
	
	SlidingSwitchLabelHandler(SlidingSwitch source){
		this.source = source;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		source.switchState(null);
		if (source.action != null){
			source.action.doAction();
		}
	}
}
