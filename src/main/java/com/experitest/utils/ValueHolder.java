package com.experitest.utils;

/** A mutable slot for a value that a worker or a listener sets. */
public class ValueHolder<T> {
	private volatile T value;

	public void set(T value) {
		this.value = value;
	}

	public T get() {
		return value;
	}

	public boolean isPresent() {
		return value != null;
	}
}
