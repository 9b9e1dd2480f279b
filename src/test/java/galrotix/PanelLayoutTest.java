/*
 * Tests PanelLayout, which lays out the owner's sequences as 22 px rows and tick indices as 24 px
 * columns, and opens a selected column into 16 px sub-columns, one per sub-index. Each test starts
 * from the same two sequences with ids 1 and 2, so the row order is fixed. Entries, selection
 * changes and new sequences all change the layout, and the layout passes each change on to its
 * registered widgets.
 */
package galrotix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class PanelLayoutTest {

	private final ReplayContext owner = new ReplayContext(UUID.randomUUID(), "owner");
	/**
	 * Id 1 sorts before id 2, so a takes row 0 and b takes row 1.
	 */
	private final Sequence a = owner.createSequence(new UUID(0, 1), null, new Vector3(0, 0, 0));
	private final Sequence b = owner.createSequence(new UUID(0, 2), null, new Vector3(1, 0, 0));
	private final PanelLayout layout = new PanelLayout(owner);

	@Test
	void aSelectedColumnOpensIntoOneSubColumnPerIndexAndACollapsedOneCountsWhatItHides() {
		Entry inside = a.createEntry(new TickTime(3, 0), new TickTime(3, 2));
		Entry across = a.createEntry(new TickTime(4, 1), new TickTime(6, 0));
		// With nothing selected every column is 24 px wide, so x 95 falls in column 95 / 24 = 3
		// and column 4 starts at 4 * 24 = 96.
		assertEquals(-1, layout.indexAt(-1));
		assertEquals(3, layout.indexAt(95));
		assertEquals(96, layout.getColumnX(4));
		assertEquals(new TickTime(3, 0), layout.timeAt(95, 0));
		// An entry that lies inside one collapsed column gets no rect of its own and is counted in
		// entriesOf instead.
		assertNull(layout.rectOf(inside, new core.Rect()));
		// across runs from column 4 up to the start of column 6, so it covers two whole 24 px
		// columns.
		assertEquals(48, layout.boundsOf(across).width);
		Iterator<IndexRange> hidden = layout.entriesOf(a.getId());
		IndexRange range = hidden.next();
		// Column 3 hides exactly one entry, so there is a single range and its fields read 3 and
		// 1.
		assertEquals("3 1 false", range.getStart() + " " + range.getEnd() + " " + hidden.hasNext());
		// Index 3 is held by inside and index 4 by across; index 6 is free because across ends
		// exactly where it starts.
		assertFalse(layout.hasRoomFor(a.getId(), 3) || layout.hasRoomFor(a.getId(), 4));
		assertTrue(layout.hasRoomFor(a.getId(), 6));

		layout.getSelection().setRange(3, 4);
		// Opening 3..4 splits column 3 into four 16 px sub-columns, 64 px in all; it starts at 3 *
		// 24 = 72, so column 4 starts at 136 and its sub 1 starts at 152.
		assertEquals(4, layout.getSubCount(3));
		assertEquals(64, layout.getColumnWidth(3));
		assertEquals(72 + 64 + 16, layout.getSubX(4, 1));
		// Inside an open column x maps to sub = (x - 72) / 16, so 40 gives sub 2 and 63 gives sub
		// 3.
		assertEquals(new TickTime(3, 2), layout.timeAt(72 + 40, 0));
		assertEquals(new TickTime(3, 3), layout.timeAt(72 + 63, 0));
		// Once its column is open, inside spans subs 0..2, which is 2 * 16 = 32 px.
		assertEquals(32, layout.boundsOf(inside).width);
		assertEquals(72 + 64 + 16, layout.boundsOf(across).x);
		// With both columns open nothing is hidden any more.
		assertFalse(layout.entriesOf(a.getId()).hasNext());
	}

	@Test
	void rowsFollowTheSequencesInIdOrder() {
		// Rows are 22 px apart, and an unknown id gives -1 instead of a y.
		assertEquals(0, layout.rowY(a.getId()));
		assertEquals(22, layout.rowY(b.getId()));
		assertEquals(-1, layout.rowY(UUID.randomUUID()));
		assertEquals(b.getId(), layout.sequenceIdAt(43));
		// y 43 is the last pixel of row 1; y 44 lies below the last row, so both lookups give null
		// there.
		assertNull(layout.sequenceIdAt(44));
		assertNull(layout.rawTimeAt(10, 44));
		assertEquals(new TickTime(0, 0), layout.rawTimeAt(10, 43));
		// Two rows of 22 px give 44.
		assertEquals(44, layout.height());
	}

	@Test
	void registeredWidgetsHearEveryChangeAndTheLayoutFollowsIt() {
		List<String> heard = new ArrayList<>();
		// Records the order in which both listeners are called, so the list below shows which
		// changes reached each one.
		Refreshable widget = new Refreshable() {
			@Override
			public void refresh() {
				heard.add("refresh");
			}
		};
		layout.register(widget);
		layout.subscribe(new Refreshable() {
			@Override
			public void refresh() {
				heard.add("other");
			}
		});
		assertEquals(24, layout.getColumnWidth(2));
		// Creating the entry is the first change both listeners hear; select and move are the
		// second and third.
		Entry entry = a.createEntry(new TickTime(2, 0), new TickTime(2, 3));
		layout.getSelection().select(2);
		// An end at sub 3 opens column 2 into five 16 px subs, 80 px; once the move puts the end
		// at sub 1 it has three, 48 px.
		assertEquals(80, layout.getColumnWidth(2));
		entry.move(new TickTime(2, 0), new TickTime(2, 1));
		assertEquals(48, layout.sizeOf(2));
		layout.unregister(widget);
		// Once unregistered, the first widget no longer hears changes, so this fourth change adds
		// only "other"; the third row makes the height 3 * 22 = 66.
		owner.createSequence(new UUID(0, 3), null, new Vector3(2, 0, 0));
		assertEquals(66, layout.height());
		assertEquals(List.of("refresh", "other", "refresh", "other", "refresh", "other", "other"), heard);
	}
}
