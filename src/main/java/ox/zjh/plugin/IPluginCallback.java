/*
 * Delegate given each plugin result as a plugin name, a result type and string data.
 */
package ox.zjh.plugin;

public interface IPluginCallback {
	void callback(String plugin, int type, String data);
}
