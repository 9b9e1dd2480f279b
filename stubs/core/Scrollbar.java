package core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the core GUI library: a scroll bar over a {@link Model}. Its position is the content's offset, from
 * min(0, view - content) up to 0, where the view is the bar's length.
 */
public class Scrollbar extends Widget {
	private static final int THICKNESS = 8, MIN_THUMB = 8;

	private final Model model = new Model();
	private boolean vertical;

	/** The content size, the position and the listeners told of its changes. */
	public class Model {
		private final List<ScrollListener> listeners = new ArrayList<>();
		private int contentSize;
		private float position;

		public void addListener(ScrollListener listener) {
			listeners.add(listener);
		}

		public int getContentSize() {
			return contentSize;
		}

		public void setContentSize(int contentSize) {
			this.contentSize = contentSize;
			setPosition(position);
		}

		public float getPosition() {
			return position;
		}

		/** Clamps the position to the range and tells the listeners if it changed. */
		public void setPosition(float position) {
			float p = Math.max(Math.min(0, length() - contentSize), Math.min(0, position));
			if (p != this.position) {
				this.position = p;
				listeners.forEach(l -> l.scrollChanged(p));
			}
		}
	}

	public Model getModel() {
		return model;
	}

	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	public float getScroll() {
		return model.getPosition();
	}

	public void setScroll(float scroll) {
		model.setPosition(scroll);
	}

	private int length() {
		return vertical ? height : width;
	}

	/** A bar is as thick as {@link #THICKNESS}, and takes no room while hidden. */
	@Override
	public Size getPreferredSize() {
		return isVisible() ? new Size(THICKNESS, THICKNESS) : new Size(0, 0);
	}

	private int thumbLength() {
		return model.contentSize <= length() ? length() : Math.max(MIN_THUMB, length() * length() / model.contentSize);
	}

	@Override
	public void paint(Graphics graphics) {
		graphics.fill(0, 0, width, height, 0xFF101010);
		int range = model.contentSize - length();
		int at = range <= 0 ? 0 : (int) (-model.position * (length() - thumbLength()) / range);
		if (vertical) {
			graphics.fill(1, at, width - 2, thumbLength(), 0xFF707070);
		} else {
			graphics.fill(at, 1, thumbLength(), height - 2, 0xFF707070);
		}
		super.paint(graphics);
	}

	@Override
	public void onMousePressed(MouseEvent event) {
		onMouseDragged(event);
	}

	/** Centres the thumb on the mouse. */
	@Override
	public void onMouseDragged(MouseEvent event) {
		int free = length() - thumbLength();
		if (!event.isConsumed() && event.getButton() == 0 && free > 0) {
			int at = (vertical ? event.getY() : event.getX()) - thumbLength() / 2;
			setScroll(-(float) at * (model.contentSize - length()) / free);
			event.consume();
		}
	}
}
