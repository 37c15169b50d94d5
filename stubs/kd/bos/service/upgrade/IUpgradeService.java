package kd.bos.service.upgrade;

/**
 * Stand-in for the platform's upgrade service, called before and after an upgrade's SQL step. Each
 * step is a default method giving no result, since a service writes only the one it needs.
 */
public interface IUpgradeService {
	default UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
		return null;
	}

	default UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
		return null;
	}
}
