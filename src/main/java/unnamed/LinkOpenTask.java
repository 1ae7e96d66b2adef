/*
 * Hands clicked link text to IdeConnectionTester.gotoSource once it runs on the event thread.
 */
package unnamed;

final class LinkOpenTask implements Runnable
{
	private String text;
	
	LinkOpenTask(SourceLinkMouseHandler owner, String link)
	{
		text = link;
	}
	
	@Override public final void run()
	{
		IdeConnectionTester.gotoSource(text);
	}
}
