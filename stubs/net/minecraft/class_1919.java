/*
 * A block event's position, block, type and data; equal by all four, the block by identity.
 */
package net.minecraft;

import java.util.Objects;

/** Stand-in for Minecraft's BlockEvent (intermediary class_1919): a synced block event, equal by value. */
public class class_1919 {
	private final class_2338 pos;
	private final class_2248 block;
	private final int type, data;

	public class_1919(class_2338 pos, class_2248 block, int type, int data) {
		this.pos = pos;
		this.block = block;
		this.type = type;
		this.data = data;
	}

	/** getPos */
	public class_2338 method_8306() { return pos; }
	/** getBlock */
	public class_2248 method_8309() { return block; }
	/** getType */
	public int method_8307() { return type; }
	/** getData */
	public int method_8308() { return data; }

	@Override
	public boolean equals(Object obj) {
		return obj instanceof class_1919 other && pos.equals(other.pos) && block == other.block
			&& type == other.type && data == other.data;
	}

	@Override
	public int hashCode() {
		return Objects.hash(pos, block, type, data);
	}

	@Override
	public String toString() {
		return block + " at " + pos + " type " + type + " data " + data;
	}
}
