package kd.bos.dataentity.resource;

/**
 * Stand-in for the platform's resource manager: no translations here, so the given text comes back
 * as it is; the caller formats it.
 */
public class ResManager {
	public static String loadKDString(String text, String key, String project, Object... args) {
		return text;
	}
}
