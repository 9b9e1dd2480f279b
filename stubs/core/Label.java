package core;

import net.minecraft.class_2561;

/** Stand-in for the core GUI library: a line of text; a null text shows nothing. */
public class Label extends Widget {
	private class_2561 text;

	public Label(class_2561 text) {
		this.text = text;
	}

	public void setText(class_2561 text) {
		this.text = text;
		invalidate();
	}

	public String getString() {
		return text == null ? "" : text.getString();
	}

	@Override
	public Size getPreferredSize() {
		return new Size(Graphics.textWidth(getString()), Graphics.METRICS.getHeight());
	}

	@Override
	public void paint(Graphics graphics) {
		graphics.drawString(getString(), inset(LayoutProperties.PADDING, "Left"), inset(LayoutProperties.PADDING, "Top"), 0xFFFFFFFF);
		super.paint(graphics);
	}
}
