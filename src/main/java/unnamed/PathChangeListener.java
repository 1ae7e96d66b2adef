package unnamed;

import java.io.File;

final class PathChangeListener implements Runnable {
    private ProgramEditorDialog editor = null;

    /**
     * Constructor
     *
     * @param editor
     */
    PathChangeListener(ProgramEditorDialog editor) {
        super();
        this.editor = editor;
    }

    @Override
    public final void run() {
        /*
         * Enable Ok button when both name and program are non-void
         * Alert programs are not named : only check the program field
         */

        boolean ok = editor.programField.getText().trim().length() != 0;

        if (editor.isAlert) {
            editor.okButton.setEnabled(ok);

        } else {
            editor.okButton.setEnabled(ok && editor.nameField.getText().trim().length() != 0);
        }

        if (editor.directoryField.getText().trim().length() == 0) {
            String program = editor.programField.getText().trim();

            if (program.length() != 0 && new File(program).isFile()) {
                File file = new File(program);
                String parent = file.getParent();
                editor.directoryField.setText(parent);
            }
        }
    }
}
