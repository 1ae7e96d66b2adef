/*
 * Toolbar button handler that rebuilds the current tab's tree, telling rebuildTree whether Shift
 * was held when the button fired.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

final class ShiftToggleListener implements ActionListener {
    private PackageTreeToolbar owner = null;

    /**
     * Constructor
     */
    ShiftToggleListener(PackageTreeToolbar owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // whether the Shift key was held
        boolean isRangeChecking = ((event.getModifiers() & InputEvent.SHIFT_MASK) == InputEvent.SHIFT_MASK);
        // Only the Shift bit is tested, so other held modifiers do not change the flag.
        this.owner.window.getCurrentTab().getTree().rebuildTree(isRangeChecking);
    }
}
