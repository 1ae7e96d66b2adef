package unnamed;

import com.tortaria.logmx.mgr.managers.RemoteFileEntry;

/**
 * A file added to or removed from a watched directory.
 */
public final class FileChangeEvent {

	/** Kind of change */
	private final FileChangeType type;
	/** File added or removed */
	private final RemoteFileEntry file;
	/** Tab showing the watched directory */
	private final ViewModel viewModel;
	/** Watcher that saw the change */
	private final Notifier notifier;

	public FileChangeEvent(final FileChangeType type, final RemoteFileEntry file, final ViewModel viewModel, final Notifier notifier) {
		this.type = type;
		this.file = file;
		this.viewModel = viewModel;
		this.notifier = notifier;
	}

	public final FileChangeType getType() {
		return type;
	}

	public final RemoteFileEntry getFile() {
		return file;
	}

	/** Returns the tab showing the watched directory. */
	public final ViewModel getViewModel() {
		return viewModel;
	}

}
