package core;

/**
 * Stand-in for the core GUI library: a widget that lays out its children, in the grid of its {@link LayoutProperties}
 * when one is set, else each filling the panel inside its padding.
 */
public class Panel extends Widget {
	private LayoutProperties grid;

	public void setLayout(LayoutProperties grid) {
		this.grid = grid;
		invalidate();
	}

	public void add(Widget child) {
		addChild(child);
	}

	@Override
	public void layout() {
		int left = inset(LayoutProperties.PADDING, "Left"), top = inset(LayoutProperties.PADDING, "Top");
		int w = width - left - inset(LayoutProperties.PADDING, "Right"), h = height - top - inset(LayoutProperties.PADDING, "Bottom");
		if (grid != null) {
			grid.layout(getChildren(), left, top, w, h);
		} else {
			getChildren().forEach(c -> c.setBounds(left, top, Math.max(0, w), Math.max(0, h)));
		}
	}

	@Override
	public Size getPreferredSize() {
		if (grid != null) {
			return grid.measure(getChildren());
		}
		int w = 0, h = 0;
		for (Widget c : getChildren()) {
			Size s = c.measure(AUTO_SIZE);
			w = Math.max(w, s.getWidth());
			h = Math.max(h, s.getHeight());
		}
		return new Size(w, h);
	}
}
