package com.experitest.talberen.command;

public enum CommandKind {
	object, device, app, utils;
}
