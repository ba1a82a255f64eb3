package com.experitest.image.layoutTest;

public enum TestField {
}
