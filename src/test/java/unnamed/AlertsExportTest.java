/*
 * Checks alert actions and two evaluation gates through the running program. okReachesGate opens a
 * dialog from a menu action, presses OK and waits for a dialog whose text holds the upgrade
 * message; dialogs are closed after each test. The mail check starts an embedded GreenMail SMTP
 * server on a free port and points the SMTP settings at it. It then runs an alert whose program
 * copies the log file and whose mail must arrive, and sends once more without authentication.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.Alert;
import com.tortaria.logmx.business.SmtpSettings;

import jakarta.mail.internet.MimeMessage;
import org.junit.jupiter.api.Test;

/** Alerts on a file running a program and sending mail (J59/J60/J62/J63); export (J64) and statistics (J66) reach their gates. */
class AlertsExportTest {

	static final String UPGRADE = "Feature unavailable in this Evaluation Version";

	@AfterEach
	void close() throws Exception {
		TestApp.closeDialogs();
	}

	/** Opens a dialog as its menu action does (modal: later on the EDT), presses OK, waits for the upgrade message. */
	static void okReachesGate(Runnable menuAction, Class<?> dialogClass) throws Exception {
		SwingUtilities.invokeLater(menuAction);
		JDialog dlg = TestApp.dialog(dialogClass::isInstance);
		AbstractButton ok = TestApp.button(dlg.getContentPane(), "OK");
		assertNotNull(ok);
		// Also queued, so this thread can go on to wait for the message the click brings.
		SwingUtilities.invokeLater(ok::doClick);
		TestApp.dialog(d -> TestApp.text(d).contains(UPGRADE));
	}

	@Test
	void exportAndStatisticsReachTheGate() throws Exception {
		MainWindow mw = TestApp.start();
		TestApp.open(SearchFilterTest.sampleLog("export.xml").toString());
		// Tools > Export log entries... (ExportAction) > OK: ExportJob.execute throws ValidationException
		okReachesGate(mw::showHelpDialog, ExportDialog.class);
		// Without this, the second wait for the upgrade message could be met at once by the dialog
		// left from the first step.
		TestApp.closeDialogs();
		// Tools > Statistics... (StatisticsAction) > OK: StatisticsOkListener / EvaluationGuard
		okReachesGate(() -> mw.getFileController().showStatistics(), StatisticsDialog.class);
	}

	/** Ticks an action box of the alert editor and closes the dialog it opens with the window's close box. */
	private static void closeActionDialog(AlertEditor editor, String box, Class<? extends JDialog> dialogClass) throws Exception {
		AbstractButton check = TestApp.button(editor.getContentPane(), box);
		SwingUtilities.invokeLater(check::doClick);
		JDialog action = TestApp.dialog(dialogClass);
		SwingUtilities.invokeLater(() -> action.dispatchEvent(new WindowEvent(action, WindowEvent.WINDOW_CLOSING)));
		// Closing with the close box must both hide the action dialog and untick its box; the wait
		// lasts up to 10 seconds.
		TestApp.waitFor(() -> !action.isShowing() && !check.isSelected(), 10);
	}

	@Test
	void closingAnAlertActionDialogLeavesItsBoxUnticked() throws Exception {
		MainWindow mw = TestApp.start();
		AlertsDialog alerts = new AlertsDialog(null, mw);
		SwingUtilities.invokeLater(() -> alerts.setVisible(true));
		TestApp.waitFor(alerts::isShowing, 30);
		AbstractButton add = TestApp.find(alerts.getContentPane(), AbstractButton.class, b -> "Add alert".equals(b.getToolTipText()));
		SwingUtilities.invokeLater(add::doClick);
		AlertEditor editor = TestApp.dialog(AlertEditor.class);
		// Clicks wait for the editor's activated flag so that they are not sent before the editor
		// is ready.
		TestApp.waitFor(() -> editor.activated, 30);
		closeActionDialog(editor, "Sound", SoundAlertDialog.class);
		closeActionDialog(editor, "External program", ProgramEditorDialog.class);
	}

	@Test
	void alertOnFileRunsProgramAndSendsMail() throws Exception {
		int port;
		// Port 0 lets the system pick a free port, which is released and then given to GreenMail.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		GreenMail mail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mail.start();
		mail.setUser("viewer@example.org", "viewer", "secret");
		try {
			ViewModel vm = TestApp.open(SearchFilterTest.sampleLog("alert.xml").toString());
			// Options > Alerts > "Mail configuration..." as MailConfigDialog.finish stores it
			SmtpSettings smtp = AppConfig.smtpSettings != null ? AppConfig.smtpSettings : new SmtpSettings();
			smtp.password = PasswordCipher.encrypt("secret".toCharArray());
			smtp.from = "viewer@example.org";
			smtp.host = "127.0.0.1";
			smtp.port = port;
			smtp.login = "viewer";
			smtp.auth = true;
			smtp.ssl = false;
			AppConfig.smtpSettings = smtp;

			Path copy = TestApp.WORK.resolve("d/alert-copy.xml");
			Files.deleteIfExists(copy);
			Alert alert = new Alert();
			alert.alertName = "disk alert";
			alert.allEntries = true;
			alert.actionFlags = 4 | 8;
			// The program is cp, given the log file and the copy path, so the copy appearing shows
			// it ran.
			alert.soundSettings.path = "/bin/cp";
			alert.soundSettings.arguments = "%f " + copy;
			alert.mailSettings.to = "ops@example.org";
			alert.mailSettings.subject = "Alert on %f";
			alert.mailSettings.body = "Entry: %e";

			// Only one entry, index 1, is passed, so one mail is expected, and its body must hold
			// disk full.
			AlertProcessor.processAlerts(vm.getLogEntries().subList(1, 2), alert, vm);

			assertTrue(mail.waitForIncomingEmail(20000, 1));
			MimeMessage sent = mail.getReceivedMessages()[0];
			// The %f in the subject must have become a name ending in alert.xml.
			assertTrue(sent.getSubject().startsWith("Alert on ") && sent.getSubject().endsWith("alert.xml"), sent.getSubject());
			assertTrue(String.valueOf(sent.getContent()).contains("disk full"), String.valueOf(sent.getContent()));
			TestApp.waitFor(() -> Files.exists(copy), 20);
			TestApp.waitFor(() -> TestApp.text(AlertsWindow.getInstance()).contains("Alert \"disk alert\" triggered and processed (program+mail)"), 20);

			// "Use authentication" off, login and password left empty: no login is tried (the server refuses an empty one)
			smtp.auth = false;
			smtp.login = "";
			smtp.password = PasswordCipher.encrypt(new char[0]);
			alert.actionFlags = 8;
			// Runs the actions for one entry directly with a file name; a second message at the
			// server shows that mail went out with no login.
			AlertProcessor.runAlertActions(alert, vm.getLogEntries().get(1), "alert.xml");
			assertTrue(mail.waitForIncomingEmail(20000, 2));
		} finally {
			// The server is stopped and the window hidden even when an assertion fails, so later
			// tests start without them.
			mail.stop();
			SwingUtilities.invokeAndWait(() -> AlertsWindow.getInstance().setVisible(false));
		}
	}
}
