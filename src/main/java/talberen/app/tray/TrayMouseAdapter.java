/*
 * Mouse adapter bound to a TrayController whose mousePressed handler does nothing.
 */
package talberen.app.tray;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TrayMouseAdapter extends MouseAdapter {
	final TrayController controller;
	
	TrayMouseAdapter(TrayController controller){
		this.controller = controller;
	}
			
	@Override
	public void mousePressed(MouseEvent e) {
	}
}
