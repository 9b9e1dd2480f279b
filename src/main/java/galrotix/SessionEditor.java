/*
 * Builds and lays out the editor a client opens for a session. open picks content and header
 * widgets by container type and wraps each in a Viewport. layout sizes the scroll range from their
 * measured sizes. The scroll callbacks store offsets that both Viewports read when they place
 * their widgets. A composition's TimelineModel is attached in open and detached in onRemoved, so
 * those two calls must stay paired.
 */
package galrotix;

import java.util.UUID;

import core.Display;
import core.MouseEvent;
import core.Panel;
import core.Size;
import core.Widget;

/**
 * The editor a client opens for a session: for a SEQUENCE session its track owner's sequences as rows over tick columns,
 * for a COMPOSITION session its timeline under a tick ruler. Content and header scroll with the bars; the sidebar is
 * plain and the undo bar fills the bottom-left corner.
 */
public class SessionEditor extends OpacityPanel {

	private static final int SIDEBAR_WIDTH = 40;

	private final Viewport content;
	private final Viewport header;
	private final Widget sidebar = new DarkPanel();
	private final UndoRedoBar undoBar;
	private final PanelLayout layout;
	private final TimelineModel timeline;
	private int scrollX, scrollY;

	private SessionEditor(PanelContext session, Widget content, Widget header, PanelLayout layout, TimelineModel timeline) {
		this.content = new Viewport(content, true);
		this.header = new Viewport(header, false);
		this.layout = layout;
		this.timeline = timeline;
		this.undoBar = new UndoRedoBar(session);
		initScrollbars();
		add(undoBar);
	}

	/** Builds the editor for the session's type and opens it on the current display. */
	public static SessionEditor open(PanelContext session, ContainerType type) {
		SessionEditor editor;
		if(type == ContainerType.SEQUENCE) {
			ReplayContext owner = session.get(PanelContext.SEQUENCE_KEY);
			PanelLayout layout = new PanelLayout(owner);
			// One PanelLayout serves the content panel, the column and the mouse hit-test in
			// Viewport, so all three agree on rows; no TimelineModel is kept here.
			editor = new SessionEditor(session, new SequenceContentPanel(owner, layout), new SequenceColumn(owner, layout), layout, null);
		} else {
			TimelineModel model = new TimelineModel(session.get(PanelContext.COMPOSITION_KEY));
			model.attach();
			model.refresh();
			editor = new SessionEditor(session, new DarkPanel(), new TimeRuler(model), null, model);
		}
		Display.current().open(editor);
		return editor;
	}

	@Override
	public void onRemoved() {
		super.onRemoved();
		if(timeline != null)
			timeline.detach();
	}

	/** Lays out twice when the content's height shows or hides the vertical bar, which changes the room left. */
	@Override
	public void layout() {
		super.layout();
		Size contentSize = content.view.measure(AUTO_SIZE);
		// The scroll width is the wider of content and header, because they scroll sideways
		// together; only the content's height counts, because the header never scrolls vertically.
		setScroll(Math.max(contentSize.getWidth(), header.view.measure(AUTO_SIZE).getWidth()), contentSize.getHeight());
		super.layout();
		content.layout();
		header.layout();
	}

	@Override
	protected void layoutSidebar(int x, int y, int width, int height) {
		undoBar.setBounds(x, y, width, height);
	}

	@Override
	protected Widget getContent() {
		return content;
	}

	@Override
	protected Widget getHeader() {
		return header;
	}

	@Override
	protected Widget getSidebar() {
		return sidebar;
	}

	@Override
	protected int getHeaderHeight() {
		return header.view.measure(AUTO_SIZE).getHeight();
	}

	@Override
	protected int getSidebarWidth() {
		return SIDEBAR_WIDTH;
	}

	@Override
	protected void onBottomScroll(float position) {
		scrollX = (int) position;
		content.invalidate();
		header.invalidate();
	}

	@Override
	protected void onTopScroll(float position) {
		// The header's Viewport ignores scrollY, so only the content is invalidated here.
		scrollY = (int) position;
		content.invalidate();
	}

	/** Shows its widget at its measured size (at least its own) shifted by the editor's scroll offsets. */
	private class Viewport extends Panel {
		final Widget view;
		private final boolean vertical;

		Viewport(Widget view, boolean vertical) {
			this.view = view;
			this.vertical = vertical;
			add(view);
		}

		@Override
		public void layout() {
			Size size = view.measure(AUTO_SIZE);
			int y = vertical ? scrollY : 0;
			// Each extent is at least the viewport's own plus its offset, so a scrolled widget
			// still reaches the far edge: a 100-wide viewport at scrollX 30 over an 80-wide widget
			// gives the widget width 130.
			view.setBounds(-scrollX, -y, Math.max(width + scrollX, size.getWidth()), Math.max(height + y, vertical ? size.getHeight() : 0));
		}

		/** A primary press on a row makes its sequence the edited one. */
		@Override
		public void onMousePressed(MouseEvent event) {
			UUID id;
			// The instanceof test also guards layout, which is null in a composition editor.
			// Adding scrollY turns the press's viewport y into a content y.
			if(view instanceof SequenceContentPanel panel && !event.isConsumed() && event.getButton() == 0
					&& (id = layout.sequenceIdAt(event.getY() + scrollY)) != null) {
				// The row index is rowY divided by the row pitch: rowHeight 12, bandHeight 4 and
				// rowY 32 give row 2.
				panel.setSequenceId(layout.rowY(id) / (layout.rowHeight() + layout.bandHeight()), id);
			}
		}
	}

}
