package com.experitest.lcmt.forms.model;

public enum FieldType {
	TEXT, PASSWORD, CHECKBOX, COMBO, LABEL, SEPARATOR
}
