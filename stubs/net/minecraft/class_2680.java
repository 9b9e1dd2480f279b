package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** Stand-in for Minecraft's BlockState (intermediary class_2680): a block with immutable property values. */
public class class_2680 {
	private final class_2248 block;
	private final Map<Object, Comparable<?>> values;

	class_2680(class_2248 block, Map<Object, Comparable<?>> values) {
		this.block = block;
		this.values = values;
	}

	/** getBlock */
	public class_2248 method_26204() {
		return block;
	}

	/** get(Property): throws if the block has no such property. */
	public Comparable<?> method_11654(Object property) {
		Comparable<?> value = values.get(property);
		if (value == null)
			throw new IllegalArgumentException(block + " has no property " + property);
		return value;
	}

	/** with(Property, value): a state with one value changed. */
	public class_2680 method_11657(Object property, Comparable<?> value) {
		method_11654(property);
		Map<Object, Comparable<?>> changed = new HashMap<>(values);
		changed.put(property, value);
		// A new object on each call, where Minecraft hands back a shared precomputed state, so
		// compare states with equals here.
		return new class_2680(block, changed);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof class_2680 other && block == other.block && values.equals(other.values);
	}

	@Override
	public int hashCode() {
		return block.hashCode() * 31 + values.hashCode();
	}

	@Override
	public String toString() {
		Map<String, Object> sorted = new TreeMap<>();
		values.forEach((key, value) -> sorted.put(key.toString(), value));
		return block + (sorted.isEmpty() ? "" : sorted.toString());
	}
}
