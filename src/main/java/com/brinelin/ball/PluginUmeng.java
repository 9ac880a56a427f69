/*
 * Initialises UMConfigure for a phone with the given app key and channel, on the calling thread.
 */
package com.brinelin.ball;

import com.umeng.commonsdk.UMConfigure;

import ox.zjh.plugin.PluginHelper;

public class PluginUmeng
{
    static public void initPlugin(String appkey, String channel)
    {
        // no push secret
        UMConfigure.init(PluginHelper.s_activity, appkey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
