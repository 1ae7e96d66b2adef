/*
 * Handles the program Browse button of the program editor dialog: it shows a file chooser and,
 * when the user approves, writes the chosen file's absolute path into the dialog's program field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class BrowseProgramListener implements ActionListener {
    private ProgramEditorDialog editor = null;

    /**
     * Constructor
     *
     * @param editor
     */
    BrowseProgramListener(ProgramEditorDialog editor) {
        super();
        this.editor = editor;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // let the user pick the program to execute
        String chooserTitle = "Choose a program to execute...";
        JFileChooser chooser = new KeyAwareFileChooser(Application.currentFileDirectory(true));
        chooser.setDialogTitle(chooserTitle);
        chooser.setAcceptAllFileFilterUsed(true);

        int res = chooser.showDialog(editor, "OK");

        // showDialog is modal and returns only once the user approves or dismisses. Setting the
        // program field fires that field's document listener, which re-checks the OK button and
        // may fill an empty execution directory.
        if (res == JFileChooser.APPROVE_OPTION) {
            File selectedFile = chooser.getSelectedFile();
            String path = selectedFile.getAbsolutePath();
            editor.programField.setText(path);
        }
    }
}
