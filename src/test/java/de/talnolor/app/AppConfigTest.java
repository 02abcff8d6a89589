/*
 * Checks that AppConfig, once initialised from the application context, answers its typed getters
 * from the merged raw config files. It also checks that AppConfig is the very object MainConfig
 * and ConfigOptions return. Finally it checks that HashtableConfig reads only "0" and "1" as
 * switches and falls back to the caller's default for values it cannot parse.
 */
package de.talnolor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import de.talnolor.app.config.HashtableConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

	@Test
	public void settingsComeFromTheMergedRawFilesThroughTheTypedGetters() {
		Context context = RuntimeEnvironment.getApplication();
		AppConfig.init(context);
		AppConfig config = AppConfig.getInstance();

		// haf_config_base sets HCI_ENABLED=0, haf_config overrides it; OFFLINE_ONLY is in the base only
		assertTrue(config.isHciEnabled());
		// The default passed is true, so only a value read from the base file can make this false.
		assertFalse(config.getBooleanOption("OFFLINE_ONLY", true));
		assertEquals("https://127.0.0.1:47443/hci", config.getString("URL_HCI_SERVER", null));
		assertEquals(2, config.getMaxVias());
		assertNull(config.getStringOrNull("NO_SUCH_KEY"));
		// tariff list modes the config leaves unset take each screen's own default
		assertEquals(MainConfig.TariffListMode.GROUPED, config.getTariffScreenTariffListMode());
		assertEquals(MainConfig.TariffListMode.UNGROUPED, config.getLocationInfoTariffListMode());
		// Identity, not equality: all three accessors must hand out the one instance that init
		// created.
		assertTrue(MainConfig.getInstance() == config && ConfigOptions.getInstance() == config);
	}

	@Test
	public void onlyZeroAndOneAreSwitchesAndUnparsableNumbersGiveTheDefault() {
		HashtableConfig config = new HashtableConfig(RuntimeEnvironment.getApplication());
		// BASE_QUERY holds a URL: neither a switch nor a number
		assertTrue(config.getBoolean("BASE_QUERY", true));
		// With the default flipped the result flips too, which shows a URL value is ignored and
		// the default returned.
		assertFalse(config.getBoolean("BASE_QUERY", false));
		assertEquals(7, config.getInt("BASE_QUERY", 7));
		assertEquals(1, config.getInt("HCI_ENABLED", 7));
		// A missing key with the default "" still yields an array of length one, not an empty one.
		assertEquals(1, config.getStringArray("NO_SUCH_KEY", "").length);
	}
}
