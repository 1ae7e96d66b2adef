/*
 * Runnable that refreshes the preferences dialog singleton; it serves as the macOS preferences
 * action.
 */
package com.tortaria.logmx.util;

import unnamed.PreferencesDialog;

final class PreferencesAction implements Runnable {

    PreferencesAction() {
    }

    @Override
    public final void run() {
        PreferencesDialog.getInstance().refresh();
    }
}
