package talberen.panels.ios.devaccount;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the file chooser for the exported developer profile.
 */
class BrowseProfileListener implements ActionListener {


  /**
   * The chooser itself lives in the panel; this listener only forwards the click.
   */
  @Override
  public void actionPerformed(final ActionEvent arg0) {
    panel.chooseDeveloperProfile();
  }

  BrowseProfileListener(final ImportDeveloperProfilePanel panel) {
    this.panel = panel;
  }

  final ImportDeveloperProfilePanel panel;
}
