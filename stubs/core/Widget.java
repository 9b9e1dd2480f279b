package core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the core GUI library: a node of the widget tree with bounds, properties and the hooks the framework calls.
 * <p>
 * Painting: the framework calls only {@link #render}, which calls {@link #paint}, which paints the children. Lifecycle:
 * onAdded/onRemoved follow the parent link, onAttach/onDetach the link to a live display, onShow/onHide the effective
 * visibility; each pair fires strictly in turn.
 */
public class Widget {
	/** Size hint for {@link #measure}: the widget's own preferred size. */
	public static final int AUTO_SIZE = -1;
	/** Property key: the most height {@link #measure} reports. */
	public static final String MAX_HEIGHT = "maxHeight";

	protected int width, height;
	/** The display this widget is attached to, null while detached. */
	protected Display context;

	private int x, y;
	private Widget parent;
	private final List<Widget> children = new ArrayList<>();
	private final Map<Object, Object> properties = new HashMap<>();
	private final Editor editor = new Editor();
	private boolean visible = true, shown, valid;
	private Scrollable scrollable;

	/** Chained property setter returned by {@link #edit()}. */
	public class Editor {
		public Editor set(Object key, Object value) {
			setProperty(key, value);
			return this;
		}
	}

	public Editor edit() {
		return editor;
	}

	public void setProperty(Object key, Object value) {
		properties.put(key, value);
		invalidate();
	}

	public Object getProperty(Object key) {
		return properties.get(key);
	}

	/** The inset under key+side (side "Top", "Left", ...), else under key alone, else 0. */
	int inset(String key, String side) {
		Object v = properties.getOrDefault(key + side, properties.get(key));
		return v == null ? 0 : ((Number) v).intValue();
	}

	// ---- tree ----

	public void addChild(Widget child) {
		insertChild(children.size(), child);
	}

	void insertChild(int index, Widget child) {
		for (Widget w = this; w != null; w = w.parent) {
			if (w == child) {
				throw new IllegalArgumentException("a widget can't contain itself or an ancestor");
			}
		}
		if (child.parent != null) {
			child.parent.removeChild(child);
		}
		children.add(index, child);
		child.parent = this;
		child.onAdded();
		child.attach(context);
		child.updateShown(shown);
		invalidate();
	}

	public void removeChild(Widget child) {
		if (child.parent != this) {
			return;
		}
		child.updateShown(false);
		child.attach(null);
		children.remove(child);
		child.parent = null;
		child.onRemoved();
		invalidate();
	}

	public Widget getParent() {
		return parent;
	}

	public List<Widget> getChildren() {
		return List.copyOf(children);
	}

	private void attach(Display display) {
		if (display != null && context == null) {
			context = display;
			onAttach();
			getChildren().forEach(c -> c.attach(display));
		} else if (display == null && context != null) {
			getChildren().forEach(c -> c.attach(null));
			onDetach();
			context = null;
		}
	}

	void updateShown(boolean parentShown) {
		boolean s = parentShown && visible && context != null;
		if (s && !shown) {
			shown = true;
			onShow();
		}
		getChildren().forEach(c -> c.updateShown(s));
		if (!s && shown) {
			shown = false;
			onHide();
		}
	}

	public void onAdded() {}

	public void onRemoved() {}

	public void onAttach() {}

	public void onDetach() {}

	public void onShow() {}

	public void onHide() {}

	public void setVisible(boolean visible) {
		if (this.visible != visible) {
			this.visible = visible;
			updateShown(parent != null ? parent.shown : this instanceof Display);
			invalidate();
		}
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isShown() {
		return shown;
	}

	// ---- bounds and layout ----

	public void setBounds(int x, int y, int width, int height) {
		if (width != this.width || height != this.height) {
			valid = false;
		}
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	int screenX() {
		return parent == null ? x : parent.screenX() + x;
	}

	int screenY() {
		return parent == null ? y : parent.screenY() + y;
	}

	/** Marks this widget and its ancestors for layout. */
	public void invalidate() {
		for (Widget w = this; w != null; w = w.parent) {
			w.valid = false;
		}
	}

	/** Lays out this widget if it was invalidated, then its children. */
	public void validate() {
		if (!valid) {
			valid = true;
			layout();
		}
		getChildren().forEach(Widget::validate);
	}

	public void layout() {}

	/**
	 * The preferred size plus padding, at most {@link #MAX_HEIGHT} high. The hint ({@link #AUTO_SIZE} or a display
	 * context) doesn't change the result here.
	 */
	public Size measure(Object hint) {
		Size s = getPreferredSize();
		int h = s.getHeight() + inset(LayoutProperties.PADDING, "Top") + inset(LayoutProperties.PADDING, "Bottom");
		Object max = properties.get(MAX_HEIGHT);
		return new Size(s.getWidth() + inset(LayoutProperties.PADDING, "Left") + inset(LayoutProperties.PADDING, "Right"),
				max == null ? h : Math.min(h, ((Number) max).intValue()));
	}

	public Size getPreferredSize() {
		return getSize();
	}

	public Size getSize() {
		return new Size(width, height);
	}

	// ---- painting ----

	public void render(Graphics graphics) {
		paint(graphics);
	}

	/** Paints the visible children in order, each translated to and clipped by its bounds. */
	public void paint(Graphics graphics) {
		for (Widget c : getChildren()) {
			if (c.visible) {
				graphics.push(c.x, c.y, c.width, c.height);
				c.render(graphics);
				graphics.pop();
			}
		}
	}

	// ---- input ----

	/** The deepest visible widget at the local point, this one if no child holds it. */
	Widget widgetAt(int px, int py) {
		List<Widget> list = getChildren();
		for (int i = list.size() - 1; i >= 0; i--) {
			Widget c = list.get(i);
			if (c.visible && px >= c.x && py >= c.y && px < c.x + c.width && py < c.y + c.height) {
				return c.widgetAt(px - c.x, py - c.y);
			}
		}
		return this;
	}

	public void updateMouse(MouseEvent event) {}

	public void onMousePressed(MouseEvent event) {}

	public void onMouseDragged(MouseEvent event) {}

	public void onMouseReleased(MouseEvent event) {}

	public void onMouseClick(MouseEvent event) {}

	public void onContextMenu(Menu menu, int x, int y) {}

	public void buildContextMenu(Menu menu, int x, int y) {}

	public void buildMenu(Menu menu, int x, int y) {}

	/** The stand-in display keeps no keyboard focus. */
	public void requestFocus() {
	}

	public void setScrollable(Scrollable scrollable) {
		this.scrollable = scrollable;
	}

	public boolean isScrollable() {
		return scrollable != null;
	}

	public boolean hasHorizontalScroll() {
		return isScrollable();
	}

	public boolean hasVerticalScroll() {
		return isScrollable();
	}
}
