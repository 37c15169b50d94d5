/*
 * Resolves service instances by name from a fixed map of simple class names to fully qualified
 * class names. getService(Class) uses the class's simple name as the key. getService(String) looks
 * the name up and asks TypesContainer for a singleton instance. Unknown names raise a
 * RuntimeException that reports the app and cluster.
 */
package kd.taxc.rdesd.servicehelper;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.TypesContainer;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.instance.Instance;

/**
 * @Description 服务工厂
 */
public class ServiceFactory {
	private static Map<String,String> serviceMap = new HashMap<>();
	
	static {
		serviceMap.put("YfxmxxUpgradeServiceImpl",
				"kd.taxc.rdesd.mservice.upgrade.YfxmxxUpgradeServiceImpl");
		serviceMap.put("RdesdImportAndExportPermItemUpgradeService",
				"kd.taxc.rdesd.mservice.upgrade.RdesdImportAndExportPermItemUpgradeService");

	}
	
	public static <T> T getService(Class<T> clazz) {
		// For example, YfxmxxUpgradeServiceImpl.class maps to the key "YfxmxxUpgradeServiceImpl";
		// the cast to T is unchecked.
		return (T)getService(clazz.getSimpleName());
	}

	public static Object getService(String serviceName) {
		String className = serviceMap.get(serviceName);
		if (null == className) {
			String appName = Instance.getAppName();
			String clusterName = Instance.getClusterName();
			// The format arguments are the service name, then the cluster name, then the app name.
			throw new RuntimeException(String.format(ResManager.loadKDString("%1$s对应的服务实现在%2$s: %3$s未找到", "ServiceFactory_1", "taxc-rdesd-mservice"),
                    serviceName, clusterName, appName));
		}
		return TypesContainer.getOrRegisterSingletonInstance(className);
	}
}
