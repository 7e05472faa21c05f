package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the game's statistics server (a game's server, not rebuilt). On 127.0.0.1, at the
 * port of the setting telvavik.statistics.url, it answers 200 to /gamedata/login.htm and
 * /gamedata/pay.htm, prints each request's path and query (and body, if any) and keeps them, so
 * that a test can read them.
 */
public class StatisticsServer {

	private static final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();
	private static HttpServer server;

	/** Starts the server once, and forgets the requests seen so far. */
	public static synchronized void start() throws IOException {
		requests.clear();
		if (server != null) {
			return;
		}
		int port = URI.create(System.getProperty("telvavik.statistics.url")).getPort();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		HttpHandler handler = new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				URI uri = exchange.getRequestURI();
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				String request = uri.getPath() + (uri.getQuery() == null ? "" : "?" + uri.getQuery())
						+ (body.isEmpty() ? "" : " " + body);
				System.out.println("statistics server: " + request);
				requests.add(request);
				byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, answer.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(answer);
				}
			}
		};
		server.createContext("/gamedata/login.htm", handler);
		server.createContext("/gamedata/pay.htm", handler);
		server.start();
	}

	/** The next request, or null if none comes within the given seconds. */
	public static String next(int seconds) throws InterruptedException {
		return requests.poll(seconds, TimeUnit.SECONDS);
	}
}
