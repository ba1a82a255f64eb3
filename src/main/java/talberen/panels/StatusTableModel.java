/*
 * Table model showing one row per search type (native, web, image, text) with its status, elapsed
 * time, match count and error message. As a RunListener, startRunning stamps a start time and
 * marks the row Running, and finished turns the CheckResult into Found, Not_Found or Error, stamps
 * the end time and stores count and message; each step fires an update for that single row. The
 * constructor and setType run initType, which derives starting statuses from the element's enable
 * flags and the platform. The four rows are backed by separate per-type fields rather than an
 * array.
 */
package talberen.panels;

import java.text.DecimalFormat;

import javax.swing.table.AbstractTableModel;

import com.experitest.device.DevicePlatform;
import com.experitest.image.Check;
import com.experitest.image.CheckResult;
import com.experitest.image.ImageCheck;
import com.experitest.image.ImageElement;
import com.experitest.image.NativeCheck;
import com.experitest.image.RunListener;
import com.experitest.image.TextCheck;
import com.experitest.image.WebCheck;
import com.experitest.utils.Messages;

/**
 * This Class is the table model used to display the status of each action/text/image element search results.
 */
public class StatusTableModel extends AbstractTableModel implements RunListener {
	/**
	 * getColumnCount uses this array's length, while getValueAt answers only columns 0 to 4.
	 */
	private static String columns[] = Messages.getStringArray("testTable.ColumnNames[]");	//$NON-NLS-1$
	
	/**
	 * Row order is native 0, web 1, image 2, text 3; getRowCount's fixed 4 covers exactly these
	 * indices.
	 */
	private static int IMAGE_ROW = 2;
	private static int TEXT_ROW = 3;
	private static int NATIVE_ROW = 0;
	private static int WEB_ROW = 1;

	
	/**
	 * getValueAt picks each cell's content by these indices.
	 */
	private static int NAME_COLUMN = 0;
	private static int STATUS_COLUMN = 1;
	private static int TIME_COLUMN = 2;
	private static int COUNT_COLUMN = 3;
	private static int MESSAGE_COLUMN = 4;
	
	
	/**
	 * Each type starts as NA; initType may make it Disabled, and the run callbacks move it through
	 * Running to Found, Not_Found or, for native and web only, Error.
	 */
	private RunStatus imageStatus  = RunStatus.NA;
	private RunStatus textStatus  = RunStatus.NA;
	private RunStatus nativeStatus = RunStatus.NA;
	private RunStatus webStatus = RunStatus.NA;
	
	/**
	 * Millisecond timestamps from System.currentTimeMillis; the time column uses end minus start
	 * only once a row is Found or Not_Found.
	 */
	private long imageTimeStart = 0;
	private long textTimeStart = 0;
	private long nativeTimeStart = 0;
	private long webTimeStart = 0;
	private long imageTimeEnd = 0;
	private long textTimeEnd = 0;
	private long nativeTimeEnd = 0;
	private long webTimeEnd = 0;
	private int imageCount = 0;
	private int textCount = 0;
	private int nativeCount = 0;
	private int webCount = 0;
	/**
	 * Only native and web keep an error message; the image and text rows always show null in the
	 * message column.
	 */
	private String nativeMessage = null;
	private String webMessage = null;
	
	private DevicePlatform type;
	
	
  ImageElement object  ;
	/**
	 * Create a new table model for this object. The model will update for every custom node use, by the running engine. 
	 * In addition, the table will fit the current running platform. When running on null platform all the
	 * nodes that are specific to a platform type will be disabled.
	 * @param object the image model to use
	 * @param type the current running platform type.
	 */
	public StatusTableModel(ImageElement object, DevicePlatform type){
		this.object = object;
		this.type = type;
		initType();
	}
	
	/**
	 * Image, text and web are only ever set to Disabled here, never back to NA, so calling it
	 * again through setType leaves their current statuses in place when they are enabled.
	 */
	private void initType() {
		if (!object.isImageEnabled()){
			imageStatus = RunStatus.Disabled;
		}
		if (!object.isTextEnabled()){
			textStatus = RunStatus.Disabled;
		}
		
		// Native counts as enabled only on a platform whose own native flag is set; e.g. IOS_APP
		// uses the iOS flag, and a null or any other platform makes native Disabled.
		if (((type == DevicePlatform.ANDROID)&& (object.isAndroidNativeEnabled()))
				|| (((type == DevicePlatform.IOS)||(type == DevicePlatform.IOS_APP)) &&(object.isIosNativeEnabled()))
				|| ((type == DevicePlatform.BB)&& (object.isBlackBerryNativeEnabled()))
				|| ((type == DevicePlatform.WP8)&& (object.isWp8NativeEnabled()))){
			// Unlike the other types, native is put back to NA here, replacing any earlier result.
			nativeStatus = RunStatus.NA;
		}
		else{	// all other unknown types
			nativeStatus = RunStatus.Disabled;

		}
		
		if (!object.isWebEnabled()){
			webStatus = RunStatus.Disabled;
		}
		
	}
	
	/**
	 * Change the object's type if needed.
	 * @param type the new platform type
	 */
	public void setType(DevicePlatform type){
		this.type = type;
		initType();
	}
  /**
	 * {@inheritDoc}
	 */
	@Override
	public int getRowCount() {
		// Always four rows, one per search type.
		return 4;
	}

  /**
   * {@inheritDoc}
   */
	@Override
	public Object getValueAt(int row, int column) {
		if (column == NAME_COLUMN)
			if (row == IMAGE_ROW)
				return Messages.getString("elementDialog.ImagePanel.text"); //$NON-NLS-1$
			else if (row == TEXT_ROW)
				return Messages.getString("elementDialog.TextPanel.text"); //$NON-NLS-1$
			else if (row == NATIVE_ROW)
				return Messages.getString("elementDialog.NativePanel.text"); //$NON-NLS-1$
			else if (row == WEB_ROW)
				return Messages.getString("elementDialog.WebPanel.text"); //$NON-NLS-1$
		if (column == STATUS_COLUMN){
			if (row == IMAGE_ROW)
				return imageStatus;
			else if (row == TEXT_ROW)
				return textStatus;
			else if (row == NATIVE_ROW)
				return nativeStatus;
			else if (row == WEB_ROW)
				return webStatus;
		}
		if (column == TIME_COLUMN){
			if (row == IMAGE_ROW){
				// Elapsed seconds, e.g. start 1000 ms and end 3456 ms give 2.456, shown as "2.46";
				// NA, Disabled, Running and Error rows show "-".
				if ((imageStatus == RunStatus.Found) || (imageStatus == RunStatus.Not_Found))
					return customFormat((1.0*(imageTimeEnd - imageTimeStart))/1000);
				else
					return "-"; //$NON-NLS-1$
			}
			else if (row == TEXT_ROW)
				if ((textStatus == RunStatus.Found) || (textStatus == RunStatus.Not_Found))
					return customFormat(((double)(textTimeEnd - textTimeStart))/1000);
				else
					return "-"; //$NON-NLS-1$
			else if (row == NATIVE_ROW)
				if ((nativeStatus == RunStatus.Found) || (nativeStatus == RunStatus.Not_Found))
					return customFormat((1.0*(nativeTimeEnd - nativeTimeStart))/1000);
				else
					return "-"; //$NON-NLS-1$
			else if (row == WEB_ROW)
				if ((webStatus == RunStatus.Found) || (webStatus == RunStatus.Not_Found))
					return customFormat((1.0*(webTimeEnd - webTimeStart))/1000);
				else
					return "-"; //$NON-NLS-1$
		}
		if (column == COUNT_COLUMN){
			if (row == IMAGE_ROW){
				// The count shows only for Found; a Not_Found row shows "-" even though finished
				// stored a count.
				if (imageStatus != RunStatus.Found)
					return "-"; //$NON-NLS-1$
				else
					return imageCount;
			}
			else if (row == TEXT_ROW)
				if (textStatus != RunStatus.Found)
					return "-"; //$NON-NLS-1$
				else
					return textCount;
			else if (row == NATIVE_ROW)
				if (nativeStatus != RunStatus.Found)  
					return "-"; //$NON-NLS-1$
				else
					return nativeCount;
			else if (row == WEB_ROW)
				if (webStatus != RunStatus.Found)  
					return "-"; //$NON-NLS-1$
				else
					return webCount;
		}
		if (column == MESSAGE_COLUMN){
			if (row == IMAGE_ROW){
					return null;
			}
			else if (row == TEXT_ROW)
				return null;
			else if (row == NATIVE_ROW)
				return nativeMessage;
			else if (row == WEB_ROW)
				return webMessage;
		}
		
		
		// Any row or column outside the handled indices yields null.
		return null;
	}
	
	static String customFormat(double value) {
    // "##.##" gives at most two decimals and drops trailing zeros without limiting the integer
    // digits: 2.5 stays "2.5", 0.004 becomes "0", 123.456 becomes "123.46"; the separator follows
    // the default locale.
    DecimalFormat myFormatter = new DecimalFormat("##.##"); //$NON-NLS-1$
    String output = myFormatter.format(value);
    return output ;
  }

	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getColumnCount() {
		return columns.length;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getColumnName(int column) {
		// A column index past the header array throws ArrayIndexOutOfBoundsException.
		return columns[column];
	}


	// marks the row of the given check as running and starts its timer
	public void startRunning(Check element) {
		// Dispatch is by the check's subclass, tested in this order; a Check of any other type
		// changes nothing.
		if (element instanceof ImageCheck){
			imageTimeStart = System.currentTimeMillis();
			imageStatus = RunStatus.Running;
			fireTableRowsUpdated(IMAGE_ROW, IMAGE_ROW);
		}
		else if (element instanceof TextCheck){
			textTimeStart = System.currentTimeMillis();
			textStatus = RunStatus.Running;
			fireTableRowsUpdated(TEXT_ROW, TEXT_ROW);
		}
		else if (element instanceof NativeCheck){
			nativeTimeStart = System.currentTimeMillis();
			nativeStatus = RunStatus.Running;
			fireTableRowsUpdated(NATIVE_ROW, NATIVE_ROW);
		}
		else if (element instanceof WebCheck){
			webTimeStart = System.currentTimeMillis();
			webStatus = RunStatus.Running;
			fireTableRowsUpdated(WEB_ROW, WEB_ROW);
		}
		
	}

	// records the outcome of the given check and stops its timer
	public void finished(Check element, CheckResult result) {
		// The result must be non-null, since its fields are read directly.
		if (element instanceof ImageCheck){
			if (result.imageSucceeded){
				// A success with zero matches still counts as Not_Found; e.g. imageSucceeded true
				// and imageCount 0 gives Not_Found.
				if (result.imageCount > 0)
					imageStatus = RunStatus.Found;
				else
					imageStatus = RunStatus.Not_Found;
			}
			else {
				imageStatus = RunStatus.Not_Found;
			}
			imageTimeEnd = System.currentTimeMillis();
			// The count is stored whatever the outcome, though getValueAt shows it only for Found.
			imageCount = result.imageCount;
			fireTableRowsUpdated(IMAGE_ROW, IMAGE_ROW);
		}
		else if (element instanceof TextCheck){
			if (result.textSucceeded){
				if (result.textCount > 0)
					textStatus = RunStatus.Found;
				else
					textStatus = RunStatus.Not_Found;
			}
			else {
				textStatus = RunStatus.Not_Found;
			}
			textTimeEnd = System.currentTimeMillis();
			textCount = result.textCount;
			fireTableRowsUpdated(TEXT_ROW, TEXT_ROW);
		}
		else if (element instanceof NativeCheck){
			if (result.nativeSucceeded){
				if (result.nativeCount > 0)
					nativeStatus = RunStatus.Found;
				else
					nativeStatus = RunStatus.Not_Found;
			}
			else {
				nativeStatus = RunStatus.Not_Found;
				// For native and web a failure that carries an error message becomes Error rather
				// than Not_Found.
				if (result.errorMessage != null)
					nativeStatus = RunStatus.Error;
			}
			nativeTimeEnd = System.currentTimeMillis();
			nativeCount = result.nativeCount;
			// Stored even when null, so a clean run clears an earlier run's message.
			nativeMessage = result.errorMessage;
			fireTableRowsUpdated(NATIVE_ROW, NATIVE_ROW);
		}
		else if (element instanceof WebCheck){
			if (result.webSucceeded){
				if (result.webCount > 0)
					webStatus = RunStatus.Found;
				else
					webStatus = RunStatus.Not_Found;
			}
			else {
				webStatus = RunStatus.Not_Found;
				if (result.errorMessage != null)
					webStatus = RunStatus.Error;
			}
			webTimeEnd = System.currentTimeMillis();
			webCount = result.webCount;
			webMessage = result.errorMessage;
			fireTableRowsUpdated(WEB_ROW, WEB_ROW);
		}
	}
}
