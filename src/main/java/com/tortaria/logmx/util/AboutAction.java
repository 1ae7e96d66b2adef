/*
 * Runnable that opens the about dialog over the main window; the macOS about handler runs it.
 */
package com.tortaria.logmx.util;

import unnamed.AboutDialog;
import unnamed.MainWindow;

final class AboutAction implements Runnable {

    AboutAction() {
    }

    @Override
    public final void run() {
        new AboutDialog(MainWindow.getInstance());
    }

}
