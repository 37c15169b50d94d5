package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

/**
 * Stand-in for the platform's database access: plain JDBC on the URL of the system property db.url,
 * whatever the route. A failure surfaces as an exception.
 */
public class DB {
	public interface ResultSetHandler<T> {
		T handle(ResultSet rs) throws Exception;
	}

	private static Connection connect() throws SQLException {
		return DriverManager.getConnection(System.getProperty("db.url"));
	}

	private static void bind(PreparedStatement ps, Object[] params) throws SQLException {
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
	}

	public static <T> T query(DBRoute route, String sql, ResultSetHandler<T> handler) {
		return query(route, sql, new Object[0], handler);
	}

	public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
		try (Connection con = connect(); PreparedStatement ps = con.prepareStatement(sql)) {
			bind(ps, params);
			try (ResultSet rs = ps.executeQuery()) {
				return handler.handle(rs);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	public static boolean execute(DBRoute route, String sql) {
		try (Connection con = connect(); Statement st = con.createStatement()) {
			return st.execute(sql);
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	public static int[] executeBatch(DBRoute route, String sql, List<Object[]> paramsList) {
		try (Connection con = connect(); PreparedStatement ps = con.prepareStatement(sql)) {
			for (Object[] params : paramsList) {
				bind(ps, params);
				ps.addBatch();
			}
			return ps.executeBatch();
		} catch (SQLException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
