package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import com.tortaria.logmx.business.SavedEntry;
import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * <p/>
 * Dialog box that allows the editing of a log level redirection.
 */
public final class LevelRedirectionDialog extends JDialog
{
  /**
   * OK button.
   */
  private JButton okButton = null;

  /**
   * State of the redirection (active/inactive).
   */
  JCheckBox activeBox = new JCheckBox("Active");

  /**
   * Parser to which the redirection applies.
   */
  JComboBox<String> parserCombo = new JComboBox<String>();

  /**
   * Source level.
   */
  JComboBox<String> sourceLevelCombo = new JComboBox<String>();

  /**
   * Destination level.
   */
  JComboBox<String> destinationLevelCombo = new JComboBox<String>();

  /**
   * Will be true if the dialog was cancelled
   */
  boolean cancelled = false;

  /**
   * Constructor.
   *
   * @param parent        parent frame with respect to which this dialog should appear
   * @param redirection information about the redirection
   */
  public LevelRedirectionDialog(final PreferencesDialog parent,
                                final SavedEntry redirection)
  {
    super(parent, "Edit level redirection", true);

    // Fill the combos
    LevelRedirectionPanel.populateComboBoxes(this.parserCombo,
                                             this.sourceLevelCombo,
                                             this.destinationLevelCombo);

    // Feed UI with existing redirection info
    this.activeBox.setSelected(redirection.enabled);
    this.parserCombo.setSelectedItem(redirection.title);
    this.sourceLevelCombo.setSelectedItem(redirection.value);
    this.destinationLevelCombo.setSelectedItem(redirection.description);

    GridBagLayout gb = new GridBagLayout();
    GridBagConstraints gc = new GridBagConstraints();
    gc.insets = new Insets(2, 2, 2, 2);
    gc.fill = GridBagConstraints.HORIZONTAL;

    JLabel stateLabel = new JLabel("State: ", SwingConstants.RIGHT);
    JLabel parserLabel = new JLabel("Parser: ", SwingConstants.RIGHT);
    JLabel sourceLevelLabel = new JLabel("Source level: ", SwingConstants.RIGHT);
    JLabel destinationLevelLabel = new JLabel("Destination level: ", SwingConstants.RIGHT);

    JPanel panel2 = new JPanel(gb);
    panel2.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
    Component[][] rows = {{stateLabel, this.activeBox},
                          {parserLabel, this.parserCombo},
                          {sourceLevelLabel, this.sourceLevelCombo},
                          {destinationLevelLabel, this.destinationLevelCombo}
                         };

    UiHelper.layoutGrid(panel2, rows, 1, gc);

    // Add the OK and Cancel buttons below the other components
    this.okButton = new JButton("OK");
    this.okButton.addActionListener(new LevelRedirectionOkListener(this, redirection));
    final LevelCancelAction cancelAction =
    new LevelCancelAction(this, "Cancel");
    JButton cancelButton = new JButton(cancelAction);
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttonPanel.add(this.okButton);
    buttonPanel.add(cancelButton);
    getContentPane().add(panel2, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    // The Enter key clicks the OK button
    this.okButton.setDefaultCapable(true);
    getRootPane().setDefaultButton(this.okButton);
    // The Escape key cancels the dialog
    UiHelper.bindEscapeAction(getRootPane(), (AbstractAction) cancelAction);

    pack();
    if (getSize().width > 800)
      setSize(800, getSize().height);
    GuiUtils.centerOver(this, parent);
  }

  public final boolean showDialog()
  {
    this.cancelled = true;
    setVisible(true);

    if (!this.cancelled)
    {
      return true;
    }
    else
    {
      return false;
    }
  }
}
