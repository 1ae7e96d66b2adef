/*
 * Passes every state change of the labels check box to updateValuesEnabled(true), so the values
 * check follows labels and is enabled only with it.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// updates controls associated to distribution panel
final class DistributionValuesListener implements ItemListener
{
	private DistributionStatisticsPanel panel;
	
	DistributionValuesListener(DistributionStatisticsPanel p) { panel = p; }
	
  @Override
	public final void itemStateChanged(ItemEvent e) { panel.updateValuesEnabled(true); }
}
