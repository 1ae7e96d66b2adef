/*
 * On each selection change in LevelColorChooser's list, copies the selected level's color into
 * that chooser's color selection model; an empty selection leaves the current color unchanged.
 */
package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.tortaria.logmx.business.LogLevel;

final class SelectedLevelListener implements ListSelectionListener
{
  private LevelColorChooser owner;

  SelectedLevelListener(LevelColorChooser panel) {
    this.owner = panel;
  }

  public final void valueChanged(ListSelectionEvent e)
  {
    Object obj = this.owner.levelList.getSelectedValue();
    if (obj != null) {
      LogLevel level = (LogLevel)obj;
      this.owner.getColorSelectionModel().setSelectedColor(level.color);
    }
  }
}
