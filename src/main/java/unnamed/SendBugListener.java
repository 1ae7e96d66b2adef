/*
 * Handles the send-bug button: it asks for confirmation when the description is blank, then
 * switches the dialog to its upload state and starts an UploadThread that reports through a
 * BugReportProgressListener.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

final class SendBugListener implements ActionListener
{
	private BugReportDialog dialog;
	
	//---------------------------------------------------------------------
	
	SendBugListener(final BugReportDialog aDialog)
	{
		dialog = aDialog;
	}
	
	//---------------------------------------------------------------------
	
	@Override
	final public void actionPerformed(final ActionEvent e)
	{
		boolean send = true;
		
		// Warn if empty description
		{
			if (dialog.bugDescription.getText().trim().length() == 0)
			{
				final int answer = DialogUtils.askWarning(
					"You didn't describe your bug in the text area, are you sure you want to send a bug report containing\nonly a generated health report?",
					dialog);
				
				// Any answer other than YES, including closing the prompt, cancels sending.
				send = (answer == JOptionPane.YES_OPTION);
			}
		}
		
		// Upload report
		if (send)
		{
			// Disables the send button first, so it cannot be pressed again during the upload.
			dialog.setUploading(true);
			
			final BugReportProgressListener progressListener = new BugReportProgressListener(dialog);
			
			dialog.setCursor(GuiUtils.WAIT_CURSOR);
			
			final Thread thread = new UploadThread(
				dialog,
				"LogMX_HealthReportUploader",
				progressListener);
			
			// The upload runs on its own named thread, which keeps the event thread free to
			// repaint the progress panel.
			thread.start();
		}
	}
}
