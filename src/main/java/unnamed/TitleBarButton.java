/*
 * Flat title-bar button with the basic UI and no border, margin or focus outline. It is never
 * opaque and ignores requestFocus calls.
 */
package unnamed;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.plaf.basic.BasicButtonUI;

final class TitleBarButton extends JButton {
    public TitleBarButton(InternalFrameTitlePane internalFrameTitlePane) {
        this.setUI(new BasicButtonUI());
        this.setFocusPainted(false);
        this.setBorder(null);
        this.setMargin(new Insets(0, 0, 0, 0));
    }

    @Override
    public final void requestFocus() {
    }

    @Override
    public final boolean isOpaque() {
        return false;
    }
}
