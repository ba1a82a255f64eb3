/*
 * Text area with inline completion. showSuggestion takes the word before the caret as a prefix and
 * opens a SuggestionPopup fed by the SuggestionProvider, while paintComponent draws the rest of
 * the selected suggestion in gray at the caret. The suggesting flag and the suggestion field are
 * shared with the popup, which toggles the flag and clears the field on hide. Key handling goes to
 * a listener installed in initUI.
 */
package talberen;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

public class SuggestionTextArea extends JTextArea {

	private static final long serialVersionUID = -3400349003925391109L;
	
	/**
	 * Set true by a popup that was actually shown and false on hide; the preview painter checks it
	 * together with the suggestion field.
	 */
	boolean suggesting = false;
	
	public boolean isSuggesting() {
		return suggesting;
	}

	public SuggestionTextArea(SuggestionProvider suggestor) {
		this.suggestor = suggestor;
		initUI();
	}

	/**
	 * Queues a ShowSuggestionTask on the Swing event thread instead of acting immediately.
	 */
	protected void showSuggestionLater() {
		SwingUtilities.invokeLater(new ShowSuggestionTask(this));
	}

	SuggestionPopup suggestion;
	SuggestionProvider suggestor;

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (suggestion != null && isSuggesting() && suggestion.list.getSelectedValue() != null) {
			String text = suggestion.list.getSelectedValue().getValue().substring(suggestion.prefix.length());
			int position = getCaretPosition();
			// Ghost text is painted only when the caret is at the end of the text or right before
			// a newline, so it never overlaps existing characters.
			if (getText().length() > position && getText().charAt(position) != '\n') {
				return;
			}
			g.setColor(Color.GRAY);
			Rectangle location = null;
			try {
				location = modelToView(position);
			} catch (BadLocationException e) {
				e.printStackTrace();
				return;
			}

			// modelToView gives the top of the caret rectangle, so the string's baseline is moved
			// down by the font size plus one pixel.
			g.drawString(text, location.x, location.y + g.getFont().getSize()
					+ 1);
		}
	}

	protected void showSuggestion() {
		// Closes any existing popup first so only one stays attached.
		hideSuggestion();

		int position = getCaretPosition();
		Point p;
		try {
			Rectangle relPos = modelToView(position);
			p = relPos.getLocation();
		} catch (BadLocationException e) {
			e.printStackTrace();
			return;
		}

		String allText = getText();
		// Scans left from the character before the caret to the nearest whitespace or one of = { }
		// ( ) [ ] ;, then steps past it: for "x = pri" with the caret at 7, i stops on the space
		// at 3 and becomes 4.
		int i = Math.max(0, position - 1);
		while (i > 0) {
			if (Character.isWhitespace(allText.charAt(i))
					|| allText.charAt(i) == '='
					|| allText.charAt(i) == '}'
					|| allText.charAt(i) == '{'
					|| allText.charAt(i) == '('
					|| allText.charAt(i) == ')'
					|| allText.charAt(i) == '['
					|| allText.charAt(i) == ']'
					|| allText.charAt(i) == ';')
			{
				i++;
				break;
			}
			i--;
		}
		if (i > position) {
			return;
		}
		// Continuing the example, the prefix is "pri". Right after a delimiter, as in "foo(" with
		// the caret at 4, it is empty.
		String prefix = allText.substring(i, position);
		suggestion = new SuggestionPopup(this, this, position, prefix, p);
		repaint();
		// Requests focus back to the text area, where the key listener reads keys while the popup
		// is open.
		requestFocusInWindow();
	}

	/**
	 * Does nothing when no popup exists.
	 */
	final void hideSuggestion() {
		if (suggestion != null) {
			suggestion.hide();
		}
	}

	protected void initUI() {
		addKeyListener(new SuggestionKeyListener(this));
	}
}
