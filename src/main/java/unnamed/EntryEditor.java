/*
 * Auto-complete text field for the account combo that also shows which secrets are stored for the
 * current account. findMatch completes typed text from the combo's model, setSecretInfo records
 * the saved password and key flags and builds a matching tooltip, and paint draws one icon per
 * flag at the right edge after the normal text.
 */
package unnamed;

import java.awt.Graphics;

import javax.swing.ComboBoxModel;

import com.tortaria.logmx.util.gui.AutoCompleteComboBox;
import com.tortaria.logmx.util.gui.AutoCompleteTextField;
import com.tortaria.logmx.util.gui.GuiUtils;

public final class EntryEditor extends AutoCompleteTextField<Entry> implements SecretEditor {

    private boolean passwordSaved = false;
    private boolean privateKeySaved = false;

    public EntryEditor(AutoCompleteComboBox<Entry> comboBox) {
        super(comboBox);
    }

    @Override
    protected final String findMatch(String input) {

        // Scans in model order and returns the text of the first entry without a host that starts
        // with the input; name@host entries never complete, and null means no match.
        final ComboBoxModel model = comboBox.getModel();
        for (int i = 0; i < model.getSize(); ++i) {
            final Object item = model.getElementAt(i);
            if (item != null && item instanceof Entry) {
                Entry entry = (Entry) item;
                if (!entry.hasHost) {
                    final String itemText = item.toString();
                    if (itemText.startsWith(input)) {
                        return itemText;
                    }
                }
            }
        }

        return null;
    }

    @Override
    public final void paint(Graphics graphics) {
        super.paint(graphics);

        // Display info (password, private key) if any is present for this account
        int iconX = this.getWidth() - 20;
        if (privateKeySaved) {
            // Display private key info
            graphics.drawImage(GuiUtils.KEY_ICON.getImage(), iconX, 1, null);
            iconX -= 20;
        }
        if (passwordSaved) {
            // Display password info
            graphics.drawImage(PreferencesDialog.warningStatusIcon.getImage(), iconX, 1, null);
        }
    }

    @Override
    public final void setSecretInfo(boolean passwordSaved, boolean privateKeySaved, boolean passphraseProtected) {
        this.passwordSaved = passwordSaved;
        this.privateKeySaved = privateKeySaved;

        // Example: password plus passphrase-protected key gives "A password and a Private Key
        // (with passphrase) are saved for this account"; key alone gives "A Private Key is saved
        // for this account". The passphrase flag counts only when a key is saved.
        StringBuilder toolTip = new StringBuilder(50);
        if (this.passwordSaved) {
            toolTip.append("A password");
        }
        if (this.privateKeySaved) {
            if (toolTip.length() != 0) {
                toolTip.append(" and a ");
            } else {
                toolTip.append("A ");
            }
            toolTip.append("Private Key");
            if (passphraseProtected) {
                toolTip.append(" (with passphrase)");
            }
        }

        String verb = (this.passwordSaved && this.privateKeySaved) ? " are" : " is";
        if (toolTip.length() == 0) {
            // No tooltip
            this.setToolTipText(null);
        } else {
            // Set tooltip listing what is saved for this account
            toolTip.append(verb).append(" saved for this account");
            this.setToolTipText(toolTip.toString());
        }

        // Repaint so paint redraws the icons for the new flags.
        this.repaint();
    }
}
