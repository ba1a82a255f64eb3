/*
 * Calls the zone panel's approval listener with true whenever the Y-offset spinner's value
 * changes.
 */
package talberen.panels;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class OffsetYSpinnerListener implements ChangeListener {
  final ZoneElementPanel panel;

  OffsetYSpinnerListener(ZoneElementPanel panel) {
    this.panel = panel;
  }

  @Override
  public void stateChanged(ChangeEvent ev) {
    panel.approvelListener.approve(true);
  }
}
