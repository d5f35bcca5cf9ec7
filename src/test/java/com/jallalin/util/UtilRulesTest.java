/*
 * Checks helper rules: path resolution that creates folders and rejects unsafe segments,
 * JSON-to-map conversion, string helpers, and positional argument naming in actions. It also
 * checks a DownloadThread against a loopback HTTP server. In the download tests, run() is called
 * directly, so the part finishes before any assertion and reports through the callback.
 */
package com.jallalin.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.jallalin.action.PutStorageAction;
import com.jallalin.action.NoopAction;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void resolveFileMakesTheFoldersAndRefusesBadSegments() {
		String base = temp.getRoot().getPath();
		File file = FileUtils.resolveFile(base, "tpl/css/a.css");
		assertEquals(new File(base, "tpl/css/a.css"), file);
		// Resolving a nested path also creates its missing parent folders.
		assertTrue(file.getParentFile().isDirectory());
		assertEquals(new File(base, "a.css"), FileUtils.resolveFile(base, "a.css"));
		// The cases are an escape to the parent, a trailing "..", a backslash and a NUL character;
		// each throws IllegalArgumentException.
		for (String bad : new String[] { "../a.css", "tpl/..", "a\\b/c", "a\0/c" }) {
			assertThrows(bad, IllegalArgumentException.class, () -> FileUtils.resolveFile(base, bad));
		}
	}

	@Test
	public void jsonToMapCopiesStringsAndGivesEmptyForBadJson() {
		Map map = JsonUtils.toMap("{\"a\":\"x\",\"n\":2}");
		assertEquals("x", map.get("a"));
		// A numeric value comes back as its string form.
		assertEquals("2", map.get("n"));
		assertTrue(JsonUtils.toMap("").isEmpty());
		// Valid JSON that is not an object gives an empty map, as empty input does.
		assertTrue(JsonUtils.toMap("[1]").isEmpty());
	}

	@Test
	public void stringRules() {
		assertEquals("a,b,c", StringUtils.join(",", new String[] { "a", "b", "c" }));
		assertEquals("", StringUtils.join(",", new String[0]));
		assertTrue(StringUtils.isBlank(" \t\n"));
		assertTrue(StringUtils.isBlank(null));
		assertFalse(StringUtils.isBlank(" a "));
		assertNull(StringUtils.decodeBitmap("not base64!"));
	}

	@Test
	public void paramMapNamesTheArgumentsInOrder() {
		// Arguments are named by position: the first becomes name and the second value.
		Map<String, String> map = new PutStorageAction(null, new String[] { "k", "v" }, null, null).getParamMap();
		assertEquals("k", map.get("name"));
		assertEquals("v", map.get("value"));
		assertTrue(new PutStorageAction(null, new String[0], null, null).getParamMap().isEmpty());
		Exception wrongCount = assertThrows(Exception.class,
				() -> new PutStorageAction(null, new String[] { "k" }, null, null).getParamMap());
		// With the wrong number of arguments, the message names the expected parameters in order.
		assertEquals("参数不对，正确参数是 name,value", wrongCount.getMessage());
		// NoopAction accepts no arguments, so even one throws.
		assertThrows(Exception.class, () -> new NoopAction(null, new String[] { "x" }, null, null).getParamMap());
	}

	@Test
	public void downloadThreadAsksItsPartAndWritesItAtItsOffset() throws Exception {
		List<String> ranges = Collections.synchronizedList(new ArrayList<>());
		// Port 0 takes a free loopback port; the handler records each Range header and answers 206
		// with four bytes.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			ranges.add(exchange.getRequestHeaders().getFirst("Range"));
			exchange.sendResponseHeaders(206, 4);
			exchange.getResponseBody().write("WXYZ".getBytes());
			exchange.close();
		});
		server.start();
		File target = temp.newFile();
		List<String> results = new ArrayList<>();
		DownloadThread part = new DownloadThread(new URL("http://" + server.getAddress().getHostString() + ":"
				+ server.getAddress().getPort() + "/t.zip"), target, 4, 2, results::add);
		part.run();
		server.stop(0);
		assertEquals(Arrays.asList("bytes=4-7"), ranges);
		// The bytes are written at offset 4, so the first four bytes of the file stay zero.
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 'W', 'X', 'Y', 'Z' }, Files.readAllBytes(target.toPath()));
		assertTrue(part.isFinished());
		assertFalse(results.contains(DownloadMessages.ERROR));
	}

	@Test
	public void downloadThreadAnswersErrorWhenItCannotConnect() throws Exception {
		int port;
		// The port is closed when the try block ends, leaving an address with no listener.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = closed.getLocalPort();
		}
		List<String> results = new ArrayList<>();
		DownloadThread part = new DownloadThread(new URL("http://127.0.0.1:" + port + "/t.zip"), temp.newFile(), 4, 1,
				results::add);
		part.run();
		// A failed connection reports ERROR as its only message and leaves the part unfinished.
		assertEquals(Arrays.asList(DownloadMessages.ERROR), results);
		assertFalse(part.isFinished());
	}
}
