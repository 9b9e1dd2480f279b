/*
 * Draws a header strip for a row of columns whose positions, widths and values come from a
 * PanelLayout, and lets the user select columns. Clicks and context-menu items change the
 * SelectionModel obtained from that layout. Selected columns get numbered sub-headers, while the
 * others are dimmed whenever any selection exists. The widget registers with the layout while
 * shown and unregisters when hidden, and refresh just calls invalidate.
 */
package galrotix;

import core.Focusable;
import core.Graphics;
import core.Menu;
import core.MenuItem;
import core.MouseEvent;
import core.Rect;
import core.Scrollable;
import core.Size;
import core.Widget;

import net.minecraft.class_2561;
import net.minecraft.class_2588;

public class SequenceColumn extends Widget implements Refreshable, Focusable, Scrollable {
    public static final int PANEL_BG = 0xFF202020;
    public static final int TEXT_COLOR = 0xFFE0E0E0;
    public static final int DISABLED_TEXT_COLOR = 0xFFA0A0A0;
    public static final int HEADER_BG = 0xFF202020;
    public static final int MARKER_COLOR = 0xFF404040;
    public static final int MARKER_WIDTH = 4;
    public static final int MARKER_HEIGHT = 3;

    private static final int TEXT_PADDING = 2;
    private static final int SCROLLBAR_WIDTH = 10;
    private static final int BORDER_COLOR = 0xFF202020;
    private static final int SCROLLBAR_COLOR = 0x202020;

    private static final class_2561 EXPAND_TEXT = new class_2588("panel.sequencecolumnheader.expand");
    private static final class_2561 COLLAPSE_TEXT = new class_2588("panel.sequencecolumnheader.collapse");
    private static final class_2561 EXPAND_ALL_TEXT = new class_2588("panel.sequencecolumnheader.expandall");
    private static final class_2561 COLLAPSE_ALL_TEXT = new class_2588("panel.sequencecolumnheader.collapseall");

    private static final int HEADER_HEIGHT = 30;

    private final SelectionModel selection;
    private final PanelLayout model;
    /**
     * Column outlined by two vertical lines, kept apart from the SelectionModel; it is 0 until
     * setSelectedIndex is called.
     */
    private int selectedIndex;

    public SequenceColumn(ReplayContext context, PanelLayout model) {
        this.selection = model.getSelection();
        this.model = model;
        setScrollable(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        this.model.register(this);
    }

    @Override
    public void onHide() {
        super.onHide();
        this.model.unregister(this);
    }

    /**
     * All drawing after super.render is limited to the visible part of the widget: the background,
     * the visible columns, a bottom border and a gradient strip at the right edge of the visible
     * area.
     */
    @Override
    public void render(Graphics graphics) {
        super.render(graphics);
        Rect scissorRect = graphics.getScissor().clip(0, 0, this.width, this.height);
        drawHeaderBackground(graphics, scissorRect);
        drawColumns(graphics, scissorRect);
        graphics.hLine(scissorRect.x, scissorRect.x + scissorRect.width, this.height - 1, BORDER_COLOR);
        int scrollbarX = scissorRect.x + scissorRect.width - SCROLLBAR_WIDTH;
        graphics.fillGradient(scrollbarX, 0, SCROLLBAR_WIDTH, this.height, SCROLLBAR_COLOR, BORDER_COLOR);
    }

    private void drawHeaderBackground(Graphics graphics, Rect scissorRect) {
        graphics.fill(scissorRect.x, scissorRect.y, scissorRect.width, scissorRect.height, HEADER_BG);
    }

    /**
     * Starts at the column under the left edge of the visible area (0 when indexAt returns -1) and
     * walks right until x passes the right edge, so columns outside the view are skipped. With
     * 50-wide columns and a visible x of 120, drawing starts at column 2 at x 100. Column widths
     * must be positive for x to advance.
     */
    private void drawColumns(Graphics graphics, Rect scissorRect) {
        int index = Math.max(0, this.model.indexAt(scissorRect.x));
        int x = this.model.getColumnX(index);
        while (x < scissorRect.x + scissorRect.width) {
            int columnWidth = this.model.getColumnWidth(index);
            drawColumn(graphics, index, x, columnWidth);
            x += columnWidth;
            index++;
        }
    }

    /**
     * The value is drawn at full brightness when its column is selected or nothing is selected,
     * and dimmed only when some other column is selected. Its y lies in the top half: for height
     * 30 and a font 9 high, (15 - 9 + 1) / 2 = 3.
     */
    private void drawColumn(Graphics graphics, int index, int x, int columnWidth) {
        boolean selected = this.selection.containsIndex(index);
        int color = TEXT_COLOR;
        if (!selected) {
            if (this.selection.hasSelection()) {
                color = DISABLED_TEXT_COLOR;
            }
        }
        graphics.drawString(
                Long.toString(this.model.getValue(index)),
                x + TEXT_PADDING,
                (this.height / 2 - graphics.getFontHeight() + 1) / 2,
                color,
                false
        );
        // The lines sit one pixel left of the column start and on its last pixel.
        if (index == this.selectedIndex) {
            graphics.vLine(x - 1, 0, this.height, BORDER_COLOR);
            graphics.vLine(x + columnWidth - 1, 0, this.height, BORDER_COLOR);
        }
        if (selected) {
            drawSubHeaders(graphics, index);
        }
    }

    /**
     * Numbers each sub-division of a selected column in the lower half, each label starting at the
     * sub-division's midpoint. For height 30 and a font 9 high, y = 90 / 4 - 9 / 2 = 22 - 4 = 18.
     * Each sub-division after the first gets a marker at its left edge, and a one-pixel line at y
     * = height / 2 - 1 spans the column above the labels.
     */
    private void drawSubHeaders(Graphics graphics, int index) {
        int subCount = this.model.getSubCount(index);
        int y = this.height * 3 / 4 - graphics.getFontHeight() / 2;
        for (int j = 0; j < subCount; j++) {
            int subX = this.model.getSubX(index, j);
            int subWidth = this.model.getSubWidth(index, j);
            graphics.drawString(Integer.toString(j), subX + subWidth / 2, y, TEXT_COLOR);
            if (j != 0) {
                graphics.fillMarker(subX - 1, this.height / 2 + 1, this.height, MARKER_WIDTH, MARKER_HEIGHT, MARKER_COLOR);
            }
        }
        int x = this.model.getColumnX(index);
        int w = this.model.getColumnWidth(index);
        graphics.fill(x, this.height / 2 - 1, w, 1, SequenceColumn.MARKER_COLOR);
    }

    /**
     * Width covers every column of the layout; the height is fixed at 30.
     */
    public Size getPreferredSize() {
        return new Size(this.model.getTotalWidth(), HEADER_HEIGHT);
    }

    /**
     * Items only appear over a column. Expand selects that column alone, Collapse toggles it,
     * Expand all selects 0 to Integer.MAX_VALUE to cover every non-negative index, and Collapse
     * all clears.
     */
    public void onContextMenu(Menu menu, int x, int y) {
        int index = this.model.indexAt(x);
        if (index != -1) {
            menu.addItem(new MenuItem(EXPAND_TEXT, () -> this.selection.select(index)));
            MenuItem collapseItem = new MenuItem(COLLAPSE_TEXT, () -> this.selection.toggleIndex(index));
            menu.addItem(collapseItem);
            menu.addSeparator();
            menu.addItem(new MenuItem(EXPAND_ALL_TEXT, () -> {
                this.selection.setRange(0, Integer.MAX_VALUE);
            }));
            menu.addItem(new MenuItem(COLLAPSE_ALL_TEXT, this.selection::clear));
            // Evaluated when the menu is built, so Collapse reflects the selection at the moment
            // the menu opens.
            collapseItem.setEnabled(this.selection.containsIndex(index));
        }
    }

    public boolean isFocusable() {
        return true;
    }

    @Override
    public void refresh() {
        invalidate();
    }

    public void onMouseClick(MouseEvent event) {
        // button 0 is the primary button, modifier 1 extends the selection
        if (event.getButton() == 0) {
            int index = this.model.indexAt(event.getX());
            // A click outside any column is not consumed and leaves the selection unchanged.
            if (index != -1) {
                if (event.isModifierDown(1)) {
                    this.selection.extendTo(index);
                } else {
                    this.selection.toggleIndex(index);
                }
                event.consume();
            }
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
