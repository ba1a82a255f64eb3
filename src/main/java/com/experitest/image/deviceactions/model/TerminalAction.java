package com.experitest.image.deviceactions.model;

/** The last step of a gesture. */
public interface TerminalAction {
}
