package galrotix;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import core.Button;
import core.Display;
import core.Graphics;
import core.Screens;
import core.Widget;

/** The editors in the stand-in display: content at (40, 30), columns 24 px wide, rows 22 px apart. */
class SessionEditorTest {

	/**
	 * The display is 480 by 240 px; content starts at x 40, so the viewport is 440 px wide.
	 */
	private final Display display = new Display(480, 240);
	private final ReplayContext owner = new ReplayContext(UUID.randomUUID(), "owner");
	private final PanelContext session = new PanelContext(UUID.randomUUID(), Side.CLIENT_SIDE);
	private final Sequence first = owner.createSequence(new UUID(0, 1), null, new Vector3(0, 0, 0));

	/**
	 * The undo history and the sequence owner must be set on the session before open, because the
	 * editor reads them when it opens.
	 */
	private SessionEditor open() {
		session.setAttribute(PanelContext.UNDO_KEY, new UndoHistory());
		session.setAttribute(PanelContext.SEQUENCE_KEY, owner);
		return SessionEditor.open(session, ContainerType.SEQUENCE);
	}

	/**
	 * Gives a point 8 px inside column i, clear of its edges.
	 */
	private static int col(int i) {
		return 40 + 24 * i + 8;
	}

	/**
	 * y 38 lies in the first row (30..52), which belongs to first; the middle move turns the press
	 * into a drag.
	 */
	private void drag(int x0, int x1) {
		display.press(x0, 38, 0, 0);
		display.move((x0 + x1) / 2, 38);
		display.release(x1, 38, 0);
	}

	private static Widget view(Widget viewport) {
		return viewport.getChildren().get(0);
	}

	/**
	 * Index 0 is the undo button and index 1 the redo button; gives null if the editor has no
	 * UndoRedoBar.
	 */
	private static Button button(Widget editor, int i) {
		for(Widget w : editor.getChildren())
			if(w instanceof UndoRedoBar bar)
				return (Button) bar.getChildren().get(i);
		return null;
	}

	@Test
	void eachSessionTypeOpensItsEditorWithTheUndoBarBottomLeft() {
		SessionEditor editor = open();
		assertSame(editor, display.getScreen());
		assertInstanceOf(SequenceContentPanel.class, view(editor.getContent()));
		assertInstanceOf(SequenceColumn.class, view(editor.getHeader()));
		display.draw();
		Widget bar = button(editor, 0).getParent();
		assertEquals(0, bar.getX());
		// The bar is flush with the left edge and its bottom meets the display's 240 px bottom.
		assertEquals(240, bar.getY() + bar.getHeight());
		session.setAttribute(PanelContext.COMPOSITION_KEY, new Timeline("comp"));
		// Opening a second editor replaces the screen; a composition editor uses a TimeRuler as
		// its header.
		SessionEditor composition = SessionEditor.open(session, ContainerType.COMPOSITION);
		assertSame(composition, display.getScreen());
		assertInstanceOf(TimeRuler.class, view(composition.getHeader()));
	}

	@Test
	void dragsCreateMoveAndResizeTheMenuRetypesAndDeletesAndAMiddleClickDeletes() {
		open();
		// A plain click on empty space creates no entry, so get(0) below is the entry made by the
		// drag.
		display.click(col(9), 38, 0, 0);
		drag(col(2), col(5));
		Entry entry = first.getEntries().get(0);
		assertEquals(new TickTime(2, 0), entry.getStart());
		assertEquals(new TickTime(5, 0), entry.getEnd());
		// Dragging from inside the body moves the whole entry by two columns: 2..5 becomes 4..7.
		drag(col(3), col(5));
		assertEquals(new TickTime(4, 0), entry.getStart());
		// x 40 + 96 + 1 is the first pixel of column 4, the entry's start edge, so this drag
		// resizes only the start, to 1, and the end stays at 7.
		drag(40 + 24 * 4 + 1, col(1));
		assertEquals(new TickTime(1, 0), entry.getStart());
		assertEquals(new TickTime(7, 0), entry.getEnd());
		display.click(col(3), 38, 1, 0);
		// Button 1 opens the menu; the current type, pulse, carries the marker.
		assertNotNull(display.getMenu().find("panel.sequencecontent.entrytype", "galrotix.entry_type.pulse").getMarker());
		display.pick("panel.sequencecontent.entrytype", "galrotix.entry_type.rising");
		assertSame(EntryType.RISING, entry.getType());
		// The entry now ends where column 7 starts, so column 7 is empty, and an entry created
		// there ends at 8.
		display.click(col(7), 38, 1, 0);
		display.pick("panel.sequencecontent.createentry");
		assertEquals(new TickTime(8, 0), first.getEntries().get(1).getEnd());
		// A middle click (button 2) deletes the entry under it.
		display.click(col(7), 38, 2, 0);
		assertEquals(List.of(entry), first.getEntries());
		display.click(col(3), 38, 1, 0);
		display.pick("panel.sequencecontent.deleteentry");
		assertTrue(first.getEntries().isEmpty());
	}

	@Test
	void aClickOnAHandleSnapsItsSideToTheTypesLimit() {
		Entry entry = first.createEntry(new TickTime(2, 1), new TickTime(4, 0));
		open();
		// The header click opens column 2 into 16 px subs, so x 40 + 48 + 16 + 1 is the first
		// pixel of sub 1, the entry's start handle; clicking it moves the start to (2, 0).
		display.click(col(2), 10, 0, 0);
		display.click(40 + 48 + 16 + 1, 38, 0, 0);
		assertEquals(new TickTime(2, 0), entry.getStart());
	}

	@Test
	void columnClicksAndMenuOpenAndCloseColumns() {
		first.createEntry(new TickTime(3, 0), new TickTime(3, 1));
		open();
		display.click(col(9), 38, 0, 0);
		display.click(col(3), 38, 1, 0);
		// The entry is hidden in collapsed column 3, so the menu offers no delete until the header
		// click opens that column.
		assertFalse(display.getMenu().find("panel.sequencecontent.deleteentry").isEnabled());
		display.click(col(3), 10, 0, 0);
		display.click(col(3), 38, 1, 0);
		assertTrue(display.getMenu().find("panel.sequencecontent.deleteentry").isEnabled());
		display.click(col(1), 10, 0, 0);
		display.click(130, 10, 0, 1);
		display.click(100, 10, 1, 0);
		// The column under x 100 is open, so collapse is enabled; after collapse only expand
		// applies, and collapseall and expandall act on every column.
		assertTrue(display.getMenu().find("panel.sequencecolumnheader.collapse").isEnabled());
		display.pick("panel.sequencecolumnheader.collapse");
		display.click(100, 10, 1, 0);
		assertFalse(display.getMenu().find("panel.sequencecolumnheader.collapse").isEnabled());
		display.pick("panel.sequencecolumnheader.expand");
		display.click(100, 10, 1, 0);
		assertTrue(display.getMenu().find("panel.sequencecolumnheader.collapse").isEnabled());
		display.pick("panel.sequencecolumnheader.collapseall");
		display.click(col(9), 10, 1, 0);
		assertFalse(display.getMenu().find("panel.sequencecolumnheader.collapse").isEnabled());
		display.pick("panel.sequencecolumnheader.expandall");
		display.click(col(9), 10, 1, 0);
		assertTrue(display.getMenu().find("panel.sequencecolumnheader.collapse").isEnabled());
	}

	@Test
	void opacityScrollbarsAndUndoBarAct() throws DeltaException {
		first.createEntry(new TickTime(60, 0), new TickTime(61, 0));
		SessionEditor editor = open();
		// (10, 100) lies left of the content area, so its colour shows the panel's opacity
		// setting.
		assertEquals(0xFF171717, display.draw().getRGB(10, 100));
		SequenceContentPanel panel = (SequenceContentPanel) view(editor.getContent());
		// Scroll offsets use the same grid: two columns of 24 px and one row of 22 px.
		assertEquals(48, panel.toScrollX(2));
		assertEquals(22, panel.toScrollY(1));
		display.click(col(2), 38, 1, 0);
		display.pick("panel.opacity", "panel.opacity.halftransparent");
		assertEquals(0xFF0C0C0C, display.draw().getRGB(10, 100));
		// A click at the far right of the bottom scrollbar scrolls to the end; the view's right
		// edge then meets the 440 px viewport, and the header scrolls with it.
		display.click(470, 236, 0, 0);
		display.draw();
		assertEquals(40 + 440 - 78 * 24, Screens.bounds(view(editor.getContent())).getX());
		assertEquals(Screens.bounds(view(editor.getContent())).getX(), Screens.bounds(view(editor.getHeader())).getX());
		display.click(5, 236, 0, 0);
		// No edit has been made through the editor yet, so undo starts disabled.
		assertFalse(button(editor, 0).isEnabled());
		first.createEntry(new TickTime(1, 0), new TickTime(2, 0));
		assertTrue(button(editor, 0).isEnabled());
		display.clickButton("panel.edit.undo");
		assertEquals(1, first.getEntries().size());
		assertTrue(button(editor, 1).isEnabled());
		display.clickButton("panel.edit.redo");
		assertEquals(2, first.getEntries().size());
		// Another client's undo arrives as a move between the stacks.
		((UndoHistory) session.get(PanelContext.UNDO_KEY)).apply(new WorldTimeDelta(true, 1));
		assertFalse(button(editor, 0).isEnabled());
		assertTrue(button(editor, 1).isEnabled());
	}

	@Test
	void theRulerLabelsTicksAtTheZoomsStep() {
		// At zoom 0.5 a tick is half a pixel, so labels every 200 ticks fall 100 px apart, each
		// drawn 3 px right of its tick.
		TimelineModel model = new TimelineModel(new Timeline("comp"));
		model.setZoom(0.5);
		List<String> labels = new ArrayList<>();
		TimeRuler ruler = new TimeRuler(model);
		ruler.setBounds(0, 0, 300, 12);
		ruler.render(new Graphics(new BufferedImage(300, 12, BufferedImage.TYPE_INT_ARGB), -1, -1) {
			@Override
			public void drawString(String text, int x, int y, int color) {
				labels.add(text + "@" + x);
			}
		});
		assertEquals(List.of("0@3", "200@103", "400@203"), labels);
	}

	@Test
	void dialogsCancelApplyAndDoneOverTheirParent() {
		int[] confirmed = { 0 };
		PanelScreen screen = new PanelScreen() {
			@Override
			protected void onConfirm() {
				confirmed[0]++;
			}
		};
		// Null and the display as parent both centre the dialog's overlay on the display.
		screen.showCentered(null);
		display.draw();
		Widget overlay = screen.getParent();
		assertEquals((480 - overlay.getWidth()) / 2, overlay.getX());
		assertEquals((240 - overlay.getHeight()) / 2, overlay.getY());
		// Apply confirms and keeps the overlay; Done confirms and detaches it; Cancel detaches it
		// without confirming.
		display.clickButton("Apply");
		assertEquals(1, confirmed[0]);
		assertSame(display, overlay.getParent());
		display.clickButton("Done");
		assertEquals(2, confirmed[0]);
		assertNull(overlay.getParent());
		screen.showCentered(display);
		display.clickButton("Cancel");
		assertEquals(2, confirmed[0]);
		assertNull(screen.getParent().getParent());
	}
}
