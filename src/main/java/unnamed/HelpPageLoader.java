/*
 * Event-thread task that loads the window's start page as a file URL and records it in history.
 */
package unnamed;

final class HelpPageLoader implements Runnable
{
	private HelpDialogs frame = null;
	HelpPageLoader(HelpDialogs frame) { this.frame = frame; }
	
	@Override
	public final void run()
	{
		this.frame.loadPage(this.frame.pageUrl, true, true);
	}
}
