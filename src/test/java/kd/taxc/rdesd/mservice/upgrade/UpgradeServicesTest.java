/*
 * Runs two upgrade services against a fresh in-memory H2 database for each test, and checks both
 * the rows they leave and the result they report. The database URL is published as the system
 * property db.url, so the services' own database calls reach the same database. Services are
 * looked up by their simple name through ServiceFactory. The project upgrade is checked for which
 * rows it links, a rerun that changes nothing, and missing tables. The permission upgrade is
 * checked for which apps' rows it moves and for a missing table.
 */
package kd.taxc.rdesd.mservice.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import kd.bos.exception.KDBizException;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.taxc.rdesd.servicehelper.ServiceFactory;

public class UpgradeServicesTest {
	private Statement db;

	@Before
	public void createDatabase() throws SQLException {
		// A random name gives each test its own database, so rows never carry over from one test
		// to the next.
		String url = "jdbc:h2:mem:" + UUID.randomUUID();
		System.setProperty("db.url", url);
		// This connection stays open for the whole test because H2 drops an in-memory database
		// once its last connection closes, and the services open and close their own connections.
		db = DriverManager.getConnection(url).createStatement();
		db.execute("runscript from 'src/main/resources/rdesd.sql'");
		db.execute("runscript from 'stubs/platform.sql'");
	}

	@After
	public void closeDatabase() throws SQLException {
		// Closing the only long-lived connection discards the database.
		db.getConnection().close();
	}

	/**
	 * Gives the first column of each row as a string, in query order, or an empty list when
	 * nothing matches.
	 */
	private List<String> rows(String sql) throws SQLException {
		List<String> rows = new ArrayList<>();
		try (ResultSet rs = db.executeQuery(sql)) {
			while (rs.next()) {
				rows.add(rs.getString(1));
			}
		}
		return rows;
	}

	private static IUpgradeService service(String name) {
		return (IUpgradeService) ServiceFactory.getService(name);
	}

	private String upgradeProjects() {
		UpgradeResult result = service("YfxmxxUpgradeServiceImpl").beforeExecuteSqlWithResult(null, null, null, null);
		// Success flag and log are joined into one string so that one assertion checks both.
		return result.isSuccess() + " " + result.getLog();
	}

	@Test
	public void projectUpgradeLinksEachCostCenterOnce() throws SQLException {
		// Only rows 1 and 2 qualify for a link: row 3 has base data id 0, row 4 is not a cost
		// center, and row 5 already has its last column set; yet afterwards no row may keep that
		// column null.
		db.execute("insert into t_rdesd_yfxmxx values (1, 'bos_costcenter', 101, null), (2, 'bos_costcenter', 102, null),"
				+ " (3, 'bos_costcenter', 0, null), (4, 'bos_org', 104, null), (5, 'bos_costcenter', 105, 'bos_costcenter')");
		assertEquals("true GtcpDeclareData success update：2", upgradeProjects());
		assertEquals(Arrays.asList("1,101", "2,102"), rows("select fid || ',' || fbasedataid from t_rdesd_yfxm_costcenter order by 1"));
		// Each link must get its own fpkid.
		assertEquals(Arrays.asList("2"), rows("select count(distinct fpkid) from t_rdesd_yfxm_costcenter"));
		assertEquals(Arrays.asList("0"), rows("select count(*) from t_rdesd_yfxmxx where fysxmdx is null"));
		// A second run finds nothing left to update and still succeeds.
		assertEquals("true GtcpDeclareData success update：0", upgradeProjects());
	}

	@Test
	public void projectUpgradeReportsMissingTables() throws SQLException {
		db.execute("drop table t_rdesd_yfxmxx, t_rdesd_yfxm_costcenter");
		// Missing tables give a failed result with a log, not an exception.
		assertTrue(upgradeProjects().startsWith("false TaxGtcpDeclareDraftUpgradeServiceImpl update error"));
	}

	/**
	 * Seeds the same three rows into each of the five permission tables, runs the service, and
	 * expects every table to hold the expected rows, sorted by their joined text.
	 */
	private void upgradePermissions(String apps, String... expected) throws SQLException {
		String[] tables = { "userpermdetail", "rolepermdetial", "disfunperm", "bizroleperm", "bizroledisperm" };
		db.execute("insert into bos_devportal_bizapp values " + apps);
		for (String table : tables) {
			db.execute("insert into t_perm_" + table + " values ('rdesd_sbxmxx', '47156aff000000ac', 'app1'),"
					+ " ('rdesd_gxqyyhmxb_list', '47156aff000000ac', 'app1'), ('rdesd_sbxmxx', '47156aff000000ac', 'app2')");
		}
		assertTrue(service("RdesdImportAndExportPermItemUpgradeService").afterExecuteSqlWithResult(null, null, null, null).isSuccess());
		for (String table : tables) {
			assertEquals(table, Arrays.asList(expected),
					rows("select fentitytypeid || ',' || fpermitemid || ',' || fbizappid from t_perm_" + table + " order by 1"));
		}
	}

	@Test
	public void permissionUpgradeMovesOnlyTheRdesdAppsRows() throws SQLException {
		// app1 is the rdesd app, so both of its rows get the new permission item, while app2's row
		// keeps the old one.
		upgradePermissions("('app1', 'rdesd'), ('app2', 'other')", "rdesd_gxqyyhmxb_list,4730fc9f000003ae,app1",
				"rdesd_sbxmxx,47156aff000000ac,app2", "rdesd_sbxmxx,4730fc9f000003ae,app1");
	}

	@Test
	public void permissionUpgradeWithoutRdesdAppChangesNothing() throws SQLException {
		// With no app marked rdesd, all three rows keep their original permission item.
		upgradePermissions("('app2', 'other')", "rdesd_gxqyyhmxb_list,47156aff000000ac,app1",
				"rdesd_sbxmxx,47156aff000000ac,app1", "rdesd_sbxmxx,47156aff000000ac,app2");
	}

	/**
	 * Unlike the project upgrade, a missing table here ends in a thrown KDBizException.
	 */
	@Test(expected = KDBizException.class)
	public void permissionUpgradeFailsOnMissingTable() throws SQLException {
		db.execute("insert into bos_devportal_bizapp values ('app1', 'rdesd')");
		db.execute("drop table t_perm_disfunperm");
		service("RdesdImportAndExportPermItemUpgradeService").afterExecuteSqlWithResult(null, null, null, null);
	}
}
