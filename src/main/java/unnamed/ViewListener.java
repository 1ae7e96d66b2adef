/*
 * Receives whether enough files are listed to enable actions, and reset notices.
 */
package unnamed;

public interface ViewListener {
	
	public void onEnabledChanged(boolean enabled);
	
	public void onReset();
}
