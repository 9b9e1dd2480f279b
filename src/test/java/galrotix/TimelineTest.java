/*
 * Tests a two-track Timeline from both of its watchers. Every test gets the same start: each track
 * has its own ReplayContext owner with one sequence holding an entry from tick 0 to 4, and the
 * events sit at ticks 0 and 10. The first test attaches a TimelineModel and expects its sizes and
 * hit tests to follow later changes, made both to the timeline and to a track's owner. The second
 * expects a TimelineRecorder to emit one Delta per change. Each delta must survive serialization,
 * restore the exact bytes when undone in reverse, and rebuild the changed state when applied
 * again.
 */
package galrotix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2540;

import org.junit.jupiter.api.Test;

class TimelineTest {

	private final Timeline timeline = new Timeline("song");
	private final Track first = track("first", 0, 64, 0);
	private final Track second = track("second", 5, 64, 0);

	/**
	 * JUnit 5 makes a new test instance per test method by default, so each test starts from this
	 * same fresh timeline.
	 */
	TimelineTest() {
		timeline.addTrack(0, first);
		timeline.addTrack(1, second);
		timeline.addEvent(first, 0);
		timeline.addEvent(second, 10);
	}

	/**
	 * Each call makes a separate owner, so changes to one track's sequences reach no other track.
	 */
	private static Track track(String name, int x, int y, int z) {
		ReplayContext owner = new ReplayContext(UUID.randomUUID(), name);
		owner.createSequence(UUID.randomUUID(), null, new Vector3(x, y, z)).createEntry(new TickTime(0, 0), new TickTime(4, 0));
		return new Track(UUID.randomUUID(), name, owner);
	}

	/**
	 * Reading the bytes out drains the buffer. Byte arrays let two states be compared exactly with
	 * assertArrayEquals.
	 */
	private static byte[] state(Timeline timeline) {
		class_2540 buf = new class_2540();
		Timeline.write(buf, timeline);
		byte[] bytes = new byte[buf.readableBytes()];
		for(int i = 0; i < bytes.length; i++)
			bytes[i] = buf.readByte();
		return bytes;
	}

	@Test
	void modelFollowsTheCompositionAndItsOwners() {
		TimelineModel model = new TimelineModel(timeline);
		model.attach();
		model.refresh();
		// The expected width is 8 pixels per tick up to the latest event end: the second event at
		// 10 plus its 4-tick entry gives 14.
		assertEquals(14, model.contentWidth() / 8);
		assertSame(second, model.trackAt(60));

		// No refresh follows these changes, so the attached model must pick up the new track and
		// event by itself: the event at 20 plus 4 ticks gives 24.
		Track third = track("third", 9, 64, 9);
		timeline.addTrack(2, third);
		TrackEvent event = timeline.addEvent(third, 20);
		assertEquals(153, model.contentHeight());
		assertEquals(24 * 8, model.contentWidth());

		// The entry is added through the owner's sequence, not the timeline, yet the model's
		// length for that owner becomes 9. Together with the event moved to 30 this gives 39.
		timeline.setEventTime(event, 30);
		third.getOwner().getSequences().iterator().next().createEntry(new TickTime(4, 0), new TickTime(9, 0));
		assertEquals(9, model.getTrackLength(third.getOwner()));
		assertEquals(39 * 8, model.contentWidth());
		// The event covers ticks 30 to 39, so x at tick 35 hits it and x at tick 29 misses it.
		assertSame(event, model.keyframeAt(35 * 8, model.trackY(third)));
		assertNull(model.keyframeAt(29 * 8, model.trackY(third)));
		// The box spans the sequence positions of all three tracks, from (0, 64, 0) to (9, 64, 9);
		// the second track's (5, 64, 0) lies inside it.
		assertEquals(new BlockBox(0, 64, 0, 9, 64, 9), timeline.getBlockBox());
	}

	@Test
	void everyChangeYieldsOneDeltaThatIsTakenBackAndMadeAgain() throws DeltaException {
		// This snapshot is taken before the recorder is attached, so undoing every recorded delta
		// must give back exactly these bytes.
		byte[] before = state(timeline);
		List<Delta> recorded = new ArrayList<>();
		TimelineRecorder recorder = new TimelineRecorder();
		recorder.addListener(recorded::add);
		recorder.addTimeline(timeline);

		// Thirteen changes follow, one delta each. They include playback start and end, and a flag
		// set through an owner's sequence rather than the timeline.
		Track third = track("third", 9, 64, 9);
		timeline.addTrack(1, third);
		timeline.removeTrack(first);
		timeline.setTrackName(second, "renamed");
		timeline.moveTrack(second, 0);
		timeline.setTrackId(third, UUID.randomUUID());
		TrackEvent event = timeline.addEvent(second, 40);
		timeline.setEventTime(event, 50);
		timeline.removeEvent(second.getEvents().get(0));
		timeline.setName("new song");
		timeline.start(null);
		timeline.end();
		timeline.start("named");
		second.getOwner().getSequences().iterator().next().setFlag(true);
		byte[] after = state(timeline);
		assertEquals(13, recorded.size());

		// Applying without recording makes no new delta.
		recorder.setRecording(false);
		// Each delta is written and read back, so undo and apply run on decoded copies and must
		// carry everything they need.
		List<Delta> read = new ArrayList<>();
		for(Delta delta : recorded)
			read.add(ReplayContextTest.roundTrip(DeltaRegistries.compositionDeltas, delta));
		// Undo runs in reverse order, because later changes rest on earlier ones, such as the
		// third track being added before its id changes.
		for(int i = read.size() - 1; i >= 0; i--)
			read.get(i).undo(timeline);
		assertArrayEquals(before, state(timeline));
		assertNull(timeline.getPlayback());
		for(Delta delta : read)
			delta.apply(timeline);
		assertArrayEquals(after, state(timeline));
		assertEquals("named", timeline.getPlaybackName());
		assertEquals(13, recorded.size());
		// The second delta removed the first track, which the replay has already removed again.
		// Applying it once more must fail rather than pass silently.
		assertThrows(DeltaException.class, () -> read.get(1).apply(timeline));

		// Recording is back on, but the timeline has been removed. Neither its own changes nor its
		// tracks' owners' changes may reach the listener.
		recorder.setRecording(true);
		recorder.removeTimeline(timeline);
		timeline.setName("unrecorded");
		second.getOwner().setName("unrecorded");
		assertEquals(13, recorded.size());
	}

}
