/*
 * Relays plugin results to Lua: each callback is posted to the GL thread and passed to the Lua
 * global PluginCallback as one string.
 */
package com.brinelin.ball;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import ox.zjh.plugin.IPluginCallback;
import ox.zjh.plugin.PluginHelper;

public class PluginDelegate implements IPluginCallback
{
    @Override
    public void callback(String name, int code, String message)
    {
        Cocos2dxActivity activity = (Cocos2dxActivity)PluginHelper.s_activity;
        activity.runOnGLThread(new Runnable()
        {
            @Override
            public void run()
            {
                // There is no separator between code and message: name "a", code 2 and message
                // "ok" give "a|2ok".
                String msg = name + "|" + code + message;

                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("PluginCallback", msg);
            }
        });
    }
}
