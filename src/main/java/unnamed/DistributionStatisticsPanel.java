/*
 * Builds the option controls for distribution statistics and stores them in StatsSettings. The
 * grouping combo enables the package-only check only for emitters, and the labels check drives the
 * values check through updateValuesEnabled. loadOptions and saveOptions map combo indices 0, 1 and
 * 2 to EMITTER, THREAD and LEVEL, so the combo order must match both.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

// GUI of distribution statistics
public final class DistributionStatisticsPanel extends StatisticsPanel
{
  private JComboBox<String> groupCombo = new JComboBox<String>(new String[] { "Emitters", "Threads", "Log levels" });
	private JCheckBox packageOnlyCheck = new JCheckBox("Process emitter's package only");
	private JCheckBox legendCheck = new JCheckBox("Show legend");
	private JCheckBox labelsCheck = new JCheckBox("Show labels");
	private JCheckBox valuesCheck = new JCheckBox("Show values");
	private JCheckBox shortenCheck = new JCheckBox("Shorten too long names");
	
	DistributionStatisticsPanel(StatisticsDialog owner)
  {
  	super(owner);
  	
  	JPanel panel;
  	
  	panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    
    add(panel, BorderLayout.NORTH);
  	
  	JPanel p1, p2;
    
  	p1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
  	
  	p1.add(new JLabel(" Distribution on"));
  	p1.add(groupCombo);
  	p1.add(GuiUtils.createSeparator(50));
  	p1.add(packageOnlyCheck);
    
  	p2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
  	
  	p2.add(legendCheck);
  	p2.add(labelsCheck);
  	p2.add(valuesCheck);
  	p2.add(shortenCheck);
  	
  	panel.add(p1);
  	panel.add(p2);
  	
  	// Listeners are added after the controls exist, so building the panel fires neither of them.
  	labelsCheck.addItemListener(new DistributionValuesListener(this));
  	
  	groupCombo.addItemListener(new DistributionComboListener(this));
  }
  
	/**
	 * With sync true, called from the labels listener, values follows labels, so unchecking labels
	 * also unchecks values; with false, as from refresh, only the enabled state changes and a
	 * loaded selection stays.
	 */
	void updateValuesEnabled(boolean sync) 
	{
		valuesCheck.setEnabled(labelsCheck.isSelected());
		
		if (sync) valuesCheck.setSelected(labelsCheck.isSelected());
	}
	
	final void updatePackageEnabled()
	{
		int ind = groupCombo.getSelectedIndex();
		
		// The package-only option is enabled only for emitters at index 0; for other groupings its
		// selection is kept and still saved.
		packageOnlyCheck.setEnabled(ind == 0);
	}

  @Override
	final StatisticsType getType() { return StatisticsType.DISTRIBUTION; }

	final void loadOptions()
	{
		StatsSettings ss = AppConfig.statsSettings;
		
		DistributionGroup dg = ss.distributionGroup;
		
		// When distributionGroup matches none of the three, for example null, the combo keeps its
		// current index.
		if (dg == DistributionGroup.EMITTER) groupCombo.setSelectedIndex(0);
		else if (dg == DistributionGroup.THREAD) groupCombo.setSelectedIndex(1);
		else if (dg == DistributionGroup.LEVEL) groupCombo.setSelectedIndex(2);
		
		packageOnlyCheck.setSelected(ss.packageOnly);
		legendCheck.setSelected(ss.distributionLegend);
		// Loading labels may fire the labels listener, which copies its state into values; loading
		// values right after makes the stored value win.
		labelsCheck.setSelected(ss.distributionLabels);
		valuesCheck.setSelected(ss.distributionValues);
		shortenCheck.setSelected(ss.shortenNames);
	}
	
	final void saveOptions(StatsSettings ss)
	{
		// order dependent on combo model, code in line with 'loadOptions' method
		int ind = groupCombo.getSelectedIndex();
		
		// An index of -1, with nothing selected, is saved as EMITTER.
		ss.distributionGroup = ind == 2 ? DistributionGroup.LEVEL : ind == 1 ? DistributionGroup.THREAD : DistributionGroup.EMITTER;
		
		ss.packageOnly = packageOnlyCheck.isSelected();
		ss.distributionLegend = legendCheck.isSelected();
		ss.distributionLabels = labelsCheck.isSelected();
		ss.distributionValues = valuesCheck.isSelected();
		ss.shortenNames = shortenCheck.isSelected();
	}
	
	/**
	 * Refreshing only re-enables the values check from the labels state and leaves both selections
	 * unchanged.
	 */
	final void refresh()
	{
		updateValuesEnabled(false);
	}
}
