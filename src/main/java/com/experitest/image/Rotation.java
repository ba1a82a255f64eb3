package com.experitest.image;

/** Clockwise turn of a screen image. */
public enum Rotation {
	_0(0), _90(90), _180(180), _270(270);

	private final int degrees;

	Rotation(int degrees) {
		this.degrees = degrees;
	}

	public int getDegrees() {
		return degrees;
	}
}
