/*
 * Every request, any path or method, has its whole body read as UTF-8 and queued, then gets status
 * 200 with no body.
 */
package metrics;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for a metrics server: takes reports posted to it on this machine's loopback, prints
 * each and keeps it. Run it with the port as its argument.
 */
public class Receiver {

	public final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
	private final HttpServer http;

	public Receiver(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = exchange.getRequestBody()) {
				byte[] buffer = new byte[4096];
				for (int read; (read = in.read(buffer)) > 0;) {
					body.write(buffer, 0, read);
				}
			}
			String report = new String(body.toByteArray(), StandardCharsets.UTF_8);
			System.out.println("report " + exchange.getRequestURI() + ": " + report);
			reports.add(report);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new Receiver(Integer.parseInt(args[0]));
	}
}
