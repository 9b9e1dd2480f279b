/*
 * Paints a horizontal ruler of tick numbers for a TimelineModel and invalidates itself whenever
 * the model notifies it; it listens only while it is added to a widget tree.
 */
package galrotix;

import core.Graphics;
import core.Rect;
import core.Scrollable;
import core.Size;
import core.Widget;

public class TimeRuler extends Widget implements Refreshable, Scrollable {

    private static final int RULER_HEIGHT = 12;
    
    public static final int BACKGROUND_COLOR = 0xFF222222;
    public static final int LABEL_COLOR = 0xFF777777;
    
    private final TimelineModel model;
    
    public TimeRuler(TimelineModel model) {
        this.model = model;
    }
    
    @Override
    public void onAdded() {
        super.onAdded();
        model.addListener(this);
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        model.removeListener(this);
    }
    
    @Override
    public void paint(Graphics graphics) {
        super.paint(graphics);
        // Drawing is limited to the part of the clip that lies inside this widget.
        Rect rect = graphics.getClip().intersect(0, 0, width, height);
        drawBackground(graphics, rect);
        drawLabels(graphics, rect);
    }
    
    private void drawBackground(Graphics graphics, Rect rect) {
        graphics.fillRect(rect.x, rect.y, rect.width, rect.height, BACKGROUND_COLOR);
    }
    
    private void drawLabels(Graphics graphics, Rect rect) {
        long step = model.getTickStep();
        // Starts at the step multiple at or left of the clip edge, so a partly visible label is
        // still drawn: at zoom 8 with step 10 and clip x 100, tick 12 snaps to 10, giving x 80,
        // then 160 and 240.
        long tick = model.snapTick(rect.x);
        int x = model.toPixels(tick);
        
        while(x - rect.x < rect.width) {
            graphics.drawString(Long.toString(tick), x + 3, 2, LABEL_COLOR);
            tick += step;
            x = model.toPixels(tick);
        }
    }

    public Size getPreferredSize() {
        return new Size(model.contentWidth(), RULER_HEIGHT);
    }

    public boolean isScrollable() {
        return true;
    }
    
    @Override
    public void refresh() {
        invalidate();
    }
}
