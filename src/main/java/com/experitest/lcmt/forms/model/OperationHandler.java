package com.experitest.lcmt.forms.model;

/** Handles an operation on a field value. */
public interface OperationHandler {
	OperationResult operationPerformed(Operation operation, FieldValue value, Object data);
}
