package com.experitest.recorder;

/** An image captured from a window, a device or the clipboard. */
public class CapturedImage extends SceneEntry {
}
