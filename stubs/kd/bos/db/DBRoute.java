package kd.bos.db;

/**
 * Stand-in for the platform's database route: a name only, since every route leads to the one
 * database of the setting db.url.
 */
public class DBRoute {
	private final String route;

	private DBRoute(String route) {
		this.route = route;
	}

	public static DBRoute of(String route) {
		return new DBRoute(route);
	}
}
