package cn.alvovia.util;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 录音工具类
 */
public final class AudioRecorder {

	public AudioRecorder() {
		extension = ".amr";
		duplicateSuffix = "(Alvovia)";
		recordedFiles = new ArrayList();
	}

	/**
	 * 获得输出路径
	 */
	public final String getOutputPath() {
		return outputPath;
	}

	/**
	 * 生成输出路径
	 * 
	 * @param time
	 *            文件时间戳
	 * @param directory
	 *            文件输出目录
	 */
	public final void generateOutputPath(Long time, String directory) {
		// The folder is joined directly to the time, so it must end with a separator, e.g.
		// "/sd/rec/" and 1700 give "/sd/rec/1700.amr".
		String mediaFilePath = (new StringBuilder(String.valueOf(directory)))
				.append(time.toString()).toString();
		File mediaFile = new File((new StringBuilder(String
				.valueOf(mediaFilePath))).append(extension).toString());
		// Only one other name is tried: on a clash the suffix goes before the extension, e.g.
		// "1700(Alvovia).amr".
		if (!mediaFile.exists())
			outputPath = (new StringBuilder(String.valueOf(mediaFilePath)))
					.append(extension).toString();
		else
			outputPath = (new StringBuilder(String.valueOf(mediaFilePath)))
					.append(duplicateSuffix).append(extension).toString();
	}

	/**
	 * 获得 Recorder 最大振幅
	 */
	public final int getMaxAmplitude() {
		if (recorder != null)
			return recorder.getMaxAmplitude();
		else
			return 0;
	}

	/**
	 * 开始录音
	 * 
	 * @throws IOException
	 */
	public final void startRecording() throws IOException {
		// Any earlier recorder is released first, so only one holds the microphone.
		if (recorder != null)
			recorder.release();
		recorder = new MediaRecorder();
		// MediaRecorder needs this order: source, format, encoder, output file, prepare, start.
		recorder.setAudioSource(1);
		recorder.setOutputFormat(3);
		recorder.setAudioEncoder(1);
		// generateOutputPath must run first, since outputPath has no value until then.
		recorder.setOutputFile((new File(outputPath)).getAbsolutePath());
		recorder.prepare();
		recorder.start();
		startTime = System.currentTimeMillis();
	}

	/**
	 * 获得已录音的毫秒数
	 */
	public final int getElapsedMillis() {
		return (int) (System.currentTimeMillis() - startTime);
	}

	/**
	 * 停止录音
	 * 
	 * @return 是否停止成功
	 */
	public final boolean stopRecording() {
		boolean success = false;
		if (recorder != null) {
			try {
				recorder.stop();
				success = true;
			} catch (RuntimeException e) {
				// stop throws when no audio data has been captured yet
			} finally {
				recorder.release();
				recorder = null;
			}
		}
		return success;
	}

	private MediaRecorder recorder;
	public String extension;
	public String duplicateSuffix;
	public List recordedFiles;
	private String outputPath;
	private long startTime;
}
