/*
 * Shows undo and redo icon buttons bound to the UndoHistory taken from the PanelContext, placed at
 * the bottom left of a dark bar with right and bottom borders. While shown, the bar is registered
 * as a change listener on that history, and it is removed again on hide. updateButtons enables
 * each button from hasUndo and hasRedo, and onShow calls it once so the buttons match the history
 * as soon as the bar appears.
 */
package galrotix;

import core.Button;
import core.Graphics;
import core.Panel;
import core.Size;
import core.Style;
import core.SpriteStyle;
import core.Anchor;
import core.Scale;

import net.minecraft.class_2561;
import net.minecraft.class_2588;

public class UndoRedoBar extends Panel implements StatefulPanel {
    /**
     * Each icon is a 9-by-9 region of the atlas; undo and redo differ in the first coordinate, and
     * the normal, hover and disabled states differ in the second.
     */
    private static final Style UNDO_ICON = new SpriteStyle(IconAtlas.texture.region(0, 27, 9, 9));
    private static final Style UNDO_HOVER_ICON = new SpriteStyle(IconAtlas.texture.region(0, 36, 9, 9));
    private static final Style UNDO_DISABLED_ICON = new SpriteStyle(IconAtlas.texture.region(0, 45, 9, 9));
    private static final Style REDO_ICON = new SpriteStyle(IconAtlas.texture.region(9, 27, 9, 9));
    private static final Style REDO_HOVER_ICON = new SpriteStyle(IconAtlas.texture.region(9, 36, 9, 9));
    private static final Style REDO_DISABLED_ICON = new SpriteStyle(IconAtlas.texture.region(9, 45, 9, 9));
    private static final class_2561 UNDO_TEXT = new class_2588("panel.edit.undo");
    private static final class_2561 REDO_TEXT = new class_2588("panel.edit.redo");

    private static final int PADDING = 2;

    private final UndoHistory history;
    private final Button undoButton;
    private final Button redoButton;

    /**
     * All four paddings are zeroed on both buttons, so the icons are not inset within them.
     */
    public UndoRedoBar(PanelContext context) {
        this.history = context.get(PanelContext.UNDO_KEY);
        this.undoButton = new Button(UNDO_ICON, UNDO_TEXT);
        this.undoButton.setHoverIcon(UNDO_HOVER_ICON);
        this.undoButton.setDisabledIcon(UNDO_DISABLED_ICON);
        this.undoButton.setAlign(Anchor.CENTER);
        this.undoButton.setScale(Scale.FIT);
        this.undoButton.setPaddingLeft(0);
        this.undoButton.setPaddingTop(0);
        this.undoButton.setPaddingRight(0);
        this.undoButton.setPaddingBottom(0);
        // The method reference binds the history object now, so a null history from the context
        // would throw here rather than on click.
        this.undoButton.setOnClick(this.history::undo);
        this.redoButton = new Button(REDO_ICON, REDO_TEXT);
        this.redoButton.setHoverIcon(REDO_HOVER_ICON);
        this.redoButton.setDisabledIcon(REDO_DISABLED_ICON);
        this.redoButton.setAlign(Anchor.CENTER);
        this.redoButton.setScale(Scale.FIT);
        this.redoButton.setPaddingLeft(0);
        this.redoButton.setPaddingTop(0);
        this.redoButton.setPaddingRight(0);
        this.redoButton.setPaddingBottom(0);
        this.redoButton.setOnClick(this.history::redo);
        addChild(this.undoButton);
        addChild(this.redoButton);
    }

    @Override
    public void layout() {
        Size undoSize = this.undoButton.measure(AUTO_SIZE);
        Size redoSize = this.redoButton.measure(AUTO_SIZE);
        int undoX = PADDING;
        int buttonY = Math.min(this.height - undoSize.getHeight(), this.height - redoSize.getHeight()) - PADDING;
        this.undoButton.setBounds(undoX, buttonY, undoSize.getWidth(), undoSize.getHeight());
        int redoX = undoX + undoSize.getWidth() + PADDING;
        this.redoButton.setBounds(redoX, buttonY, redoSize.getWidth(), redoSize.getHeight());
    }

    @Override
    public void onShow() {
        super.onShow();
        this.history.addChangeListener(this);
        updateButtons();
    }

    @Override
    public void onHide() {
        super.onHide();
        this.history.removeChangeListener(this);
    }

    @Override
    public void render(Graphics graphics) {
        // The right and bottom borders reuse SequenceContentPanel's border colour.
        graphics.fill(0, 0, this.width, this.height, 0xFF171717);
        graphics.vLine(this.width - 1, 0, this.height, SequenceContentPanel.BORDER_COLOR);
        graphics.hLine(0, this.width, this.height - 1, SequenceContentPanel.BORDER_COLOR);
        super.render(graphics);
    }

    @Override
    public void updateButtons() {
        this.undoButton.setEnabled(this.history.hasUndo());
        this.redoButton.setEnabled(this.history.hasRedo());
    }
}
