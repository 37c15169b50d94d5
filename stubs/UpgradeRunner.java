import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.taxc.rdesd.servicehelper.ServiceFactory;

/**
 * Does the platform's part, which is not to be had here: for each service name among the
 * arguments, looks the service up through ServiceFactory and calls it before and after an
 * upgrade's SQL step, printing every result it gives.
 */
public class UpgradeRunner {
	public static void main(String[] args) {
		for (String name : args) {
			IUpgradeService service = (IUpgradeService) ServiceFactory.getService(name);
			print(name, "before", service.beforeExecuteSqlWithResult(null, null, null, null));
			print(name, "after", service.afterExecuteSqlWithResult(null, null, null, null));
		}
	}

	private static void print(String name, String step, UpgradeResult result) {
		if (result != null) {
			System.out.println(name + " " + step + ": success=" + result.isSuccess() + " el=" + result.getEl()
					+ " log=" + result.getLog() + " errorInfo=" + result.getErrorInfo());
		}
	}
}
