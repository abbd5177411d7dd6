package com.solretix.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad server and the update server, which can't be had here. A small HTTP server
 * on loopback: /getAd.action answers with the next file of its ads folder, in turn;
 * /updateApp.action with update.txt ("version|apk url"); /files/NAME serves data/files/NAME.
 * "${base}" in an answer becomes the stand-in's own address. The SDK's URLs reach it through the
 * JVM's http.proxyHost and http.proxyPort settings. Each request is printed with its parameters.
 */
public class StandInServer {

	public static final File DATA = new File("stubs/data");

	private final HttpServer server;
	private final File[] ads;
	private int nextAd;
	/** Paths of the requests received, in order. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public StandInServer(File adsFolder) throws IOException {
		ads = adsFolder.listFiles();
		Arrays.sort(ads);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getBase() {
		return "http://localhost:" + getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		System.out.println("stand-in: " + exchange.getRequestMethod() + " " + path
				+ (query == null ? "" : " " + URLDecoder.decode(query, "UTF-8")));
		requests.add(path);
		byte[] body = null;
		if (path.equals("/getAd.action")) {
			File ad;
			synchronized (this) {
				ad = ads[nextAd++ % ads.length];
			}
			body = withBase(ad);
		} else if (path.equals("/updateApp.action")) {
			body = withBase(new File(DATA, "update.txt"));
		} else if (path.startsWith("/files/")) {
			File file = new File(DATA, path.substring(1));
			if (file.isFile()) {
				body = Files.readAllBytes(file.toPath());
			}
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	private byte[] withBase(File file) throws IOException {
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		return text.replace("${base}", getBase()).getBytes(StandardCharsets.UTF_8);
	}
}
