/*
 * Confirms the new-parser dialog only after checks run in this order: the name must not contain a
 * slash, it must not be in existingNames, and the selected tab must not be the simple-parser tab.
 * The first failing check shows a message and returns, which leaves the dialog open. Only when
 * every check passes is the dialog marked confirmed and closed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;

/** Name field ActionListener.
     * Used to validate that the name is not illegal */
    final class ParserNameActionListener implements ActionListener {
        private NewParserDialog owner = null;
        ParserNameActionListener(NewParserDialog owner) {
            this.owner = owner;
        }
        public final void actionPerformed(ActionEvent e) {
            // check that the name does not contain a slash character
            if (owner.nameField.getText().indexOf('/') != -1) { // <- Cannot contain this char
                DialogUtils.showError("Parser name must not contain character \"/\".", owner);
                return;
            }
            if (owner.existingNames.contains(owner.nameField.getText())) {
                DialogUtils.showError("Another parser is already named \""+owner.nameField.getText()+"\".\n"+
                        "Please choose another name.", owner);
                return;
            }
            // disallow creating a simple parser
            if (owner.tabbedPane.getSelectedComponent() == owner.simpleTab) {
                // The exception is thrown and caught at once, so the catch block always runs and
                // shows the upgrade message whenever the simple tab is selected.
                try {
                    throw new ValidationException();
                } catch (Throwable t) {
                    // Show message
                    String msg = "This Parser type (\"Simple Parser\") is not available in this Evaluation Version, please use the 3 other parser types:\n"+
                            "All you can do using this \"Simple Parser\" can also be done using other Parsers, which are also more powerful\n"+
                            "(yet a bit more complex to set up).\n"+
                            "If you need more help to use these Parsers, use the blue small help buttons located on their page.";
                    AppUtils.showUpgradeMessage(owner, msg);
                    return;
                }
            }
            // dialog correctly filled in
            NewParserDialog.setConfirmed(owner, true);
            NewParserDialog.closeDialog(owner);
        }
    }
