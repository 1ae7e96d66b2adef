package com.tortaria.logmx.util;

import unnamed.OptionsDialog2;

final class PreferencesAction implements Runnable {

    PreferencesAction() {
    }

    @Override
    public final void run() {
        OptionsDialog2.getInstance().refresh();
    }
}
