package galrotix;

import java.util.Iterator;
import java.util.UUID;

import core.Colors;
import core.Focusable;
import core.Graphics;
import core.MarkerStyle;
import core.Menu;
import core.MenuItem;
import core.MouseEvent;
import core.Rect;
import core.Scrollable;
import core.Size;
import core.Style;
import core.SubMenu;
import core.Widget;
import net.minecraft.class_2561;
import net.minecraft.class_2588;

public class SequenceContentPanel extends Widget implements RecorderListener, Refreshable, Focusable, Scrollable {

	/**
	 * Value indexAt gives when there is no column at the position.
	 */
	private static final int NONE = -1;

	public static final int EVEN_ROW_COLOR = 0xFF2E2E2E;

	public static final int ODD_ROW_COLOR = 0xFF2A2A2A;

	public static final int BORDER_COLOR = 0xFF202020;

	/**
	 * Padding used when drawn a resizable entry
	 */
	private static final int PADDING = 2;

	/**
	 * Size of the handle rect over the side of an entry
	 */
	private static final int HANDLE_WIDTH = 5;

	/**
	 * Before the start/end of the entry the handle will appear and let the user resize
	 * the entry dragging it.
	 */
	private static final int HOVER_ZONE = HANDLE_WIDTH + 1;

	private static final int ROW_PADDING = 2;

	/**
	 * White semi transparent
	 */
	private static final int HIGHLIGHT_COLOR = 0x40FFFFFF;

	/**
	 * Size of the small tick to be drawn on marked days
	 */
	private static final int MARK_WIDTH = 4;

	private static final int MARK_OFFSET = 3;

	/**
	 * Color of the ticks
	 */
	private static final int TICK_COLOR = 0xFF404040;

	/**
	 * Marks the current type of the hovered entry in the menu
	 */
	private static final Style CURRENT_TYPE_MARKER = new MarkerStyle(0xFFFFFFFF, MARK_WIDTH, 4);

	private static final class_2561 CREATE_ENTRY_TEXT = new class_2588("panel.sequencecontent.createentry");

	private static final class_2561 ENTRY_TYPE_TEXT = new class_2588("panel.sequencecontent.entrytype");

	private static final class_2561 DELETE_ENTRY_TEXT = new class_2588("panel.sequencecontent.deleteentry");

	private final ReplayContext sequences;

	private final SelectionModel selection;

	private final PanelLayout layout;

	private final Rect tmpRect;

	private int mouseX, mouseY;

	private UUID sequenceId;

	private Entry hoveredEntry;

	private int pressX, pressY;

	private TickTime pressPos;

	private Entry dragEntry;

	private DragState dragState;

	private TickTime dragStartBound;

	private TickTime dragEndBound;

	private UUID highlightedId;

	private int highlightedRowY;

	private boolean enabled;

	/**
	 * Build a panel able to display & edit entries of a sequence
	 */
	public SequenceContentPanel(ReplayContext sequences, PanelLayout layout) {
		this.sequences = sequences;
		this.selection = layout.getRules();
		this.layout = layout;
		tmpRect = new Rect();
		dragState = DragState.NOT_DRAGGING;
		enabled = true;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		sequences.unsubscribe(this);
		layout.unsubscribe(this);
	}

	@Override
	public void onAttach() {
		super.onAttach();
		sequences.subscribe(this);
		layout.subscribe(this);
		// Clears any drag left over from before the panel was detached.
		endDrag();
	}

	@Override
	public void render(Graphics g) {
		super.render(g);
		var screen = g.getClip().toRect(0, 0, width, height);
		drawRows(g, screen);
		drawEntries(g, screen);
		if (enabled) {
			Sequence s;
			if ((s = sequences.findSequence(highlightedId)) != null) {
				// the highlighted row is drawn last, over all other rows
				drawSequence(g, s, screen);
			} else {
				drawDragHandles(g);
			}
		}
	}

	/**
	 * Draw rows colors
	 */
	protected void drawRows(Graphics g, Rect area) {
		drawRowsRange(g, area.y, area.height, area);
	}

	protected void drawRowsRange(Graphics g, int rowY, int height, Rect area) {
		if (rowY + height < area.y || rowY - area.y >= area.height) {
			return;
		}
		// indexAt may give NONE (-1); drawing then starts from day 0.
		int day = Math.max(0, layout.indexAt(area.x));
		int x = layout.startOf(day);
		// Whole days are drawn until the right edge is passed, so the last day may reach past the
		// area.
		while (x < area.x + area.width) {
			int w;
			drawDay(g, day, x, rowY, w = layout.sizeOf(day), height);
			x += w;
			day++;
		}
	}

	protected void drawDay(Graphics g, int day, int dayX, int rowY, int dayWidth, int height) {
		g.fillRect(dayX, rowY, dayWidth, height, rowColor(day));
		g.drawVLine(dayX + dayWidth - 1, rowY, rowY + height, BORDER_COLOR);
		if (selection.containsIndex(day)) {
			var tickY = rowY + 1 - (rowY % 7);
			var ticks = layout.tickCount(day);
			// Starts at 1, so no tick is drawn at the start of the day. Ticks appear only on
			// selected days.
			for (int i = 1; i < ticks; i++) {
				g.drawTick(layout.tickStart(day, i) - 1, tickY, rowY + height, MARK_WIDTH, MARK_OFFSET, TICK_COLOR);
			}
		}
	}

	protected int rowColor(int day) {
		if ((day & 1) != 0) {
			return ODD_ROW_COLOR;
		}
		return EVEN_ROW_COLOR;
	}

	/**
	 * Draw the rows of all visible sequences.
	 */
	protected void drawEntries(Graphics g, Rect area) {
		for (Sequence s : sequences.getSequences()) {
			int rowY;
			if ((rowY = layout.rowY(s.getId())) + layout.rowHeight() < area.y || rowY - area.y >= area.height) {
				continue;
			}
			// The fill covers the row plus its band, blanking it until render draws it on top.
			if (s.getId().equals(highlightedId)) {
				// the highlighted row is drawn later, over all other rows
				g.fillRect(area.x, rowY,
						area.width,
						layout.rowHeight() + layout.bandHeight(),
						EVEN_ROW_COLOR);
				continue;
			}
			drawSequenceAt(g, s, rowY, area);
		}
	}

	protected void drawSequence(Graphics g, Sequence s, Rect area) {
		// The highlighted sequence is drawn at the vertical position given by setHighlightedRowY,
		// not at its own row, with fresh row colors under it.
		drawRowsRange(g, highlightedRowY, layout.rowHeight(), area);
		drawSequenceAt(g, s, highlightedRowY, area);
	}

	protected void drawSequenceAt(Graphics g, Sequence s, int rowY, Rect area) {
		int h = layout.rowHeight();
		if (s.getId().equals(sequenceId)) {
			// tint the row of the edited sequence
			g.fillRect(0, rowY, width, h, 0x30FFFFFF);
		}
		// Offset between the position the row is drawn at and the sequence's own row, so entries
		// laid out for their own row move with it. It is zero for ordinary rows and nonzero only
		// when drawSequence draws at the highlighted row position.
		int vertOffset = rowY - layout.rowY(s.getId());
		for (Entry e : s.getEntries()) {
			drawEntry(g, e, s.getPalette().getEntryColor(), vertOffset, area);
		}
		drawEntriesOf(g, s.getId(), rowY, area);
		// margin of row
		g.fillRect(0, rowY + h, width, layout.bandHeight(), BORDER_COLOR);
	}

	/**
	 * Draw a resizable entry.
	 */
	protected void drawEntry(Graphics g, Entry e, int color, int vertOffset, Rect area) {
		Rect entryArea;
		if ((entryArea = layout.rectOf(e, tmpRect)) == null) {
			return;
		}
		entryArea.y += vertOffset;
		if (!entryArea.intersects(area)) {
			return;
		}
		// solid color, for side
		if (dragEntry == e || hoveredEntry == e) {
			color = Colors.dim(color);
		}
		g.fillRect(entryArea.x, entryArea.y, entryArea.width, entryArea.height, Colors.dim(color));
		if (e.getType().hasLeftHandle()) {
			entryArea.width -= PADDING;
		}
		if (e.getType().hasRightHandle()) {
			entryArea.x += PADDING;
			entryArea.width -= PADDING;
		}
		entryArea.y += PADDING;
		// leave a bit of space before the separator line
		entryArea.height -= PADDING * 2;
		g.fillRect(entryArea.x, entryArea.y, entryArea.width, entryArea.height, color);
	}

	/**
	 * Draw the labels of the sequence's ranges outside the selected days.
	 */
	protected void drawEntriesOf(Graphics g, UUID uuid, int rowY, Rect area) {
		Iterator<IndexRange> entries = layout.entriesOf(uuid);
		while (entries.hasNext()) {
			IndexRange range = entries.next();
			// Labels are drawn only for ranges that start in an unselected day.
			if (!selection.containsIndex(range.getStart())) {
				drawEntryLabel(g, rowY, range, area);
			}
		}
	}

	protected void drawEntryLabel(Graphics g, int rowY, IndexRange range, Rect area) {
		int dayIndex = range.getStart();
		int dayWidth = layout.sizeOf(dayIndex);
		int x;
		if ((x = layout.startOf(dayIndex)) + dayWidth < area.x || x - area.x >= area.width) {
			return;
		}
		String text = labelFor(range);
		// Centers the text in the row with integer division. Example: row 20, font 9 gives an
		// offset of 5.
		var textY = rowY + (layout.rowHeight() - g.getFontHeight()) / 2;
		g.drawString(text, x + dayWidth / 2, textY, 0xFFFFFFFF);
	}

	protected String labelFor(IndexRange range) {
		// Labels stay one character wide; any end above 9 shows "+".
		if (range.getEnd() > 9) {
			return "+";
		}
		return Integer.toString(range.getEnd());
	}

	/**
	 * Draw the resize handle of the hovered or resized entry.
	 */
	protected void drawDragHandles(Graphics g) {
		switch (dragState) {
			case NOT_DRAGGING:
				if (hoveredEntry != null) {
					HoverArea area;
					if ((area = hoverAreaAt(hoveredEntry, g.getMouseX(), g.getMouseY())) != null) {
						drawHandle(g, hoveredEntry, area);
					}
					return;
				}
				break;
			case RESIZING_START:
				drawHandle(g, dragEntry, HoverArea.HOVERING_START);
				return;
			case RESIZING_END:
				drawHandle(g, dragEntry, HoverArea.HOVERING_END);
				return;
			default:
		}
	}

	private void drawHandle(Graphics g, Entry e, HoverArea area) {
		Rect entryArea;
		if ((entryArea = layout.rectOf(e, tmpRect)) == null) {
			return;
		}
		if (area == HoverArea.HOVERING_END) {
			// The end handle covers the last HOVER_ZONE pixels plus PADDING past the edge. The
			// start handle begins PADDING before the entry. Each handle is 8 px wide and 4 px
			// taller than the entry.
			entryArea.x += entryArea.width - HOVER_ZONE;
		} else {
			entryArea.x -= PADDING;
		}
		entryArea.y -= PADDING;
		entryArea.width = HOVER_ZONE + PADDING;
		entryArea.height += PADDING * 2;
		g.fillRect(entryArea.x, entryArea.y, entryArea.width, entryArea.height, HIGHLIGHT_COLOR);
	}

	public void buildMenu(Menu menu, int x, int y) {
		// Captured when the menu is built, so the actions apply to this sequence and entry even if
		// the hover changes before an item is clicked.
		var id = sequenceId;
		var hovered = hoveredEntry;
		menu.add(new MenuItem(CREATE_ENTRY_TEXT, () -> {
			TickTime time = layout.rawTimeAt(x, y);
			Sequence seq = sequences.findSequence(id);
			if (time != null && seq != null) {
				// The new entry is one tick long at the same index.
				seq.createEntry(time, time.plus(1, 0));
			}
		}));

		menu.addSeparator();

		Menu items = new Menu();
		if (hovered != null) {
			for (EntryType t : EntryType.TYPES) {
				Style style = hovered.getType() == t ? CURRENT_TYPE_MARKER : null;
				class_2588 text = new class_2588(t.getTranslationKey());
				items.add(new MenuItem(style, text, () -> {
					hovered.setType(t);
				}));
			}
		}
		var subMenu = new SubMenu(ENTRY_TYPE_TEXT, items);
		menu.add(subMenu);
		var delete = new MenuItem(DELETE_ENTRY_TEXT, () -> {
			removeEntryFrom(id, hovered);
		});
		menu.add(delete);
		// The type submenu and delete item are always added, but usable only when an entry was
		// hovered.
		subMenu.setEnabled(hovered != null);
		delete.setEnabled(hovered != null);
	}

	public Size getSize() {
		return new Size(layout.width(), layout.height());
	}

	public boolean hasHorizontalScroll() {
		return true;
	}

	public boolean hasVerticalScroll() {
		return true;
	}

	@Override
	public float toScrollX(int x) {
		int first;
		if ((first = layout.indexAt(0)) != NONE && (first + x >= 0)) {
			return layout.startOf(first + x);
		}
		return Scrollable.super.toScrollX(x);
	}

	@Override
	public float toScrollY(int y) {
		UUID id;
		if ((id = layout.sequenceIdAt(0)) != null) {
			return (layout.rowHeight() + layout.bandHeight()) * y + layout.rowY(id);
		}
		return Scrollable.super.toScrollY(y);
	}

	public void updateMouse(MouseEvent event) {
		mouseX = event.getX();
		mouseY = event.getY();
		refreshHover();
	}

	private void refreshHover() {
		// Only entries of the edited sequence can be hovered; with no edited sequence nothing is.
		hoveredEntry = sequenceId != null ? findEntryAt(sequenceId, mouseX, mouseY) : null;
	}

	/**
	 * Find the entry of the given sequence that is under the given point
	 */
	private Entry findEntryAt(UUID uuid, int x, int y) {
		Sequence s = sequences.findSequence(uuid);
		TickTime time = layout.rawTimeAt(x, y);
		Entry e;
		Rect area;
		if (s != null && time != null
				&& (e = s.entryAt(time, isEditable(uuid, layout.indexOf(time)))) != null
				&& (area = layout.boundsOf(e)) != null && area.contains(x, y)) {
			return e;
		}
		return null;
	}

	/**
	 * A day can be edited when it is selected or when the layout has room for the sequence there.
	 */
	private boolean isEditable(UUID uuid, int i) {
		if (selection.containsIndex(i)) {
			return true;
		}
		if (layout.hasRoomFor(uuid, i)) {
			return true;
		}
		return false;
	}

	public void onMousePressed(MouseEvent event) {
		if (event.getButton() != 0 && event.getButton() != 2) {
			return;
		}
		// The press is recorded even when the event is consumed or the panel is disabled, so click
		// and drag-create checks always compare against the latest press.
		pressX = event.getX();
		pressY = event.getY();
		pressPos = layout.rawTimeAt(event.getX(), event.getY());
		if (event.isConsumed() || !enabled) {
			return;
		}
		if (hoveredEntry != null) {
			if (event.isButton(2)) {
				if (dragState == DragState.NOT_DRAGGING) {
					removeEntryFrom(sequenceId, hoveredEntry);
					event.consume();
				}
			} else {
				// a press on an entry starts a drag, or a resize when on a handle
				HoverArea area = hoverAreaAt(hoveredEntry, event.getX(), event.getY());
				if (beginDrag(hoveredEntry, dragStateFor(area))) {

					event.consume();
				}
			}
		}
	}

	/**
	 * The bounds are a snapshot from the press; every later move is offset from them, not added
	 * onto the previous move.
	 */
	private boolean beginDrag(Entry entry, DragState state) {
		if (canDrag(entry, state)) {
			dragEntry = entry;
			dragState = state;
			dragStartBound = entry.getStart();
			dragEndBound = entry.getEnd();
			return true;
		}
		return false;
	}

	/**
	 * Stop dragging an entry
	 */
	private void endDrag() {
		// Does nothing when no drag is in progress.
		if (dragState != DragState.NOT_DRAGGING) {
			dragEntry = null;
			dragState = DragState.NOT_DRAGGING;
			dragStartBound = null;
			dragEndBound = null;
		}
	}

	private boolean canDrag(Entry entry, DragState state) {
		// Only whole-entry moves are restricted. Resizes, and any move while nothing is selected,
		// are always allowed here.
		if (state != DragState.DRAGGING || !selection.hasSelection()) {
			return true;
		}
		int start = layout.indexOf(entry.getStart());
		int end = layout.indexOf(entry.getEnd());
		// entire entry is in a single day
		if (start == end) {
			return true;
		}
		// an entry spanning several days can't be moved from a selected day
		if (selection.containsIndex(start)) {
			return false;
		}
		if (selection.containsIndex(end)) {
			return false;
		}
		return true;
	}

	private DragState dragStateFor(HoverArea area) {
		if (area == HoverArea.HOVERING_START) {
			return DragState.RESIZING_START;
		}
		if (area == HoverArea.HOVERING_END) {
			return DragState.RESIZING_END;
		}
		return DragState.DRAGGING;
	}

	private void removeEntryFrom(UUID uuid, Entry entry) {
		Sequence s;
		// Removal happens only when the entry belongs to the sequence found for the given id.
		if ((s = sequences.findSequence(uuid)) == entry.getSequence()) {
			s.removeEntry(entry.getId());
		}
	}

	private HoverArea hoverAreaAt(Entry entry, int x, int y) {
		Rect bounds;
		if ((bounds = layout.boundsOf(entry)) == null || !bounds.contains(x, y)) {
			return null;
		}
		// The start zone is tested first, so on entries narrower than 2 * HOVER_ZONE (12 px) the
		// start handle wins where the zones overlap.
		if (x < bounds.x + HOVER_ZONE) {
			if (isWithinRange(layout.indexOf(entry.getStart()))) {
				return HoverArea.HOVERING_START;
			}
		} else if (x >= bounds.x + bounds.width - HOVER_ZONE) {
			if (isWithinRange(layout.indexOf(entry.getEnd()))) {
				return HoverArea.HOVERING_END;
			}
		}
		return null;
	}

	public void onMouseReleased(MouseEvent event) {
		if (!event.isConsumed() && event.getButton() == 0) {
			if (dragState != DragState.NOT_DRAGGING) {
				endDrag();
				event.consume();
			}
			HoverArea area;
			// A press and release at the same point on a handle snaps that side to the limit of
			// the entry's type instead of dragging.
			if (mouseX == pressX && mouseY == pressY && hoveredEntry != null
					&& (area = hoverAreaAt(hoveredEntry, event.getX(), event.getY())) != null) {
				applyResize(hoveredEntry, area);
				event.consume();
			}
		}
	}

	private void applyResize(Entry e, HoverArea area) {
		if (area == HoverArea.HOVERING_START) {
			e.resize(e.getType().getStartLimit());
		} else {
			e.resize(e.getType().getEndLimit());
		}
	}

	public void onMouseDragged(MouseEvent event) {
		if (!event.isConsumed() && enabled && event.getButton() == 0) {
			if (dragEntry != null) {
				if (dragTo(event.getX(), event.getY())) {
					event.consume();
				}
			} else if (sequenceId != null && hoveredEntry == null) {
				int dx = event.getX() - pressX;
				int dy = event.getY() - pressY;
				// start creating an entry once the mouse moved more than 5 pixels
				if (dx * dx + dy * dy > 25
						&& startDragAt(dx > 0 ? DragState.RESIZING_END : DragState.RESIZING_START, event.getX(),
								event.getY())) {
					event.consume();
				}
			}
		}
	}

	/**
	 * Update selected entry from dragging.
	 */
	private boolean dragTo(int x, int y) {
		TickTime time;
		if ((time = layout.timeAt(x, y)) == null) {
			return false;
		}
		switch (dragState) {
			case RESIZING_START:
				return resizeStart(time);
			case RESIZING_END:
				return resizeEnd(time);
			case DRAGGING:
				return moveDragged(time);
		}
		return false;
	}

	private boolean moveDragged(TickTime time) {
		long deltaTicks = 0;
		int deltaIndex = 0;
		// With a selection a drag moves across indices; without one it shifts ticks only. Example:
		// press at 100 ticks, mouse now at 130, start bound 200 gives a new start of 230.
		if (selection.hasSelection()) {
			deltaIndex = time.getIndex() - pressPos.getIndex();
		} else {
			deltaTicks = time.getTicks() - pressPos.getTicks();
		}
		// Both bounds are checked, so neither end can go below zero ticks or index zero.
		if (dragStartBound.getTicks() + deltaTicks < 0 || dragStartBound.getIndex() + deltaIndex < 0) {
			// entry would start before 0 ticks so don't do anything
			return false;
		}
		if (dragEndBound.getTicks() + deltaTicks < 0 || dragEndBound.getIndex() + deltaIndex < 0) {
			return false;
		}
		TickTime start = dragStartBound.plus(deltaTicks, deltaIndex), end = dragEndBound.plus(deltaTicks, deltaIndex);
		return tryMove(dragEntry, start, end);
	}

	private boolean areWithinRange(TickTime a, TickTime b) {
		int ia = layout.indexOf(a);
		if (isWithinRange(layout.indexOf(b))) {
			return isWithinRange(ia);
		}
		return false;
	}

	private boolean resizeStart(TickTime time) {
		// can resize only if both times are in days that may be edited
		if (areWithinRange(dragEntry.getStart(), time)) {
			TickTime start = toPosition(dragEntry.getStart(), time);
			return tryMove(dragEntry, start, dragEntry.getEnd());
		}
		return false;
	}

	private boolean resizeEnd(TickTime time) {
		// can resize only if both times are in days that may be edited
		if (areWithinRange(dragEntry.getEnd(), time)) {
			TickTime end = toPosition(dragEntry.getEnd(), time);
			return tryMove(dragEntry, dragEntry.getStart(), end);
		}
		return false;
	}

	private TickTime toPosition(TickTime current, TickTime time) {
		if (selection.hasSelection()) {
			return time;
		}
		// Without a selection a resize changes ticks only and keeps the entry's original index.
		return new TickTime(time.getTicks(), current.getIndex());
	}

	private boolean tryMove(Entry e, TickTime start, TickTime end) {
		if (!isValidPlacement(start, end, dragEntry)) {
			return false;
		}
		dragEntry.move(start, end);
		return true;
	}

	/**
	 * A placement identical to the current one counts as no move, so a drag that changes nothing
	 * is not consumed.
	 */
	private boolean isValidPlacement(TickTime start, TickTime end, Entry e) {
		// no change, do not consider it move
		if (e.getStart().sameAs(start) && e.getEnd().sameAs(end)) {
			return false;
		}
		// ignore move outside legal range
		if (start.getTicks() < layout.minTicks(0)) {
			return false;
		}
		if (start.getIndex() < 0) {
			return false;
		}
		if (end.isBefore(start)) {
			return false;
		}
		if (e.getSequence().canPlace(start, end, e)) {
			return true;
		}
		return false;
	}

	private boolean startDragAt(DragState state, int x, int y) {
		Sequence s;
		if ((s = sequences.findSequence(sequenceId)) != null) {
			TickTime time = layout.timeAt(pressX, pressY);
			TickTime time2 = layout.timeAt(x, y);
			if (time != null && time2 != null) {
				// Keeps the earlier time first whichever way the mouse was dragged.
				if (time.isAfter(time2)) {
					// keep the earlier time first
					TickTime temp = time;
					time = time2;
					time2 = temp;
				}
				if (selection.hasSelection()) {
					// restrict to selection
					int day = layout.indexOf(time);
					if (day != layout.indexOf(time2) || !isWithinRange(day)) {
						return false;
					}
				} else {
					// Without a selection, created entries always sit at index 0.
					time = new TickTime(time.getTicks(), 0);
					time2 = new TickTime(time2.getTicks(), 0);
				}
				Entry created;
				if ((created = s.createEntry(time, time2)) != null) {
					// The new entry becomes hovered so its handle is drawn at once.
					hoveredEntry = created;
					return beginDrag(created, state);
				}
			}
		}
		return false;
	}

	/**
	 * With no selection, every index is in range.
	 */
	private boolean isWithinRange(int i) {
		if (selection.hasSelection()) {
			return selection.containsIndex(i);
		}
		return true;
	}

	@Override
	public void onSequenceRemoved(Sequence sequence, UUID ownerUuid) {
		var id = sequence.getId();
		// A drag on an entry of a removed sequence is ended.
		if (dragEntry != null && id.equals(dragEntry.getSequence().getId())) {
			endDrag();
		}
	}

	@Override
	public void onEntryRemoved(Entry entry) {
		var id = entry.getId();
		// Clearing the hover keeps render from drawing a handle for the removed entry.
		if (hoveredEntry != null && id.equals(hoveredEntry.getId())) {
			hoveredEntry = null;
		}
		if (dragEntry != null && id.equals(dragEntry.getId())) {
			endDrag();
		}
	}

	@Override
	public void onRefresh() {
		refreshHover();
	}

	public UUID getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(int index, UUID sequenceId) {
		this.sequenceId = sequenceId;
		// Hover depends on the edited sequence, so it is recomputed.
		refreshHover();
	}

	/** @return UUID of the sequence to render with a highlight */
	public UUID getHighlightedId() {
		return highlightedId;
	}

	/**
	 * Set UUID of the sequence to highlight and cause render to draw it over the grid
	 * above all other.
	 */
	public void setHighlightedId(UUID highlightedId) {
		this.highlightedId = highlightedId;
	}

	/** @return vertical position of the row to draw above */
	public int getHighlightedRowY() {
		return highlightedRowY;
	}

	/**
	 * @param highlightedRowY The vertical position of the row to draw above
	 */
	public void setHighlightedRowY(int highlightedRowY) {
		this.highlightedRowY = highlightedRowY;
	}

	/**
	 * @return true if this panel is editable, false if panel permits selecting row only
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled whether this panel is editable, false if panel permits selecting row
	 * only
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (!enabled) {
			endDrag();
		}
	}

}
