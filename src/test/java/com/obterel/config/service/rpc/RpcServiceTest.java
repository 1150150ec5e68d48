/*
 * Tests the RPC path end to end. One provider process is started for the whole class, and its
 * merged output is pumped into a shared buffer. Each test notes the buffer length before it sends
 * a request, so only the script lines printed since then are compared. Requests go either through
 * RpcConsumer's command line or straight through RpcFramework.call. Other tests run
 * ServiceOperationImpl as its own process, or call restartWeb against scripts written into a
 * temporary install folder.
 */
package com.obterel.config.service.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obterel.Output;
import com.obterel.config.service.model.IServiceOperation;
import com.obterel.config.service.model.PreferenceManager;
import com.obterel.config.service.model.RpcAuthToken;
import com.obterel.config.service.model.ServiceMessageDefine;
import com.obterel.config.service.model.ServiceOperationImpl;
import com.obterel.config.service.model.ServiceUtils;
import com.obterel.database.dao.impl.postgres.RpcAuthDaoImplPostgreSql;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * RpcProvider runs in a process of its own, as it is started; RpcConsumer runs here.
 */
public class RpcServiceTest {

	@Rule
	public TemporaryFolder temporary = new TemporaryFolder();

	private static Process provider;
	/**
	 * A daemon thread appends to this buffer while the tests read it, which is why the
	 * synchronized StringBuffer is used.
	 */
	private static final StringBuffer providerOutput = new StringBuffer();

	/**
	 * Starts a JVM with this test's class path and prefPath and binds RMI to the loopback address.
	 * Error output is merged into standard output so that one reader sees both.
	 */
	private static Process java(Class<?> program) throws Exception {
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "-DprefPath=" + System.getProperty("prefPath"),
				"-Djava.rmi.server.hostname=127.0.0.1", program.getName()).redirectErrorStream(true).start();
	}

	@BeforeClass
	public static void startProvider() throws Exception {
		provider = java(RpcProvider.class);
		BufferedReader reader = new BufferedReader(new InputStreamReader(provider.getInputStream()));
		Thread pump = new Thread(() -> reader.lines().forEach(line -> providerOutput.append(line).append('\n')));
		pump.setDaemon(true);
		pump.start();
		// Waits up to 20 seconds (200 tries of 100 ms each) for the provider's "published" line.
		// If that line never appears, the loop simply ends.
		for (int i = 0; i < 200 && providerOutput.indexOf("published") < 0; i++) {
			Thread.sleep(100);
		}
	}

	@AfterClass
	public static void stopProvider() {
		provider.destroy();
	}

	/**
	 * Collects the script names from lines that begin with the nine-character prefix tested here,
	 * keeping the text between that prefix and the first colon. A line with the prefix, then
	 * stopPGDB.sh and a colon, gives stopPGDB.sh.
	 */
	private static List<String> standInsSince(int from) {
		List<String> scripts = new ArrayList<String>();
		for (String line : providerOutput.substring(from).split("\n")) {
			if (line.startsWith("stand-in ")) {
				scripts.add(line.substring(9, line.indexOf(':')));
			}
		}
		return scripts;
	}

	/** Sends one request and checks its answer and the stand-in scripts that the provider ran. */
	private static void assertRestart(String serviceName, String printed, String... scripts) throws Exception {
		// Marks where the buffer ends before sending, so that scripts from earlier requests are
		// not counted.
		int from = providerOutput.length();
		String reply = Output.of(() -> RpcConsumer.main(new String[] { "-r", serviceName }));
		// The reply the consumer prints must name the operation and carry error code 0.
		assertTrue(reply, reply.contains(printed) && reply.contains("\"errorCode\" : 0"));
		// The script lines may arrive after the reply, so this polls for up to 5 seconds until the
		// expected number has appeared. It then compares the exact ordered list.
		for (int i = 0; i < 50 && standInsSince(from).size() < scripts.length; i++) {
			Thread.sleep(100);
		}
		assertEquals(Arrays.asList(scripts), standInsSince(from));
	}

	@Test
	public void restartsTheDatabaseTheWebServiceOrBoth() throws Exception {
		// DB stops and then starts the database, and lower-case "web" still maps to the web
		// restart. SERVER runs the database pair before the web pair.
		assertRestart("DB", "RESTART_DB", "stopPGDB.sh", "startPGDB.sh");
		assertRestart("web", "RESTART_WEB", "stopTomcatDaemon.sh", "startTomcatDaemon.sh");
		assertRestart("SERVER", "RESTART_SERVER", "stopPGDB.sh", "startPGDB.sh", "stopTomcatDaemon.sh",
				"startTomcatDaemon.sh");
		// With no arguments the consumer prints no RPC result.
		assertFalse(Output.of(() -> RpcConsumer.main(new String[0])).contains("RPC result"));
		// The administrator token checked here must not be stored once the requests are done.
		assertFalse(new RpcAuthDaoImplPostgreSql().isRpcAuthExist(new RpcAuthToken("administrator", "<rpc-auth-token>")));
	}

	@Test
	public void aTokenThatIsNotStoredAnswersAuthFail() throws Exception {
		// Calls the provider directly, without RpcConsumer, so the token sent is one that was
		// never inserted.
		IServiceOperation service = RpcFramework.call(IServiceOperation.class, "127.0.0.1", ServiceUtils.getRPCPort());
		int from = providerOutput.length();
		assertEquals(ServiceMessageDefine.RPC_ERROR_CODE.AUTH_FAIL, service.doOperation(ServiceMessageDefine.RESTART_WEB,
				new RpcAuthToken("administrator", "never-stored").toString()).getErrorCode());
		// An AUTH_FAIL answer must run no script at all.
		assertTrue(standInsSince(from).isEmpty());
	}

	@Test
	public void theManualRunRestartsTheWebServiceAndEnds() throws Exception {
		Process manual = java(ServiceOperationImpl.class);
		// ServiceOperationImpl's main must end by itself within 30 seconds. Its output must show
		// the web stop script before the web start script.
		assertTrue(manual.waitFor(30, TimeUnit.SECONDS));
		BufferedReader reader = new BufferedReader(new InputStreamReader(manual.getInputStream()));
		String output = reader.lines().collect(Collectors.joining("\n"));
		assertTrue(output, output.matches("(?s).*stand-in stopTomcatDaemon.sh.*stand-in startTomcatDaemon.sh.*"));
	}

	@Test
	public void aScriptThatFillsItsErrorStreamDoesNotBlockTheRestart() throws Exception {
		// Builds Service/bin under a temporary root, which is then set as the install folder.
		File bin = temporary.newFolder("Service", "bin");
		for (String script : new String[] { "stopTomcatDaemon.sh", "startTomcatDaemon.sh" }) {
			File file = new File(bin, script);
			// Each script writes 100000 bytes to its error stream before echoing to standard
			// output. The start line can only be printed if the error output of each script is
			// read while it runs.
			Files.write(file.toPath(), ("#!/bin/sh\nhead -c 100000 /dev/zero | tr '\\0' e >&2\necho ran " + script + "\n").getBytes());
			file.setExecutable(true);
		}
		PreferenceManager prefManager = new PreferenceManager();
		String path = ServiceOperationImpl.VK_SERVER_CONFIG_PATH, key = ServiceOperationImpl.PREF_INSTALL_FOLDER;
		String installed = prefManager.getPreference(path, key);
		// The install folder preference is pointed at the temporary root here and put back in the
		// finally block.
		prefManager.setPreference(path, key, temporary.getRoot().getPath());
		try {
			ServiceOperationImpl service = new ServiceOperationImpl();
			// restartWeb runs on a daemon thread that is joined for at most 30 seconds, so a
			// blocked script ends the wait without keeping the JVM alive.
			Thread restart = new Thread(service::restartWeb);
			restart.setDaemon(true);
			assertTrue(Output.of(() -> {
				restart.start();
				restart.join(30000);
			}).contains("ran startTomcatDaemon.sh"));
			// Unexports the service object so that its RMI export does not outlive the test.
			UnicastRemoteObject.unexportObject(service, true);
		} finally {
			prefManager.setPreference(path, key, installed);
			// Flushes the user-root node so that the restored value is written out.
			Preferences.userRoot().node(path).flush();
		}
	}
}
