package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

//changes are monitored for the combo box of distribution panel
final class DistributionComboListener implements ItemListener
{
	private DistributionStatisticsPanel panel;
	
	DistributionComboListener(DistributionStatisticsPanel p) { panel = p; }
	
  @Override
	public final void itemStateChanged(ItemEvent e) { panel.updatePackageEnabled(); }
}
