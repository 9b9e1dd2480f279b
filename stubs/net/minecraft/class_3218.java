package net.minecraft;

import com.rallanor.galrotix.mixin.server.GSServerWorldMixin;

import it.unimi.dsi.fastutil.objects.ObjectLinkedOpenHashSet;

import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stand-in for Minecraft's ServerWorld (intermediary class_3218): queues synced block events and
 * processes them in rounds each tick. GSServerWorldMixin is applied by inheritance: this class
 * supplies its shadows and calls each handler where its @Inject or @Redirect points.
 */
public class class_3218 extends GSServerWorldMixin {
	private final ObjectLinkedOpenHashSet<class_1919> syncedBlockEventQueue = new ObjectLinkedOpenHashSet<>();
	private final MinecraftServer server;

	public class_3218(MinecraftServer server, class_5321 registryKey) {
		super(new class_5269(), registryKey, new class_2874(), () -> null, false, false, 0L);
		this.server = server;
		try {
			// The @Shadow field the mixin reads is the target's own server field.
			java.lang.reflect.Field shadow = GSServerWorldMixin.class.getDeclaredField("field_13959");
			shadow.setAccessible(true);
			shadow.set(this, server);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void tick(BooleanSupplier shouldKeepTicking) {
		// Only the synced block events run here; Minecraft's tick also runs weather, scheduled
		// ticks, entities and chunks.
		onTickHead(shouldKeepTicking, new CallbackInfo("tick", false));
		processSyncedBlockEvents();
		onTickReturn(shouldKeepTicking, new CallbackInfo("tick", false));
	}

	/** addSyncedBlockEvent: queued for this tick's rounds; a copy already queued is dropped. */
	@Override
	public void method_8427(class_2338 pos, class_2248 block, int type, int data) {
		syncedBlockEventQueue.add(new class_1919(pos, block, type, data));
	}

	/** processBlockEvent: only if the block is still there. */
	@Override
	protected boolean method_14174(class_1919 event) {
		class_2680 state = method_8320(event.method_8306());
		return state.method_26204() == event.method_8309() && state.method_26204().onSyncedBlockEvent(
			state, this, event.method_8306(), event.method_8307(), event.method_8308());
	}

	private void processSyncedBlockEvents() {
		CallbackInfo callbackInfo = new CallbackInfo("processSyncedBlockEvents", false);
		onProcessBlockEventsHead(callbackInfo);
		while (!redirectBlockEventsEmpty(syncedBlockEventQueue)) {
			class_1919 event = syncedBlockEventQueue.removeFirst();
			onBeforeProcessBlockEvent(callbackInfo);
			if (method_14174(event)) {
				onCaptureBlockEvent(callbackInfo, event);
				class_2338 pos = event.method_8306();
				server.method_3760().method_14605(null, pos.method_10263(), pos.method_10264(), pos.method_10260(), 64.0,
					method_27983(), new class_2623(pos, event.method_8309(), event.method_8307(), event.method_8308()));
			}
		}
		onProcessBlockEventsReturn(callbackInfo);
	}
}
