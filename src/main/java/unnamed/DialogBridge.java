/*
 * Adapts class-tree callbacks to the new-manager dialog: a chosen class name fills its name field,
 * and a refresh request clicks its OK button.
 */
package unnamed;

final class DialogBridge implements ClassTreeListener {
    private NewManagerDialog dialog;

    DialogBridge(NewManagerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void selectClasses(String className) {
        dialog.setClassNameText(className);
    }

    @Override
    public final void refreshSelection() {
        dialog.okButton.doClick();
    }
}
