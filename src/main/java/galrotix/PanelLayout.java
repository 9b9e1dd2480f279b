/*
 * Maps a ReplayContext's sequences and entry times to positions: each sequence is a fixed-height
 * row plus a band, and each tick is a column whose width depends on whether the SelectionModel
 * contains it. Column x positions are computed lazily into a cache, which update resets after a
 * change. Any change from the context or the selection invalidates the layout and refreshes every
 * registered Refreshable. The context is subscribed to only while at least one Refreshable is
 * registered.
 */
package galrotix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import core.Rect;

/**
 * Lays out a track owner's sequences as rows and its ticks as columns: column i is tick i. A column in the selection
 * opens into sub-columns, one per index its tick uses and a free one after them; a collapsed column shows every index
 * at its left edge, so the entries inside its tick are hidden there and counted by {@link #entriesOf}. The registered
 * Refreshables are told whenever the selection, the sequences or their entries change.
 */
public class PanelLayout {

	private static final int COLUMN_WIDTH = 24;
	private static final int SUB_WIDTH = 16;
	private static final int ROW_HEIGHT = 20;
	private static final int BAND_HEIGHT = 2;
	/** Columns after the last tick used, room to place new entries in. */
	private static final int SPARE_COLUMNS = 16;

	private final ReplayContext context;
	private final SelectionModel selection = new SelectionModel();
	private final List<Refreshable> refreshables = new ArrayList<>();
	private final List<UUID> rows = new ArrayList<>();
	/** The highest index each used tick holds. */
	private final Map<Long, Integer> maxIndex = new HashMap<>();
	/**
	 * -1 when there are no entries.
	 */
	private long lastTick;
	/** The x of each column laid out so far; the first {@link #known} are valid. */
	private int[] starts = new int[64];
	private int known;
	/** Only trusted while the layout listens to its context, that is while something is registered. */
	private boolean valid;

	private final RecorderListener changes = new RecorderListener() {
		@Override
		public void onSequenceAdded(Sequence sequence, UUID ownerUuid) {
			changed();
		}

		@Override
		public void onSequenceRemoved(Sequence sequence, UUID ownerUuid) {
			changed();
		}

		@Override
		public void onEntryAdded(Entry entry) {
			changed();
		}

		@Override
		public void onEntryRemoved(Entry entry) {
			changed();
		}

		@Override
		public void onEntryMoved(Entry entry, TickTime oldStart, TickTime oldEnd) {
			changed();
		}
	};

	public PanelLayout(ReplayContext context) {
		this.context = context;
		// The selection decides which columns are open, and so every x after them.
		selection.addListener((start, end) -> changed());
	}

	public SelectionModel getSelection() {
		return selection;
	}

	/** Same as {@link #getSelection()}. */
	public SelectionModel getRules() {
		return getSelection();
	}

	/** Tells the widget of every change from now on; the layout listens to its context while any is registered. */
	public void register(Refreshable refreshable) {
		// Subscribes only for the first one, so the context never holds the listener twice.
		if(refreshables.isEmpty())
			context.subscribe(changes);
		refreshables.add(refreshable);
		// Changes made while nobody listened went unseen, so the cached layout is dropped.
		valid = false;
	}

	public void unregister(Refreshable refreshable) {
		if(refreshables.remove(refreshable) && refreshables.isEmpty())
			context.unsubscribe(changes);
	}

	/** Same as {@link #register}. */
	public void subscribe(Refreshable refreshable) {
		register(refreshable);
	}

	/** Same as {@link #unregister}. */
	public void unsubscribe(Refreshable refreshable) {
		unregister(refreshable);
	}

	private void changed() {
		valid = false;
		for(Refreshable refreshable : new ArrayList<>(refreshables))
			refreshable.refresh();
	}

	/** Reads the rows and the ticks' indices again unless nothing changed since. */
	private void update() {
		if(valid)
			return;
		rows.clear();
		maxIndex.clear();
		lastTick = -1;
		for(Sequence sequence : context.getSequences()) {
			rows.add(sequence.getId());
			for(Entry entry : sequence.getEntries()) {
				note(entry.getStart());
				note(entry.getEnd());
			}
		}
		// Only starts[0] stays valid, since any width may have changed.
		known = 1;
		// Without a Refreshable the context isn't listened to, so the layout stays invalid and is
		// read again on every call.
		valid = !refreshables.isEmpty();
	}

	private void note(TickTime time) {
		maxIndex.merge(time.getTicks(), time.getIndex(), Math::max);
		lastTick = Math.max(lastTick, time.getTicks());
	}

	// ---- columns ----

	/** The column at x, or -1 left of the first. */
	public int indexAt(int x) {
		if(x < 0)
			return -1;
		update();
		int i = 0;
		// Linear scan; columnX extends the cache as far as the scan reaches.
		while(columnX(i + 1) <= x)
			i++;
		return i;
	}

	public int getColumnX(int i) {
		update();
		return columnX(i);
	}

	/** Same as {@link #getColumnX}. */
	public int startOf(int i) {
		return getColumnX(i);
	}

	private int columnX(int i) {
		for(; known <= i; known++) {
			if(known == starts.length)
				starts = Arrays.copyOf(starts, known * 2);
			// Each start is the previous start plus that column's width. With columns 0 and 1
			// collapsed and column 2 open with max index 1, starts are 0, 24 and 48, then 48 + 3 *
			// 16 = 96.
			starts[known] = starts[known - 1] + columnWidth(known - 1);
		}
		return starts[i];
	}

	public int getColumnWidth(int i) {
		update();
		return columnWidth(i);
	}

	/** Same as {@link #getColumnWidth}. */
	public int sizeOf(int i) {
		return getColumnWidth(i);
	}

	private int columnWidth(int i) {
		return selection.containsIndex(i) ? subCount(i) * SUB_WIDTH : COLUMN_WIDTH;
	}

	/** The tick the column shows. */
	public long getValue(int i) {
		return i;
	}

	/** The first tick of the column. */
	public long minTicks(int i) {
		return getValue(i);
	}

	/** The column's sub-columns: 1 while collapsed. */
	public int getSubCount(int i) {
		update();
		return subCount(i);
	}

	/** Same as {@link #getSubCount}. */
	public int tickCount(int i) {
		return getSubCount(i);
	}

	private int subCount(int i) {
		// Indices 0 to the max, plus one free sub-column: a tick whose highest index is 2 opens
		// into 4 sub-columns, 64 wide.
		return selection.containsIndex(i) ? maxIndex.getOrDefault((long) i, 0) + 2 : 1;
	}

	public int getSubX(int i, int sub) {
		return getColumnX(i) + sub * SUB_WIDTH;
	}

	/** Same as {@link #getSubX}. */
	public int tickStart(int i, int sub) {
		return getSubX(i, sub);
	}

	public int getSubWidth(int i, int sub) {
		return SUB_WIDTH;
	}

	/** The width of the columns up to the spare ones after the last tick used. */
	public int getTotalWidth() {
		update();
		// The x where the first column past the spare ones begins: with lastTick 9 that is
		// columnX(26), and with no entries it is columnX(16).
		return columnX((int) (lastTick + 1 + SPARE_COLUMNS));
	}

	/** Same as {@link #getTotalWidth()}. */
	public int width() {
		return getTotalWidth();
	}

	// ---- rows and entries ----

	public int rowHeight() {
		return ROW_HEIGHT;
	}

	/** The line under each row. */
	public int bandHeight() {
		return BAND_HEIGHT;
	}

	public int height() {
		update();
		return rows.size() * (ROW_HEIGHT + BAND_HEIGHT);
	}

	/** The top of the sequence's row, or -1 if it has none. */
	public int rowY(UUID id) {
		update();
		int row = rows.indexOf(id);
		return row < 0 ? -1 : row * (ROW_HEIGHT + BAND_HEIGHT);
	}

	/** The sequence whose row (with its band) holds y, or null. */
	public UUID sequenceIdAt(int y) {
		update();
		// Each row with its band is 22 high, so y 45 falls in row 2.
		int row = y < 0 ? -1 : y / (ROW_HEIGHT + BAND_HEIGHT);
		return row >= 0 && row < rows.size() ? rows.get(row) : null;
	}

	/** The column of the time. */
	public int indexOf(TickTime time) {
		// Clamps ticks beyond the int range to the last column.
		return (int) Math.min(Integer.MAX_VALUE, time.getTicks());
	}

	private int xOf(TickTime time) {
		int i = indexOf(time);
		// In a collapsed column every index maps to the left edge, so all times in one tick
		// coincide there.
		return columnX(i) + (selection.containsIndex(i) ? time.getIndex() * SUB_WIDTH : 0);
	}

	/** Fills the rectangle with the entry's box and returns it, or null if the entry is not shown (no row or no width). */
	public Rect rectOf(Entry entry, Rect rect) {
		int y = rowY(entry.getSequence().getId());
		int x = xOf(entry.getStart()), end = xOf(entry.getEnd());
		// An entry that starts and ends inside a collapsed tick gets zero width: start (5,0) and
		// end (5,1) both map to columnX(5), so the entry is left out here and counted by entriesOf
		// instead.
		if(y < 0 || end <= x)
			return null;
		rect.x = x;
		rect.y = y;
		rect.width = end - x;
		rect.height = ROW_HEIGHT;
		return rect;
	}

	/** The entry's box, or null if it is not shown. */
	public Rect boundsOf(Entry entry) {
		return rectOf(entry, new Rect());
	}

	/** For each collapsed column holding entries that start and end in its tick, IndexRange(column, their count). */
	public Iterator<IndexRange> entriesOf(UUID id) {
		// TreeMap, so the ranges come out in column order.
		Map<Integer, Integer> counts = new TreeMap<>();
		Sequence sequence = context.findSequence(id);
		for(Entry entry : sequence == null ? List.<Entry>of() : sequence.getEntries()) {
			int i = indexOf(entry.getStart());
			// Only entries lying wholly in one collapsed tick are counted, the same ones rectOf
			// leaves out.
			if(i == indexOf(entry.getEnd()) && !selection.containsIndex(i))
				counts.merge(i, 1, Integer::sum);
		}
		List<IndexRange> ranges = new ArrayList<>();
		counts.forEach((i, count) -> ranges.add(new IndexRange(i, count)));
		return ranges.iterator();
	}

	/**
	 * Whether the collapsed column shows the sequence's entries where they are: none of them starts or ends inside
	 * its tick at an index above 0.
	 */
	public boolean hasRoomFor(UUID id, int i) {
		Sequence sequence = context.findSequence(id);
		if(sequence == null)
			return false;
		for(Entry entry : sequence.getEntries()) {
			for(TickTime time : new TickTime[] { entry.getStart(), entry.getEnd() }) {
				// A start or end at index 0 sits at the column's left edge, where it is drawn
				// either way.
				if(indexOf(time) == i && time.getIndex() > 0)
					return false;
			}
		}
		return true;
	}

	// ---- time ----

	/** The time at x: its column's tick and, in an open column, the index of the sub-column; null left of the first. */
	public TickTime timeAt(int x, int y) {
		int i = indexAt(x);
		if(i < 0)
			return null;
		// indexAt has already run update. The sub-column is the offset divided by 16, capped at
		// the last one: in an open column at x 48 with 3 sub-columns, x 90 gives 42 / 16 = 2, and
		// a collapsed column always gives index 0.
		return new TickTime(i, Math.min((x - columnX(i)) / SUB_WIDTH, subCount(i) - 1));
	}

	/** The time at the point, null unless it is on a row. */
	public TickTime rawTimeAt(int x, int y) {
		// The row is checked first, so points above the first row or below the last give null.
		return sequenceIdAt(y) == null ? null : timeAt(x, y);
	}

}
