package unnamed;

/**
 * Listener notified when the selected tab changes.
 */
public interface FileInfoListener {
	
	/** Method called whenever another tab becomes selected.
	 * @param fileId	[in]	ID of the file which has been selected, or -1 if no tab is left.
	 * @param viewModel	[in]	View model of the selected file, or null.
	*/
    void onTabChanged(int fileId, ViewModel viewModel);
}
