/*
 * Opens the custom IDE dialog and, when it returns an entry, attaches that entry's icon if both
 * sides are at most 32 pixels, then adds the entry to the plugin editor.
 */
package unnamed;

import javax.swing.ImageIcon;

import com.tortaria.logmx.business.IdeEntry;
import com.tortaria.logmx.util.DialogUtils;

final class IconLoadTask implements Runnable {
    private IdePluginEditor dialog;

    IconLoadTask(IdePluginEditor dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        IdeEntry entry;
        if ((entry = new CustomIdeDialog(this.dialog).showForResult()) != null) {
            if (entry.getIconResource() != null) {
                try {
                    ImageIcon icon;
                    // A 33-pixel width or height is refused with a warning, but the entry is still
                    // added below, without an icon.
                    if ((icon = new ImageIcon(entry.getIconResource())).getIconWidth() <= 32
                            && icon.getIconHeight() <= 32) {
                        entry.setIcon(icon);
                    } else {
                        DialogUtils.showWarning("Icon too big.", this.dialog);
                    }
                } catch (Exception e) {
                    // A failure loading the icon is only printed; the entry is still added.
                    e.printStackTrace();
                }
            }

            this.dialog.addCustomIde(entry);
        }
    }
}
