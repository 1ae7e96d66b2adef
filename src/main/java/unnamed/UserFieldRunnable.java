/*
 * Runs the user-field dialog for a FieldItemListener's combo, prefilled with the existing custom
 * item if there is one. Cancelling reselects lastIndex. Accepting replaces the custom item and
 * points the target column at index 99, with the new label as key.
 */
package unnamed;

final class UserFieldRunnable implements Runnable
{
	private FieldItemListener listener;
	
	//---------------------------------------------------------------------
	
	UserFieldRunnable(final FieldItemListener aListener)
	{
		listener = aListener;
	}
	
	//---------------------------------------------------------------------
	
	@Override
	final public void run()
	{
		final FieldComboBox combo = listener.combo;
		
		final FieldDialog dialog = new FieldDialog(combo.host.getOwner());
		
		final int index = combo.findUserIndex();
		
		// A negative findUserIndex means no custom item exists yet, so edit receives null.
		final FieldOption current = index < 0
			? null
			: combo.getModel().getElementAt(index);
		
		final FieldOption newOption = dialog.edit(current);
		
		// User cancels
		if (newOption == null)
		{
			if (combo.lastIndex >= 0)
			{
				// Reselecting fires FieldItemListener again for that entry, which reapplies it to
				// the target.
				combo.setSelectedIndex(combo.lastIndex);
			}
		}
		// (re)create user's field
		else
		{
			combo.replaceUserDefinedItem(newOption);
			
			combo.target.setIndex(99);
			combo.target.setKey(newOption.label);
			combo.target.setKind(newOption.kind);
			
			combo.host.getOwner().clearInfo();
		}
	}
}
