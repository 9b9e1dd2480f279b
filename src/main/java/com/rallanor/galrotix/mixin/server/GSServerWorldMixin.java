/*
 * Replays scheduled edge events from playback handlers and records edge events for capture
 * handlers, interleaving both with the world's block-event processing. At tick head, finished
 * handlers are dropped and the live playback iterators are merged into eventQueue. Immediate
 * events then run, the capture list is cleared and a mark is set. Inside processSyncedBlockEvents,
 * the redirected emptiness check runs due events between block-event rounds, and captured block
 * events become edge events. At tick return the queue is rewound to the mark and handed, with the
 * captured events, to each capture handler. Rising and falling edges adjust per-position reference
 * counters, which isBlockPowered and shouldForcePower read.
 */
package com.rallanor.galrotix.mixin.server;

import galrotix.ApplyMode;
import galrotix.BlockWriter;
import galrotix.CaptureHandler;
import galrotix.EdgeType;
import galrotix.EventHandler;
import galrotix.EventIterator;
import galrotix.HandlerRegistry;
import galrotix.ListEventIterator;
import galrotix.MergedEventIterator;
import galrotix.PlaybackHandler;
import galrotix.PlaybackWorld;
import galrotix.PosCallback;
import galrotix.ReferenceCounter;
import galrotix.ScheduledEvent;
import galrotix.SourceCursor;

import com.rallanor.galrotix.GalroTixMod;

import core.ServerController;

import it.unimi.dsi.fastutil.objects.ObjectLinkedOpenHashSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.minecraft.class_1919;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2623;
import net.minecraft.class_2665;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2874;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5269;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.At.Shift;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(class_3218.class)
public abstract class GSServerWorldMixin extends class_1937 implements PlaybackWorld, PosCallback, BlockWriter {

	/**
	 * Used only by playBlockEvent to reach the player manager that sends the event packet.
	 */
	@Shadow @Final private MinecraftServer field_13959;
	
	/**
	 * Looked up by block in executeEvent and shouldForcePower; a block with no handler is never
	 * forced powered.
	 */
	private final HandlerRegistry blockHandlers;
	
	/**
	 * Finished handlers are rejected when added and removed at each tick head.
	 */
	private final List playbackHandlers;
	private final List captureHandlers;
	/**
	 * Edge events recorded this tick. Each event's third constructor argument is its index in this
	 * list, giving insertion order.
	 */
	private LinkedList capturedEvents;
	/**
	 * Rebuilt at every tick head and consumed during the tick. The mark set at the end of
	 * onTickHead lets onTickReturn rewind it.
	 */
	private EventIterator eventQueue;
	/**
	 * Holds an entry only while its counter is active; a missing entry means unpowered.
	 */
	private Map blockCounters;

	private ApplyMode eventMode = ApplyMode.BLOCK_EVENTS;
	/**
	 * Block events left in the current round; zero means the next emptiness check starts a new
	 * round.
	 */
	private int remainingBlockEvents = 0;
	/**
	 * Round index inside processSyncedBlockEvents; it is -1 outside it.
	 */
	private int blockEventRound = -1;
	
	protected GSServerWorldMixin(class_5269 levelProperties, class_5321 registryKey,
		class_2874 dimensionType, Supplier profiler, boolean isClient, boolean debugWorld, long seed) {
		
		super(levelProperties, registryKey, dimensionType, profiler, isClient, debugWorld, seed);

		this.blockHandlers = GalroTixMod.getInstance().getHandlerRegistry();
		this.playbackHandlers = new ArrayList();
		this.captureHandlers = new ArrayList();
		this.capturedEvents = new LinkedList();
		this.blockCounters = new HashMap();
	}
	
	/**
	 * Its true result is what makes playBlockEvent broadcast the packet.
	 */
	@Shadow protected abstract boolean method_14174(class_1919 blockEvent);
	@Shadow public abstract void method_8427(class_2338 blockPos, class_2248 block, int type, int data);
	
	@Inject(method = "tick", at = @At("HEAD"))
	public void onTickHead(BooleanSupplier booleanSupplier, CallbackInfo callbackInfo) {
		
		// EMPTY keeps every later use of eventQueue free of null checks.
		if (playbackHandlers.isEmpty()) {
			
			eventQueue = EventIterator.EMPTY;
		} else {
			
			MergedEventIterator mergedEvents = new MergedEventIterator();
			for (Iterator iterator = playbackHandlers.iterator(); iterator.hasNext(); ) {
				
				PlaybackHandler playbackHandler = (PlaybackHandler)iterator.next();
				if (playbackHandler.isFinished())
					iterator.remove();		
				else 
					mergedEvents.addIterator((EventIterator)playbackHandler.getValue());
			}
			eventQueue = mergedEvents;
		}
		
		for (Iterator iterator = captureHandlers.iterator(); iterator.hasNext(); ) {
			
			CaptureHandler captureHandler = (CaptureHandler)iterator.next();
			if (captureHandler.isFinished())
				iterator.remove();
		}
		
		// Stops at the first event that is not IMMEDIATE, even if immediate events follow it.
		while (eventQueue.hasNext() && eventQueue.peek().getMode() == ApplyMode.IMMEDIATE)
			executeEvent(eventQueue.next());
		
		// Cleared after the immediate events, so any edge recorded while they ran is discarded.
		capturedEvents.clear();
		
		// Capture handlers later read from this point, so they do not see the immediate events.
		eventQueue.setMark();
	}
	
	private void processDueEvents() {
		
		// Runs every event that isEventDue reports as due.
		while (eventQueue.hasNext() && isEventDue(eventQueue.peek()))
			executeEvent(eventQueue.next());
	}

	private void executeEvent(ScheduledEvent event) {
		
		// The counter changes before the handler runs, so a handler reading isBlockPowered through
		// this world sees the new state.
		if (event.getEdge() == EdgeType.RISING_EDGE)
			incrementBlockCounter(event.getPos());
		else
			decrementBlockCounter(event.getPos());
		
		// Powered events only move the counter. Other events go to the handler for the block now
		// at the position, if one is registered.
		if (!event.isPowered()) {
			
			class_2680 state = method_8320(event.getPos());
			EventHandler eventHandler;
			if ((eventHandler = blockHandlers.getHandler(state.method_26204())) != null)
				eventHandler.apply(state, event, this);
		}
	}
	
	/**
	 * Returns true when the event is due. Its mode must not be after the current mode. In the
	 * block event mode it waits until the round reaches its block event id, so id 2 runs once
	 * blockEventRound is 2 or more.
	 */
	private boolean isEventDue(ScheduledEvent event) {
		
		if (eventMode.isBefore(event.getMode()))
			return false;
		
		if (eventMode == ApplyMode.BLOCK_EVENTS && event.getMode() == eventMode)
			if (blockEventRound >= event.getBlockEventId())
				return true;
			else
				return false;
		else
			return true;
	}

	@Inject(method = "tick", at = @At("RETURN"))
	public void onTickReturn(BooleanSupplier booleanSupplier, CallbackInfo callbackInfo) {
		
		// Rewinding replays the playback events consumed this tick, so capture handlers see them
		// next to the captured ones.
		if (!captureHandlers.isEmpty()) {
			
			eventQueue.resetToMark();
			EventIterator listenerQueue;
			if (capturedEvents.isEmpty())
				listenerQueue = eventQueue;
			else {
				MergedEventIterator mergedEvents = new MergedEventIterator();
				
				mergedEvents.addIterator(eventQueue);
				mergedEvents.addIterator(new ListEventIterator(capturedEvents));
				listenerQueue = mergedEvents;
			}
			
			for (Iterator iterator = captureHandlers.iterator(); iterator.hasNext(); ) {
				
				CaptureHandler captureHandler = (CaptureHandler)iterator.next();
				// Every handler reads the same events from the start.
				listenerQueue.setMark();
				captureHandler.accept(listenerQueue);
				listenerQueue.resetToMark();
			}
		}
	}
	
	@Inject(method = "processSyncedBlockEvents", at = @At("HEAD"))
	public void onProcessBlockEventsHead(CallbackInfo callbackInfo) {
		
		// Round -1 makes the first emptiness check advance it to round 0.
		eventMode = ApplyMode.BLOCK_EVENTS;
		remainingBlockEvents = 0;
		blockEventRound = -1;
	}
	
	// Interleaves the scheduled playback events with the vanilla block event rounds.
	@Redirect(method = "processSyncedBlockEvents", at = @At(value = "INVOKE", ordinal = 0, 
		target = "Lit/unimi/dsi/fastutil/objects/ObjectLinkedOpenHashSet;isEmpty()Z")
	)
	public boolean redirectBlockEventsEmpty(ObjectLinkedOpenHashSet set) {
		
		// Example: with 3 queued block events, remaining becomes 3 and the round goes from -1 to
		// 0. Events whose block event id is 0 or less then run, and false keeps the loop going.
		if (remainingBlockEvents == 0) {
		
			remainingBlockEvents = set.size();
			blockEventRound++;
		}
		
		if (eventQueue.hasNext()) {
			
			// The set is empty but playback remains. The round jumps to the next event's id, those
			// events run, and the set is re-read, since they may have queued block events. This
			// repeats while the set stays empty.
			if (remainingBlockEvents == 0) {
				
				do {
					
					blockEventRound = eventQueue.peek().getBlockEventId();
					
					processDueEvents();
					remainingBlockEvents = set.size();
					
				} while (eventQueue.hasNext() && remainingBlockEvents == 0);
			} else
				processDueEvents();
		}

		// The loop ends only once the set is empty and no playback event can refill it in this
		// pass.
		if (remainingBlockEvents == 0)
			return true;
		else
			return false;
	}
	
	@Inject(method = "processSyncedBlockEvents", at = 
		@At(value = "INVOKE", shift = Shift.BEFORE, 
		target = "Lnet/minecraft/server/world/ServerWorld;processBlockEvent(Lnet/minecraft/server/world/BlockEvent;)Z"))
	public void onBeforeProcessBlockEvent(CallbackInfo callbackInfo) {
		
		// Counts down the current round, so reaching zero marks its end for the next emptiness
		// check.
		remainingBlockEvents--;
	}
	
	/**
	 * CAPTURE_FAILEXCEPTION makes the injection fail if the captured local does not match.
	 */
	@Inject(method = "processSyncedBlockEvents", locals = LocalCapture.CAPTURE_FAILEXCEPTION,
		at = @At(value = "INVOKE", shift = Shift.BEFORE, 
		target = "Lnet/minecraft/server/MinecraftServer;getPlayerManager()Lnet/minecraft/server/PlayerManager;"))
	public void onCaptureBlockEvent(CallbackInfo callbackInfo, class_1919 blockEvent) {
		
		if (hasCaptureAt(blockEvent.method_8306())) {
			
			class_2248 block;
			// Only these two blocks produce edges: type 0 is a rising edge and any other type is
			// falling.
			if ((block = blockEvent.method_8309()) == class_2246.field_10615
					|| block == class_2246.field_10560) {
					
				EdgeType edgeType = (blockEvent.method_8307() == 0)
					? EdgeType.RISING_EDGE
					: EdgeType.FALLING_EDGE;
				
				addEdgeEvent(edgeType, blockEvent.method_8306());
			}
		}
	}
	
	@Inject(method = "processSyncedBlockEvents", at = @At("RETURN"))
	public void onProcessBlockEventsReturn(CallbackInfo callbackInfo) {
		
		// Edges added after block events carry round -1.
		blockEventRound = -1;
	}
	
	/**
	 * Overrides GSWorldMixin's always-false default. Power is forced only for blocks with a
	 * registered handler whose counter is active.
	 */
	@Override
	public boolean shouldForcePower(class_2338 pos) {
		
		class_2248 block = this.method_8320(pos).method_26204();
		if (this.blockHandlers.hasHandler(block))
			return isBlockPowered(pos);
		else 
			return false;
	}
	
	@Override
	public void addEdgeEvent(EdgeType edgeType, class_2338 pos) {
		
		// Nothing is recorded while no capture handler is attached.
		if (!captureHandlers.isEmpty())
			capturedEvents.add(new ScheduledEvent(eventMode, blockEventRound, capturedEvents.size(), edgeType, pos, false));
	}
	
	@Override
	public void addPlaybackHandler(PlaybackHandler playbackHandler) {
		
		if (!playbackHandler.isFinished())
			playbackHandlers.add(playbackHandler);
	}
	
	@Override
	public List getPlaybackHandlers() {
		
		// Read-only view; it reflects later additions and removals.
		return Collections.unmodifiableList(playbackHandlers);
	}
	
	@Override
	public void addCaptureHandler(CaptureHandler captureHandler) {
		
		if (!captureHandler.isFinished())
			captureHandlers.add(captureHandler);
	}
	
	@Override
	public List getCaptureHandlers() {
		
		return Collections.unmodifiableList(captureHandlers);
	}
	
	@Override
	public boolean hasPlaybackAt(class_2338 blockPos) {
		
		return containsPosition(playbackHandlers, blockPos);
	}
	
	@Override
	public boolean hasCaptureAt(class_2338 blockPos) {
		
		return containsPosition(captureHandlers, blockPos);
	}
	
	/**
	 * True as soon as any handler's current() contains the point.
	 */
	private boolean containsPosition(List list, class_2338 blockPos) {
		
		for (SourceCursor handler : (List<SourceCursor>)list)
			if (handler.current().containsPoint(blockPos.method_10263(), blockPos.method_10264(), blockPos.method_10260()))
				return true;
		return false;
	}
	
	@Override
	public boolean isBlockPowered(class_2338 blockPos) {
		
		ReferenceCounter counter;
		if ((counter = (ReferenceCounter)blockCounters.get(blockPos)) != null)
			if (counter.isActive())
				return true;
		return false;
	}
	
	private void incrementBlockCounter(class_2338 blockPos) {
		
		ReferenceCounter counter;
		if ((counter = (ReferenceCounter)blockCounters.get(blockPos)) != null)
			counter.increment();
		else
			blockCounters.put(blockPos, new ReferenceCounter(1));
	}
	
	private void decrementBlockCounter(class_2338 blockPos) {
		
		ReferenceCounter counter;
		// A falling edge with no entry is ignored. An inactive counter is removed, so the map only
		// holds powered positions.
		if ((counter = (ReferenceCounter)blockCounters.get(blockPos)) != null) {
			
			counter.decrement();
			if (!counter.isActive())
				blockCounters.remove(blockPos);
		}
	}

	@Override
	public boolean playBlockEvent(class_2338 blockPos, class_2248 block, int type, int data) {
		
		class_1919 event = new class_1919(blockPos, block, type, data);
		// The event runs directly. The packet goes out only if it succeeded, to players within
		// range of the position.
		if (this.method_14174(event)) {
			
			class_2623 packet = new class_2623(blockPos, block, type, data);
			double range = 64.0;
			// Example: for class_2665 blocks with a pistonRange setting of 2, the range is 32
			// instead of 64.
			if (block instanceof class_2665)
				range = 16.0 * ServerController.getInstance().getSettings().pistonRange.getValue().intValue();
			
			class_3324 playerManager = field_13959.method_3760();
			playerManager.method_14605(null, 
				blockPos.method_10263(), blockPos.method_10264(), blockPos.method_10260(), 
				range, method_27983(), packet);
			return true;
		}
		return false;
	}
	
	@Override
	public void updateNeighbor(class_2338 blockPos, class_2248 block, class_2350 direction) {
		
		// Notifies the neighbor in the given direction, with blockPos as the source.
		method_8492(blockPos, block, blockPos.method_10093(direction));
	}

	@Override
	public boolean setBlockState(class_2338 blockPos, class_2680 blockState, int flags) {

		return method_8652(blockPos, blockState, flags);
	}

	/**
	 * Exposes the inherited chunk lookup by chunk coordinates.
	 */
	public class_2791 getChunkAt(int x, int z) {
		
		return super.method_8497(x, z);
	}
}
