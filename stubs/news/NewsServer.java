// Small working replacement for the app's news server (R.string.minekorytarzurl), which can't be had
// here: a JDK HTTP server on this machine. It answers GET ...?i=<app code>&h=..&w=..&l=.. with the
// reply file named after the app code in the folder it is given, and with a single line 0 for an app
// code it has no reply for. Start: java stubs/news/NewsServer.java <port> <folder>
package news;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class NewsServer {

    public static HttpServer start(int port, final File replies) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String appCode = "";
                String query = exchange.getRequestURI().getQuery();
                for (String parameter : (query == null ? "" : query).split("&")) {
                    if (parameter.startsWith("i=")) {
                        appCode = parameter.substring(2);
                    }
                }
                File reply = new File(replies, appCode);
                byte[] body = !appCode.isEmpty() && reply.isFile() ? Files.readAllBytes(reply.toPath()) : "0\n".getBytes();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("news server: http://localhost:" + args[0] + "/, replies from " + args[1]);
    }
}
