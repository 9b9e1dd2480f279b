package net.minecraft;

/** Stand-in for Minecraft's PistonBlock (intermediary class_2665): extends on block event type 0, retracts on type 1. */
public class class_2665 extends class_2248 {

	public class_2665(String name) {
		super(name, class_2741.field_12525, class_2350.field_11043, class_2741.EXTENDED, false);
	}

	@Override
	public boolean onSyncedBlockEvent(class_2680 state, class_1937 world, class_2338 pos, int type, int data) {
		if (type != 0 && type != 1)
			return false;
		// Only flips EXTENDED; Minecraft's piston also moves blocks.
		world.method_8652(pos, state.method_11657(class_2741.EXTENDED, type == 0), 2);
		return true;
	}
}
