package talberen.eventlog;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;

/** Styled document that collects text and line feeds and inserts them in one update (fast event logging). */
class BatchDocument extends DefaultStyledDocument {

	private static final char[] EOL = { '\n' };

	private final List<ElementSpec> batch = new ArrayList<ElementSpec>();

	void reset() {
		batch.clear();
	}

	void appendBatchString(String text, AttributeSet a) {
		char[] chars = text.toCharArray();
		batch.add(new ElementSpec(a.copyAttributes(), ElementSpec.ContentType, chars, 0, chars.length));
	}

	void appendBatchLineFeed(AttributeSet a) {
		batch.add(new ElementSpec(a.copyAttributes(), ElementSpec.ContentType, EOL, 0, 1));
		Element paragraph = getParagraphElement(0);
		batch.add(new ElementSpec(null, ElementSpec.EndTagType));
		batch.add(new ElementSpec(paragraph.getAttributes(), ElementSpec.StartTagType));
	}

	void processBatchUpdates(int offset) throws BadLocationException {
		ElementSpec[] inserts = batch.toArray(new ElementSpec[0]);
		batch.clear();
		insert(offset, inserts);
	}
}
