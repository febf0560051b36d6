/*
 * Under Robolectric, checks three things: a generated array id keeps a fixed value, the first two
 * entries of that array load from resources, and the news-list address is the strate.host system
 * property followed by the type, start index and data size query.
 */
package com.evlenix.strate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.evlenix.strate.global.InterfaceAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

	@Test
	public void resourcesKeepTheirIdsAndAddressesFollowTheHostSetting() {
		assertEquals(0x7f080000, R.array.recommend_class);
		String[] channels = RuntimeEnvironment.getApplication().getResources()
				.getStringArray(R.array.recommend_class);
		assertArrayEquals(new String[] { "热点", "军情" }, new String[] { channels[0], channels[1] });
		assertEquals(System.getProperty("strate.host") + "/?type=111&startIndex=0&dataSize=20",
				InterfaceAddress.getNewsList("111", "0", "20"));
	}
}
