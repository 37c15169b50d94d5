package kd.taxc.bdtaxr.common.util.db;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the tax application's shared id helper: a fresh long on every call, from the clock in
 * microseconds, so a later run does not give an id again.
 */
public class DBUtils {
	private static final AtomicLong lastId = new AtomicLong();

	public static long getLongId(String tableName) {
		long now = System.currentTimeMillis() * 1000;
		return lastId.updateAndGet(last -> Math.max(last + 1, now));
	}
}
