// Stand-in for the online translation service that Translator asks, which can't be had here: a
// small HTTP server that translates Russian <-> Spanish word by word with a glossary it holds.
// Start it with: java stubs/translation/TranslationService.java [port]   (default 8080)
package translation;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds one map per direction from the glossary pairs, keyed "ru>es" and "es>ru", and serves each
 * request from the map that its sl and tl name. Any other pair, or a missing q, gets status 400.
 * Otherwise each run of letters is looked up in lower case (Locale.ROOT), and unknown words are
 * kept as they were. The result is sent back as UTF-8 plain text.
 */
public final class TranslationService {
    /** Russian and Spanish words, in pairs; each pair is used both ways. */
    private static final String[] GLOSSARY = {
        "привет", "hola", "мир", "mundo", "да", "sí", "нет", "no", "спасибо", "gracias",
        "я", "yo", "ты", "tú", "он", "él", "она", "ella", "мы", "nosotros", "и", "y",
        "в", "en", "это", "esto", "хорошо", "bien", "добрый", "buen", "день", "día",
        "ночь", "noche", "дом", "casa", "кот", "gato", "собака", "perro", "вода", "agua",
        "хлеб", "pan", "друг", "amigo", "книга", "libro", "город", "ciudad",
        "женщина", "mujer", "мужчина", "hombre", "солнце", "sol", "луна", "luna",
        "как", "cómo", "дела", "cosas", "люблю", "amo", "тебя", "te",
    };
    private static final Pattern WORD = Pattern.compile("\\p{L}+");

    private final Map<String, Map<String, String>> dictionaries = new HashMap<>();

    private TranslationService() {
        Map<String, String> ruEs = new HashMap<>();
        Map<String, String> esRu = new HashMap<>();
        for (int i = 0; i < GLOSSARY.length; i += 2) {
            ruEs.put(GLOSSARY[i], GLOSSARY[i + 1]);
            esRu.put(GLOSSARY[i + 1], GLOSSARY[i]);
        }
        dictionaries.put("ru>es", ruEs);
        dictionaries.put("es>ru", esRu);
    }

    /** Serves GET /translate?sl=..&tl=..&q=.. on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/translate", new TranslationService()::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Translation service on http://localhost:" + server.getAddress().getPort() + "/translate");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        Map<String, String> dictionary = dictionaries.get(params.get("sl") + ">" + params.get("tl"));
        String text = params.get("q");
        int status = 200;
        String body;
        if (dictionary == null || text == null) {
            status = 400;
            body = "Needs sl and tl (ru or es, one each) and q";
        } else {
            body = translate(text, dictionary);
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Replaces each known word by its lower-case translation; all else stays as it is. */
    private static String translate(String text, Map<String, String> dictionary) {
        Matcher matcher = WORD.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String word = matcher.group();
            String translated = dictionary.get(word.toLowerCase(Locale.ROOT));
            matcher.appendReplacement(result, Matcher.quoteReplacement(translated != null ? translated : word));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }
}
