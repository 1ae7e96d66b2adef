package unnamed;

final class DialogBridge implements ClassPathListener {
    private NewManagerDialog dialog;

    DialogBridge(NewManagerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void setClassNameText(String className) {
        dialog.setClassNameText(className);
    }

    @Override
    public final void clickOkButton() {
        dialog.okButton.doClick();
    }
}
