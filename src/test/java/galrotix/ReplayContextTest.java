/*
 * Tests ReplayContext edits: recording them as Delta objects, sending them through
 * DeltaRegistries.playerDeltas, and undoing and redoing them in order. The state helper turns a
 * whole context into bytes, so comparing two arrays compares every part of two states. Other tests
 * check the order in which listeners are called, the rule that a sequence's entries never overlap,
 * and that reading an unknown entry type fails.
 */
package galrotix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2540;

import org.junit.jupiter.api.Test;

class ReplayContextTest {

	private final ReplayContext context = new ReplayContext(UUID.randomUUID(), "owner");
	private final Sequence first = context.createSequence(UUID.randomUUID(), UUID.randomUUID(), new Vector3(1, 64, 0));
	private final Sequence second = context.createSequence(UUID.randomUUID(), null, new Vector3(2, 64, 0));
	private final Entry early = first.createEntry(new TickTime(0, 0), new TickTime(2, 0));
	private final Entry late = first.createEntry(new TickTime(4, 0), new TickTime(6, 0));
	private final Entry other = second.createEntry(new TickTime(1, 0), new TickTime(3, 0));

	/**
	 * Drains every readable byte after the write, so two snapshots are equal only if the written
	 * forms match byte for byte.
	 */
	static byte[] state(ReplayContext context) {
		class_2540 buf = new class_2540();
		ReplayContext.write(buf, context);
		byte[] bytes = new byte[buf.readableBytes()];
		for(int i = 0; i < bytes.length; i++)
			bytes[i] = buf.readByte();
		return bytes;
	}

	/**
	 * The zero-remaining check catches a codec that reads back fewer bytes than it wrote.
	 */
	static Delta roundTrip(DeltaRegistry registry, Delta delta) {
		class_2540 buf = new class_2540();
		registry.write(buf, delta);
		Delta read = registry.read(buf);
		assertEquals(0, buf.readableBytes());
		return read;
	}

	@Test
	void everyRecordedChangeIsTakenBackAndMadeAgain() throws DeltaException {
		byte[] before = state(context);
		List<Delta> recorded = new ArrayList<>();
		EventRecorder recorder = new EventRecorder();
		recorder.setListener(recorded::add);
		// The recorder listens from here until revert, so only the ten edits between these calls
		// are recorded.
		recorder.apply(context);

		context.setName("renamed");
		Sequence third = context.createSequence(UUID.randomUUID(), UUID.randomUUID(), new Vector3(3, 64, 0));
		first.setPosition(new Vector3(9, 70, 9));
		first.setFlag(true);
		context.mapUuid(second.getId(), UUID.randomUUID());
		third.createEntry(new TickTime(5, 0), new TickTime(8, 2));
		early.move(new TickTime(1, 0), new TickTime(3, 1));
		late.setType(EntryType.FALLING);
		first.removeEntry(late.getId());
		context.removeSequence(second.getId());
		recorder.revert(context);
		byte[] after = state(context);
		// One delta per edit from setName through removeSequence.
		assertEquals(10, recorded.size());

		List<Delta> read = new ArrayList<>();
		for(Delta delta : recorded)
			read.add(roundTrip(DeltaRegistries.playerDeltas, delta));
		// Undone newest first, since each delta expects the state that the later ones left; for
		// example, late's type change must be undone after its removal is undone.
		for(int i = read.size() - 1; i >= 0; i--)
			read.get(i).undo(context);
		assertArrayEquals(before, state(context));
		for(Delta delta : read)
			delta.apply(context);
		assertArrayEquals(after, state(context));

		// Applied twice, each finds another state than the one it leaves, and changes nothing.
		for(Delta delta : read)
			assertThrows(DeltaException.class, () -> delta.apply(context));
		assertArrayEquals(after, state(context));
	}

	@Test
	void listenersHearRecordBeforeAndOnAfterTheChange() {
		List<String> heard = new ArrayList<>();
		context.addListener(new RecorderListener() {
			@Override
			public void recordEntryMoved(Entry entry, TickTime start, TickTime end) {
				heard.add("record " + entry.getStart().getTicks() + "->" + start.getTicks());
			}

			@Override
			public void onEntryMoved(Entry entry, TickTime oldStart, TickTime oldEnd) {
				heard.add("on " + oldStart.getTicks() + "->" + entry.getStart().getTicks());
			}
		});
		// Resizing to the start limit leaves the start at 4, but both callbacks still fire with
		// equal values.
		late.resize(late.getType().getStartLimit());
		early.move(new TickTime(1, 0), new TickTime(2, 0));
		// record runs before the change, so entry.getStart() is still the old value; on runs after
		// it, with the old value passed in.
		assertEquals(List.of("record 4->4", "on 4->4", "record 0->1", "on 0->1"), heard);
	}

	@Test
	void entriesDoNotOverlap() {
		// 1..5 overlaps early (0..2) and late (4..6), and 3..2 has its end before its start, so
		// both are refused with null.
		assertNull(first.createEntry(new TickTime(1, 0), new TickTime(5, 0)));
		assertNull(first.createEntry(new TickTime(3, 0), new TickTime(2, 0)));
		// Touching ends do not count as overlap, so 2..4 fits between early and late.
		assertTrue(first.canPlace(new TickTime(2, 0), new TickTime(4, 0), null));
		// Passing early as the third argument leaves it out of the check, so early can grow to
		// 0..3.
		assertTrue(first.canPlace(new TickTime(0, 0), new TickTime(3, 0), early));
		assertEquals(early, first.entryAt(new TickTime(1, 5), true));
	}

	@Test
	void unknownTypeIdFailsTheRead() {
		class_2540 bad = new class_2540();
		// The fields are written in the order the read expects them; only the last int,
		// EntryType.TYPES.length, is one past the highest type index, so the read must fail with
		// IOException.
		bad.writeInt(8);
		bad.method_10797(first.getId());
		bad.method_10797(early.getId());
		bad.writeInt(0);
		bad.writeInt(EntryType.TYPES.length);
		assertThrows(IOException.class, () -> DeltaRegistries.playerDeltas.read(bad));
	}

}
