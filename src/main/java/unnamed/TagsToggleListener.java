package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// toggles the visibility of the tags settings of the given pattern panel
final class TagsToggleListener implements ActionListener
{
	private Log4jPatternPanel panel;
	
	TagsToggleListener(Log4jPatternPanel p) { panel = p; }
	
	@Override
	public final void actionPerformed(ActionEvent e) 
	{
		// only one toggle at a time
		synchronized (Log4jPatternPanel.lock)
		{
			panel.tagsVisible = !panel.tagsVisible;
			
			if (panel.tagsSettings == null) panel.tagsSettings = new TagSettingsDialog(panel, panel.owner, panel.tags);
			
			if (panel.tagsVisible) panel.tagsSettings.showAnimated();
			else panel.tagsSettings.hideWindow();
			
			panel.updateTagsButtonText();
		}
	}
}
