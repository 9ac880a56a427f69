/*
 * Starts a recording through PluginAudio and reads its private static MediaRecorder by reflection.
 * Through Robolectric's shadow, it checks the source, the 16000 Hz rate and the file path given to
 * initPlugin. It then checks that stopRecord takes the recorder back to its initial state.
 */
package com.brinelin.ball;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.lang.reflect.Field;

import ox.zjh.plugin.PluginAudio;

public class PluginAudioTest extends LaunchedApp {
	@Test
	public void recordsVoiceToTheFileAtTheRateThenStops() throws Exception {
		String file = new File(activity.getCacheDir(), "voice.m4a").getPath();
		PluginAudio.initPlugin(file, 16000);
		PluginAudio.startRecord();
		// Read after startRecord, which the test expects to have set it.
		Field field = PluginAudio.class.getDeclaredField("s_recorder");
		field.setAccessible(true);
		ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field.get(null));
		assertEquals(MediaRecorder.AudioSource.VOICE_COMMUNICATION, recorder.getAudioSource());
		assertEquals(16000, recorder.getAudioSamplingRate());
		assertEquals(file, recorder.getOutputPath());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());

		PluginAudio.stopRecord();
		assertEquals(ShadowMediaRecorder.STATE_INITIAL, recorder.getState());
	}
}
