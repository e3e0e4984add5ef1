/*
 * A stand-in for the services the app calls over the network: its own back end (backend/api/...,
 * backend/site/image?im=...), the news feeds its sources link to (feeds/...) and the two reads of
 * Facebook's Graph (graph/me, graph/me/accounts). Tests and the launcher start it in-process on a
 * free loopback port; its data comes from the class path under /standin/.
 */
package com.pt.newsbee.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServiceStandIn {
	/** When the data last changed, as checkUpdate answers it. */
	public static final String UPDATE_TIME = "2024-06-03 09:30:00 GMT";
	/** A token to pass as the Facebook sign-in result; the Graph takes any non-empty token. */
	public static final String GRAPH_TOKEN = "standin-user-token";
	/** What postFeedback received, each with the keys fe and fc. */
	public static final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<Map<String, String>>();

	private static HttpServer server;
	private static int port;

	public static synchronized String start() {
		if (server == null) {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			port = server.getAddress().getPort();
			server.createContext("/", ServiceStandIn::handle);
			server.start();
			System.setProperty("newsbee.app.address", "127.0.0.1:" + port + "/backend/");
			System.setProperty("newsbee.graph.url", base() + "graph/");
		}
		return base();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static String base() {
		return "http://127.0.0.1:" + port + "/";
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> params = params(ex);
		if (path.equals("/backend/api/checkUpdate")) {
			send(ex, 200, "application/json", "{\"data\": \"" + UPDATE_TIME + "\"}");
		} else if (path.equals("/backend/api/postFeedback")) {
			Map<String, String> feedback = new HashMap<String, String>();
			feedback.put("fe", params.get("fe"));
			feedback.put("fc", params.get("fc"));
			feedbacks.add(feedback);
			send(ex, 200, "application/json", "{\"data\": \"success\"}");
		} else if (path.startsWith("/backend/api/")) {
			sendText(ex, "/standin/api/" + path.substring("/backend/api/".length()) + ".json", "application/json");
		} else if (path.equals("/backend/site/image")) {
			sendFile(ex, "/standin/images/" + params.get("im"));
		} else if (path.startsWith("/feeds/")) {
			sendText(ex, "/standin/feeds/" + path.substring("/feeds/".length()), "text/xml");
		} else if (path.equals("/graph/me") || path.equals("/graph/me/accounts")) {
			String token = params.get("access_token");
			if (token == null || token.isEmpty()) {
				send(ex, 400, "application/json", "{\"error\": {\"message\": \"An active access token must be used"
						+ " to query information about the current user.\", \"type\": \"OAuthException\", \"code\": 2500}}");
			} else {
				sendText(ex, path.endsWith("accounts") ? "/standin/graph/me_accounts.json" : "/standin/graph/me.json",
						"application/json");
			}
		} else {
			notFound(ex);
		}
	}

	/** Query fields and, for a POST, its form fields. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String form : new String[] { ex.getRequestURI().getRawQuery(), body }) {
			if (form == null || form.isEmpty())
				continue;
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	/** A data text file with its {BASE} written as this server's base URL; 404 when there is none. */
	private static void sendText(HttpExchange ex, String resource, String type) throws IOException {
		byte[] data = read(resource);
		if (data == null)
			notFound(ex);
		else
			send(ex, 200, type, new String(data, StandardCharsets.UTF_8).replace("{BASE}", base()));
	}

	private static void sendFile(HttpExchange ex, String resource) throws IOException {
		byte[] data = read(resource);
		if (data == null)
			notFound(ex);
		else
			send(ex, 200, "image/png", data);
	}

	private static void notFound(HttpExchange ex) throws IOException {
		ex.sendResponseHeaders(404, -1);
		ex.close();
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		send(ex, status, type + "; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] read(String resource) throws IOException {
		try (InputStream in = ServiceStandIn.class.getResourceAsStream(resource)) {
			return in == null ? null : in.readAllBytes();
		}
	}
}
