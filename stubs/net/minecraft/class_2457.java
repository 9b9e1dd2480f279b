package net.minecraft;

import com.rallanor.galrotix.mixin.server.GSRedstoneWireBlockMixin;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Stand-in for Minecraft's RedstoneWireBlock (intermediary class_2457): on a neighbour update it
 * re-reads the power it receives, with GSRedstoneWireBlockMixin applied just before it asks the
 * world. Wires give no power to each other here.
 */
public class class_2457 extends class_2248 {
	private static final GSRedstoneWireBlockMixin MIXIN = new GSRedstoneWireBlockMixin();

	public class_2457(String name) {
		super(name, class_2741.POWER, 0);
	}

	@Override
	public void neighborUpdate(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos) {
		// Minecraft also checks whether the wire can stay, drops it if not, and counts power from
		// neighbouring wires.
		int power = getReceivedRedstonePower(world, pos);
		if (!state.method_11654(class_2741.POWER).equals(power))
			world.method_8652(pos, state.method_11657(class_2741.POWER, power), 2);
	}

	private int getReceivedRedstonePower(class_1937 world, class_2338 pos) {
		class_1937.inject(MIXIN, "onGetReceivedRedstonePower", world, pos,
			new CallbackInfoReturnable<Integer>("getReceivedRedstonePower", false));
		return world.getReceivedRedstonePower(pos);
	}
}
