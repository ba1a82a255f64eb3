package com.experitest.image;

/** Marks a check of one way of finding an element (Image). */
public interface ImageCheck {
}
