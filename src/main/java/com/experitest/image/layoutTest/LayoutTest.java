package com.experitest.image.layoutTest;

public class LayoutTest {
}
