/*
 * Reacts to a new selection in a FieldComboBox: code 100 defers the user-field dialog to
 * UserFieldRunnable, and any other code is copied to the combo's target column.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

final class FieldItemListener implements ItemListener
{
	final FieldComboBox combo;
	
	//---------------------------------------------------------------------
	
	FieldItemListener(final FieldComboBox aCombo)
	{
		super();
		
		combo = aCombo;
	}
	
	//---------------------------------------------------------------------
	
	@Override
	final public void itemStateChanged(final ItemEvent event)
	{
		// A change fires DESELECTED for the old item and SELECTED for the new one; only the latter
		// is handled.
		if (event.getStateChange() == ItemEvent.DESELECTED)
		{
			return;
		}
		
		final FieldOption option = (FieldOption) combo.getSelectedItem();
		
		// Create custom field
		if (option.code == 100)
		{
			// Queued with invokeLater so the dialog opens after this selection event has finished.
			SwingUtilities.invokeLater(new UserFieldRunnable(this));
		}
		// Non-custom field
		else
		{
			combo.lastIndex = combo.getSelectedIndex();
			
			combo.target.setIndex(option.code);
			combo.target.setKind(option.kind);
			
			// Owner info is cleared only for user changes, not while the host is updating.
			if (!combo.host.isUpdating())
			{
				combo.host.getOwner().clearInfo();
			}
		}
	}
}
