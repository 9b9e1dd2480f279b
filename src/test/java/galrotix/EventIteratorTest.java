/*
 * Tests how ScheduledEvent and EventEntry are ordered, and how list and merged EventIterators
 * yield events, keep marks and signal exhaustion.
 */
package galrotix;

import static galrotix.ApplyMode.*;
import static galrotix.EdgeType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;

class EventIteratorTest {

	private static final class_2338 POS = new class_2338(0, 0, 0);

	/**
	 * Events that differ only in id, all BLOCK_EVENTS at POS.
	 */
	private static ScheduledEvent event(int id) {
		return new ScheduledEvent(BLOCK_EVENTS, id, 0, RISING_EDGE, POS, false);
	}

	private static ListEventIterator list(ScheduledEvent... events) {
		return new ListEventIterator(Arrays.asList(events));
	}

	@Test
	void eventsOrderFieldByField() {
		ScheduledEvent base = new ScheduledEvent(BLOCK_EVENTS, 2, 2, FALLING_EDGE, new class_2338(0, 1, 0), true);
		// Each case is smaller only in its own field and larger in every later one.
		class_2338 high = new class_2338(0, 2, 0);
		// In list order, the fields compare as mode, id, the next int, edge, the boolean, then
		// position. IMMEDIATE sorts before BLOCK_EVENTS, and RISING_EDGE before FALLING_EDGE.
		List<ScheduledEvent> smaller = List.of(
				new ScheduledEvent(IMMEDIATE, 9, 9, FALLING_EDGE, high, true),
				new ScheduledEvent(BLOCK_EVENTS, 1, 9, FALLING_EDGE, high, true),
				new ScheduledEvent(BLOCK_EVENTS, 2, 1, FALLING_EDGE, high, true),
				new ScheduledEvent(BLOCK_EVENTS, 2, 2, RISING_EDGE, high, true),
				new ScheduledEvent(BLOCK_EVENTS, 2, 2, FALLING_EDGE, high, false),
				new ScheduledEvent(BLOCK_EVENTS, 2, 2, FALLING_EDGE, POS, true));
		for(ScheduledEvent event : smaller)
			assertTrue(event.compareTo(base) < 0 && base.compareTo(event) > 0, "case " + smaller.indexOf(event));
		ScheduledEvent idA = new ScheduledEvent(IMMEDIATE, 3, 0, RISING_EDGE, POS, false);
		ScheduledEvent idB = new ScheduledEvent(IMMEDIATE, 7, 0, RISING_EDGE, POS, false);
		// IMMEDIATE events that differ only in id compare equal and are equal, so the id doesn't
		// count for that mode.
		assertEquals(0, idA.compareTo(idB));
		assertEquals(idA, idB);
	}

	private static EventEntry entry(long ticks, int index) {
		return new EventEntry(POS, new TickTime(ticks, index), 0, RISING_EDGE, false);
	}

	@Test
	void entriesOrderByTimestampThenByIndexAsEventId() {
		// Timestamp decides first: (5, 9) precedes (6, 0) despite its larger index.
		assertTrue(entry(5, 9).compareTo(entry(6, 0)) < 0 && entry(6, 0).compareTo(entry(5, 9)) > 0);
		assertTrue(entry(5, 2).compareTo(entry(5, 9)) < 0);
		assertEquals(0, entry(5, 9).compareTo(entry(5, 9)));
	}

	private static List<ScheduledEvent> drain(EventIterator it) {
		List<ScheduledEvent> events = new ArrayList<>();
		while(it.hasNext())
			events.add(it.next());
		return events;
	}

	@Test
	void listIteratorMarksAndExhaustion() {
		ListEventIterator it = list(event(0), event(1), event(2));
		// A reset without a mark throws, and a reset uses the mark up, so a second reset throws
		// until setMark runs again; clearMark drops an unused mark. After one of three events is
		// read and a mark is set, a reset leaves two events, starting at event(1).
		assertThrows(IllegalStateException.class, it::resetToMark);
		it.next();
		it.setMark();
		drain(it);
		assertThrows(NoSuchElementException.class, it::next);
		it.resetToMark();
		assertEquals(2, it.remaining());
		assertEquals(event(1), it.peek());
		assertThrows(IllegalStateException.class, it::resetToMark);
		it.setMark();
		it.clearMark();
		assertThrows(IllegalStateException.class, it::resetToMark);
	}

	@Test
	void mergedIteratorYieldsEarliestHeadFirstAndEarlierChildOnTies() {
		ScheduledEvent tieA = event(3), tieB = event(3);
		MergedEventIterator it = new MergedEventIterator();
		it.addIterator(list(event(0), tieA, event(5)));
		it.addIterator(EventIterator.EMPTY);
		// Empty children, whether the shared EMPTY or an empty list, add nothing and don't disturb
		// the merge.
		it.addIterator(list());
		it.addIterator(list(event(1), tieB, event(4)));
		assertEquals(6, it.remaining());
		List<ScheduledEvent> events = drain(it);
		assertEquals(List.of(event(0), event(1), tieA, tieB, event(4), event(5)), events);
		// tieA and tieB compare equal, so assertSame shows that a tie goes to the child added
		// first.
		assertSame(tieA, events.get(2));
		assertSame(tieB, events.get(3));
		assertThrows(NoSuchElementException.class, it::next);
	}

	@Test
	void mergedIteratorResetsEveryChildToItsMark() {
		MergedEventIterator it = new MergedEventIterator();
		it.addIterator(list(event(0), event(2)));
		it.addIterator(list(event(1), event(3)));
		assertThrows(IllegalStateException.class, it::resetToMark);
		it.next();
		it.setMark();
		drain(it);
		it.resetToMark();
		// Resetting after event(0) was read puts both children back, so the merge resumes at
		// event(1).
		assertEquals(List.of(event(1), event(2), event(3)), drain(it));
		assertThrows(IllegalStateException.class, it::resetToMark);
	}
}
