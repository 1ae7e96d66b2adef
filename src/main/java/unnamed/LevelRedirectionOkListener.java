package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.tortaria.logmx.business.SavedEntry;

/**
 * <p/>
 * Listener for OK button click.
 */
final class LevelRedirectionOkListener implements ActionListener
{
  /**
   * Redirection data.
   */
  private SavedEntry redirection = null;

  /**
   * Dialog.
   */
  private LevelRedirectionDialog dialog = null;

  /**
   * Create a ok button listener bound to a dialog.
   *
   * @param levelRedirectionDialog dialog it is listening for
   * @param redirection        redirection data
   */
  LevelRedirectionOkListener(final LevelRedirectionDialog levelRedirectionDialog,
                             final SavedEntry redirection)
  {
    this.dialog = levelRedirectionDialog;
    this.redirection = redirection;
  }

  /**
   * Click on OK button.
   *
   * @param e event
   */
  @Override
  public final void actionPerformed(final ActionEvent e)
  {
    // Modify redirection according to data in UI
    this.dialog.cancelled = false;
    this.redirection.enabled = this.dialog.activeBox.isSelected();
    this.redirection.title =
    this.dialog.parserCombo.getSelectedItem().toString();
    this.redirection.value =
    this.dialog.sourceLevelCombo.getSelectedItem().toString();
    this.redirection.description =
    this.dialog.destinationLevelCombo.getSelectedItem().toString();
    this.dialog.dispose();
  }
}
