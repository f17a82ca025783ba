/*
 * Stand-in for the resource-pack server that DownloadScene downloads from (it names a fixed
 * address that can't be had): a static HTTP server on this machine that serves the pack zip the
 * build makes (target/pack/starbunker.zip) at /test/starbunker.zip.
 *   java stubs/packserver/packserver/PackServer.java [port [zip]]
 */
package packserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class PackServer {
	public static HttpServer start(int port, final File zip) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/test/starbunker.zip", exchange -> {
			byte[] body = Files.readAllBytes(zip.toPath());
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
		File zip = new File(args.length > 1 ? args[1] : "target/pack/starbunker.zip");
		start(port, zip);
		System.out.println("serving " + zip + " at http://127.0.0.1:" + port + "/test/starbunker.zip");
	}
}
