/*
 * Forwards every item change of the compare check box to the activity panel's updateControls,
 * which enables or clears its dependent controls.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// updates controls attached to activity statistics panel
final class ActivityCompareListener implements ItemListener
{
	private ActivityStatisticsPanel panel;
	
	ActivityCompareListener(ActivityStatisticsPanel p) { panel = p; }
	
  @Override
	public final void itemStateChanged(ItemEvent e) { panel.updateControls(); }
}
