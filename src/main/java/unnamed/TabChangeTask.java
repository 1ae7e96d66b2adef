/*
 * On a tab switch, notifies the previously recorded tab, records the new one, refreshes the Java
 * class tab when it is chosen, clears the test panel when needsReset is true, and redoes the OK
 * check as OkStateTask does.
 */
package unnamed;

final class TabChangeTask implements Runnable {
    private ParserTabChangeListener listener;

    TabChangeTask(ParserTabChangeListener listener) {
        this.listener = listener;
    }

    public final void run() {
        if (this.listener.currentTab != null) {
            this.listener.currentTab.onInputChanged();
        }

        this.listener.currentTab = (ParserTypePanel) this.listener.dialog.tabbedPane.getSelectedComponent();
        if (this.listener.currentTab == this.listener.dialog.javaClassTab) {
            this.listener.dialog.javaClassTab.scheduleRefresh();
        }

        if (this.listener.dialog.needsReset) {
            this.listener.dialog.clearInfo();
        }

        // Set back to true so that only one switch after an edit skips clearInfo.
        this.listener.dialog.needsReset = true;
        if (this.listener.dialog.nameField.getText().length() == 0) {
            this.listener.dialog.okButton.setEnabled(false);
        } else {
            ((ParserTypePanel) this.listener.dialog.tabbedPane.getSelectedComponent()).updateValidity();
        }

    }
}
