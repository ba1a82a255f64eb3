/*
 * Starts the application with the saved arguments and then shows an information dialog that has no
 * owner.
 */
package talberen;

final class StartupRunnable implements Runnable {
  final String[] args;

  StartupRunnable(String[] args) {
    this.args = args;
  }

  @Override
  public void run() {
    TalbeRenApp.main(args);
    new InitInformationDiaog(null, 12, true).setVisible(true);
  }
}
