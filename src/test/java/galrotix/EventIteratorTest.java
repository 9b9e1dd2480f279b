package galrotix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;

class EventIteratorTest {

	private static final class_2338 POS = new class_2338(0, 0, 0);

	private static ScheduledEvent event(int id) {
		return new ScheduledEvent(ApplyMode.BLOCK_EVENTS, id, 0, EdgeType.RISING_EDGE, POS, false);
	}

	private static ListEventIterator list(ScheduledEvent... events) {
		return new ListEventIterator(Arrays.asList(events));
	}

	@Test
	void eventsOrderFieldByField() {
		ScheduledEvent base = new ScheduledEvent(ApplyMode.BLOCK_EVENTS, 2, 2, EdgeType.FALLING_EDGE, new class_2338(0, 1, 0), true);
		// Each case is smaller only in its own field and larger in every later one.
		class_2338 high = new class_2338(0, 2, 0);
		List<ScheduledEvent> smaller = List.of(
				new ScheduledEvent(ApplyMode.IMMEDIATE, 9, 9, EdgeType.FALLING_EDGE, high, true),
				new ScheduledEvent(ApplyMode.BLOCK_EVENTS, 1, 9, EdgeType.FALLING_EDGE, high, true),
				new ScheduledEvent(ApplyMode.BLOCK_EVENTS, 2, 1, EdgeType.FALLING_EDGE, high, true),
				new ScheduledEvent(ApplyMode.BLOCK_EVENTS, 2, 2, EdgeType.RISING_EDGE, high, true),
				new ScheduledEvent(ApplyMode.BLOCK_EVENTS, 2, 2, EdgeType.FALLING_EDGE, high, false),
				new ScheduledEvent(ApplyMode.BLOCK_EVENTS, 2, 2, EdgeType.FALLING_EDGE, POS, true));
		for(ScheduledEvent event : smaller) {
			assertTrue(event.compareTo(base) < 0 && base.compareTo(event) > 0, "case " + smaller.indexOf(event));
		}
		ScheduledEvent idA = new ScheduledEvent(ApplyMode.IMMEDIATE, 3, 0, EdgeType.RISING_EDGE, POS, false);
		ScheduledEvent idB = new ScheduledEvent(ApplyMode.IMMEDIATE, 7, 0, EdgeType.RISING_EDGE, POS, false);
		assertEquals(0, idA.compareTo(idB));
		assertEquals(idA, idB);
		assertEquals(idA.hashCode(), idB.hashCode());
	}

	@Test
	void entriesOrderByTimestampThenByIndexAsEventId() {
		EventEntry early = new EventEntry(POS, new TickTime(5, 9), 0, EdgeType.RISING_EDGE, false);
		EventEntry late = new EventEntry(POS, new TickTime(6, 0), 0, EdgeType.RISING_EDGE, false);
		EventEntry sameTick = new EventEntry(POS, new TickTime(5, 2), 0, EdgeType.RISING_EDGE, false);
		assertTrue(early.compareTo(late) < 0 && late.compareTo(early) > 0);
		assertTrue(sameTick.compareTo(early) < 0);
		assertEquals(0, early.compareTo(new EventEntry(POS, new TickTime(5, 9), 0, EdgeType.RISING_EDGE, false)));
	}

	@Test
	void listIteratorMarksAndExhaustion() {
		ListEventIterator it = list(event(0), event(1), event(2));
		assertThrows(IllegalStateException.class, it::resetToMark);
		it.next();
		it.setMark();
		it.next();
		it.next();
		assertFalse(it.hasNext());
		assertThrows(NoSuchElementException.class, it::peek);
		assertThrows(NoSuchElementException.class, it::next);
		it.resetToMark();
		assertEquals(2, it.remaining());
		assertEquals(1, it.next().getBlockEventId());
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
		it.addIterator(list());
		it.addIterator(list(event(1), tieB, event(4)));
		assertEquals(6, it.remaining());
		assertEquals(0, it.peek().getBlockEventId());
		assertEquals(0, it.next().getBlockEventId());
		assertEquals(1, it.next().getBlockEventId());
		assertSame(tieA, it.next());
		assertSame(tieB, it.next());
		assertEquals(4, it.next().getBlockEventId());
		assertEquals(5, it.next().getBlockEventId());
		assertFalse(it.hasNext());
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
		it.next();
		it.next();
		it.resetToMark();
		assertEquals(3, it.remaining());
		assertEquals(1, it.next().getBlockEventId());
		assertEquals(2, it.next().getBlockEventId());
		assertThrows(IllegalStateException.class, it::resetToMark);
	}
}
