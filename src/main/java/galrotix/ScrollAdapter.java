/*
 * Passes the horizontal bar's scroll changes to the panel's onBottomScroll with the sign flipped.
 */
package galrotix;

import core.ScrollListener;

class ScrollAdapter implements ScrollListener {

    final OpacityPanel panel;
    
    ScrollAdapter(OpacityPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public void scrollChanged(float position) {
        panel.onBottomScroll(-position);
    }
}
