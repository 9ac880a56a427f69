/*
 * Game activity that hooks up the plugin layer: on creation it registers PluginDelegate for
 * results and publishes itself for plugins, then hands resume, pause and activity results to
 * PluginHelper.
 */
package com.brinelin.ball;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import ox.zjh.plugin.Plugin;
import ox.zjh.plugin.PluginHelper;

public class MainActivity extends Cocos2dxActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Plugin.setDelegate(new PluginDelegate());
        // Plugin classes and PluginDelegate read this static field, so it must be set before any
        // of them run.
        PluginHelper.s_activity = this;
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        PluginHelper.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        PluginHelper.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A true return means PluginHelper consumed the result, so the base class never sees it.
        if (PluginHelper.onActivityResult(requestCode, resultCode, data))
        {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
