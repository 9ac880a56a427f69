/*
 * Keeps the host activity and the registered plugins, and passes activity lifecycle events to each
 * plugin in registration order.
 */
package ox.zjh.plugin;

import android.app.Activity;
import android.content.Intent;

import java.util.LinkedHashSet;
import java.util.Set;

public class PluginHelper {
	/**
	 * LinkedHashSet keeps insertion order and ignores duplicate registrations.
	 */
	private static Set<IPlugin> s_plugins = new LinkedHashSet<IPlugin>();
	public static Activity s_activity = null;

	public static void onResume() {
		for (IPlugin plugin : s_plugins) {
			plugin.onResume();
		}
	}

	public static void onPause() {
		for (IPlugin plugin : s_plugins) {
			plugin.onPause();
		}
	}

	public static boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
		for (IPlugin plugin : s_plugins) {
			// The first plugin that claims the result ends the loop, so later plugins never see
			// it.
			if (plugin.onActivityResult(requestCode, resultCode, intent)) {
				return true;
			}
		}

		return false;
	}

	public static void addPlugin(IPlugin plugin) {
		s_plugins.add(plugin);
	}

	public static void removePlugin(IPlugin plugin) {
		s_plugins.remove(plugin);
	}
}
