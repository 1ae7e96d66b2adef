/*
 * Starts a real server for each remote protocol on the loopback address and points it at one small
 * log file written before any test. It then checks that opening that protocol's URL through
 * TestApp.open yields exactly the two expected messages in order. The @BeforeAll method creates
 * the shared root directory that the FTP, SSH and SMB servers serve, while the HTTP servers answer
 * every path with the same bytes. Accounts are stored before connecting. The default TLS socket
 * factory, the trust-store properties and user.home are changed only inside try blocks and put
 * back in finally.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.apache.sshd.scp.server.ScpCommandFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystem;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.CommandLine;
import com.tortaria.logmx.business.LogEntry;

/**
 * Remote sources opened as File > Open does, against servers on 127.0.0.1 started here: HTTP (J24),
 * HTTPS (J25), FTP file and directory (J20), FTPS (J21), SFTP file, directory and through sudo (J22), SCP (J23),
 * SMB (J26). Passwords are stored accounts (Options > Network), so no password prompt shows; an SSH host key is
 * trusted at the first connection, as the user answers.
 */
class RemoteSourcesTest {

	/**
	 * Credentials every server here accepts; PASS must also arrive as the first input line of the
	 * sudo channel.
	 */
	static final String USER = "tester";
	static final String PASS = "s3cret";
	/**
	 * Two log4j XML events one second apart (1299679347000 and 1299679348000 ms); their messages,
	 * in file order, are what EXPECTED lists.
	 */
	static final String LOG = LocalSourcesTest.event("r.A", 1299679347000L, "INFO", "remote one")
			+ LocalSourcesTest.event("r.B", 1299679348000L, "ERROR", "remote two");
	static final List<String> EXPECTED = List.of("remote one", "remote two");
	/**
	 * Directory served by the FTP, SSH and SMB servers; null until files() has run.
	 */
	static Path root;

	@BeforeAll
	static void files() throws Exception {
		// The application is started once for the class, and every check opens its source through
		// it.
		TestApp.start();
		root = TestApp.WORK.resolve("remote");
		Files.createDirectories(root);
		// app.xml is the file every file URL below names; the directory URLs open root, so they
		// reach it too.
		Files.writeString(root.resolve("app.xml"), LOG);
	}

	/**
	 * Binding port 0 makes the system pick a free port; the socket is closed so an external server
	 * can bind the returned number, which another process could still take in between.
	 */
	static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/**
	 * Compares the loaded messages, in order, with EXPECTED; the URL is the assertion message, so
	 * a failure names its source.
	 */
	static void check(String url) throws Exception {
		List<String> got = TestApp.open(url).getLogEntries().stream().map(LogEntry::getMessage)
				.collect(Collectors.toList());
		assertEquals(EXPECTED, got, url);
	}

	/**
	 * Polls until a TCP connection succeeds, with the limit 30 passed to TestApp.waitFor; an
	 * external server process can return from start() before it listens.
	 */
	static void waitListening(int port) throws Exception {
		TestApp.waitFor(() -> {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return true;
			} catch (Exception e) {
				return false;
			}
		}, 30);
	}

	@Test
	void httpAndHttps() throws Exception {
		// Port 0 lets the server pick a free port, read back with getAddress().getPort(); backlog
		// 0 leaves the system default.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// One handler serves LOG for any request path, so the path in each URL is only what the
		// client sends. The content length is the UTF-8 byte count, not the string length.
		HttpHandler serveLog = x -> {
			byte[] body = LOG.getBytes(StandardCharsets.UTF_8);
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		};
		http.createContext("/", serveLog);
		http.start();
		try {
			check("http://127.0.0.1:" + http.getAddress().getPort() + "/logs/app.xml");
		} finally {
			// stop(0) closes at once without waiting for open exchanges.
			http.stop(0);
		}

		// Self-signed key for 127.0.0.1; the JVM is told to trust it, as a user imports it in Java's trust store.
		Path ks = TestApp.WORK.resolve("https.p12");
		// keytool refuses an alias that already exists in the store, so a store from an earlier
		// run is removed first.
		Files.deleteIfExists(ks);
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "s",
				"-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1", "-validity",
				"2", "-storetype", "PKCS12", "-keystore", ks.toString(), "-storepass", "changeit").inheritIO().start();
		assertEquals(0, p.waitFor());
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(ks.toFile())) {
			store.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, "changeit".toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// The same store is the server's key store and the client's trust store, so the
		// self-signed certificate is trusted without any CA.
		tmf.init(store);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", serveLog);
		https.start();
		// The default factory is JVM-wide: the previous one is saved and restored in finally, so
		// only this check trusts the test certificate this way.
		SSLSocketFactory saved = HttpsURLConnection.getDefaultSSLSocketFactory();
		HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
		try {
			check("https://127.0.0.1:" + https.getAddress().getPort() + "/app.xml");
		} finally {
			HttpsURLConnection.setDefaultSSLSocketFactory(saved);
			https.stop(0);
		}
	}

	@Test
	void ftpAndFtps() throws Exception {
		// The scheme is one of the stored account's arguments, so ftp and ftps each get their own
		// entry.
		CommandLine.storePassword(USER, "127.0.0.1", "ftp", PASS.toCharArray(), false);
		CommandLine.storePassword(USER, "127.0.0.1", "ftps", PASS.toCharArray(), false);
		int port = freePort();
		// pyftpdlib in a child Python process. Script arguments are user, password, served
		// directory and port, in that order; perm 'elr' allows changing directory, listing and
		// retrieving only.
		Process ftp = new ProcessBuilder("/usr/bin/python3", "-c",
				"import sys\nfrom pyftpdlib.authorizers import DummyAuthorizer\nfrom pyftpdlib.servers import FTPServer\n"
						+ "from pyftpdlib.handlers import FTPHandler\n"
						+ "a=DummyAuthorizer(); a.add_user(sys.argv[1], sys.argv[2], sys.argv[3], perm='elr')\n"
						+ "h=FTPHandler; h.authorizer=a\nFTPServer(('127.0.0.1', int(sys.argv[4])), h).serve_forever()\n",
				USER, PASS, root.toString(), "" + port).inheritIO().start();
		try {
			waitListening(port);
			check("ftp://" + USER + "@127.0.0.1:" + port + "/app.xml");
			// The ftp-dir URL opens the served root as a directory source and must give the same
			// two messages as the file URL.
			check("ftp-dir://" + USER + "@127.0.0.1:" + port + "/");
		} finally {
			// destroy followed by a bounded wait, so the child has ended before the test goes on.
			ftp.destroy();
			ftp.waitFor(10, TimeUnit.SECONDS);
		}

		Path key = TestApp.WORK.resolve("ftps-k.pem"), cert = TestApp.WORK.resolve("ftps-c.pem");
		// -nodes leaves the key unencrypted, so pyftpdlib can read both PEM files without a
		// passphrase.
		assertEquals(0, new ProcessBuilder("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-subj",
				"/CN=localhost", "-days", "2", "-keyout", key.toString(), "-out", cert.toString()).inheritIO().start()
				.waitFor());
		// The manager trusts what Java trusts: the certificate goes in the trust store it reads.
		Path trust = TestApp.WORK.resolve("ftps-trust.p12");
		// importcert also fails on an existing alias, hence the fresh store.
		Files.deleteIfExists(trust);
		assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-importcert", "-noprompt",
				"-alias", "ftps", "-file", cert.toString(), "-storetype", "PKCS12", "-keystore", trust.toString(),
				"-storepass", "changeit").inheritIO().start().waitFor());
		port = freePort();
		// Same script with TLS_FTPHandler; argv 5 and 6 are the certificate and the key.
		Process ftps = new ProcessBuilder("/usr/bin/python3", "-c",
				"import sys\nfrom pyftpdlib.authorizers import DummyAuthorizer\nfrom pyftpdlib.servers import FTPServer\n"
						+ "from pyftpdlib.handlers import TLS_FTPHandler\n"
						+ "a=DummyAuthorizer(); a.add_user(sys.argv[1], sys.argv[2], sys.argv[3], perm='elr')\n"
						+ "h=TLS_FTPHandler; h.authorizer=a; h.certfile=sys.argv[5]; h.keyfile=sys.argv[6]\n"
						+ "FTPServer(('127.0.0.1', int(sys.argv[4])), h).serve_forever()\n",
				USER, PASS, root.toString(), "" + port, cert.toString(), key.toString()).inheritIO().start();
		try {
			waitListening(port);
			// The JVM-wide properties are set only around this connection and cleared in finally,
			// so other tests use the default trust store.
			System.setProperty("javax.net.ssl.trustStore", trust.toString());
			System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
			check("ftps://" + USER + "@127.0.0.1:" + port + "/app.xml");
		} finally {
			System.clearProperty("javax.net.ssl.trustStore");
			System.clearProperty("javax.net.ssl.trustStorePassword");
			ftps.destroy();
			ftps.waitFor(10, TimeUnit.SECONDS);
		}
	}

	@Test
	void sftpAndScp() throws Exception {
		CommandLine.storePassword(USER, "127.0.0.1", "sftp", PASS.toCharArray(), false);
		CommandLine.storePassword(USER, "127.0.0.1", "scp", PASS.toCharArray(), false);
		// Apache MINA SSHD in-process on port 0; getPort() gives the bound port once start() has
		// run.
		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost("127.0.0.1");
		sshd.setPort(0);
		// The host key is generated once and kept in this file.
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(TestApp.WORK.resolve("sshd-host.ser")));
		sshd.setPasswordAuthenticator((u, p, s) -> USER.equals(u) && PASS.equals(p));
		sshd.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
		// A sudo channel runs "sudo -S ... sftp-server" by exec, its password on the first input line.
		List<String> sudo = Collections.synchronizedList(new ArrayList<>());
		ScpCommandFactory scp = new ScpCommandFactory();
		SftpSubsystemFactory sftp = new SftpSubsystemFactory();
		// Exec commands not starting with "sudo " go to SCP; sudo commands get an SFTP subsystem
		// that first takes off the password line.
		sshd.setCommandFactory((channel, command) -> !command.startsWith("sudo ") ? scp.createCommand(channel, command)
				: new SftpSubsystem(channel, sftp) {
					// Each sudo channel gets its own instance, so the flag is per connection.
					boolean passwordRead;

					@Override
					public int data(ChannelSession session, byte[] buf, int start, int len) throws IOException {
						if (passwordRead) {
							return super.data(session, buf, start, len);
						}
						passwordRead = true;
						// The password line must end within this first buffer.
						int eol = start;
						while (buf[eol] != '\n') {
							eol++;
						}
						sudo.add(command);
						sudo.add(new String(buf, start, eol - start, StandardCharsets.UTF_8));
						// Bytes after the newline go on to SFTP, and the return counts the
						// password line plus what SFTP took. E.g. start 0, len 10, newline at 6:
						// rest = 10-6-1 = 3, return 7 + super.data(session, buf, 7, 3).
						int rest = start + len - eol - 1;
						return len - rest + (rest > 0 ? super.data(session, buf, eol + 1, rest) : 0);
					}
				});
		sshd.start();
		// Host keys are checked against ~/.ssh/known_hosts, here an empty one in a home of the test's own
		Path knownHosts = Files.createDirectories(TestApp.WORK.resolve("home/.ssh")).resolve("known_hosts");
		Files.writeString(knownHosts, "");
		// setProperty returns the previous value, which finally restores.
		String home = System.setProperty("user.home", knownHosts.getParent().getParent().toString());
		try {
			trustingHostKey("sftp://" + USER + "@127.0.0.1:" + sshd.getPort() + "/" + root.resolve("app.xml"));
			// After Yes, the key is stored under the bracketed host:port form used for a
			// non-default port.
			assertTrue(Files.readString(knownHosts).startsWith("[127.0.0.1]:" + sshd.getPort() + " "));
			check("sftp-dir://" + USER + "@127.0.0.1:" + sshd.getPort() + "/" + root); // known now: no question
			// Emptied again so the SCP connection meets an unknown key and is asked once more.
			Files.writeString(knownHosts, "");
			trustingHostKey("scp://" + USER + "@127.0.0.1:" + sshd.getPort() + "/" + root.resolve("app.xml"));
			// The sftp-server path for this host must appear, quoted, in the sudo command asserted
			// below.
			AppConfig.sftpServerBinFileLocations.put("127.0.0.1", "/usr/lib/openssh/sftp-server");
			check("sftp://" + USER + "@127.0.0.1:" + sshd.getPort() + "/" + root.resolve("app.xml") + "?us=s?nu=root?pwd=true");
			// Only the first sudo channel's command and password are checked; any later channel
			// would append more.
			assertEquals(List.of("sudo -S -u root \"/usr/lib/openssh/sftp-server\"", PASS), sudo.subList(0, 2));
		} finally {
			System.setProperty("user.home", home);
			sshd.stop(true);
		}
	}

	/** Opens an SSH source whose host key is not known yet: the user is asked, answers Yes, and the load goes on. */
	static void trustingHostKey(String url) throws Exception {
		// check blocks until the host key question is answered, so it runs off the test thread;
		// checked exceptions are wrapped because runAsync takes a Runnable.
		CompletableFuture<Void> load = CompletableFuture.runAsync(() -> {
			try {
				check(url);
			} catch (Exception e) {
				throw new CompletionException(e);
			}
		});
		JDialog question = TestApp.dialog(d -> TestApp.text(d).contains("The authenticity of host '[127.0.0.1]:"));
		// Clicked on the event thread; invokeAndWait returns once the click is handled.
		SwingUtilities.invokeAndWait(TestApp.button(question, "Yes")::doClick);
		// Rethrows any failure of check inside an ExecutionException, and fails if the load takes
		// more than 60 seconds.
		load.get(60, TimeUnit.SECONDS);
	}

	@Test
	void smbShare() throws Exception {
		Path dir = TestApp.WORK.resolve("smbd");
		// smbd is given these directories under the test's work area through the config below.
		for (String sub : new String[] { "private", "lock", "state", "cache", "pid" }) {
			Files.createDirectories(dir.resolve(sub));
		}
		int port = freePort();
		Path conf = dir.resolve("smb.conf");
		// Loopback only, NT1 minimum and NTLMv1 permitted, unknown users mapped to guest; the logs
		// share exposes root to guests, with file access done as root.
		Files.writeString(conf, "[global]\nsmb ports = " + port + "\nserver min protocol = NT1\ninterfaces = lo\n"
				+ "bind interfaces only = yes\nmap to guest = bad user\nntlm auth = ntlmv1-permitted\nprivate dir = " + dir.resolve("private")
				+ "\nlock directory = " + dir.resolve("lock") + "\nstate directory = " + dir.resolve("state")
				+ "\ncache directory = " + dir.resolve("cache") + "\npid directory = " + dir.resolve("pid")
				+ "\nlog file = " + dir.resolve("log") + "\n[logs]\npath = " + root + "\nguest ok = yes\nforce user = root\n");
		// The program keeps no SMB port: the host part carries it, in brackets like an IPv6 host.
		String host = "127.0.0.1:" + port;
		// The share is open to guests; jcifs refuses a guest session for any other user name.
		CommandLine.storePassword("guest", host, "smb", PASS.toCharArray(), false);
		// setsid: smbd ends by signalling its whole process group, which must not be this JVM's.
		Process smbd = new ProcessBuilder("setsid", "smbd", "--foreground", "--no-process-group", "-s", conf.toString())
				.inheritIO().start();
		try {
			waitListening(port);
			// The URL user must be guest so that the stored account matches and no prompt shows.
			check("smb://guest@[" + host + "]/logs/app.xml");
		} finally {
			smbd.destroy();
			smbd.waitFor(10, TimeUnit.SECONDS);
		}
	}
}
