/* Replacement for the Google translate server, which can't be reached here: Debian's apertium translates. */
package translate.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

import uet.translate.all.language.voice.translator.BuildConfig;

/**
 * Listens where BuildConfig.URL_GOOGLE_TRANSLATE points and answers q, sl and tl as
 * [[["segment"], …]], a segment a sentence; a pair apertium lacks gets HTTP 400.
 */
public final class TranslateServer {
    public static HttpServer start() throws IOException {
        URL url = new URL(BuildConfig.URL_GOOGLE_TRANSLATE);
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), TranslateServer::translate);
        server.start();
        return server;
    }

    private static void translate(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], URLDecoder.decode(parts.length > 1 ? parts[1] : "", StandardCharsets.UTF_8));
        }
        // Codes become apertium's three-letter mode, so sl=en and tl=es ask for eng-spa.
        String mode = new Locale(query.get("sl")).getISO3Language() + "-" + new Locale(query.get("tl")).getISO3Language();
        Process apertium = new ProcessBuilder("apertium", "-u", mode).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try (OutputStream in = apertium.getOutputStream()) {
            in.write(query.get("q").getBytes(StandardCharsets.UTF_8));
        }
        String translated = new String(apertium.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        int status;
        try {
            // Any nonzero apertium exit becomes 400, not only an unknown pair.
            status = apertium.waitFor() == 0 ? 200 : 400;
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        String reply = "unsupported language pair " + mode;
        if (status == 200) {
            JSONArray segments = new JSONArray();
            for (String sentence : translated.split("(?<=[.!?]\\s)")) {
                segments.put(new JSONArray().put(sentence));
            }
            reply = new JSONArray().put(segments).toString();
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
