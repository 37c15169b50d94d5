package kd.bos.db;

/**
 * Stand-in for the platform's database route: it holds nothing, since every route leads to the one
 * database of the setting db.url.
 */
public class DBRoute {
	public static DBRoute of(String route) {
		return new DBRoute();
	}
}
