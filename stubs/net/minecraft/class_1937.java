package net.minecraft;

import com.rallanor.galrotix.mixin.server.GSWorldMixin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Stand-in for Minecraft's World (intermediary class_1937): holds block states and answers redstone
 * power. GSWorldMixin is applied by inheritance and its handler is called where its @Inject points.
 */
public abstract class class_1937 extends GSWorldMixin {
	private final Map<class_2338, class_2680> states = new HashMap<>();
	private final class_5321 registryKey;

	/**
	 * Keeps only the registry key; Minecraft's World also stores the properties, dimension type,
	 * profiler and the client and debug flags.
	 */
	protected class_1937(class_5269 properties, class_5321 registryKey, class_2874 dimensionType,
		Supplier profiler, boolean isClient, boolean debugWorld, long seed) {
		this.registryKey = registryKey;
	}

	/** getBlockState: air where nothing was set. */
	public class_2680 method_8320(class_2338 pos) {
		return states.getOrDefault(pos, class_2246.field_10124.method_9564());
	}

	/** setBlockState: flag 1 notifies the six neighbours. False if the state was already there. */
	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		class_2680 old = state.method_26204() == class_2246.field_10124 ? states.remove(pos) : states.put(pos, state);
		if (state.equals(old == null ? class_2246.field_10124.method_9564() : old))
			return false;
		if ((flags & 1) != 0)
			for (class_2350 direction : class_2350.values())
				method_8492(pos.method_10093(direction), state.method_26204(), pos);
		return true;
	}

	/** updateNeighbor: tells the block at pos that sourcePos changed to sourceBlock. */
	public void method_8492(class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos) {
		class_2680 state = method_8320(pos);
		state.method_26204().neighborUpdate(state, this, pos, sourceBlock, sourcePos);
	}

	/** getRegistryKey */
	public class_5321 method_27983() {
		return registryKey;
	}

	/** getChunk */
	public class_2791 method_8497(int chunkX, int chunkZ) {
		// A new chunk object on each call, holding no blocks; Minecraft returns the chunk that is
		// already loaded.
		return new class_2791(chunkX, chunkZ);
	}

	/** The power the block at pos gives in the direction; GSWorldMixin's handler runs first and may force it. */
	public int getEmittedRedstonePower(class_2338 pos, class_2350 direction) {
		CallbackInfoReturnable<Integer> callbackInfo = new CallbackInfoReturnable<>("getEmittedRedstonePower", true);
		inject(this, "onGetEmittedRedstonePower", pos, direction, callbackInfo);
		if (callbackInfo.isCancelled())
			return callbackInfo.getReturnValue();
		class_2680 state = method_8320(pos);
		// Only the weak power is asked; Minecraft also adds the strong power that a solid block
		// receives.
		return state.method_26204().getWeakRedstonePower(state, this, pos, direction);
	}

	/** The strongest power the six neighbours give to pos, probing down, up, north, south, west, east. */
	public int getReceivedRedstonePower(class_2338 pos) {
		int power = 0;
		for (class_2350 direction : class_2350.values()) {
			power = Math.max(power, getEmittedRedstonePower(pos.method_10093(direction), direction));
			if (power >= 15)
				return 15;
		}
		return power;
	}

	/** Calls a mixin handler by name on target, the way an applied @Inject would; private handlers too. */
	static void inject(Object target, String handler, Object... args) {
		for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass())
			for (Method method : type.getDeclaredMethods())
				if (method.getName().equals(handler)) {
					try {
						method.setAccessible(true);
						method.invoke(target, args);
						return;
					} catch (InvocationTargetException e) {
						if (e.getCause() instanceof RuntimeException cause)
							throw cause;
						throw new IllegalStateException(e.getCause());
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
		throw new IllegalStateException("No handler " + handler);
	}
}
