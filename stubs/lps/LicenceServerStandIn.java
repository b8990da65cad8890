/*
 * Stand-in for the licence server (LPS). It always refuses: every POST to the register endpoint
 * (/v1/lps/cf) and the validate endpoint (/v1/lps/cf/validate) gets a JSON refusal with an httpCode
 * other than 200 and an httpMessage. It holds no licence data and signs nothing.
 *
 * Run in source-file mode, after stubs/lps/setup.sh <folder>:
 *   java stubs/lps/LicenceServerStandIn.java <folder>/server.p12 [address, default 127.0.0.1] [port, default 443]
 * Each request is printed as one line: the path, then the body.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LicenceServerStandIn {

    private static final char[] PASSWORD = "changeit".toCharArray();

    private static final String REFUSAL = "{\"httpCode\":403,\"httpMessage\":\"Refused by the licence server stand-in\"}";

    public static void main(String[] args) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        String address = args.length > 1 ? args[1] : "127.0.0.1";
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        HttpsServer server = HttpsServer.create(new InetSocketAddress(address, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/v1/lps/cf", LicenceServerStandIn::refuse);
        server.start();
        System.out.println("listening on " + address + ":" + port);
    }

    private static void refuse(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println(exchange.getRequestMethod() + " " + path + " " + body);
        boolean known = path.equals("/v1/lps/cf") || path.equals("/v1/lps/cf/validate");
        if (!known || !exchange.getRequestMethod().equals("POST")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] reply = REFUSAL.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(403, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
