package com.experitest.image.deviceactions.model;

/** Marks a one-step action (install, reboot...) that the device action log shows under its type. */
public interface SimpleAction {
}
