/*
 * Records voice audio to a file as AAC in MPEG-4 through one shared MediaRecorder. initPlugin must
 * run before startRecord. stopRecord resets the recorder so the next startRecord can configure it
 * again.
 */
package ox.zjh.plugin;

import android.media.MediaRecorder;

import java.io.IOException;

public class PluginAudio {
	private static MediaRecorder s_recorder = null;
	private static String s_file;
	private static int s_sampleRate = 0;

	public static void initPlugin(String file, int sampleRate) {
		if (s_recorder == null) {
			s_recorder = new MediaRecorder();
		}

		s_file = file;
		s_sampleRate = sampleRate;
	}

	public static void startRecord() {
		s_recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
		s_recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		s_recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		s_recorder.setAudioSamplingRate(s_sampleRate);
		s_recorder.setOutputFile(s_file);

		try {
			s_recorder.prepare();
			s_recorder.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void stopRecord() {
		try {
			s_recorder.stop();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		// reset runs even when stop failed, which returns the recorder to its idle state.
		s_recorder.reset();
	}
}
