package unnamed;

final class DocumentValidateListener implements Runnable {
    private ProgramEditorDialog editor = null;

    /**
     * Constructor
     *
     * @param editor
     */
    DocumentValidateListener(ProgramEditorDialog editor) {
        super();
        this.editor = editor;
    }

    @Override
    public final void run() {
        /*
         * Not much validation here : enable Ok button when the program
         * (and the name, except for alerts) are non-void
         */
        boolean ok = editor.programField.getText().trim().length() != 0;

        if (editor.isAlert) {
            editor.okButton.setEnabled(ok);

        } else {
            editor.okButton.setEnabled(ok && editor.nameField.getText().trim().length() != 0);
        }
    }
}
