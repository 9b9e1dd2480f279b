/*
 * Tests the server world's playback and capture hooks on a constructed server. Each test builds a
 * fresh world with blocks at A and B. It then either plays a Timeline whose tracks each hold one
 * sequence with one entry, ticking the world and reading block states, or registers
 * CaptureHandlers and makes block changes. The mod is initialized once for the class. world must
 * set the world field before the helpers that read it.
 */
package com.rallanor.galrotix.mixin.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rallanor.galrotix.GalroTixMod;

import core.ServerController;

import galrotix.BlockBox;
import galrotix.CaptureHandler;
import galrotix.EventIterator;
import galrotix.PlaybackHandler;
import galrotix.ReplayContext;
import galrotix.ScheduledEvent;
import galrotix.TickTime;
import galrotix.Timeline;
import galrotix.Track;
import galrotix.Vector3;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GSServerWorldMixinTest {

	private static final class_2338 A = new class_2338(0, 64, 0);
	private static final class_2338 B = new class_2338(3, 64, 0);

	private final MinecraftServer server = new MinecraftServer();
	private class_3218 world;

	@BeforeAll
	static void startMod() {
		new GalroTixMod().onInitialize();
	}

	/**
	 * Replaces the world field, so it must be called before play or the state readers.
	 */
	private class_3218 world(class_2248 block, class_2338... positions) {
		world = new class_3218(server, new class_5321("overworld"));
		for (class_2338 pos : positions)
			world.method_8652(pos, block.method_9564(), 3);
		return world;
	}

	/** A track playing one entry from start to end at pos, placed at each of the ticks. */
	private static void addTrack(Timeline timeline, class_2338 pos, long start, long end, long... ticks) {
		// Each call gets a fresh owner with a single sequence at pos and one entry running from
		// start to end.
		ReplayContext owner = new ReplayContext(UUID.randomUUID(), "owner");
		owner.createSequence(UUID.randomUUID(), null, new Vector3(pos.method_10263(), pos.method_10264(), pos.method_10260()))
			.createEntry(new TickTime(start, 0), new TickTime(end, 0));
		Track track = new Track(UUID.randomUUID(), "track", owner);
		timeline.addTrack(timeline.getTracks().size(), track);
		for (long tick : ticks)
			timeline.addEvent(track, tick);
	}

	private PlaybackHandler play(Timeline timeline) {
		timeline.start(null);
		// Registers with the world the playback that start just made, so it runs on each tick.
		world.addPlaybackHandler(timeline.getPlayback());
		return timeline.getPlayback();
	}

	private boolean extended(class_2338 pos) {
		return (Boolean) world.method_8320(pos).method_11654(class_2741.EXTENDED);
	}

	private int power(class_2338 pos) {
		return (Integer) world.method_8320(pos).method_11654(class_2741.POWER);
	}

	@Test
	void twoTracksTogglePistonsAtTheirTicks() {
		world(class_2246.field_10560, A, B);
		Timeline timeline = new Timeline("two");
		addTrack(timeline, A, 0, 2, 0, 5);
		addTrack(timeline, B, 1, 4, 2);
		play(timeline);

		StringBuilder states = new StringBuilder();
		for (int tick = 0; tick < 9; tick++) {
			world.tick(() -> true);
			states.append(extended(A) ? 'A' : '-').append(extended(B) ? 'B' : '-').append(' ');
		}
		// An entry from s to e placed at tick t extends its piston from t + s through t + e - 1. A
		// runs 0 to 2 at ticks 0 and 5, so it is out on ticks 0, 1, 5 and 6. B runs 1 to 4 at tick
		// 2, so it is out on ticks 3, 4 and 5, which gives AB only at tick 5. After nine ticks the
		// finished playback has been removed from the world.
		assertEquals("A- A- -- -B -B AB A- -- -- ", states.toString());
		assertTrue(world.getPlaybackHandlers().isEmpty());
	}

	@Test
	void pistonPacketsReachPlayersWithinSixteenTimesPistonRange() {
		world(class_2246.field_10615, A);
		// The player stands 70 blocks away: beyond 16 × 4 = 64 at the range in force for the first
		// tick, and within 16 × 5 = 80 once the range is raised.
		class_3222 far = new class_3222("far", 70, 64, 0);
		server.method_3760().addPlayer(far);
		Timeline timeline = new Timeline("range");
		addTrack(timeline, A, 0, 1, 0);
		play(timeline);

		world.tick(() -> true);
		assertTrue(extended(A));
		assertEquals(0, far.received.size());
		// The setting is shared by every test, so it is raised only for the retracting tick and
		// put back in finally even if the tick throws.
		ServerController.getInstance().getSettings().pistonRange.setValue(5);
		try {
			world.tick(() -> true);
		} finally {
			ServerController.getInstance().getSettings().pistonRange.setValue(4);
		}
		assertFalse(extended(A));
		assertEquals(1, far.received.size());
	}

	@Test
	void wirePlayedAtItsPositionReadsFullPowerOnlyWhilePowered() {
		world(class_2246.field_10091, A);
		Timeline timeline = new Timeline("wire");
		addTrack(timeline, A, 1, 3, 0);
		play(timeline);

		int[] powers = new int[4];
		for (int tick = 0; tick < 4; tick++) {
			world.tick(() -> true);
			powers[tick] = power(A);
			// Entry 1 to 3 at tick 0 powers the wire on ticks 1 and 2 only, which matches the 15s
			// in powers.
			assertEquals(tick == 1 || tick == 2, world.isBlockPowered(A));
			// The wire's one forced check is spent by its first probe: asking again reads ordinary power.
			assertEquals(0, world.getReceivedRedstonePower(A));
		}
		assertEquals("[0, 15, 15, 0]", java.util.Arrays.toString(powers));
	}

	@Test
	void endingThePlaybackFlushesEverythingLeftAtOnce() {
		world(class_2246.field_10560, A);
		Timeline timeline = new Timeline("stop");
		addTrack(timeline, A, 0, 10, 0, 20);
		PlaybackHandler playback = play(timeline);

		world.tick(() -> true);
		assertTrue(world.isBlockPowered(A));
		// The event at tick 20 never plays. Ending makes the next tick flush what is left, turning
		// A off and finishing the playback, and the world drops the playback one tick later.
		assertTrue(timeline.end());
		world.tick(() -> true);
		assertFalse(world.isBlockPowered(A));
		assertTrue(playback.isFinished());
		world.tick(() -> true);
		assertTrue(world.getPlaybackHandlers().isEmpty());
		assertFalse(world.hasPlaybackAt(A));
	}

	@Test
	void captureHandlersOverOnePistonReceiveItsEdges() {
		world(class_2246.field_10560, A, B);
		List<String> first = new ArrayList<>(), second = new ArrayList<>();
		world.addCaptureHandler(capture(new BlockBox(A, A), first));
		world.addCaptureHandler(capture(new BlockBox(A, A), second));
		assertTrue(world.hasCaptureAt(A));
		assertFalse(world.hasCaptureAt(B));

		// A and B get the same calls, but only A lies inside the handlers' boxes, so B's changes
		// reach neither handler while B itself still extends.
		world.method_8427(A, class_2246.field_10560, 0, 2);
		world.method_8427(B, class_2246.field_10560, 0, 2);
		world.tick(() -> true);
		world.method_8427(A, class_2246.field_10560, 1, 2);
		world.tick(() -> true);

		assertEquals(List.of("RISING_EDGE " + A, "FALLING_EDGE " + A), first);
		assertEquals(first, second);
		assertTrue(extended(B));
	}

	private static CaptureHandler capture(BlockBox box, List<String> edges) {
		// A handler that never finishes and logs each event it is handed as its edge and position.
		return new CaptureHandler() {
			public BlockBox current() { return box; }
			public void advance() {}
			public boolean isFinished() { return false; }
			public void accept(Object value) {
				for (EventIterator events = (EventIterator) value; events.hasNext(); ) {
					ScheduledEvent event = events.next();
					edges.add(event.getEdge() + " " + event.getPos());
				}
			}
		};
	}
}
