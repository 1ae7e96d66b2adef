package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkActionListener7
implements ActionListener {
    
    private CustomIdeDialog dialog = null;
    
    OkActionListener7(CustomIdeDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent ae) {
        this.dialog.confirmed = true;
        this.dialog.dispose();
    }

}
