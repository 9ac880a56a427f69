/*
 * Checks that PluginUmeng.initPlugin hands its app key and channel to UMConfigure and leaves it
 * initialised, read back from the class's static state.
 */
package com.brinelin.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;

public class PluginUmengTest extends LaunchedApp {
	@Test
	public void initPluginInitialisesUmengWithKeyAndChannel() {
		PluginUmeng.initPlugin("5f21059f29293f1fb028fa1a", "store");
		assertTrue(UMConfigure.getInitStatus());
		assertEquals("5f21059f29293f1fb028fa1a", UMConfigure.sAppkey);
		assertEquals("store", UMConfigure.sChannel);
	}
}
