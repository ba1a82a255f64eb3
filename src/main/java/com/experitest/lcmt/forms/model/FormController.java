package com.experitest.lcmt.forms.model;

/** A form listener that also owns the data behind the form and can reload it. */
public interface FormController extends FormListener {
	/**
	 * Shown code only calls this interface's listener methods; what `force` changes is up to the
	 * implementing class.
	 */
	void refresh(int row, boolean force);

	void refresh(boolean force);
}
