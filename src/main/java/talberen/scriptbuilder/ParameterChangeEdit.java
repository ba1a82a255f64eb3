/*
 * Records one parameter's old and new values, addressed by command and parameter index, so Swing's
 * undo manager can switch between them. Undo and redo hand the chosen value with this edit to a
 * SetParameterRunnable on the event dispatch thread, then update the inherited undo state.
 */
package talberen.scriptbuilder;

import com.experitest.common.VersionInfo;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;
import javax.swing.undo.AbstractUndoableEdit;

import org.apache.log4j.Logger;

/**
 * Undoable change of a single step parameter value.
 */
public class ParameterChangeEdit extends AbstractUndoableEdit {

	private static final long serialVersionUID = 1342225858988935175L;
	protected static Logger _log = VersionInfo.getLogger(ParameterChangeEdit.class);
	private final Object mOldParam;
	private final Object mNewParam;
	final int mCommandIndex;
	final int mParamIndex;

	public ParameterChangeEdit(int commandIndex, int paramIndex, Object oldParam, Object newParam) {
		mCommandIndex = commandIndex;
		mParamIndex = paramIndex;
		mOldParam = oldParam;
		mNewParam = newParam;
	}

	private void setParameterValue(Object param) {
		try {
			// Blocks until the runnable finishes; calling this on the event dispatch thread makes
			// invokeAndWait throw an Error.
			SwingUtilities.invokeAndWait(new SetParameterRunnable(this, param));
		} catch (InvocationTargetException | InterruptedException e) {
			// Failures are only logged, so undo and redo still continue.
			_log.error("Unable to change the parameter");
		}
	}

	@Override
	public void redo() {
		setParameterValue(mNewParam);
		// Runs after the value is applied, so the inherited state changes only once the parameter
		// is set.
		super.redo();
	}

	@Override
	public void undo() {
		setParameterValue(mOldParam);
		super.undo();
	}
}
