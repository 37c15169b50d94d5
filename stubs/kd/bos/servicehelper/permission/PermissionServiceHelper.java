package kd.bos.servicehelper.permission;

/**
 * Stand-in for a platform version whose permission helper has no appendPermItemAuthUpgrade, so the
 * permission upgrade takes its own SQL path.
 */
public class PermissionServiceHelper {
}
