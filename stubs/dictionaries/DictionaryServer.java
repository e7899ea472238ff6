package dictionaries;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's online dictionary services, which can't be reached here: the
 * translation and English definition pages of woordenboek.eu and the Wiktionary article page.
 * It answers from the small word table words.tsv beside it, in UTF-8. The app keeps its own URLs:
 * start() makes this server the JVM's HTTP proxy, so it sees each absolute URI and answers by
 * host and path; anything else is 404. Like Wikimedia's servers, Wiktionary refuses a request
 * without a User-Agent (403).
 */
public class DictionaryServer {

	private static HttpServer server;
	private static List<String[]> rows;
	private static List<String> columns;

	/** Starts the server once, on a free loopback port, and points http.proxyHost/Port at it. */
	public static synchronized void start() throws IOException {
		if (server == null) {
			List<String> lines = Files.readAllLines(Paths.get("stubs", "dictionaries", "words.tsv"), StandardCharsets.UTF_8);
			columns = List.of(lines.get(0).split("\t"));
			rows = lines.subList(1, lines.size()).stream().map(line -> line.split("\t")).toList();
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", DictionaryServer::handle);
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	private static void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host").split(":")[0];
		Map<String, String> params = new HashMap<String, String>();
		if (uri.getRawQuery() != null) {
			for (String pair : uri.getRawQuery().split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		String page = null;
		String route = host + uri.getPath();
		String agent = exchange.getRequestHeaders().getFirst("User-Agent");
		if (host.equals("en.wiktionary.org") && (agent == null || agent.isBlank())) {
			exchange.sendResponseHeaders(403, -1);
			exchange.close();
			return;
		}
		if (route.equals("www.woordenboek.eu/_pda/android.php")) {
			page = translate(params.get("l1"), params.get("l2"), params.get("w"));
		} else if (route.equals("www.woordenboek.eu/_pda/android-english.php")) {
			String[] row = find("english", params.get("w"));
			page = row == null ? "No entry found" : row[columns.indexOf("definition")];
		} else if (route.equals("en.wiktionary.org/w/index.php")) {
			page = article(params.get("title"));
		}
		byte[] body = (page == null ? "Not found" : page).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The column of a language as the app names it: lower case, "_" for spaces. */
	private static int column(String language) {
		return language == null ? -1 : columns.indexOf(language.replace("_", " ").toLowerCase(Locale.ROOT));
	}

	/** The first row whose field in the given language holds the word as one of its terms. */
	private static String[] find(String language, String word) {
		for (String[] row : rows) {
			if (term(row, column(language), word) != null) {
				return row;
			}
		}
		return null;
	}

	private static String term(String[] row, int column, String word) {
		if (column < 0 || word == null) {
			return null;
		}
		for (String term : row[column].split(";")) {
			if (term.trim().equalsIgnoreCase(word.trim())) {
				return term.trim();
			}
		}
		return null;
	}

	/** One line per entry: the word in l1 in bold, then its l2 translations; rows are keyed by English. */
	private static String translate(String l1, String l2, String word) {
		StringBuilder page = new StringBuilder();
		int from = column(l1);
		int to = column(l2);
		for (String[] row : rows) {
			String term = term(row, from, word);
			if (term != null && to >= 0) {
				page.append("<b>").append(term).append("</b> ").append(row[to]).append("<br />\n");
			}
		}
		return page.length() > 0 ? page.toString() : "Sorry, the word <i>" + word + "</i> is not in the dictionary.";
	}

	private static String article(String title) {
		String word = title == null ? "" : title.replace("_", " ");
		String[] row = find("english", word);
		StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset='utf-8'><title>" + word
				+ " - Wiktionary</title></head><body>\n<div class='header'><a class='mw-mf-main-menu-button' href='#'>Menu</a>\n"
				+ "<form action='/w/index.php'><input name='search'></form>\n<div id='searchbox'>Search Wiktionary</div></div>\n");
		if (row == null) {
			page.append("<p>Wiktionary does not yet have an entry for ").append(word).append(".</p>\n");
		} else {
			page.append("<h1>").append(row[0]).append("</h1>\n<h2>English</h2>\n<p>").append(row[1]).append("</p>\n<h3>Translations</h3>\n<ul>\n");
			for (int i = 2; i < row.length; i++) {
				page.append("<li>").append(columns.get(i)).append(": ").append(row[i]).append("</li>\n");
			}
			page.append("</ul>\n");
		}
		return page.append("</body></html>\n").toString();
	}
}
