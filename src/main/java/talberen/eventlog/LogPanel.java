/*
 * Scrollable, read-only text area holding the event log, capped at a line limit read from the
 * application settings. Each event is split into lines, prefixed when red, and queued on the
 * panel's BatchDocument with a line feed after each; older lines are trimmed so the total stays
 * within the cap, and the batch is then applied at the end of the text. The view jumps to the end
 * after each event when LogViewController reports auto-scroll.
 */
package talberen.eventlog;

import com.experitest.talberen.model.AppContext;
import com.experitest.talberen.model.DeviceSetting;

import talberen.lnf.LnfConfig;
import talberen.log.view.LogViewController;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class LogPanel extends JScrollPane {
	private static final String RED_STRING_INDICATOR = "ERROR: ---->\t";
	private static final long serialVersionUID = 1L;
	/**
	 * Static and overwritten by every constructor from DeviceSetting.MAX_EVENT_LOG_SIZE, so all
	 * panels share the last value read.
	 */
	private static int MAX_EVENT_LOG_SIZE = 10000;

	JTextArea logTextArea = new JTextArea();

	private JPopupMenu popupMenu;
	private JMenuItem copyToClipBoard;

	public LogPanel() {
		getVerticalScrollBar().setUnitIncrement(16);
		getVerticalScrollBar().setAutoscrolls(true);

		MAX_EVENT_LOG_SIZE = AppContext.getInstance().getInt(DeviceSetting.MAX_EVENT_LOG_SIZE);

		// Existing wheel listeners are removed so that only LogPanelWheelListener moves the bar,
		// in steps of the 16-pixel unit increment set above.
		for (MouseWheelListener listener : getVerticalScrollBar().getMouseWheelListeners()) {
			getVerticalScrollBar().removeMouseWheelListener(listener);
		}

		getVerticalScrollBar().addMouseWheelListener(new LogPanelWheelListener(this));
		logTextArea.setName("logTextArea");
		// append casts the area's document to BatchDocument, so this document must stay in place.
		logTextArea.setDocument(new BatchDocument());
		logTextArea.setFont(LnfConfig.getInstance().getHeaderFont());
		logTextArea.setForeground(LnfConfig.getInstance().getForegroundColor());
		logTextArea.setEditable(false);
		logTextArea.setBorder(BorderFactory.createEmptyBorder(0, 11, 0, 0));

		setViewportBorder(null);
		setBorder(null);
		setViewportView(logTextArea);

	}

	public void addEvent(String event, Color c) {
		append(c, event);
	}

	private void showPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			popupMenu = new JPopupMenu();
			popupMenu.setName("popupMenu");
			copyToClipBoard = new JMenuItem();
			copyToClipBoard.setName("copyToClipBoard");
			copyToClipBoard.setAction(new CopyToClipboardAction(this));
			popupMenu.add(copyToClipBoard);
			popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	public void append(Color c, String event) {

		AttributeSet attributeSet = StyleContext.getDefaultStyleContext().addAttribute(SimpleAttributeSet.EMPTY, StyleConstants.Foreground, c);

		try {
			int logTextAreaLineCount = logTextArea.getLineCount();
			BatchDocument doc = (BatchDocument) logTextArea.getDocument();
			doc.reset();

			boolean outputIgnored = false;
			String[] eventLines = event.split("\n");
			int currentOutputLines = eventLines.length;
			// Example with a cap of 10000: an event of 12000 lines keeps its first 9996, and the
			// four lines counted for the warning below bring the count back to 10000.
			if (currentOutputLines > MAX_EVENT_LOG_SIZE) {
				outputIgnored = true;
				currentOutputLines = MAX_EVENT_LOG_SIZE - 4;
			}

			for (int i = 0; i < currentOutputLines; i++) {
				// Only lines actually appended get the red prefix; the warning text does not.
				if (Color.RED.equals(c)) {
					eventLines[i] = RED_STRING_INDICATOR + eventLines[i];
				}
				doc.appendBatchString(eventLines[i], attributeSet);
				doc.appendBatchLineFeed(attributeSet);
			}

			if (outputIgnored) {
				doc.appendBatchLineFeed(attributeSet);
				doc.appendBatchString("WARNING ---> Command output is too long, only " + MAX_EVENT_LOG_SIZE + " lines can be printed to seeTest console.", attributeSet);
				doc.appendBatchLineFeed(attributeSet);
				doc.appendBatchLineFeed(attributeSet);
				doc.appendBatchString("You can configure the amount of lines printed by adding the following:", attributeSet);
				doc.appendBatchLineFeed(attributeSet);
				doc.appendBatchString("max.event.log.size = YOUR_SIZE  to app.properties file or clean the log.", attributeSet);
				currentOutputLines += 4;
			}

			// Trimming happens before the batch is applied, so the start offset read next already
			// reflects the shortened text.
			if (currentOutputLines + logTextAreaLineCount > MAX_EVENT_LOG_SIZE) {
				makeSpaceForNewLog(currentOutputLines);
			}

			int startOffsetOfLogEntry = logTextArea.getDocument().getLength();
			doc.appendBatchLineFeed(attributeSet);
			doc.processBatchUpdates(startOffsetOfLogEntry);
			logTextArea.setDocument(doc);
		} catch (BadLocationException ignore) {
		}

		
		if (LogViewController.INSTANCE.isAutoScroll())
			logTextArea.setCaretPosition(logTextArea.getDocument().getLength());

	}

	protected void makeSpaceForNewLog(int currentOutputLines) {
		int newOffSet = 0;
		int lastLineIndex = logTextArea.getLineCount() - MAX_EVENT_LOG_SIZE + currentOutputLines;
		try {
			newOffSet = logTextArea.getLineEndOffset(lastLineIndex - 1);
		} catch (BadLocationException e) {
			// ignore invalid location exception
		}
		logTextArea.replaceRange("", 0, newOffSet);
	}

	protected void resetLogPanel() {
		try {
			// The area is hidden while it is cleared and shown again after the repaint; any
			// exception is swallowed.
			setVisible(false);
			logTextArea.setText("");
			repaint();
			setVisible(true);

		} catch (Exception e) {
		}

	}

}
