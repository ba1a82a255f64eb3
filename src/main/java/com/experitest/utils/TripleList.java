package com.experitest.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.commons.lang3.tuple.MutableTriple;

/** A list of triples (e.g. serial, name, device) that also gives its first or second column for combo boxes. */
public class TripleList<A, B, C> {
	private final List<MutableTriple<A, B, C>> items = new ArrayList<>();

	public void add(A first, B second, C third) {
		items.add(MutableTriple.of(first, second, third));
	}

	public MutableTriple<A, B, C> get(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	public void clear() {
		items.clear();
	}

	public Vector<A> getFirstVector() {
		Vector<A> v = new Vector<>();
		for (MutableTriple<A, B, C> t : items) {
			v.add(t.getLeft());
		}
		return v;
	}

	public Vector<B> getSecondVector() {
		Vector<B> v = new Vector<>();
		for (MutableTriple<A, B, C> t : items) {
			v.add(t.getMiddle());
		}
		return v;
	}
}
