/*
 * Fills the program editor from the template combo box. Picking a labeled item calls setProgram
 * with an interpreter as the program and, as the parameters, a sample script path with zero, one
 * or several sample arguments. setProgram also clears the execution directory.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class TemplateSelectListener implements ItemListener {
    private ProgramEditorDialog editor = null;

    /**
     * Constructor
     *
     * @param editor
     */
    TemplateSelectListener(ProgramEditorDialog editor) {
        super();
        this.editor = editor;
    }

    @Override
    public final void itemStateChanged(ItemEvent itemEvent) {
        /*
         * Selection of a "template" item in the combo box
         * --> enter a sample program and parameters
         */
        if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
            // Only SELECTED events act, since the combo box also sends a DESELECTED event for the
            // previous item. The placeholder item matches no branch and changes nothing.
            String selected = editor.templateBox.getSelectedItem().toString();

            String SH_PARAMS =
                "\"/absolute/path/to/your/script.sh\"";
            String BAT_PARAMS =
                "\"C:\\absolute\\path\\to\\your\\script.bat\"";
            String PS1_PARAMS =
                "\"C:\\absolute\\path\\to\\your\\script.ps1\"";
            // The %e and %f tokens are the ones the dialog's hints describe as log entry and log
            // file.
            String COMMON_PARAMS =
                "\"param-1\" \"param-2\" \"%e\" \"%f\" \"param-N\"";

            if (selected.equals("Linux/Mac shell script (without any parameter)")) {
                editor.setProgram("sh", SH_PARAMS);

            } else if (selected.equals("Linux/Mac shell script (with 1 parameter)")) {
                editor.setProgram("sh", SH_PARAMS + " " + "\"param\"");

            } else if (selected.equals("Linux/Mac shell script (with N parameters)")) {
                editor.setProgram("sh", SH_PARAMS + " " + COMMON_PARAMS);

            } else if (selected.equals("Windows batch script (without any parameter)")) {
                editor.setProgram("cmd.exe", "/C " + BAT_PARAMS);

            } else if (selected.equals("Windows batch script (with 1 parameter)")) {
                // With arguments, the script path and arguments are wrapped in one more pair of
                // quotes, because cmd.exe strips the outermost quotes of a /C command that starts
                // with a quote. The N-parameter value becomes /C
                // ""C:\absolute\path\to\your\script.bat" "param-1" ... "param-N"" with the inner
                // quotes kept.
                editor.setProgram("cmd.exe", "/C " + "\"" + BAT_PARAMS + " " + "\"param\"" + "\"");

            } else if (selected.equals("Windows batch script (with N parameters)")) {
                editor.setProgram("cmd.exe", "/C " + "\"" + BAT_PARAMS + " " + COMMON_PARAMS + "\"");

            } else if (selected.equals("Windows PowerShell script (without any parameter)")) {
                editor.setProgram("PowerShell.exe", "-File " + PS1_PARAMS);

            } else if (selected.equals("Windows PowerShell script (with 1 parameter)")) {
                editor.setProgram("PowerShell.exe", "-File " + PS1_PARAMS + " " + "\"param\"");

            } else if (selected.equals("Windows PowerShell script (with N parameters)")) {
                editor.setProgram("PowerShell.exe", "-File " + PS1_PARAMS + " " + COMMON_PARAMS);
            }
        }
    }
}
