/*
 * Stand-in for the publisher's audio portal, which can't be had here. It answers the app's
 * index.php?option=com_soltadex&... requests (ptask=login, getcategories, getitems) and serves
 * /media/<file>, computing every reply from the request and the data files in stubs/portal/
 * (users.txt, catalogue.xml, media/).
 * On its own: mvn -q test-compile && java -cp target/test-classes portal.Portal 8080
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Portal {

	private static final String XML_HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	private final File data;
	private final Map<String, String[]> users = new HashMap<String, String[]>();
	private final Element catalogue;
	private final Set<String> sessions = Collections.synchronizedSet(new HashSet<String>());
	private final HttpServer server;

	/** Starts the portal on 127.0.0.1 at the given port (0: any free one), with its data in the folder. */
	public Portal(int port, File data) throws Exception {
		this.data = data;
		for (String line : Files.readAllLines(new File(data, "users.txt").toPath(), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#") && line.contains(":")) {
				String[] user = line.split(":", 4);
				users.put(user[0], user);
			}
		}
		catalogue = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(data, "catalogue.xml")).getDocumentElement();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "text/xml; charset=UTF-8";
		if (path.startsWith("/media/")) {
			File file = new File(new File(data, "media"), new File(path).getName());
			if (!file.isFile()) {
				send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
				return;
			}
			body = Files.readAllBytes(file.toPath());
			type = "audio/wav";
		} else {
			Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
			String reply = reply(query, exchange.getRequestBody().readAllBytes(),
					exchange.getRequestHeaders().getFirst("Host"));
			if (reply == null) {
				send(exchange, 404, "text/plain", "unknown request".getBytes(StandardCharsets.UTF_8));
				return;
			}
			body = (XML_HEAD + reply).getBytes(StandardCharsets.UTF_8);
		}
		send(exchange, 200, type, body);
	}

	private String reply(Map<String, String> query, byte[] request, String host) {
		String task = query.get("ptask");
		if ("login".equals(task)) {
			return login(request);
		} else if ("getcategories".equals(task)) {
			return "<data><code>1</code><categories>" + categories(catalogue) + "</categories></data>";
		} else if ("getitems".equals(task)) {
			if (!sessions.contains(query.get("sessionid"))) {
				return "<data><code>3</code><msg>Session expired</msg></data>";
			}
			return "<data><code>1</code><items>" + items(query.get("cid"), host) + "</items></data>";
		}
		return null;
	}

	private String login(byte[] request) {
		try {
			Element login = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(request)).getDocumentElement();
			String[] user = users.get(text(login, "username"));
			if (user != null && user[1].equals(text(login, "password"))) {
				String session = UUID.randomUUID().toString();
				sessions.add(session);
				return "<data><code>1</code><userid>" + user[2] + "</userid><sessionid>" + session
						+ "</sessionid><user>" + user[3] + "</user></data>";
			}
		} catch (Exception e) {
			// not a login request: refused below
		}
		return "<data><code>2</code><msg>Wrong user name or password</msg></data>";
	}

	/** The sub-categories of a catalogue element, each with its own, as Listing.getRecursiveNode reads them. */
	private String categories(Element parent) {
		StringBuilder out = new StringBuilder();
		for (Element category : children(parent, "category")) {
			out.append("<category><id>").append(category.getAttribute("id")).append("</id><name>")
					.append(category.getAttribute("name")).append("</name><subcategory>")
					.append(categories(category)).append("</subcategory></category>");
		}
		return out.toString();
	}

	private String items(String categoryId, String host) {
		StringBuilder out = new StringBuilder();
		NodeList categories = catalogue.getElementsByTagName("category");
		for (int i = 0; i < categories.getLength(); i++) {
			Element category = (Element) categories.item(i);
			if (!category.getAttribute("id").equals(categoryId)) {
				continue;
			}
			for (Element item : children(category, "item")) {
				out.append("<item><id>").append(item.getAttribute("id"))
						.append("</id><name>").append(item.getAttribute("name"))
						.append("</name><source>http://").append(host).append("/media/").append(item.getAttribute("file"))
						.append("</source><hit>").append(item.getAttribute("hit"))
						.append("</hit><author>").append(item.getAttribute("author"))
						.append("</author><add_date>").append(item.getAttribute("add_date"))
						.append("</add_date><isdownloadable>").append(item.getAttribute("isdownloadable"))
						.append("</isdownloadable></item>");
			}
		}
		return out.toString();
	}

	private static Iterable<Element> children(Element parent, String name) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getNodeName().equals(name)) {
				list.add((Element) n);
			}
		}
		return list;
	}

	private static String text(Element parent, String name) {
		NodeList list = parent.getElementsByTagName(name);
		return list.getLength() == 0 ? null : list.item(0).getTextContent();
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		File data = new File(args.length > 1 ? args[1] : "stubs/portal");
		Portal portal = new Portal(port, data);
		System.out.println("portal stand-in on http://127.0.0.1:" + portal.port() + "/");
	}
}
