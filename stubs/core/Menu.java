package core;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the core GUI library: a list of menu items and separators (null entries). */
public class Menu {
	private final List<MenuItem> items = new ArrayList<>();

	public void add(MenuItem item) {
		items.add(item);
	}

	/** Same as {@link #add}. */
	public void addItem(MenuItem item) {
		add(item);
	}

	public void addSeparator() {
		items.add(null);
	}

	public List<MenuItem> getItems() {
		return new ArrayList<>(items);
	}

	/** The item reached by following the labels through submenus, or null. */
	public MenuItem find(String... labels) {
		Menu menu = this;
		MenuItem found = null;
		for (String label : labels) {
			found = null;
			for (MenuItem item : menu == null ? List.<MenuItem>of() : menu.items) {
				if (found == null && item != null && item.getLabel().equals(label)) {
					found = item;
				}
			}
			menu = found instanceof SubMenu sub ? sub.getMenu() : null;
		}
		return found;
	}

	/** Draws the menu (not its submenus) as a popup with its top-left at (x, y). */
	void paint(Graphics graphics, int x, int y) {
		int line = graphics.getFontHeight() + 2, w = 0;
		for (MenuItem item : items) {
			w = Math.max(w, item == null ? 0 : Graphics.textWidth(item.getLabel() + " >"));
		}
		w += 16;
		graphics.fill(x, y, w, items.size() * line + 2, 0xFF101010);
		int top = y + 1;
		for (MenuItem item : items) {
			if (item == null) {
				graphics.hLine(x + 2, x + w - 2, top + line / 2, 0xFF606060);
			} else {
				if (item.getMarker() != null) {
					item.getMarker().draw(graphics, x + 2, top, 8, line);
				}
				String label = item.getLabel() + (item instanceof SubMenu ? " >" : "");
				graphics.drawString(label, x + 12, top + 1, item.isEnabled() ? 0xFFFFFFFF : 0xFF808080, false);
			}
			top += line;
		}
	}
}
