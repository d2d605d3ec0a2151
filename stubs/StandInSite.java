/*
 * A stand-in for the game's web site, which cannot be had here. It is not the game's server: it
 * holds one small game (id 1) and renders plain pages of it for the program's commands.
 *
 * Run: java stubs/StandInSite.java PORT USER PASSWORD
 *
 * Pages, all HTML; the program reads the elements by id:
 *   GET  /      the login page: form "login" with inputs username, password and gameId.
 *   POST /game  the login: the game page for the right user, password and game, else an error page.
 *   POST /page  the main form; its hidden field "page" picks what follows the game page's common
 *               part: game (nothing), citylist, city (x, y), battlelog, map (xoffset, yoffset) or
 *               unit (unitId).
 * Every game page: <span id="version">v1.6.3</span>, <span id="remaining">TIME</span>,
 *   <pre id="units"> with "id TYPE (x,y)" a line, then its own part, then form "main" (id "main")
 *   with the hidden fields token, page, x, y, xoffset, yoffset and unitId, each with its name as id.
 * Own parts, each a <pre> with the id:
 *   cities     "(x,y)" a line
 *   city       "(x,y) building TYPE, TIME remaining, next TYPE"
 *   battlelog  "date | message" a line
 *   map        "xoffset yoffset", then 20 rows of 20 sectors: . water, + land, O own city, X enemy city
 *   unit       "id TYPE (x,y) hp N fuel N"
 * Error page: <p id="error">message</p>, without the main form.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StandInSite {

	static final int SIZE = 40;
	static final int WINDOW = 20;

	record Unit(int id, String type, int x, int y, int hp, int fuel) {
	}

	static final Map<Integer, Unit> UNITS = new LinkedHashMap<>();
	/** Own cities by "(x,y)": what each builds, how long it takes and what comes next. */
	static final Map<String, String> CITIES = new LinkedHashMap<>();
	static final String[] ENEMY_CITIES = { "(33,13)", "(5,25)" };
	static final String BATTLE_LOG = """
			2026-12-10 06:00 | Red's bomber attacked your tank at (3,4).
			2026-12-10 07:30 | Red's battleship destroyed your transport at (15,3).
			2026-12-11 02:15 | Red captured your city at (5,25).
			2026-12-11 09:45 | Your destroyer destroyed Red's submarine at (16,6).""";

	static {
		for (Unit unit : new Unit[] { new Unit(1, "TANK", 3, 4, 1, -1), new Unit(2, "FIGHTER", 12, 15, 1, 32),
				new Unit(3, "FIGHTER", 38, 38, 1, 3), new Unit(4, "BOMBER", 5, 6, 1, 20),
				new Unit(5, "TRANSPORT", 15, 3, 1, -1), new Unit(6, "DESTROYER", 16, 5, 3, -1),
				new Unit(7, "SUBMARINE", 22, 12, 2, -1), new Unit(8, "CARRIER", 7, 18, 8, -1),
				new Unit(9, "BATTLESHIP", 7, 18, 6, -1) }) {
			UNITS.put(unit.id(), unit);
		}
		CITIES.put("(3,4)", "building TANK, 2 turns remaining, next FIGHTER");
		CITIES.put("(12,15)", "building FIGHTER, 5 turns remaining, next FIGHTER");
		CITIES.put("(25,25)", "building TANK, 1 turn remaining, next TANK");
	}

	static String user;
	static String password;
	static final Set<String> tokens = new HashSet<>();

	public static void main(String[] args) throws IOException {
		user = args[1];
		password = args[2];
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", StandInSite::handle);
		server.start();
		System.out.println("Stand-in site on http://localhost:" + args[0] + "/");
	}

	static void handle(HttpExchange exchange) throws IOException {
		String page;
		try {
			Map<String, String> form = readForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/game")) {
				page = login(form);
			} else if (path.equals("/page")) {
				page = tokens.contains(form.get("token")) ? gamePage(form.get("token"), form) : error("Not logged in");
			} else {
				page = "<form name=\"login\" method=\"post\" action=\"/game\">"
						+ "Username <input type=\"text\" name=\"username\" id=\"username\"> "
						+ "Password <input type=\"password\" name=\"password\" id=\"password\"> "
						+ "Game <input type=\"text\" name=\"gameId\" id=\"gameId\"> "
						+ "<input type=\"submit\" value=\"Log in\"></form>";
			}
		} catch (RuntimeException e) {
			page = error("Bad request: " + e);
		}
		byte[] body = ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	static Map<String, String> readForm(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			String[] nameAndValue = pair.split("=", 2);
			if (nameAndValue.length == 2) {
				form.put(URLDecoder.decode(nameAndValue[0], StandardCharsets.UTF_8),
						URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	static String login(Map<String, String> form) {
		if (!user.equals(form.get("username")) || !password.equals(form.get("password"))) {
			return error("Wrong username or password");
		}
		if (!"1".equals(form.get("gameId"))) {
			return error("You play in no game " + form.get("gameId"));
		}
		String token = UUID.randomUUID().toString();
		tokens.add(token);
		return gamePage(token, Map.of("page", "game"));
	}

	static String gamePage(String token, Map<String, String> form) {
		String own;
		switch (form.getOrDefault("page", "")) {
		case "game" -> own = "";
		case "citylist" -> own = pre("cities", String.join("\n", CITIES.keySet()));
		case "battlelog" -> own = pre("battlelog", BATTLE_LOG);
		case "city" -> {
			String place = "(" + form.get("x") + "," + form.get("y") + ")";
			if (!CITIES.containsKey(place)) {
				return error("No city of yours at " + place);
			}
			own = pre("city", place + " " + CITIES.get(place));
		}
		case "unit" -> {
			Unit unit = UNITS.get(Integer.valueOf(form.get("unitId")));
			if (unit == null) {
				return error("No unit " + form.get("unitId"));
			}
			own = pre("unit", line(unit) + " hp " + unit.hp() + " fuel " + unit.fuel());
		}
		case "map" -> own = pre("map", map(Integer.parseInt(form.get("xoffset")), Integer.parseInt(form.get("yoffset"))));
		default -> {
			return error("No page " + form.get("page"));
		}
		}
		StringBuilder units = new StringBuilder();
		for (Unit unit : UNITS.values()) {
			units.append(line(unit)).append('\n');
		}
		LocalTime now = LocalTime.now();
		StringBuilder page = new StringBuilder("<p>Server <span id=\"version\">v1.6.3</span>, time remaining <span id=\"remaining\">"
				+ (23 - now.getHour()) + "h " + (59 - now.getMinute()) + "m</span></p>" + pre("units", units.toString()) + own
				+ "<form name=\"main\" id=\"main\" method=\"post\" action=\"/page\">");
		for (String field : new String[] { "token", "page", "x", "y", "xoffset", "yoffset", "unitId" }) {
			page.append("<input type=\"hidden\" name=\"" + field + "\" id=\"" + field + "\" value=\""
					+ (field.equals("token") ? token : "") + "\">");
		}
		return page.append("</form>").toString();
	}

	static String line(Unit unit) {
		return unit.id() + " " + unit.type() + " (" + unit.x() + "," + unit.y() + ")";
	}

	/** Land and water lie in 10 x 10 squares, as on a chess board. */
	static String map(int xoffset, int yoffset) {
		StringBuilder map = new StringBuilder(xoffset + " " + yoffset);
		for (int y = yoffset; y < Math.min(SIZE, yoffset + WINDOW); y++) {
			map.append('\n');
			for (int x = xoffset; x < Math.min(SIZE, xoffset + WINDOW); x++) {
				String place = "(" + x + "," + y + ")";
				map.append(CITIES.containsKey(place) ? 'O' : Set.of(ENEMY_CITIES).contains(place) ? 'X'
						: (x / 10 + y / 10) % 2 == 0 ? '+' : '.');
			}
		}
		return map.toString();
	}

	static String pre(String id, String text) {
		return "<pre id=\"" + id + "\">" + text + "</pre>";
	}

	static String error(String message) {
		return "<p id=\"error\">" + message + "</p>";
	}
}
