package com.experitest.image;

/** Something a scene can be captured from: a connected device, a window of the studio, or the desktop. */
public interface CaptureSource {
}
