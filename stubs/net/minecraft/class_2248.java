package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's Block (intermediary class_2248). Blocks are compared by identity; the
 * default state holds the properties a subclass names, as key/value pairs.
 */
public class class_2248 {
	private final String name;
	private final class_2680 defaultState;

	/**
	 * Properties come as alternating key/value arguments here; Minecraft's Block takes Settings
	 * and declares its properties through a state manager.
	 */
	public class_2248(String name, Object... defaults) {
		this.name = name;
		Map<Object, Comparable<?>> values = new HashMap<>();
		for (int i = 0; i < defaults.length; i += 2)
			values.put(defaults[i], (Comparable<?>) defaults[i + 1]);
		this.defaultState = new class_2680(this, values);
	}

	/** getDefaultState */
	public class_2680 method_9564() {
		return defaultState;
	}

	/** Handles a synced block event; true if it did something (then clients are told). */
	public boolean onSyncedBlockEvent(class_2680 state, class_1937 world, class_2338 pos, int type, int data) {
		return false;
	}

	/** Called when a neighbour of pos (at sourcePos) changed to sourceBlock. */
	public void neighborUpdate(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos) {
	}

	/** The power this block at pos gives towards the block that asks from the given direction. */
	public int getWeakRedstonePower(class_2680 state, class_1937 world, class_2338 pos, class_2350 direction) {
		return 0;
	}

	@Override
	public String toString() {
		return name;
	}
}
