/*
 * Callback pair used by LocaleChangeListener: canChange decides whether a change is allowed, and
 * applyLocale carries it out.
 */
package unnamed;

/**
 * Locale change handler.
 */
interface LocaleHandler {
    void applyLocale();
    boolean canChange();
}
