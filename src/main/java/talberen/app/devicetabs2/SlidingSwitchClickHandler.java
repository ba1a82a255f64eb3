/*
 * Click handler on the slider background. It flips the switch, which notifies its listeners, and
 * only then runs the switch's action if one is set.
 */
package talberen.app.devicetabs2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SlidingSwitchClickHandler extends MouseAdapter {

	final SlidingSwitch source;
	
	SlidingSwitchClickHandler(SlidingSwitch source){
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
