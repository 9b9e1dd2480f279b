package core;

import net.minecraft.class_2561;

/** Stand-in for the core GUI library: a clickable button showing a text or an icon. */
public class Button extends Widget {
	private final class_2561 text, tooltip;
	private final Style icon;
	private Style hoverIcon, disabledIcon;
	private Anchor align = Anchor.TOP_LEFT;
	private Scale scale = Scale.NONE;
	private Runnable onClick;
	private boolean enabled = true;

	public Button(class_2561 text) {
		this(null, text, null);
	}

	public Button(Style icon, class_2561 tooltip) {
		this(icon, null, tooltip);
	}

	private Button(Style icon, class_2561 text, class_2561 tooltip) {
		this.icon = icon;
		this.text = text;
		this.tooltip = tooltip;
	}

	/** The text, else the tooltip, as a string. */
	public String getLabel() {
		class_2561 t = text != null ? text : tooltip;
		return t == null ? "" : t.getString();
	}

	public void setOnClick(Runnable onClick) {
		this.onClick = onClick;
	}

	public void setHoverIcon(Style hoverIcon) {
		this.hoverIcon = hoverIcon;
	}

	public void setDisabledIcon(Style disabledIcon) {
		this.disabledIcon = disabledIcon;
	}

	public void setAlign(Anchor align) {
		this.align = align;
	}

	public void setScale(Scale scale) {
		this.scale = scale;
	}

	public void setPaddingLeft(int padding) {
		setProperty(LayoutProperties.PADDING + "Left", padding);
	}

	public void setPaddingTop(int padding) {
		setProperty(LayoutProperties.PADDING + "Top", padding);
	}

	public void setPaddingRight(int padding) {
		setProperty(LayoutProperties.PADDING + "Right", padding);
	}

	public void setPaddingBottom(int padding) {
		setProperty(LayoutProperties.PADDING + "Bottom", padding);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public Size getPreferredSize() {
		if (icon != null) {
			return new Size(icon.getWidth(), icon.getHeight());
		}
		return new Size(Graphics.textWidth(getLabel()), Graphics.METRICS.getHeight());
	}

	@Override
	public void paint(Graphics graphics) {
		int mx = graphics.getMouseX(), my = graphics.getMouseY();
		boolean hover = isEnabled() && mx >= 0 && my >= 0 && mx < width && my < height;
		if (icon == null) {
			graphics.fill(0, 0, width, height, !isEnabled() ? 0xFF2A2A2A : hover ? 0xFF505050 : 0xFF3C3C3C);
			graphics.drawString(getLabel(), (width - Graphics.textWidth(getLabel())) / 2,
					(height - graphics.getFontHeight()) / 2, isEnabled() ? 0xFFFFFFFF : 0xFF808080);
		} else {
			Style s = !isEnabled() && disabledIcon != null ? disabledIcon : hover && hoverIcon != null ? hoverIcon : icon;
			int l = inset(LayoutProperties.PADDING, "Left"), t = inset(LayoutProperties.PADDING, "Top");
			int w = width - l - inset(LayoutProperties.PADDING, "Right"), h = height - t - inset(LayoutProperties.PADDING, "Bottom");
			int iw = s.getWidth(), ih = s.getHeight();
			if (scale == Scale.FIT && iw > 0 && ih > 0) {
				float f = Math.min((float) w / iw, (float) h / ih);
				iw = (int) (iw * f);
				ih = (int) (ih * f);
			}
			if (align == Anchor.CENTER) {
				l += (w - iw) / 2;
				t += (h - ih) / 2;
			}
			s.draw(graphics, l, t, iw, ih);
		}
		super.paint(graphics);
	}

	@Override
	public void onMouseClick(MouseEvent event) {
		if (!event.isConsumed() && event.getButton() == 0 && isEnabled() && onClick != null) {
			event.consume();
			onClick.run();
		}
	}
}
