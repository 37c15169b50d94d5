/*
 * Before the upgrade SQL runs, this copies cost-center references from t_rdesd_yfxmxx into
 * t_rdesd_yfxm_costcenter and then fills fysxmdx from fgjyslx on the main table. doUpgrade does
 * the work and returns a message, and beforeExecuteSqlWithResult turns that message into the
 * result. The result and the success flag are instance fields shared across calls.
 */
package kd.taxc.rdesd.mservice.upgrade;

import java.util.ArrayList;
import java.util.List;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.taxc.bdtaxr.common.util.db.DBUtils;

import org.apache.commons.lang3.ObjectUtils;

public class YfxmxxUpgradeServiceImpl implements IUpgradeService {
    private static final Log logger = LogFactory.getLog(YfxmxxUpgradeServiceImpl.class);
    UpgradeResult result =new UpgradeResult();
    boolean success = true;

    @Override
    public UpgradeResult beforeExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        String msg = doUpgrade();
        // The outcome is judged only by whether the returned message contains "success".
        if (msg.contains("success")) {
            result.setSuccess(success);
        }else{
            result.setSuccess(false);
        }
        result.setLog(msg);
        return result;
    }

    public String doUpgrade() {
        List<Object[]> params = new ArrayList<>(64);
        // 查询需要处理的数据
        final String selectSql = " select  fid,fgjysz,fysxmdx  from  t_rdesd_yfxmxx where fgjyslx  = 'bos_costcenter' and fgjysz != 0 ";
        // 插入处理数据
        final String insertSql = " insert into t_rdesd_yfxm_costcenter (fpkid ,fid,fbasedataid)  VALUES(?,?,?) ";
        try {
            logger.info("升级研发项目信息 开始执行");
            long start = System.currentTimeMillis();
            // The select takes cost-center rows with a nonzero fgjysz; the loop keeps only rows
            // whose fysxmdx is still null.
            DB.query(DBRoute.of("taxc"), selectSql, rs -> {
                while (rs.next()) {
                    long id = rs.getLong("fid");
                    long fgjysz = rs.getLong("fgjysz");
                    String fysxmdx = rs.getString("fysxmdx");
                    if (fysxmdx == null && fgjysz != 0 ) {
                        // Each link row gets a new ID from DBUtils.getLongId, with the source fid
                        // as parent and fgjysz as the base data ID.
                        params.add(new Object[]{DBUtils.getLongId("t_rdesd_yfxm_costcenter"), id,fgjysz});
                    }
                }
                return null;
            });
            if (ObjectUtils.isNotEmpty(params)) {
                DB.executeBatch(DBRoute.of("taxc"), insertSql, params);
            }
            // 更新主表
            DB.execute(DBRoute.of("taxc"), " update t_rdesd_yfxmxx set fysxmdx = fgjyslx where fysxmdx is NULL ");
            logger.info("升级研发项目信息 总体耗时：" + (System.currentTimeMillis() - start));
            // For example, three qualifying rows give the message "GtcpDeclareData success
            // update：3".
            return String.format("GtcpDeclareData success update：%s", params.size());
        } catch (Throwable t) {
            logger.info("升级研发项目信息 异常报错" + t.getMessage());
            return "TaxGtcpDeclareDraftUpgradeServiceImpl update error" + t.getMessage();
        }
    }
}
