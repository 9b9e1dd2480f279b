package core;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Stand-in for the core GUI library: draws into a {@link BufferedImage} in the current widget's local coordinates,
 * clipped to it. Colours are ARGB ints; rectangles are (x, y, width, height); line ends are exclusive.
 */
public class Graphics {
	/** Font metrics of a small sans-serif font about as tall as the game's, for measuring text outside painting. */
	static final FontMetrics METRICS = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(new Font(Font.SANS_SERIF, Font.PLAIN, 8));

	private final int mouseX, mouseY;
	private final Deque<Graphics2D> saved = new ArrayDeque<>();
	private final Deque<Float> alphas = new ArrayDeque<>();
	private Graphics2D g;
	private float alpha = 1;

	/** Draws into the image; the mouse position is in image coordinates. */
	public Graphics(BufferedImage image, int mouseX, int mouseY) {
		this.g = image.createGraphics();
		this.g.setClip(0, 0, image.getWidth(), image.getHeight());
		this.g.setFont(METRICS.getFont());
		this.mouseX = mouseX;
		this.mouseY = mouseY;
	}

	/** Moves the origin to (x, y) and narrows the clip to the given box, until {@link #pop()}. */
	public void push(int x, int y, int width, int height) {
		saved.push(g);
		g = (Graphics2D) g.create(x, y, width, height);
	}

	public void pop() {
		g.dispose();
		g = saved.pop();
	}

	/** Multiplies the alpha of everything drawn until {@link #popAlpha()} by the given factor. */
	public void pushAlpha(float factor) {
		alphas.push(alpha);
		setAlpha(alpha * factor);
	}

	public void popAlpha() {
		setAlpha(alphas.pop());
	}

	private void setAlpha(float a) {
		alpha = a;
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, a));
	}

	/** The visible part of the current widget, in its local coordinates. */
	public Rect getClip() {
		Rectangle r = g.getClipBounds();
		return new Rect(r.x, r.y, Math.max(0, r.width), Math.max(0, r.height));
	}

	/** Same as {@link #getClip()}. */
	public Rect getScissor() {
		return getClip();
	}

	public int getMouseX() {
		return mouseX - (int) g.getTransform().getTranslateX();
	}

	public int getMouseY() {
		return mouseY - (int) g.getTransform().getTranslateY();
	}

	public void fillRect(int x, int y, int width, int height, int color) {
		g.setColor(new Color(color, true));
		g.fillRect(x, y, width, height);
	}

	/** Same as {@link #fillRect}. */
	public void fill(int x, int y, int width, int height, int color) {
		fillRect(x, y, width, height, color);
	}

	/** Fills the box with a vertical gradient from the top colour to the bottom one. */
	public void fillGradient(int x, int y, int width, int height, int top, int bottom) {
		g.setPaint(new GradientPaint(x, y, new Color(top, true), x, y + height, new Color(bottom, true)));
		g.fillRect(x, y, width, height);
	}

	public void hLine(int x1, int x2, int y, int color) {
		fillRect(Math.min(x1, x2), y, Math.abs(x2 - x1), 1, color);
	}

	public void vLine(int x, int y1, int y2, int color) {
		fillRect(x, Math.min(y1, y2), 1, Math.abs(y2 - y1), color);
	}

	/** Same as {@link #vLine}. */
	public void drawVLine(int x, int y1, int y2, int color) {
		vLine(x, y1, y2, color);
	}

	/** A tick: a vertical line at x from y1 to y2 under a width x height marker centred on it at y1. */
	public void drawTick(int x, int y1, int y2, int width, int height, int color) {
		vLine(x, y1, y2, color);
		fillRect(x - width / 2, y1, width, height, color);
	}

	/** Same as {@link #drawTick}. */
	public void fillMarker(int x, int y1, int y2, int width, int height, int color) {
		drawTick(x, y1, y2, width, height, color);
	}

	void drawImage(BufferedImage image, int x, int y, int width, int height) {
		g.drawImage(image, x, y, width, height, null);
	}

	public int getFontHeight() {
		return METRICS.getHeight();
	}

	static int textWidth(String text) {
		return text == null ? 0 : METRICS.stringWidth(text);
	}

	/** Draws the text with its top at y, with a shadow. */
	public void drawString(String text, int x, int y, int color) {
		drawString(text, x, y, color, true);
	}

	public void drawString(String text, int x, int y, int color, boolean shadow) {
		if (shadow) {
			drawString(text, x + 1, y + 1, (color & 0xFF000000) | (color & 0xFCFCFC) >> 2, false);
		}
		g.setColor(new Color(color, true));
		g.drawString(text, x, y + METRICS.getAscent());
	}
}
