/*
 * Fills a dark background below a one-pixel black top line, then lets Panel render on top.
 */
package galrotix;

import core.Graphics;
import core.Panel;

public class DarkPanel extends Panel {
    private static final int BG_COLOR = 0xFF171717;

    @Override
    public void render(Graphics graphics) {
        graphics.fill(0, 1, this.width, this.height, BG_COLOR);
        graphics.hLine(0, this.width, 0, 0xFF000000);
        super.render(graphics);
    }
}
