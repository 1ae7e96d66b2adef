/*
 * Uploads a bug report file to a report server in two HTTP exchanges. submitReport first calls
 * fetchToken, which GETs a token and a report id into shared fields. It then derives a
 * 16-hex-digit code from four token digits plus random digits, and uploadFile posts the file as
 * multipart form data to a URL carrying the report id and the code. Progress goes to the
 * ProgressListener, from 10 to 90 while sending and 100 once the server replies OK. Failures are
 * printed and shown as error dialogs over the given dialog; a malformed token instead throws.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;

import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;

public final class BugReportUploader {
	/**
	 * Matches a whole response line such as token=ab12 r7, where group 1 is the token and group 2
	 * is the report id; neither may contain whitespace.
	 */
	private static final Pattern TOKEN_PATTERN = Pattern.compile("^token=(\\S+)\\s+(\\S+)$");
	/**
	 * Source of the twelve random hex digits in each code.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();
	
	private final JDialog dialog;
	private final ProgressListener progressListener;
	
	// Fetched during step 1
	private String reportId = null;
	private String token = null;
	
	// Generated during step 2
	private String code = null;
	
	public BugReportUploader(JDialog dialog, ProgressListener progressListener) {
		this.dialog = dialog;
		this.progressListener = progressListener;
	}
	
	public final void submitReport(String outputFilename) {
		// A failed fetch has already shown its error dialog, so the method returns here without
		// uploading.
		if(fetchToken() == false) return;
		
		String token = this.token;
		// The characters at indexes 3, 7, 11 and 15 are read below, so the token must be exactly
		// 16 characters long.
		if((token == null) || (token.length() != 16)) {
			throw new RuntimeException("I.T. in gCFT");
		}
		// Each parse reads one character as a hex digit from 0 to 15; a non-hex character throws
		// NumberFormatException out of this method.
		int val1 = Integer.parseInt(token.substring(3,  4), 16);
		int val2 = Integer.parseInt(token.substring(7,  8), 16);
		int val3 = Integer.parseInt(token.substring(11, 12), 16);
		int val4 = Integer.parseInt(token.substring(15, 16), 16);
		
		String code1 = "";
		String code2 = "";
		for(int i = 0; i < 2; i++) {
			String code = "";
			
			for(int j = 0; j < 6; j++) {
				int number = RANDOM.nextInt(16);
				String number2 = Integer.toHexString(number);
				code += number2;
			}
			
			if(i == 0) {
				code1 = code;
			} else {
				code2 = code;
			}
		}
		
		// The layout is six random digits, then two hex digits of val1+val2, then six random
		// digits, then two hex digits of val3+val4, giving 16 in all. For digits 9 and a, the sum
		// 19 is formatted as 13; sums never exceed 30, so two digits always suffice.
		code = code1
			 + String.format("%02x", (val1 + val2))
			 + code2
			 + String.format("%02x", (val3 + val4));
		
		uploadFile(outputFilename);
	}

	//*************************************************************************************************
	//* Private Methods
	//*************************************************************************************************
	
	private boolean fetchToken() {
		boolean success = false;

		final String uploadUrl = "http://logtool.example/app-reports/health-report-upload.php?gettoken";
		HttpURLConnection connexion = null;
		BufferedReader reader = null;

		try {
			URL url = new URL(uploadUrl);
			connexion = (HttpURLConnection) url.openConnection();
			connexion.setRequestMethod("GET");
		} catch(Exception ex) {
			String message = "Error while connecting to report site.";
			if(connexion != null) {
				try {
					message += " Error " + connexion.getResponseCode();
				} catch(Exception e) {}
			}
			ex.printStackTrace();
			DialogUtils.showError(message + "\n\n" + AppUtils.describeException(ex), dialog);
			return false;
		}

		try {
			reader=new BufferedReader(new InputStreamReader(connexion.getInputStream()));
			StringBuilder responseBuf = new StringBuilder();
			Matcher matcher;
			
			// Both fields are cleared first, so a response with no token line leaves them null and
			// fails the check below, even after an earlier successful call.
			token    = null;
			reportId = null;
			String stringRead = null;
			
			while((stringRead = reader.readLine()) != null) {
				// If several lines match, the last one wins.
				if((matcher = TOKEN_PATTERN.matcher(stringRead)).matches()) {
					token    = matcher.group(1);
					reportId = matcher.group(2);
				}
				
				// Lines are joined without separators and are used only in the error message.
				responseBuf.append(stringRead);
			}
			
			if((token == null) || (reportId == null)) {
				throw new Exception("Invalid response [" + responseBuf + "]");
			}
			
			success = true;
		} catch(Exception ex) {
			ex.printStackTrace();
			DialogUtils.showError("Error while getting upload token:\n\n" + AppUtils.describeException(ex), dialog);
		} finally {
			try {
				// Runs on both success and failure; an IOException while closing is ignored.
				if(reader != null) reader.close();
				if(connexion != null) connexion.disconnect();
			} catch (IOException e) {}
		}
		
		return success;
	}
	
	private void uploadFile(String fileToCopy) {
		// reportId comes straight after the question mark, followed by the code parameter.
		String uploadUrl = "http://logtool.example/app-reports/health-report-upload.php?" + reportId + "&code=" + code;
		
		final File file = new File(fileToCopy);
		// The current time in hex serves as the boundary that delimits the single file part of the
		// multipart body.
		final String boundary = Long.toHexString(System.currentTimeMillis());
		final String CRLF = "\r\n";
		
		HttpURLConnection connexion = null;
		PrintWriter writer = null;
		RandomAccessFile contentFile = null;
		
		try {
			URL url = new URL(uploadUrl);
			connexion = (HttpURLConnection) url.openConnection();
			connexion.setDoOutput(true);
			// Chunked streaming sends the body in 16 KB pieces without buffering it whole or
			// knowing its length in advance.
			connexion.setChunkedStreamingMode(16 * 1024);
			connexion.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

			OutputStream output = new BufferedOutputStream(connexion.getOutputStream());
			// The writer wraps the same buffered stream that receives the raw file bytes. It is
			// therefore flushed before those bytes are written, and output is flushed before the
			// closing text; skipping either flush would put headers and content in the wrong
			// order.
			writer = new PrintWriter(new OutputStreamWriter(output, AppUtils.getUtf8Charset()), true);

			// Send binary file.
			writer.append("--" + boundary).append(CRLF);
			writer.append("Content-Disposition: form-data; name=\"userfile\"; filename=\"" + file.getName() + "\"").append(CRLF);
			writer.append("Content-Type: application/zip").append(CRLF);
			writer.append("Content-Transfer-Encoding: binary").append(CRLF);
			writer.append(CRLF).flush();
			contentFile = new RandomAccessFile(file, "r");
			long fileLength = contentFile.length();
			long totalWritten = 0;
			byte[] buffer = new byte[8192];
			int nbRead = 0;

			while((nbRead = contentFile.read(buffer, 0, 8192)) != -1) {
				totalWritten += nbRead;
				output.write(buffer, 0, nbRead);
				// Maps bytes sent onto the range 10 to 90: halfway through an 8192-byte file gives
				// 10 + 4096*80/8192 = 50. An empty file never enters the loop, so a fileLength of
				// zero is never divided by.
				progressListener.setProgress(10 + (int) ((totalWritten * 80) / fileLength));
			}

			contentFile.close();
			output.flush();
			
			writer.append(CRLF).flush();
			// The boundary followed by two dashes ends the multipart body.
			writer.append("--" + boundary + "--").append(CRLF).flush();
		} catch(Exception ex) {
			ex.printStackTrace();
			DialogUtils.showError("Error while uploading report:\n\n" + AppUtils.describeException(ex), dialog);

			return;
		} finally {
			try {
				if(writer != null) writer.close();
				if(contentFile != null) contentFile.close();
			} catch(Exception e) {}
		}

		// Upload is finished : we now check for remote
		// acceptance
		BufferedReader reader = null;
		
		try {
			// Closing the writer above also closed the request body; reading the input stream now
			// fetches the server's reply.
			reader = new BufferedReader(new InputStreamReader(connexion.getInputStream()));
			StringBuffer buffer = new StringBuffer();
			String line = null;

			while((line = reader.readLine()) != null) {
				buffer.append(line).append('\n');
			}

			String response = buffer.toString();

			// Each line was appended with a newline, so the reply is accepted only when its first
			// line is exactly OK.
			if(response.startsWith("OK\n") == false) {
				throw new Exception("Upload was not accepted by server: " + response);
			}
			
			progressListener.setProgress(100);
			DialogUtils.showInfo("Bug sent!", dialog);
		} catch(Exception ex) {
			ex.printStackTrace();
			DialogUtils.showError("Error while getting upload response:\n\n" + AppUtils.describeException(ex), dialog);

			return;
		} finally {
			try {
				if(reader != null) reader.close();
				if(connexion != null) connexion.disconnect();
			} catch(Exception e) {}
		}
	}
}
