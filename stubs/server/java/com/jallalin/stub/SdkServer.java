/*
 * Stand-in for the SDK's server, for the tests and the example. A small HTTP server on loopback:
 *   GET /game/setting?game_id=..&package_id=..  {"code":"1","result":{..}} for a game listed in
 *       stubs/server/games.properties, {"code":"0","msg":..} for one that is not;
 *   GET or HEAD /template/NAME.zip  the zip of stubs/server/templates/NAME/ (entries NAME/file),
 *       a part of it with 206 for a "Range: bytes=a-b" header, 404 for a template it lacks.
 */
package com.jallalin.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class SdkServer {

	static final Path ROOT = Paths.get("stubs", "server");
	static final Pattern TEMPLATE = Pattern.compile("/template/(\\w+)\\.zip");
	static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

	private final HttpServer server;

	/** Starts the server on the loopback address; port 0 takes a free one. */
	public SdkServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/game/setting", this::setting);
		server.createContext("/template/", this::template);
		server.start();
	}

	/** The server_url that the SDK is given. */
	public String getUrl() {
		InetSocketAddress address = server.getAddress();
		return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void setting(HttpExchange exchange) throws IOException {
		String gameId = "";
		for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
			if (pair.startsWith("game_id=")) {
				gameId = URLDecoder.decode(pair.substring(8), "UTF-8");
			}
		}
		Properties games = new Properties();
		try (Reader reader = Files.newBufferedReader(ROOT.resolve("games.properties"), StandardCharsets.UTF_8)) {
			games.load(reader);
		}
		String game = games.getProperty(gameId);
		String answer = game == null ? "{\"code\":\"0\",\"msg\":\"游戏不存在\"}" : "{\"code\":\"1\",\"result\":" + game + "}";
		send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
	}

	private void template(HttpExchange exchange) throws IOException {
		Matcher matcher = TEMPLATE.matcher(exchange.getRequestURI().getPath());
		Path folder = matcher.matches() ? ROOT.resolve("templates").resolve(matcher.group(1)) : null;
		if (folder == null || !Files.isDirectory(folder)) {
			send(exchange, 404, new byte[0]);
			return;
		}
		byte[] zip = zip(matcher.group(1), folder);
		int status = 200;
		int from = 0;
		int to = zip.length - 1;
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (range != null && (matcher = RANGE.matcher(range)).matches()) {
			status = 206;
			from = Integer.parseInt(matcher.group(1));
			if (!matcher.group(2).isEmpty()) {
				to = Math.min(to, Integer.parseInt(matcher.group(2)));
			}
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + zip.length);
		}
		send(exchange, status, Arrays.copyOfRange(zip, Math.min(from, zip.length), Math.max(to + 1, from)));
	}

	/** The same bytes on every request, so that parts asked apart fit together. */
	private static byte[] zip(String name, Path folder) throws IOException {
		List<Path> files;
		try (Stream<Path> list = Files.list(folder)) {
			files = list.sorted().collect(Collectors.toList());
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			for (Path file : files) {
				ZipEntry entry = new ZipEntry(name + "/" + file.getFileName());
				entry.setTime(Files.getLastModifiedTime(file).toMillis());
				out.putNextEntry(entry);
				out.write(Files.readAllBytes(file));
				out.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		if (exchange.getRequestMethod().equals("HEAD")) {
			exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
			exchange.sendResponseHeaders(status, -1);
		} else {
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}
}
