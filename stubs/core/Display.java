package core;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.BiConsumer;

import javax.imageio.ImageIO;

/**
 * Stand-in for the core GUI library: the root of a widget tree, a screen of a given size. A host opens a screen widget
 * on it, sends mouse input in screen coordinates, and paints it into an image or a PNG file. Overlays are shown over the
 * screen as further children. A right click that no handler consumes opens a context menu built by the widgets under
 * the mouse; {@link #pick} runs one of its items.
 */
public class Display extends Widget {
	private static Display current;

	private final BufferedImage image;
	private Widget screen, pressed;
	private Menu menu;
	private int menuX, menuY, mouseX = -1, mouseY = -1, buttons, modifiers, pressButton;

	public Display(int width, int height) {
		image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		setBounds(0, 0, width, height);
		context = this;
		updateShown(true);
		current = this;
	}

	/** The display made last. */
	public static Display current() {
		return current;
	}

	/** Replaces the screen with the given widget, filling the display under any overlays. */
	public void open(Widget screen) {
		if (this.screen != null) {
			removeChild(this.screen);
		}
		insertChild(0, this.screen = screen);
	}

	public Widget getScreen() {
		return screen;
	}

	@Override
	public void layout() {
		if (screen != null) {
			screen.setBounds(0, 0, width, height);
		}
	}

	// ---- mouse ----

	/** Hands a fresh event to the hook of the widget and each of its ancestors, in their local coordinates. */
	private MouseEvent send(Widget target, BiConsumer<Widget, MouseEvent> hook, int button) {
		MouseEvent event = new MouseEvent(button, buttons, modifiers);
		return send(target, hook, event);
	}

	private MouseEvent send(Widget target, BiConsumer<Widget, MouseEvent> hook, MouseEvent event) {
		for (Widget w = target; w != null; w = w.getParent()) {
			event.moveTo(mouseX - w.screenX(), mouseY - w.screenY());
			hook.accept(w, event);
		}
		return event;
	}

	/** Moves the mouse; with a button held this is a drag. */
	public void move(int x, int y) {
		validate();
		mouseX = x;
		mouseY = y;
		if (buttons != 0 && pressed != null) {
			send(pressed, Widget::updateMouse, -1);
			send(pressed, Widget::onMouseDragged, pressButton);
		} else {
			send(widgetAt(x, y), Widget::updateMouse, -1);
		}
	}

	/**
	 * Presses a button (0 primary, 1 secondary, 2 middle) at the point, with the given GLFW modifier bits; moves there
	 * first. Closes an open menu.
	 */
	public void press(int x, int y, int button, int modifiers) {
		validate();
		if (x != mouseX || y != mouseY) {
			move(x, y);
		}
		menu = null;
		this.modifiers = modifiers;
		buttons |= 1 << button;
		pressButton = button;
		pressed = widgetAt(x, y);
		send(pressed, Widget::onMousePressed, button);
	}

	/**
	 * Releases the button at the point, dragging there first. Then a click goes to the pressed widget if it is still
	 * under the mouse and no release handler consumed the event; an unconsumed secondary release opens a context menu.
	 */
	public void release(int x, int y, int button) {
		if (x != mouseX || y != mouseY) {
			move(x, y);
		}
		Widget target = pressed != null ? pressed : widgetAt(x, y);
		MouseEvent event = send(target, Widget::onMouseReleased, button);
		buttons &= ~(1 << button);
		if (buttons == 0) {
			pressed = null;
		}
		if (!event.isConsumed() && widgetAt(x, y) == target) {
			send(target, Widget::onMouseClick, event);
		}
		if (!event.isConsumed() && button == 1) {
			openContextMenu(x, y);
		}
	}

	/** Presses and releases a button at the point. */
	public void click(int x, int y, int button, int modifiers) {
		press(x, y, button, modifiers);
		release(x, y, button);
	}

	/** Clicks the primary button at the centre of the first shown button whose text or tooltip is the label. */
	public void clickButton(String label) {
		validate();
		Button button = findButton(this, label);
		if (button == null) {
			throw new IllegalArgumentException("no button " + label);
		}
		Bounds b = Screens.bounds(button);
		click(b.getX() + button.getWidth() / 2, b.getY() + button.getHeight() / 2, 0, 0);
	}

	private static Button findButton(Widget widget, String label) {
		if (widget instanceof Button b && b.isShown() && b.getLabel().equals(label)) {
			return b;
		}
		for (Widget c : widget.getChildren()) {
			Button b = findButton(c, label);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	/**
	 * Opens a context menu at the point: the widget under it and then each ancestor add their items through
	 * onContextMenu, buildContextMenu and buildMenu, in local coordinates.
	 */
	public Menu openContextMenu(int x, int y) {
		validate();
		Menu built = new Menu();
		for (Widget w = widgetAt(x, y); w != null; w = w.getParent()) {
			int lx = x - w.screenX(), ly = y - w.screenY();
			w.onContextMenu(built, lx, ly);
			w.buildContextMenu(built, lx, ly);
			w.buildMenu(built, lx, ly);
		}
		menuX = x;
		menuY = y;
		return menu = built.getItems().isEmpty() ? null : built;
	}

	/** The open context menu, or null. */
	public Menu getMenu() {
		return menu;
	}

	/** Runs the enabled item of the open menu reached by the labels (through submenus) and closes the menu. */
	public void pick(String... labels) {
		MenuItem item = menu == null ? null : menu.find(labels);
		if (item == null || item instanceof SubMenu || !item.isEnabled()) {
			throw new IllegalArgumentException("no enabled menu item " + String.join(" > ", labels));
		}
		menu = null;
		item.run();
	}

	// ---- painting ----

	/** Lays out and paints the display, with the open menu on top, into its image. */
	public BufferedImage draw() {
		validate();
		Graphics graphics = new Graphics(image, mouseX, mouseY);
		graphics.fill(0, 0, width, height, 0xFF000000);
		render(graphics);
		if (menu != null) {
			menu.paint(graphics, menuX, menuY);
		}
		return image;
	}

	/** Draws the display and writes it as a PNG file. */
	public void save(File file) throws IOException {
		ImageIO.write(draw(), "png", file);
	}
}
