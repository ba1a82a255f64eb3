package com.experitest.lcmt.forms.model;

/** Receives a form's field changes and button operations. */
public interface FormListener {
	/**
	 * FieldEditor treats a non-null result with `valid` false as a refusal; null counts as
	 * accepted.
	 */
	OperationResult valueChanged(Operation type, FormField field, FieldValue value, Object data);

	void operationPerformed(String operationId, Object data);
}
