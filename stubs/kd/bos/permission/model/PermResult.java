package kd.bos.permission.model;

/**
 * Stand-in for the platform's result of a permission operation.
 */
public interface PermResult {
	boolean isOk();
}
