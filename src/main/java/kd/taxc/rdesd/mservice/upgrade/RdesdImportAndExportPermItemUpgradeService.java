/*
 * Moves permission grants for three rdesd entities from one permission item ID to another after
 * the upgrade SQL has run. afterExecuteSqlWithResult first calls the platform helper
 * appendPermItemAuthUpgrade through reflection, passing the shared mapping list. If that method
 * does not exist, it falls back to upgradePermItemBySql. The fallback looks up the rdesd business
 * app ID with getBizappByNum and rewrites five permission tables on the sys route with batch
 * updates. Both paths read the same static mapping list.
 */
package kd.taxc.rdesd.mservice.upgrade;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.model.PermResult;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.bos.util.ExceptionUtils;
import kd.taxc.bdtaxr.common.util.string.StringUtil;

/**
* 功能描述：研发加计申报项目信息 研发加计优惠明细表 高新认定优惠明细表 权限数据升级
*/
public class RdesdImportAndExportPermItemUpgradeService implements IUpgradeService {
	// 日志
	private static final Log logger = LogFactory.getLog(RdesdImportAndExportPermItemUpgradeService.class);
	// 数据
	// 研发加计申报项目信息 研发加计优惠明细表 高新认定优惠明细表
	private static List<Object[]> oldEntPerItem2NewMapList = Arrays
			.asList(new Object[][] { { "rdesd_sbxmxx", "4730fc9f000003ae", "rdesd_sbxmxx", "47156aff000000ac", null },
					{ "rdesd_yhmxb_query_list", "4730fc9f000003ae", "rdesd_yhmxb_query_list", "47156aff000000ac",
							null },
					{ "rdesd_gxqyyhmxb_list", "4730fc9f000003ae", "rdesd_gxqyyhmxb_list", "47156aff000000ac", null} });

	public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
		UpgradeResult result = new UpgradeResult();
		// The level is set before any work, so it applies to every result this method returns.
		result.setEl("warning");
		try {
			logger.info("研发加计申报项目信息 研发加计优惠明细表 高新认定优惠明细表 权限数据升级，开始执行");
			long startTime = System.currentTimeMillis();
			try {
				StringBuilder pProcessInfo = new StringBuilder();
				// The method is looked up by reflection, so this class still loads on platform
				// builds that lack it; the NoSuchMethodException catch below then selects the SQL
				// fallback.
				Method appendPermItemAuthUpgrade = PermissionServiceHelper.class.getMethod("appendPermItemAuthUpgrade",
						List.class, StringBuilder.class);
				// The first invoke argument is null, so the method is called statically; the
				// helper may append progress or error text to pProcessInfo.
				PermResult upgradeResult = (PermResult) appendPermItemAuthUpgrade.invoke(null,
						oldEntPerItem2NewMapList, pProcessInfo);
				if (upgradeResult.isOk()) {
					result.setSuccess(true);
				} else {
					result.setSuccess(false);
					// On failure, the text gathered in pProcessInfo becomes the error info.
					result.setErrorInfo(pProcessInfo.toString());
				}
			} catch (NoSuchMethodException noSuchMethodEx) {
				// 当BOS版本不支持时，调用本地方法执行
				logger.error("PermissionServiceHelper.appendPermItemAuthUpgrade，数据升级失败：" + noSuchMethodEx.getMessage(), noSuchMethodEx);
				// Success is reported even when upgradePermItemBySql returned early because no
				// rdesd app was found.
				upgradePermItemBySql();
				result.setSuccess(true);
			}

			logger.info("研发加计申报项目信息 研发加计优惠明细表 高新认定优惠明细表 权限数据升级，总体耗时：" + (System.currentTimeMillis() - startTime));
		} catch (Exception e) {
			// 错误处理
			result.setErrorInfo(e.getMessage());
			result.setSuccess(false);
			String errorInfo = ResManager.loadKDString("研发加计申报项目信息 研发加计优惠明细表 高新认定优惠明细表 权限数据升级-升级程序升级执行异常。",
					"TaxMainPermItemUpgradeService_0", "taxc-tctb-mservice");
			logger.error(errorInfo, e);
			// Reflection failures other than a missing method land here too; the result built
			// above is never returned because the exception is thrown instead.
			throw new KDBizException(errorInfo + ExceptionUtils.getExceptionStackTraceMessage(e));
		}
		return result;
	}

	/**
	 * 平台升级接口不存在时，直接执行SQL语句处理
	 */
	private void upgradePermItemBySql() {
		String bizAppId = getBizappByNum("rdesd");
		// With no app numbered rdesd, nothing is updated, since every statement below filters on
		// fbizappid.
		if (StringUtil.isEmpty(bizAppId)) {
			return;
		}
		// 处理权限数据
		DBRoute dbRoute = DBRoute.of("sys");
		List<Object[]> permitemParamList = new ArrayList<>(10);
		for (Object[] objects : oldEntPerItem2NewMapList) {
			// Each row binds positionally: values 0 and 1 fill the SET clause, values 2 and 3 the
			// WHERE clause, and the app ID the fbizappid filter. The fifth mapping value is not
			// used here.
			Object[] permitemObject = new Object[5];
			permitemObject[0] = objects[0];
			permitemObject[1] = objects[1];
			permitemObject[2] = objects[2];
			permitemObject[3] = objects[3];
			permitemObject[4] = bizAppId;
			permitemParamList.add(permitemObject);
		}
		// 处理用户授权明细
		String userpermdetailSQL = "update t_perm_userpermdetail set FENTITYTYPEID = ?,fpermitemid = ? WHERE FENTITYTYPEID = ? and fpermitemid = ? and fbizappid=?";
		// The same parameter list is reused for all five tables, so each table gets one batch with
		// one execution per mapping row, three in all.
		DB.executeBatch(dbRoute, userpermdetailSQL, permitemParamList);

		// 处理角色授权明细
		String rolepermdetialSQL = "update t_perm_rolepermdetial set FENTITYTYPEID = ?,fpermitemid = ? WHERE FENTITYTYPEID = ? and fpermitemid = ? and fbizappid=?";
		DB.executeBatch(dbRoute, rolepermdetialSQL, permitemParamList);

		// 处理职能授权
		String disfunpermSQL = " update t_perm_disfunperm  set FENTITYTYPEID = ?,fpermitemid = ? WHERE FENTITYTYPEID = ? and fpermitemid = ? and fbizappid=?";
		DB.executeBatch(dbRoute, disfunpermSQL, permitemParamList);

		// 处理业务角色授权
		String bizrolepermSQL = "update t_perm_bizroleperm set FENTITYTYPEID = ?,fpermitemid = ? WHERE FENTITYTYPEID = ? and fpermitemid = ? and fbizappid=?";
		DB.executeBatch(dbRoute, bizrolepermSQL, permitemParamList);

		// 处理业务角色分级授权
		String bizroledispermSQL = "update t_perm_bizroledisperm set FENTITYTYPEID = ?,fpermitemid = ? WHERE FENTITYTYPEID = ? and fpermitemid = ? and fbizappid=?";
		DB.executeBatch(dbRoute, bizroledispermSQL, permitemParamList);
	}

	/**
	 * Queries bos_devportal_bizapp by number and returns the ID of the first match, or null when
	 * there is no match.
	 */
	private static String getBizappByNum(String num) {
		QFilter bizappidQfilter = new QFilter("number", "=", num);
		DynamicObjectCollection bizappObj = QueryServiceHelper.query("bos_devportal_bizapp", "id",
				new QFilter[] { bizappidQfilter });
		if (bizappObj == null || bizappObj.size() == 0) {
			return null;
		}
		return bizappObj.get(0).getString("id");
	}
}
