/*
 * Checks that ServiceFactory hands back the very same instance whether a service is looked up by
 * class or by simple name, and that an unknown name throws an exception whose message contains
 * that name.
 */
package kd.taxc.rdesd.servicehelper;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import kd.taxc.rdesd.mservice.upgrade.YfxmxxUpgradeServiceImpl;

public class ServiceFactoryTest {
	@Test
	public void givesOneInstancePerServiceAndNamesAnUnknownOne() {
		assertSame(ServiceFactory.getService(YfxmxxUpgradeServiceImpl.class),
				ServiceFactory.getService("YfxmxxUpgradeServiceImpl"));
		try {
			ServiceFactory.getService("NoSuchService");
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("NoSuchService"));
		}
	}
}
