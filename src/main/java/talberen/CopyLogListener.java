/*
 * Copies the whole script console log to the system clipboard as plain text when its button fires,
 * after reporting the action.
 */
package talberen;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class CopyLogListener
  implements ActionListener
{
  final ScriptConsoleDialog dialog;
  
  CopyLogListener(ScriptConsoleDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    BaseAction.externalActionPerformed("copyLogToClipboardButton", this);
    StringSelection selection = new StringSelection(
      dialog.logTextArea.getText());
    
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    // With a null owner, nothing is notified when another application later replaces the clipboard
    // contents.
    clipboard.setContents(selection, null);
  }
}
