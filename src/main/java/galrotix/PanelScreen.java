/*
 * Base for a dialog with a title row, a content panel and a row of Cancel, Apply and Done buttons,
 * capped at a maximum height of 200. Subclasses supply onConfirm and place their own widgets in
 * the panel from getContentPanel. showCentered wraps the screen in an Overlay centred over a
 * widget, and close removes that overlay again. Apply runs onConfirm and keeps the dialog open,
 * Done runs onConfirm and then closes it, and Cancel only closes it.
 */
package galrotix;

import core.Bounds;
import core.Button;
import core.Display;
import core.Graphics;
import core.HorizontalAlign;
import core.Label;
import core.LayoutProperties;
import core.Overlay;
import core.Panel;
import core.Screens;
import core.Size;
import core.VerticalAlign;
import core.Widget;

import net.minecraft.class_2561;
import net.minecraft.class_2585;

public abstract class PanelScreen extends Panel {
    private static final int BG_COLOR = 0xFF252526;
    private static final class_2561 CANCEL_TEXT = new class_2585("Cancel");
    private static final class_2561 APPLY_TEXT = new class_2585("Apply");
    private static final class_2561 DONE_TEXT = new class_2585("Done");
    private static final int BUTTON_HEIGHT = 10;
    private static final int BUTTON_MARGIN = 10;
    private static final int BUTTON_SPACING = 5;

    private final Panel contentPanel = new Panel();
    /**
     * Starts with no text; setTitle supplies it later.
     */
    private final Label titleLabel = new Label((class_2561) null);
    private final Button cancelButton = new Button(CANCEL_TEXT);
    private final Button applyButton = new Button(APPLY_TEXT);
    private final Button doneButton = new Button(DONE_TEXT);

    /**
     * bindButtons only stores references to onConfirm, so the abstract method is not called during
     * construction, before subclass fields are initialised.
     */
    public PanelScreen() {
        buildLayout();
        bindButtons();
    }

    /**
     * Places the widgets on a grid: the title in row 0, the content in row 1 with weight 1 and
     * horizontal stretch, and the three buttons in row 2, columns 0 to 2. Cancel alone carries
     * STRETCH in that row.
     */
    private void buildLayout() {
        setLayout(new LayoutProperties());
        this.titleLabel
                .edit()
                .set(LayoutProperties.COLUMN, 0)
                .set(LayoutProperties.ROW, 0)
                .set(LayoutProperties.MARGIN, 3)
                .set(LayoutProperties.MARGIN_TOP, BUTTON_MARGIN)
                .set(LayoutProperties.MARGIN_BOTTOM, BUTTON_MARGIN);
        addChild(this.titleLabel);
        this.contentPanel
                .edit()
                .set(LayoutProperties.COLUMN, 0)
                .set(LayoutProperties.ROW, 1)
                .set(LayoutProperties.MARGIN, 3)
                .set(LayoutProperties.WEIGHT, 1.0f)
                .set(LayoutProperties.ALIGN_X, HorizontalAlign.STRETCH)
                .set(LayoutProperties.PADDING, BUTTON_MARGIN)
                .set(LayoutProperties.PADDING_BOTTOM, BUTTON_MARGIN);
        addChild(this.contentPanel);
        this.cancelButton
                .edit()
                .set(LayoutProperties.COLUMN, 0)
                .set(LayoutProperties.ROW, 2)
                .set(LayoutProperties.STRETCH, 1.0f)
                .set(LayoutProperties.ALIGN_Y, VerticalAlign.CENTER)
                .set(LayoutProperties.MARGIN_TOP, BUTTON_SPACING)
                .set(LayoutProperties.PADDING, BUTTON_MARGIN)
                .set(LayoutProperties.MARGIN_BOTTOM, BUTTON_MARGIN);
        addChild(this.cancelButton);
        this.applyButton
                .edit()
                .set(LayoutProperties.COLUMN, 1)
                .set(LayoutProperties.ROW, 2)
                .set(LayoutProperties.MARGIN_TOP, BUTTON_SPACING)
                .set(LayoutProperties.PADDING, BUTTON_SPACING)
                .set(LayoutProperties.MARGIN_BOTTOM, BUTTON_MARGIN);
        addChild(this.applyButton);
        this.doneButton
                .edit()
                .set(LayoutProperties.COLUMN, 2)
                .set(LayoutProperties.ROW, 2)
                .set(LayoutProperties.MARGIN_TOP, BUTTON_SPACING)
                .set(LayoutProperties.PADDING, BUTTON_SPACING)
                .set(LayoutProperties.MARGIN_BOTTOM, BUTTON_MARGIN)
                .set(LayoutProperties.PADDING_BOTTOM, BUTTON_MARGIN);
        addChild(this.doneButton);
        // Set on the screen itself, so it limits the whole dialog rather than the content panel.
        setProperty(MAX_HEIGHT, 200);
    }

    private void bindButtons() {
        this.cancelButton.setOnClick(this::close);
        this.applyButton.setOnClick(this::onConfirm);
        this.doneButton
                .setOnClick(
                        () -> {
                            onConfirm();
                            this.close();
                        }
                );
    }

    protected abstract void onConfirm();

    @Override
    public void render(Graphics graphics) {
        graphics.fill(0, 0, this.width, this.height, BG_COLOR);
        super.render(graphics);
    }

    /**
     * Measures the overlay at its natural size and centres it over the parent widget, falling back
     * to the current display when parent is null. For example, a parent at 100,50 sized 400x300
     * and a 200x100 dialog give x = 100 + (400 - 200) / 2 = 200 and y = 50 + (300 - 100) / 2 =
     * 150. A dialog larger than the parent gets a negative offset and starts left of or above it.
     * overlay.show still receives the original parent argument, which may be null.
     */
    public void showCentered(Widget parent) {
        Overlay overlay = new Overlay(this);
        Widget parentWidget = parent != null ? parent : Display.current();
        Bounds bounds = Screens.bounds(parentWidget);
        Size size = overlay.measure(AUTO_SIZE);
        int x = bounds.getX() + (parentWidget.getWidth() - size.getWidth()) / 2;
        int y = bounds.getY() + (parentWidget.getHeight() - size.getHeight()) / 2;
        overlay.show(parent, x, y);
    }

    protected void close() {
        Widget parent = this.getParent();
        // close only does anything when the screen sits directly in an Overlay, as showCentered
        // arranges. Otherwise it is a no-op.
        if (parent instanceof Overlay overlay) {
            overlay.close();
        }
    }

    protected void setTitle(class_2561 title) {
        this.titleLabel.setText(title);
    }

    /**
     * The panel into which the dialog's own widgets are placed, below the title and above the
     * buttons.
     */
    public Widget getContentPanel() {
        return this.contentPanel;
    }
}
