package com.experitest.image.deviceactions.model;

/** Marks actions the studio makes itself (not the user); they are not shown in the action log. */
public interface InternalAction {
}
