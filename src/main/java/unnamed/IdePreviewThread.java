/*
 * Fetches one IDE's source preview on its own thread and stores the text in that IDE's slot of the
 * shared results array. It then always offers the text to the shared queue, so the collecting loop
 * in previewSource gets exactly one answer per IDE.
 */
package unnamed;

import com.lightyosft.logmx.gotosource.business.SourceLocation;

import com.tortaria.logmx.business.EditorLink;

import java.util.concurrent.BlockingQueue;

// Preview Thread
final class IdePreviewThread extends Thread {
	
	private String[] results;
	private int index;
	private SourceLocation location;
	private EditorLink ide;
	private BlockingQueue<PreviewResult> queue;
	
	IdePreviewThread(final String name, final String[] results, final int index, final SourceLocation location, final EditorLink ide, final BlockingQueue<PreviewResult> queue) {
		super(name);
		this.results = results;
		this.index = index;
		this.location = location;
		this.ide = ide;
		this.queue = queue;
	}
	
	@Override
	public final void run() {
		try
			{
			results[index] = IdeConnectionTester.fetchPreview(location, ide.getLocation(), ide.getIndex());
			}
		catch (final Throwable ex)
			{
			}
		// Any failure leaves the slot null, and null is still queued so that the collector counts
		// this IDE.
		queue.offer(new PreviewResult(results[index])); // notify thread managing
	}
	
}
