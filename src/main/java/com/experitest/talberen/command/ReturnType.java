package com.experitest.talberen.command;

public enum ReturnType {
	VOID, BOOL, INT, STRING, STRING_ARRAY;
}
