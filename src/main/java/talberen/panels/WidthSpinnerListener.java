/*
 * Calls the zone panel's approval listener with true whenever the width spinner's value changes.
 */
package talberen.panels;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class WidthSpinnerListener implements ChangeListener {
  final ZoneElementPanel panel;

  WidthSpinnerListener(ZoneElementPanel panel) {
    this.panel = panel;
  }

  @Override
  public void stateChanged(ChangeEvent ev) {
    panel.approvelListener.approve(true);
  }
}
