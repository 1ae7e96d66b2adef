/*
 * Refreshes the remote manager panel in a fixed order. It revalidates the panel, then its dialog,
 * then the panel again; it then moves focus to the browser's file table and reloads the logins and
 * protocol fields.
 */
package unnamed;

import java.awt.Container;

import com.tortaria.logmx.util.gui.GuiUtils;

final class RefreshRunnable implements Runnable {

    private FileBrowserPanel browser;
    private RemoteManagerPanel owner;

    RefreshRunnable(RemoteManagerPanel p, FileBrowserPanel f) {
        owner = p;
        browser = f;
    }

    @Override
    public final void run() {
        GuiUtils.revalidateContainer((Container) owner);
        GuiUtils.revalidateContainer(owner.dialog);
        GuiUtils.revalidateContainer((Container) owner);
        browser.getFileTable().requestFocus();
        owner.refreshLogins();
        owner.updateProtocolFields();
    }
}
