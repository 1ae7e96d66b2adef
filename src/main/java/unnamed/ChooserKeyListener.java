/*
 * Turns Escape and Enter typed in the chooser's hooked list and name field into calls on every
 * registered SelectionKeyActions, in the order they were added.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Iterator;

final class ChooserKeyListener extends KeyAdapter {
    private KeyAwareFileChooser chooser;

    ChooserKeyListener(KeyAwareFileChooser keyAwareFileChooser) {
        this.chooser = keyAwareFileChooser;
    }

    @Override
    public final void keyTyped(KeyEvent keyEvent) {
        if (keyEvent.getKeyChar() == '\u001b') {
            // Consumed so later listeners and the component's own key handling skip this key.
            keyEvent.consume();
            Iterator<SelectionKeyActions> iterator = this.chooser.keyActions.iterator();
            while (iterator.hasNext()) {
                iterator.next().onEscape();
            }
            return;
        }
        if (keyEvent.getKeyChar() == '\n') {
            keyEvent.consume();
            Iterator<SelectionKeyActions> iterator = this.chooser.keyActions.iterator();
            while (iterator.hasNext()) {
                iterator.next().onEnter();
            }
            return;
        }
    }
}
