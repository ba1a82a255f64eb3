package com.experitest.lcmt.forms.model;

/** What happened to a field value: a choice was set, text was completed (typed) or removed. */
public enum Operation {
	SET, COMPLETE, REMOVE
}
