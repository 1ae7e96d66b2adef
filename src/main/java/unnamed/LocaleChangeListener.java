/*
 * Connects a locale selector to a LocaleHandler: only a SELECTED event is considered, canChange is
 * asked first, and applyLocale, which takes no arguments, runs only when the handler allows the
 * change.
 */
package unnamed;

import java.util.Locale;

import com.tortaria.logmx.util.LocaleEntry;

/**
     * Locale changer listener.
     * Signals the handler of locale modification
     * only when it really occurs (i.e. ignoring "deselect" events)
     * and only if the handler allows it.
     */
    final class LocaleChangeListener implements java.awt.event.ItemListener {
        private LocaleHandler handler;
        LocaleChangeListener(NewParserDialog nParserDialog2, LocaleHandler handler) {
            this.handler = handler;
        }
        public final void itemStateChanged(java.awt.event.ItemEvent e) {
            if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED)
                if (handler.canChange()) {
                    // The item is cast to LocaleEntry, so the selector must contain only
                    // LocaleEntry items.
                    LocaleEntry item = (LocaleEntry) e.getItem();
                    Locale locale = item.locale;
                    handler.applyLocale();
                }
        }
    }
