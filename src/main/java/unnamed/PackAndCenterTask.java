/*
 * Runnable that resizes the export dialog with pack and then centers it over its frame.
 */
package unnamed;

import com.tortaria.logmx.util.gui.GuiUtils;

final class PackAndCenterTask implements Runnable {
    private ExportDialog dialog = null;

    PackAndCenterTask(ExportDialog dialog) {
		this.dialog = dialog;
    }

    @Override
    public final void run() {
		// Packing comes first, so the centered position is computed from the final size.
		this.dialog.pack();
		GuiUtils.centerOver(this.dialog, this.dialog.frame);
    }
}
