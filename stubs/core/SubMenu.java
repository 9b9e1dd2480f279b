package core;

import net.minecraft.class_2561;

/** Stand-in for the core GUI library: a menu entry that opens another menu. */
public class SubMenu extends MenuItem {
	private final Menu menu;

	public SubMenu(class_2561 title, Menu menu) {
		super(title, null);
		this.menu = menu;
	}

	public Menu getMenu() {
		return menu;
	}
}
