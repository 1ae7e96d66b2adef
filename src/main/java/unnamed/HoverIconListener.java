/*
 * Mouse listener that shows the item's hover icon when the pointer enters and restores its normal
 * icon when it leaves, reading both fields at event time.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HoverIconListener extends MouseAdapter {
    private HoverIconCheckBoxMenuItem menuItem;

    HoverIconListener(HoverIconCheckBoxMenuItem hoverIconCheckBoxMenuItem) {
        this.menuItem = hoverIconCheckBoxMenuItem;
    }

    @Override
    public final void mouseEntered(MouseEvent mouseEvent) {
        this.menuItem.setIcon(this.menuItem.hoverIcon);
    }

    @Override
    public final void mouseExited(MouseEvent mouseEvent) {
        this.menuItem.setIcon(this.menuItem.normalIcon);
    }
}
