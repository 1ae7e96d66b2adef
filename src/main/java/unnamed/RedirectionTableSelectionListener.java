package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p/>
 * Updates the button states when the table selection changes.
 */
final class RedirectionTableSelectionListener implements ListSelectionListener
{
  /**
   * Table.
   */
  private LevelRedirectionTable table = null;

  /**
   * Creates a selection listener for the table.
   *
   * @param levelRedirectionTable table
   */
  RedirectionTableSelectionListener(final LevelRedirectionTable levelRedirectionTable)
  {
    this.table = levelRedirectionTable;
  }

  @Override
  public final void valueChanged(final ListSelectionEvent lse)
  {
    if (!lse.getValueIsAdjusting())
      this.table.redirections.updateButtonStates();
  }
}
