/*
 * Builds the option controls for activity statistics and keeps them consistent with the entries
 * the owner dialog supplies. A change of the grouping combo runs updateContent, which counts the
 * distinct emitters, threads or levels among those entries. It then sets the label text and the
 * tooManyValues flag, and finally calls updateControls. Toggling the compare check calls
 * updateControls directly. loadOptions and saveOptions map the combo index to and from the stored
 * ActivityGroup, so the combo order must match both.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

// GUI of activity statistics
public final class ActivityStatisticsPanel extends StatisticsPanel
{
	private JCheckBox legendCheck = new JCheckBox("Show legend");
	private JCheckBox markedCheck = new JCheckBox("Show marked entries as annotation");
	private JCheckBox compareCheck = new JCheckBox("Compare activity of different ");
  private JComboBox<String> groupCombo = new JComboBox<String>(new String[] { "Emitters", "Threads", "Log levels" });
	private JLabel warningLabel = new JLabel();
	
	/**
	 * Written only by updateContent and read by updateControls; while true, comparing is disabled
	 * and the compare check is forced off.
	 */
	private boolean tooManyValues = false; // true if exceeded value allowed for current group selection
  
  ActivityStatisticsPanel(StatisticsDialog owner)
  {
  	super(owner);
  	
  	JPanel panel;
  	
  	panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    
    add(panel, BorderLayout.NORTH);
  	
  	JPanel p1, p2;
    
  	p1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
  	
  	p1.add(GuiUtils.createSeparator(10));
  	p1.add(compareCheck);
  	p1.add(groupCombo);
  	p1.add(warningLabel);
    
  	p2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
  	
  	p2.add(legendCheck);
  	p2.add(markedCheck);
  	
  	panel.add(p1);
  	panel.add(p2);
  	
  	groupCombo.setBorder(new EmptyBorder(0, 0, 0, 10));
  	
  	// The listeners are attached after the combo is filled, so building the panel does not run
  	// updateContent; a later setSelectedIndex in loadOptions does when it changes the index.
  	groupCombo.addItemListener(new ActivityComboListener(this)); 
    compareCheck.addItemListener(new ActivityCompareListener(this)); 
  	
  	warningLabel.setFont(warningLabel.getFont().deriveFont(Font.ITALIC));
  }
  
	final void updateContent()
	{
		List liEntries = owner.getEntriesToProcess2();
  	
		int ind = groupCombo.getSelectedIndex();
		
		String type;
		TextExtractor extractor;
		
		// Indices follow the combo order 0 Emitters, 1 Threads, 2 Log levels; any other index,
		// including -1 when nothing is selected, falls to emitters.
		if (ind == 2) 
		{ 
			type = "Levels"; 
			extractor = new LevelKeyExtractor(this);
		}
		else if (ind == 1) 
		{
			type = "Threads"; 
			extractor = new ThreadKeyExtractor(this);
		}
		else
		{
			type = "Emitters"; 
			extractor = new EmitterKeyExtractor(this);
		}
		
		// Distinct keys go in a HashSet, so repeated keys and null keys each count once.
		Set<String> sett = new HashSet<String>();
		
		// Reset before each scan so an earlier overflow does not stick after switching to a
		// grouping with fewer values.
		tooManyValues = false;
  	
		for (Object o : liEntries)
  	{
			LogEntry en = (LogEntry)o;
  		
			sett.add(extractor.extract(en));
  		
  		// The scan stops at the 17th distinct key: with 17 threads the label reads "more than 16
  		// different Threads" and later entries are not read.
  		if (sett.size() > 16)
  		{
  			tooManyValues = true;
  			
  			warningLabel.setText("<HTML><FONT color=\"#DD0000\">(more than " + (sett.size() - 1) + " different " + type + ",<BR>" +
						  			   "option not available)</FONT></HTML>");
  			break;
  		}
  	}
  	
		if (!tooManyValues) warningLabel.setText(" (" + sett.size() + " different " + type + ")");
  	
    updateControls();
	}
	
	final void updateControls()
	{
		compareCheck.setEnabled(!tooManyValues);
		warningLabel.setEnabled(!tooManyValues);
		
    // Comparing takes effect only when checked and within the limit, and the legend check is
    // enabled only in that case.
    boolean compare = compareCheck.isSelected() && !tooManyValues; 
    		
		legendCheck.setEnabled(compare);
		
    // Unchecks compare whenever it cannot apply, so saveOptions never stores compareActivity as
    // true with too many values.
    if (!compare) compareCheck.setSelected(false);
	}

	@Override
	final StatisticsType getType() { return StatisticsType.ACTIVITY; }

	final void loadOptions()
	{
		StatsSettings ss = AppConfig.statsSettings;
		
		compareCheck.setSelected(ss.compareActivity);
		legendCheck.setSelected(ss.activityLegend);
		markedCheck.setSelected(ss.activityMarked);
		
		ActivityGroup ag = AppConfig.statsSettings.activityGroup;
		
		// A null or unrecognised group falls back to emitters at index 0.
		if (ag == ActivityGroup.LEVEL) groupCombo.setSelectedIndex(2);
		else if (ag == ActivityGroup.THREAD) groupCombo.setSelectedIndex(1);
		else groupCombo.setSelectedIndex(0); // default
	}
	
	final void saveOptions(StatsSettings ss)
	{
		ss.compareActivity = compareCheck.isSelected();
		ss.activityLegend = legendCheck.isSelected();
		ss.activityMarked = markedCheck.isSelected();
		
		// order dependent on combo model, code in line with 'loadOptions' method
		int ind = groupCombo.getSelectedIndex();
		
		if (ind == 2) ss.activityGroup = ActivityGroup.LEVEL;
		else if (ind == 1) ss.activityGroup = ActivityGroup.THREAD;
		else ss.activityGroup = ActivityGroup.EMITTER;
	}
	
	final void refresh()
	{
		updateContent();
	}
}
