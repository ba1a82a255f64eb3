/*
 * Builds a dialog that shows one application's title, optional icon and a two-column property
 * table, closed by a single button. The constructor's order matters: components are created, then
 * laid out and packed, then the table model is attached, and only then is the notes cell built and
 * its row resized. The table model is given this dialog, and getProperty(row, col) returns a row's
 * AppProperty for column 0 or the matching AppInfo value for other columns. Notes text is
 * word-wrapped into HTML lines, and the last table row is made tall enough for them.
 */
package talberen.app.appinfo;

import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.ApprovableDialog;
import talberen.app.widget.infra.StyledTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;

/** Displays essential information about an application. **/
public class AppInfoDialog extends ApprovableDialog {
	private static final int NOTES_COL_WIDTH = 28;
	private static final int APPLICATION_TITLE_SIZE = 5;
	static final String[] columnNames = Messages.getStringArray("app.parameter.value.ColumnNames[]");
	private JLabel appTitle;
	private JTable propTable;
	private JButton cancelButton;
	AppInfo appInfo;
	private NoteCell noteColumnLookAndFell;
	
	public AppInfoDialog(AppInfo appInfo) {
		super(null, true);
		this.appInfo = appInfo;
		initComponents(appInfo);
		buildLayout();
		initEventHandling();
		setModel();
		// Runs after setModel so the table already has its notes row when that row's height is
		// changed.
		generateNoteColumnLookAndFell();
	}
	
    private void initComponents(AppInfo appInfo) {
		setTitle(Messages.getString("appManager.ApplicationInfoLabel.text"));
		buildCancelButton();
		buildApplicationTitle(appInfo);
		buildPropertiesTable();
    }
    
    private void buildPropertiesTable() {
    	propTable = new StyledTable();
    	propTable.setFillsViewportHeight(true);
		propTable.setBackground(CONTENT_BACKGROUND);
		propTable.getTableHeader().setBackground(CONTENT_BACKGROUND);
		// One renderer covers every column whose class resolves to Object.
		propTable.setDefaultRenderer(Object.class, StyledTable.TextAndBorderRenderer);
		propTable.setFocusable(false);
	}
    
	private void buildApplicationTitle(AppInfo appInfo) {
		appTitle = new JLabel(getApplicationTitle(appInfo.getAppName()));
		appTitle.setHorizontalAlignment(JLabel.CENTER);
		if (appInfo.getIcon() != null)
			appTitle.setIcon(appInfo.getIcon());
	}
    
	private void buildCancelButton() {
		cancelButton = new JButton(Messages.getString("close.Action.text"));
	}

	private void buildLayout() {
		JPanel gpdPane = (JPanel) getContentPane();
		gpdPane.setBorder(DIALOG_BORDER);
		gpdPane.setLayout(new BorderLayout());

		BuildTableLayout(gpdPane);
		BuildButtonsLayout(gpdPane);

		// Packing sizes the dialog from preferred sizes, including the table's 380x240 viewport,
		// before resizing is turned off.
		pack();
		setResizable(false);
		setLocationRelativeTo(getOwner());
	}
	
	private void BuildTableLayout(JPanel gpdPane) {
		FormLayout layout = new FormLayout("7px, default:grow, $ugap",
				"$ugap, fill:[30dlu,default]:grow, $rgap, fill:pref:grow, $ugap");
		JPanel propPanel = new JPanel(layout);
		propPanel.setBorder(LINE_BORDER);
		propPanel.setBackground(CONTENT_BACKGROUND);

		JScrollPane titleScroller = new JScrollPane(appTitle);
		titleScroller.setBorder(EMPTY_BORDER);
		titleScroller.setViewportBorder(EMPTY_BORDER);
		// The title sits in the middle column of row 2, between the 7px margin and the right gap.
		propPanel.add(titleScroller, 	CC.xy(2, 2));

		propTable.setPreferredScrollableViewportSize(new Dimension(380, 240));
		JScrollPane scrollable = new JScrollPane(propTable);
		scrollable.setOpaque(false);
		scrollable.setBorder(EMPTY_BORDER);
		scrollable.setViewportBorder(EMPTY_BORDER);
		// The table spans all three columns of row 4, so it runs edge to edge inside the bordered
		// panel.
		propPanel.add(scrollable, CC.xywh(1, 4, 3, 1));

		gpdPane.add(propPanel, BorderLayout.CENTER);
	}
	
	private void BuildButtonsLayout(JPanel gpdPane) {
		FormLayout layout = new FormLayout("$glue, 2*($button, $rgap), $button", "pref");
		JPanel buttonPane = new JPanel(layout);
		// Grouping columns 4 and 6 gives both button slots equal width, though only column 6 holds
		// a button.
		layout.setColumnGroups(new int[][] { { 4, 6 } });
		buttonPane.setBorder(BUTTONS_BORDER);
		buttonPane.add(cancelButton, CC.xy(6, 1));
		gpdPane.add(buttonPane, BorderLayout.SOUTH);
	}
	
    private void initEventHandling() {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// The close button disposes the dialog, the same as closing the window.
		cancelButton.addActionListener(event -> dispose());
	}
	
	private void setModel() {
		propTable.setModel(new PropertyTableModel(this));

	}
	
	private String getApplicationTitle(String title) {
		// Wraps the name in HTML so the label draws it in a size-5 font.
		return "<html><font face = 'Georgia' size=" + APPLICATION_TITLE_SIZE + " color=\"black\">" + title
				+ "</font></html>";
	}
	
	/**
	 * The row indexes appInfo.getProperties(); column 0 returns the enum constant itself.
	 */
	final Object getProperty(int row, int col) {
		AppProperty prop = appInfo.getProperties().get(row);
		if (col == 0) {
			return prop;
		}
		return getProperty(prop);
	}

	private Object getProperty(AppProperty prop) {
		switch (prop) {
		case OS:
			return appInfo.getOsType();
		case VERSION:
			return appInfo.getVersion();
		case ACTIVITY:
			return appInfo.getActivity();
		case SIZE:
			return appInfo.getSize();
		case UPLOAD:
			return appInfo.getUploaded();
		case CAMERA:
			return appInfo.getCameraSupported();
		case NOTES:
			return noteColumnLookAndFell.getNoteText();
		default:
			// Any constant without a case here fails instead of showing an empty cell.
			throw new RuntimeException("Unknown column");
		}}
	private void generateNoteColumnLookAndFell() {
		// Without notes no cell is built and the row keeps its default height.
		if(appInfo.getNotes() == null)
			return;	
		StringBuilder html = new StringBuilder();
		List<String> lines = convertNoteToLines();
		// Every line but the last is followed by a break, so lines "a", "b", "c" become "a <br> b
		// <br> c".
		IntStream
		.iterate(0, i -> i + 1)
		.limit(lines.size()-1)			
		.forEach(i -> html.append(lines.get(i) + " <br> "));
		html.append(lines.get(lines.size() - 1));
		noteColumnLookAndFell = new NoteCell(AppInfoDialog.this);
		noteColumnLookAndFell.setNoteText("<html> " + html.toString() + "</html>");
		noteColumnLookAndFell.setLineCount(lines.size());
		expandNoteRowWidth();	
	}

	private List<String> convertNoteToLines() {
		String line ="";
		// Splits on a single space, newline or tab, so adjacent separators give empty words.
		String[] words = appInfo.getNotes().split(" |\n|\t");
		List<String> lines = new ArrayList<String>();
		for (String word : words) {
			// A word starts a new line once the current length plus its length exceeds 28; e.g. a
			// 25-character line and a 4-character word (29) split, while a first word over 28
			// characters pushes an empty first line.
			if (line.length() + word.length() > NOTES_COL_WIDTH) {
				lines.add(line);
				line = word;
			}
			else {
				line += " " + word;
			}
		}
		// The result always holds at least one line, which the joining code in
		// generateNoteColumnLookAndFell depends on.
		if(!line.isEmpty() || lines.isEmpty())
			lines.add(line);
		return lines;
	}
	
	private void expandNoteRowWidth() {
		// The table's row height times the line count, e.g. 16 and 3 lines give 48.
		int height = (propTable.getRowHeight() * noteColumnLookAndFell.getLineCount());
		// The notes row is taken to be the last row.
		int noteRow = appInfo.getPropertyCount()-1;
		propTable.setRowHeight(noteRow, height);
	}

}
