/*
 * Lays out a scroll panel as a grid: content, header and sidebar widgets from subclasses, a
 * vertical bar on the right and a horizontal bar along the bottom. It paints everything through an
 * alpha taken from the chosen opacity. initScrollbars must run before layout or paint, since both
 * read the two bars. Scroll positions reach subclasses with their sign flipped, and the scroll
 * getters and setters apply the same flip.
 */
package galrotix;

import net.minecraft.class_2561;
import net.minecraft.class_2588;

import core.Graphics;
import core.MarkerStyle;
import core.Menu;
import core.MenuItem;
import core.Panel;
import core.Scrollable;
import core.Scrollbar;
import core.Size;
import core.Style;
import core.SubMenu;
import core.Widget;

public abstract class OpacityPanel extends Panel implements Scrollable {
    
    private static final int BLACK_COLOR = 0xFF000000;
    
    private static final Style SELECTED_STYLE = new MarkerStyle(-1, 4, 4);
    private static final class_2561 TITLE = new class_2588("panel.opacity");
    
    /**
     * topBar is set vertical and sits along the right edge; bottomBar is horizontal and runs along
     * the bottom edge.
     */
    protected Scrollbar topBar;
    protected Scrollbar bottomBar;
    
    /**
     * maximum only rises: setValue lifts it to any larger value, and nothing in this class lowers
     * it.
     */
    protected int maximum;
    protected int extent;
    protected int value;
    protected boolean enabled = true;
    
    /**
     * Never null, because setOpacity rejects null; paint reads its alpha on every frame.
     */
    private Opacity opacity = Opacity.FULLY_OPAQUE;

    /**
     * The top bar's listener negates positions inline, and ScrollAdapter does the same flip for
     * the bottom bar; the three abstract widgets are added before the bars.
     */
    protected void initScrollbars() {
        topBar = createTopBar();
        topBar.getModel().addListener(f -> onTopScroll(-f));
        
        bottomBar = createBottomBar();
        bottomBar.getModel().addListener(new ScrollAdapter(this));
        
        topBar.setVertical(true);
        bottomBar.setVertical(false);
        
        add(getContent());
        add(getHeader());
        add(getSidebar());
        
        add(topBar);
        add(bottomBar);
    }
    
    protected Scrollbar createTopBar() {
        return new Scrollbar();
    }

    protected Scrollbar createBottomBar() {
        return new Scrollbar();
    }
    
    protected abstract Widget getContent();
    protected abstract Widget getHeader();
    protected abstract Widget getSidebar();
    protected abstract int getHeaderHeight();
    protected abstract int getSidebarWidth();
    
    @Override
    public void onAdded() {
        super.onAdded();
        getContent().requestFocus();
    }
    
    @Override
    public void layout() {
        super.layout();
        
        int headerHeight = getHeaderHeight();
        int sidebarWidth = getSidebarWidth();
        
        Size topSize = (Size)topBar.measure(context);
        Size bottomSize = (Size)bottomBar.measure(context);
        
        // Content gets what is left after the sidebar and the vertical bar, floored at one pixel:
        // width 200, sidebar 40 and bar 10 give 150, and width 30 still gives 1.
        int contentWidth = Math.max(1, width - sidebarWidth - topSize.getWidth());
        int contentHeight = Math.max(1, height - headerHeight - bottomSize.getHeight());
        
        getContent().setBounds(sidebarWidth, headerHeight, contentWidth, contentHeight);
        getHeader().setBounds(sidebarWidth, 0, contentWidth, headerHeight);
        getSidebar().setBounds(0, headerHeight, sidebarWidth, contentHeight);
        
        int topX = width - topSize.getWidth();
        int bottomY = height - bottomSize.getHeight();
        
        // Each hook gets one leftover cell: top-left above the sidebar, bottom-left beside the
        // horizontal bar, top-right beside the header, and bottom-right between the bars; all four
        // do nothing here.
        layoutCorner(0, 0, sidebarWidth, headerHeight);
        layoutSidebar(0, bottomY, sidebarWidth, bottomSize.getHeight());
        layoutHeader(topX, 0, topSize.getWidth(), headerHeight);
        layoutContent(topX, bottomY, topSize.getWidth(), bottomSize.getHeight());
        
        topBar.setBounds(topX, headerHeight, topSize.getWidth(), contentHeight);
        bottomBar.setBounds(sidebarWidth, bottomY, contentWidth, bottomSize.getHeight());
    }
    
    protected void layoutCorner(int x, int y, int width, int height) {}
    
    protected void layoutSidebar(int x, int y, int width, int height) {}
    
    protected void layoutHeader(int x, int y, int width, int height) {}
    
    protected void layoutContent(int x, int y, int width, int height) {}
    
    @Override
    public final void paint(Graphics graphics) {
        graphics.pushAlpha(opacity.getAlpha());
        drawBackground(graphics);
        graphics.popAlpha();
    }
    
    public void drawBackground(Graphics graphics) {
        // Children are painted first, so the black square drawn next lies over the bottom-right
        // cell handed to layoutContent.
        super.paint(graphics);
        // fills the corner left between the two scrollbars
        int cornerWidth = topBar.getWidth();
        int cornerHeight = bottomBar.getHeight();
        graphics.fillRect(width - cornerWidth, height - cornerHeight, cornerWidth, cornerHeight, BLACK_COLOR);
    }
    
    public void buildContextMenu(Menu menu, int x, int y) {
        Menu subMenu = new Menu();
        
        Style markerStyle;
        class_2588 text;
        
        // option is a fresh final variable on each pass, so each item's action sets its own value;
        // only the current opacity gets the marker style.
        for(final Opacity option : Opacity.VALUES) {
            markerStyle = (opacity == option) ? SELECTED_STYLE : null;
            text = new class_2588(option.getLabelKey());
            subMenu.add(new MenuItem(markerStyle, text, () -> setOpacity(option)));
        }
        
        menu.add(new SubMenu(TITLE, subMenu));
    }
    
    /**
     * The bar scroll and the panel position are negatives of each other here and in the three
     * methods below.
     */
    protected float getBottomScroll() {
        return -bottomBar.getScroll();
    }
    
    protected void setBottomScroll(float f) {
        bottomBar.setScroll(-f);
    }
    
    protected float getTopScroll() {
        return -topBar.getScroll();
    }
    
    protected void setTopScroll(float f) {
        topBar.setScroll(-f);
    }
    
    protected abstract void onBottomScroll(float position);
    
    protected abstract void onTopScroll(float position);
    
    public int getValue() {
        return value;
    }
    
    public void setValue(int value) {
        this.value = value;
        
        if(value > maximum) {
            maximum = value;
        }
    }
    
    /**
     * position is raised to at least the content width before it becomes value. Example: with
     * content 100x80, setScroll(60, 50) sets value to 100, sets the extent field to 80 and hides
     * the vertical bar, while the bar models get 50 and 60.
     */
    public void setScroll(int position, int extent) {
        setValue(Math.max(getContent().getWidth(), position));
        
        // the vertical bar is only shown when the extent exceeds the content height
        if(extent > getContent().getHeight()) {
            this.extent = extent;
            topBar.setVisible(true);
        }else {
            this.extent = getContent().getHeight();
            topBar.setVisible(false);
        }
        
        topBar.getModel().setContentSize(extent);
        bottomBar.getModel().setContentSize(position);
        setBottomScroll(getBottomScroll());
        setTopScroll(getTopScroll());
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public Opacity getOpacity() {
        return opacity;
    }
    
    public void setOpacity(Opacity opacity) {
        if(opacity == null) {
            throw new IllegalArgumentException("opacity is null");
        }
        
        this.opacity = opacity;
    }
}
