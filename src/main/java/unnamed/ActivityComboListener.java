package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// updates the activity panel content every time the grouping criterion changes
final class ActivityComboListener implements ItemListener
{
	private ActivityStatisticsPanel panel;

	ActivityComboListener(ActivityStatisticsPanel p) { panel = p; }
	
  @Override
	public final void itemStateChanged(ItemEvent e) { panel.updateContent(); }
}
