package unnamed;

/**
 * Base of the watchers of a tab: holds the tab, its listeners and whether the auto-refresh
 * of the tab asked for the watching.
 */
public abstract class AbstractFileNotifier implements Notifier {

	/** Tab whose source is watched. */
	protected final ViewModel viewModel;
	/** Listener attached to this watcher (the tab strip). */
	private Listener attached = null;
	/** Listener set in place of the attached one (the auto-refresh manager), if any. */
	private Listener listener = null;
	/** Whether the auto-refresh of the tab asked for the watching. */
	private volatile boolean active = false;

	protected AbstractFileNotifier(final ViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public final void attach(final Listener listener) {
		this.attached = listener;
	}

	@Override
	public final void setListener(final Listener listener) {
		this.listener = listener;
	}

	@Override
	public final Listener getListener() {
		return (listener != null) ? listener : attached;
	}

	@Override
	public final void setActive(final boolean active) {
		this.active = active;
	}

	@Override
	public final boolean isMonitored() {
		return active;
	}

	@Override
	public final void dispose() {
		stop();
		this.active = false;
		this.listener = null;
		this.attached = null;
	}
}
