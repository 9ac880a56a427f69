/*
 * Base class for plugins that registers each new instance with PluginHelper for lifecycle events.
 * It also holds the one static delegate through which every plugin reports its results.
 */
package ox.zjh.plugin;

import android.content.Intent;

public class Plugin implements IPlugin {
	public static final int PLUGIN_CALLBACK_SUCCESS = 0;
	public static final int PLUGIN_CALLBACK_FAILURE = 1;
	public static final int PLUGIN_CALLBACK_CANCEL  = 2;

	private static IPluginCallback s_callback = null;

	public Plugin() {
		PluginHelper.addPlugin(this);
	}

	public static void setDelegate(IPluginCallback callback) {
		s_callback = callback;
	}

	public static void callback(String plugin, int type, String data) {
		// Results are dropped silently while no delegate is set.
		if (s_callback != null) {
			s_callback.callback(plugin, type, data);
		}
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
		return false;
	}
}
