/*
 * Maps selection keys onto the panel's setBusyFlags: Escape passes false for both flags and Enter
 * passes true for both.
 */
package unnamed;

final class DialogCallbackAdapter implements SelectionKeyActions {

    private ShowHiddenChooserPanel panel;

    DialogCallbackAdapter(ShowHiddenChooserPanel v) {
        panel = v;
    }

    @Override
    public final void onEscape() {
        panel.setBusyFlags(false, false);
    }

    @Override
    public final void onEnter() {
        panel.setBusyFlags(true, true);
    }
}
