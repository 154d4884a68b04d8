/*
 * Maps each key to a list of values, backed by a HashMap of ArrayLists that are created on first
 * use. A lookup on an absent key returns a new empty list that is not stored. A present key
 * returns the stored list itself, so edits to that list change the map.
 */
package com.lanbenex.spvp.utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiMap<K, E> {

	private Map<K, List<E>> values = new HashMap<K, List<E>>();

	public void put(K key, List<E> value) {

		values.put(key, value);

	}

	/**
	 * The key's list is created even when value is null, so add(key, null) registers an empty list
	 * without storing null.
	 */
	public void add(K key, E value) {

		if (!values.containsKey(key)) {

			values.put(key, new ArrayList<E>());

		}

		if (value == null) {

			return;

		}

		values.get(key).add(value);

	}

	/**
	 * Passes each element through the single add, so null elements are skipped; with no elements,
	 * only the empty list is created.
	 */
	public void add(K key, E... values) {

		if (!this.values.containsKey(key)) {

			this.values.put(key, new ArrayList<E>());

		}

		for (E value : values) {

			add(key, value);

		}

	}

	/**
	 * List.remove drops only the first equal element, so duplicates stay. The key is kept even
	 * when its list becomes empty.
	 */
	public void remove(K key, E value) {

		if (!values.containsKey(key)) {

			return;

		}

		if (!values.get(key).contains(value)) {

			return;

		}

		values.get(key).remove(value);

	}

	public void clear(K key) {

		if (values.containsKey(key)) {

			values.remove(key);

		}

	}
	public void clear() {

		values.clear();

	}

	/**
	 * The key's list is created before copying. A null list fails inside addAll only after the
	 * empty list has been stored.
	 */
	public void addAll(K key, List<E> values) {

		if (!this.values.containsKey(key)) {

			this.values.put(key, new ArrayList<E>());

		}

		this.values.get(key).addAll(values);

	}
	
	public void removeAll(K key, List<E> values) {

		if (!this.values.containsKey(key)) {

			return;

		}

		this.values.get(key).removeAll(values);

	}

	public List<E> get(K key) {

		if (!values.containsKey(key)) {

			return new ArrayList<E>();

		}

		return values.get(key);

	}

	/**
	 * Position follows the HashMap's key order, which is unspecified. An empty map returns an
	 * empty list for any index; otherwise an index outside the key count throws
	 * IndexOutOfBoundsException.
	 */
	public List<E> get(int index) {

		if (values.isEmpty()) {

			return new ArrayList<E>();

		}

		List<List<E>> values = new ArrayList<List<E>>();

		for (K key : this.values.keySet()) {

			values.add(this.values.get(key));

		}

		return values.get(index);

	}

	/**
	 * Counts keys, not stored values.
	 */
	public int size() {

		return values.size();

	}

	public boolean containsKey(K key) {
		return values.containsKey(key);
	}

	public List<K> keySet() {

		if (values.isEmpty()) {

			return new ArrayList<K>();

		}

		List<K> values = new ArrayList<K>();

		for (K key : this.values.keySet()) {

			values.add(key);

		}

		return values;

	}

	/**
	 * Flattens every list into one new list, in key iteration order. Duplicates across keys are
	 * kept.
	 */
	public List<E> values() {

		if (values.isEmpty()) {

			return new ArrayList<E>();

		}

		List<E> values = new ArrayList<E>();

		for (final K key : this.values.keySet()) {

			for (E stored : this.values.get(key)) {
				
				values.add(stored);
				
			}

		}

		return values;

	}

}
