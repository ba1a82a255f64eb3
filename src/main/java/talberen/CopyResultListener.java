/*
 * Copies the script console's result text to the system clipboard as plain text, after reporting
 * the copy button action to BaseAction.
 */
package talberen;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.BaseAction;

class CopyResultListener
  implements ActionListener
{
  final ScriptConsoleDialog dialog;
  
  CopyResultListener(ScriptConsoleDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    BaseAction.externalActionPerformed("copyResultToClipboardButton", this);
    // The text is read at click time, so the clipboard gets whatever the result area shows at that
    // moment.
    StringSelection selection = new StringSelection(
      dialog.resultTextArea.getText());
    
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    clipboard.setContents(selection, null);
  }
}
