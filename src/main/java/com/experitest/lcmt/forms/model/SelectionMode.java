package com.experitest.lcmt.forms.model;

public enum SelectionMode {
	SINGLE_SELECTION, MULTIPLE_SELECTION
}
