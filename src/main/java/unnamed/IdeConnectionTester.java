/*
 * Sends goto-source and preview commands for a stack-trace line to every enabled IDE over a TCP
 * socket. The line is parsed into method, file and line number, then turned into a one-line
 * command of quoted key=value pairs that is written to each IDE. Goto reports failure only when
 * every IDE failed; preview starts one thread per IDE and takes the first usable answer from a
 * shared queue. sendCommand connects with a 3-second timeout and, when a reply is wanted, hands
 * reading to a separate thread and waits on a shared mutex for at most 10 seconds. Errors reach
 * the user through dialogs run on the event dispatch thread.
 */
package unnamed;

import com.lightyosft.logmx.gotosource.business.SourceLocation;
import com.lightyosft.logmx.gotosource.business.SourcePreview;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.EditorLink;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class IdeConnectionTester {
	
	/**
	 * Matches "method(source)" with an optional trailing " [..]" or " ~[..]" block. Example:
	 * "a.B.c(B.java:42) ~[x.jar:?]" gives method "a.B.c" and source "B.java:42".
	 */
	private static final Pattern STACK_LINE_PATTERN = Pattern.compile("^(.*?)\\((.*?)\\)( ~?\\[.*?\\])?\\s*$");
	private static final Pattern FILE_LINE_PATTERN = Pattern.compile("^([^:]+):(\\d+)$");
	
	/**
	 * Runs on the caller's thread and contacts the IDEs one at a time, each connect taking up to 3
	 * seconds.
	 */
	public static void gotoSource(final String traceLine) {
		
		// Parse line
		final SourceLocation location = parseLocation(traceLine);
		if (location == null)
			{
			DialogUtils.showWarning("Invalid stack trace line format (unable to go to source):\n" + traceLine,  MainWindow.getInstance());
			return;
			}
		
		// Prepare list of enabled IDEs
		final List<EditorLink> ides = enabledIdes();
		final int ideCount;
		// With no enabled IDE, an answer of 0 to the warning opens the goto-source options on the
		// event dispatch thread.
		if ((ideCount = ides.size()) == 0) {
			
			// Ask for ide options dialog
			if (DialogUtils.askWarning("No IDE is currently enabled in your configuration.\nDo you want to setup an IDE now? (you can do it later using menu \"Tools\" > \"Options\").",  MainWindow.getInstance()) == 0) {
				
				GuiUtils.runOnEdt(new OpenGotoOptionsTask());
			}
			return;
		}
		
		// We have some IDE to contact, send the user to the target line
		final Exception[] errors = new Exception[ideCount];
		var failedCount = 0;
		for (var i = 0; i < ideCount; i++) {
			
			final EditorLink ide = ides.get(i);
			try
				{
				// Goto waits for no reply, so a failure here comes from opening the socket or its
				// stream.
				sendCommand(ide.getLocation(), ide.getIndex(), buildGotoCommand("goto", location), false);
				}
			catch (final Exception ex)
				{
				errors[i] = ex;
				++failedCount;
				}
			
		}
		// Tell user if the file could not be opened
		if (failedCount == ideCount)
			{
			// One reachable IDE is enough; the dialog appears only when all of them failed, and it
			// lists every enabled IDE.
			reportFailedIdes(ides);
			}
		}
	
	// Tries to fetch source preview from the IDEs in parallel
	public static SourcePreview previewSource(final String traceLine) {
		
		// Parse line
		final SourceLocation location = parseLocation(traceLine);
		if (location == null)
			{
			return new SourcePreview(false, "Invalid stack trace line format (unable to go to source):\n" + traceLine, -1);
			}
		
		// Prepare list of enabled IDEs
		final List<EditorLink> ides = enabledIdes();
		final int ideCount;
		if ((ideCount = ides.size()) == 0)
			{
			return new SourcePreview(false, "No IDE is currently enabled in your configuration (go to Tools > Options)", -1);
			}
		
		final String[] results = new String[ideCount];
		final Thread[] threads = new Thread[ideCount];
		// Capacity equals the IDE count, and each thread offers exactly one result, so no offer is
		// refused. The fair flag gives waiting threads FIFO access.
		final BlockingQueue<PreviewResult> resultQueue = new ArrayBlockingQueue<>(ideCount, true);
		for (var i = 0; i < ideCount; i++) {
			final int ideIndex = i;
			final EditorLink ide = ides.get(ideIndex);
			// Each thread writes its answer to its own slot in results and then offers it to the
			// queue.
			final Thread thread = new IdePreviewThread("LogMX_GotoSource_IDE" + i, results, ideIndex, location, ide, resultQueue);
			threads[i] = thread;
		}
		
		// Start
		for (final Thread t : threads)
			{
			t.start();
			}
		
		// Collect results
		SourcePreview output = null;
		var responseReceived = false;
		var responseCount = 0;
		// Loops until every thread has answered or the first OK preview arrives; the remaining
		// threads keep running and their offers go unread.
		while (responseCount < ideCount)
			{
			// take line preview
			String line;
			try
				{
				line = resultQueue.take().text;
				}
			catch (final InterruptedException ex)
				{
				ex.printStackTrace();
				// An interrupt does not count as a response, so the loop waits again.
				continue;
				}
			++responseCount;
			// Skip null
			if (line == null) continue;
			responseReceived = true;
			// Try to parse
			final SourcePreview meh;
			// Answers that SourcePreview cannot parse are skipped.
			if ((meh = SourcePreview.fromString(line)) == null) continue;
			// Stop at the first OK preview
			if (meh.ok)
				{
				output = meh;
				break;
				}
			else if (meh.text != null && meh.text.trim().length() != 0)
				{
				final String errorText = meh.text;
				}
			}
		
		// If we couldn't grab any response, return an error
		if (!responseReceived)
			{
			// No IDE answered at all, which is reported differently from the case below where
			// every IDE answered with an error.
			output = new SourcePreview();
			output.ok = false;
			output.text = "Unable to contact a configured IDE. Click for more info...";
			return output;
			}
		
		if (output != null)
			{
			// Leading blank lines are dropped and the highlight line is adjusted before the
			// preview is returned.
			trimPreview(output);
			return output;
			}
		
		// All IDE returned an error
		output = new SourcePreview();
		output.ok = false;
		output.text = "No IDE was able to give a source preview";
		return output;
		}
	
	// Uses goto_source feature to test connection
	public static String testConnection(final String iported,
		final int port) throws Exception {
		// Send test cmd
		final String resp = sendCommand(iported, port, "cmd=\"test\"", true);
		// Test response
		if (resp == null || !resp.equals("ok"))
			{
			// Only the exact reply "ok" counts as success and returns null; any other reply, null
			// included, comes back as an error message.
			return "IDE reached, but received invalid response: [" + resp + "]";
			}
		return null;
		}
	
	//---- Utils
	
	// Sends a command and optionally waits for IDE response
	static String sendCommand(final String iported,
		final int port,
		final String cmd,
		final boolean waitResponse) throws Exception {
		// Connect socket
		final Socket s = new Socket();
		// The connect attempt gives up after 3000 ms.
		s.connect(
		new InetSocketAddress(iported, port), 3000);
		// Writer used to send the command
		final PrintWriter pw = new PrintWriter(s.getOutputStream(), true);
		// Prepare variables accessed by the thread reading the response
		final Object mutex = new Object();
		final StringBuilder respBuf = new StringBuilder();
		// Single-element array so the reader thread can clear the flag; both threads touch it only
		// while holding mutex.
		final boolean[] running = new boolean[]{ true };
		// Thread reading the response
		if (waitResponse)
			{
			final BufferedReader br = new BufferedReader(new InputStreamReader(s.getInputStream()));
			// The reader thread closes the socket once the reply ends or fails.
			final Thread t = new ResponseReaderThread("LogMX_SourcePreviewFetcher", br, respBuf, mutex, running, s); t.start();
			}
		// Send command
		pw.println(cmd);
		if (!waitResponse)
			{
			// Path used by goto: closes the socket right after the command is written.
			s.close();
			return null;
			}
		// Wait for the response, 10 seconds at most
		synchronized(mutex)
			{
			// Waits up to 10 seconds for the reader's notify; if the flag is still set afterwards,
			// the reply did not complete and a timeout is thrown.
			mutex.wait(10000);
			if (running[0])
				throw new Exception("Time out while trying to get an answer from [" + iported + ":" + port + "]");
			}
		// The reply is every line read, joined with newlines and without a trailing one.
		return respBuf.toString();
	}
	
	// Sends the "preview" command for the given location and waits for the IDE response
	static String fetchPreview(final SourceLocation location, final String iported, final int port) throws Exception {
		return sendCommand(iported, port, buildGotoCommand("preview", location), true);
	}
	
	// Creates an #SourceLocation object from the stacktrace line
	private static SourceLocation parseLocation(final String traceLine) {

		// Parse
		final Matcher lm;
		if ((lm = STACK_LINE_PATTERN.matcher(traceLine)).matches())
			{
			final String method = lm.group(1);
			final String source = lm.group(2);
			// Parse source
			String file; int line;
			final Matcher sm;
			if ((sm = FILE_LINE_PATTERN.matcher(source)).matches()) // format is "file:line"
				{
				file = sm.group(1);
				// The pattern allows only digits, so parseInt fails only when the number is out of
				// int range.
				line = Integer.parseInt(sm.group(2), 10);
				}
			else
				{
				// A source without ":line", such as "Native Method", still yields a location, with
				// an empty file and line -1.
				file = ""; line = -1;
				}
			return new SourceLocation(method, file, line);
			}
		else { return null; }
	}
	
	// Builds the payload of a command sent to the IDE
	private static String buildGotoCommand(final String cmd, final SourceLocation l) {
		// Example: a goto for a.B.c at B.java:42 gives cmd="goto" method="a.B.c" file="B.java"
		// line="42".
		return "cmd=\"" + cmd + "\" method=\"" + l.getFullyQualifiedMethod() + "\" file=\"" + l.getFileName() + "\" line=\"" + l.getLineNumber() + "\"";
	}
	
	// Returns a list of enabled editor <code>EditorLink</code> instances
	private static List<EditorLink> enabledIdes() {
		final List<EditorLink> ides;
		// Null entries in the configured list are skipped.
		final List<EditorLink> enabledIdes = new ArrayList<>((ides = AppConfig.idePlugins).size());
		for (final EditorLink i : ides)
			{
			if (i != null && i.isEnabled()) { enabledIdes.add(i); }
			}
		return enabledIdes;
	}
	
	// Informs user that we couldn't goto-source
	// The dialog will suggest to open the IDE options
	private static void reportFailedIdes(final List<EditorLink> ides) {
		// Report IDEs names
		final StringBuilder sb = new StringBuilder();
		for (final EditorLink el : ides)
			{
			if (sb.length() != 0) sb.append(", ");
			sb.append(el.getIde().getName());
			}
		// The dialog is shown on the event dispatch thread with the IDE names separated by commas.
		GuiUtils.runOnEdt(new ErrorDialogTask(sb));
	}
	
	// Strips line from first empty lines, then updates line to highlight "accordingly"
	private static void trimPreview(final SourcePreview sp) {
		// Look for heading blank lines in captured text
		final char[] source = sp.text.toCharArray();
		// Remove lines from heading
		var lineRemovedCount = 0;
		// len holds the position of the last line break before the first visible character, and -1
		// means none was seen.
		var len = -1;
		for (var i = 0; i < source.length; i++)
			{
			final char c = source[i];
			// New line ?
			if (c == '\r' || c == '\n') { len = i; lineRemovedCount++; continue; }
			// Keep removing lines if these are white spaces (e.g. tabs)
			if (c == ' ' || c == '\t') continue;
			// Stop that when first char is found
			break;
			}
		// Shift highlight if there was some empty lines, and remove these lines from heading
		if (len != -1 && (len + 1) < sp.text.length())
			{
			// Example: "\n\n  foo" stops at 'f' with len 1 and two lines counted, so the text
			// becomes "  foo" and the highlight line moves up by 2.
			sp.text = sp.text.substring(len + 1);
			sp.lineToHighlight -= lineRemovedCount; // keep the line that is highlighted
			}
	}
	
}
