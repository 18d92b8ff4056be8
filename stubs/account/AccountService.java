/*
 * Stand-in for the account service at https://apps.example (a sign-in service, not rebuilt here):
 * HTTPS on 127.0.0.1:443 with the self-signed certificate for apps.example in stubs/server.p12,
 * the one that res/raw/apps_keystore trusts; stubs/hosts points apps.example at this machine.
 * register gives the posted user back with a new uuid, installProduct answers an unpaid install
 * (a paid product with no transaction), passwordRecovery accepts and answers an empty object.
 * The tests start it in their own process (start() binds once; port 443 needs root).
 */
package account;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AccountService {

    private static final char[] PASSWORD = "stubpass".toCharArray();
    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null)
            return;
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server.p12")) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/MsecAccountService/account/", AccountService::answer);
        server.start();
    }

    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject response = new JsonObject();
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/register")) {
            JsonObject user = request.getAsJsonObject("newUser");
            user.addProperty("uuid", UUID.randomUUID().toString());
            response.add("newUser", user);
        } else if (path.endsWith("/installProduct")) {
            JsonObject product = new JsonObject();
            product.addProperty("pricing", "PAID");
            JsonObject install = new JsonObject();
            install.addProperty("dtInstallLog", System.currentTimeMillis());
            install.add("product", product);
            JsonArray installs = new JsonArray();
            installs.add(install);
            response.add("installs", installs);
        } else if (!path.endsWith("/passwordRecovery")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
