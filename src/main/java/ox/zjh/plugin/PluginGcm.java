/*
 * An existing GCM registration id is reported at once as a register success. Otherwise the sender
 * id is stored and registration starts, and its result arrives through GcmIntentService.
 */
package ox.zjh.plugin;

import com.google.android.gcm.GCMRegistrar;

public class PluginGcm {
	public static void register(String senderId) {
		GCMRegistrar.checkDevice(PluginHelper.s_activity);
		String registrationId = GCMRegistrar.getRegistrationId(PluginHelper.s_activity);
		if (registrationId.isEmpty()) {
			GcmIntentService._senderIds[0] = senderId;
			GCMRegistrar.register(PluginHelper.s_activity, senderId);
		} else {
			Plugin.callback("PluginGcm.register", Plugin.PLUGIN_CALLBACK_SUCCESS, registrationId);
		}
	}
}
