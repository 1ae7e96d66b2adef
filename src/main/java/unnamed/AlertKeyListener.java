/*
 * Maps Escape to the parent dialog's cancel and Enter to a doClick on its OK button, so the OK
 * button's own listeners run; other keys are ignored.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class AlertKeyListener extends KeyAdapter {
    
    private AlertPanel panel = null;
    
    AlertKeyListener(AlertPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void keyPressed(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ESCAPE)
            panel.parent.cancel();
        else if(evt.getKeyCode() == KeyEvent.VK_ENTER)
            panel.parent.okButton.doClick();
    }
}
