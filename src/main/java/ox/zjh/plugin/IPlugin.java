/*
 * Lifecycle hooks that PluginHelper forwards from the host activity to every registered plugin.
 */
package ox.zjh.plugin;

import android.content.Intent;

public interface IPlugin {
	void onResume();
	void onPause();
	boolean onActivityResult(int requestCode, int resultCode, Intent intent);
}
