package kd.bos.logging;

/**
 * Stand-in for the platform's log.
 */
public interface Log {
	void info(String msg);

	void error(String msg, Throwable t);
}
