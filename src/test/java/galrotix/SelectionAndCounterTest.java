/*
 * Tests SelectionModel, which holds an inclusive start..end range of column indices, or -1..-1
 * when nothing is selected, and tells its listeners only when that range changes. Also tests
 * ReferenceCounter, which is active only while its count is above zero, even if it has gone
 * negative before.
 */
package galrotix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SelectionAndCounterTest {

	/**
	 * Builds a model that already holds start..end, so each test can start from a known range.
	 */
	private static SelectionModel range(int start, int end) {
		SelectionModel model = new SelectionModel();
		model.setRange(start, end);
		return model;
	}

	private static void assertRange(SelectionModel model, int start, int end) {
		assertEquals(start + ".." + end, model.getStart() + ".." + model.getEnd());
	}

	@Test
	void invalidRangesClearAndListenersHearOnlyChanges() {
		SelectionModel model = new SelectionModel();
		assertFalse(model.hasSelection() || model.containsIndex(0));
		List<String> heard = new ArrayList<>();
		model.addListener((s, e) -> heard.add(s + ".." + e));
		model.setRange(2, 4);
		// The same range a second time is no change, so no one hears it.
		model.setRange(2, 4);
		assertTrue(model.isRange() && !model.isSingle());
		assertTrue(model.containsIndex(2) && model.containsIndex(4));
		assertFalse(model.containsIndex(1) || model.containsIndex(5));
		// An end before the start, or a negative start, clears the selection; the second clear
		// hears nothing because the selection is already empty.
		model.setRange(4, 3);
		model.setRange(-1, 3);
		model.select(3);
		model.setRange(-2, 5);
		assertEquals(List.of("2..4", "-1..-1", "3..3", "-1..-1"), heard);
	}

	@Test
	void toggleShrinksEndsClearsInsideAndSelectsOutside() {
		SelectionModel model = range(2, 5);
		// Toggling an end shrinks the range by one: 2..5 becomes 3..5 and then 3..4.
		model.toggleIndex(2);
		assertRange(model, 3, 5);
		model.toggleIndex(5);
		assertRange(model, 3, 4);
		// An index outside the range replaces the selection, and toggling a lone selected index
		// clears it.
		model.toggleIndex(8);
		assertRange(model, 8, 8);
		model.toggleIndex(8);
		assertFalse(model.hasSelection());
		model.toggleIndex(1);
		assertRange(model, 1, 1);
		model = range(2, 5);
		// Toggling an index strictly inside the range clears the whole selection instead of
		// splitting it.
		model.toggleIndex(3);
		assertFalse(model.hasSelection());
	}

	@Test
	void extendGrowsEitherEndAndKeepsInsideIndex() {
		SelectionModel model = new SelectionModel();
		// On an empty model extendTo selects just that index; after that it moves whichever end
		// lies on that side, and an index already inside leaves the range unchanged.
		model.extendTo(4);
		assertRange(model, 4, 4);
		model.extendTo(6);
		assertRange(model, 4, 6);
		model.extendTo(1);
		assertRange(model, 1, 6);
		model.extendTo(3);
		assertRange(model, 1, 6);
	}

	@Test
	void counterIsActiveOnlyAboveZeroEvenAfterGoingNegative() {
		ReferenceCounter counter = new ReferenceCounter(1);
		assertTrue(counter.isActive());
		counter.decrement();
		assertFalse(counter.isActive());
		// The count is not held at zero: it falls to -1, so one increment brings it back only to
		// 0, and the counter stays inactive until the second increment.
		counter.decrement();
		counter.increment();
		assertFalse(counter.isActive());
		counter.increment();
		assertTrue(counter.isActive());
	}
}
