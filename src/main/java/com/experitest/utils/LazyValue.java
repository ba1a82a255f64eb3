package com.experitest.utils;

import java.util.function.Supplier;

/** A value made on first use. */
public final class LazyValue<T> implements Supplier<T> {
	private final Supplier<T> supplier;
	private volatile T value;

	private LazyValue(Supplier<T> supplier) {
		this.supplier = supplier;
	}

	public static <T> LazyValue<T> of(Supplier<T> supplier) {
		return new LazyValue<>(supplier);
	}

	@Override
	public T get() {
		T v = value;
		if (v == null) {
			synchronized (this) {
				if (value == null) {
					value = supplier.get();
				}
				v = value;
			}
		}
		return v;
	}
}
