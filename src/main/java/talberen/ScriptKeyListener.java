/*
 * Keyboard shortcuts for the script area: with history present and no suggestion showing, Up on
 * the first line or Down on the last line replaces the text with the previous or next history
 * entry, and Ctrl+Enter clicks Run.
 */
package talberen;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.text.Element;

class ScriptKeyListener
  implements KeyListener
{
  final ScriptConsoleDialog dialog;
  
  ScriptKeyListener(ScriptConsoleDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void keyPressed(KeyEvent e)
  {
    int dot = dialog.scriptTextArea.getCaret().getDot();
    Element root = dialog.scriptTextArea.getDocument().getDefaultRootElement();
    // The root element has one child per line, so this gives the caret's line index.
    int curLinePos = root.getElementIndex(dot);
    if ((dialog.scriptTextArea.suggestion == null) && (e.getKeyCode() == KeyEvent.VK_UP) && 
      (curLinePos == 0) && 
      (dialog.history.size() > 0))
    {
      String command = dialog.history.previous();
      dialog.scriptTextArea.setText(command);
      dialog.scriptTextArea.setCaretPosition(0);
    }
    else if ((dialog.scriptTextArea.suggestion == null) && (e.getKeyCode() == KeyEvent.VK_DOWN) && 
      (curLinePos == root.getElementCount() - 1) && 
      (dialog.history.size() > 0))
    {
      String command = dialog.history.next();
      dialog.scriptTextArea.setText(command);
    }
  }

  public void keyReleased(KeyEvent e) {}

  public void keyTyped(KeyEvent e)
  {
    if ((e.getKeyChar() == '\n') && (e.isControlDown())) {
      dialog.runButton.doClick();
    }
  }
}
