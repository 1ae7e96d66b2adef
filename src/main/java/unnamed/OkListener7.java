package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener7
implements ActionListener {
    
    private AlertEditor dialog = null;
    
    OkListener7(AlertEditor dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent evt) {
        this.dialog.finish(true);
    }
    
}
