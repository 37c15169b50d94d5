package kd.bos.instance;

/**
 * Stand-in for the platform's node information: this node's names come from the system properties
 * appName and clusterName.
 */
public class Instance {
	public static String getAppName() {
		return System.getProperty("appName");
	}

	public static String getClusterName() {
		return System.getProperty("clusterName");
	}
}
