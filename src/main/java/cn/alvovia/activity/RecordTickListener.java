/*
 * Chronometer tick callback that stops voice recording on its own once it passes 30 minutes. It
 * then hides the recording panel, stops and clears the recorder, and adds the file at voicePath as
 * a "voice" attachment.
 */
package cn.alvovia.activity;

import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;

import java.io.File;

final class RecordTickListener implements Chronometer.OnChronometerTickListener {
    final MessageAddActivity activity;
    private final Chronometer chronometer;

    RecordTickListener(MessageAddActivity activity, Chronometer chronometer) {
        this.activity = activity;
        this.chronometer = chronometer;
    }

    @Override
    public void onChronometerTick(Chronometer cArg) {
        // Elapsed time is measured from the chronometer's base on the elapsedRealtime clock. So
        // the base must come from SystemClock.elapsedRealtime when recording starts.
        long time = SystemClock.elapsedRealtime() - this.chronometer.getBase();
        if (time > 1800000) {//录音超过30分钟自动停止
            this.chronometer.stop();
            activity.recordLayout.setVisibility(View.GONE);
            activity.recorder.stopRecording();
            // Nulling recorder also ends RecordThread's loop, which checks recorder each second.
            activity.recorder = null;
            File file = new File(activity.voicePath);

            String name = activity.voicePath.substring(activity.voicePath.lastIndexOf("/") + 1);
            int fileSize = (int) (file.length() / 1024);

            activity.addAttachment("voice", MessageAddActivity.buildAttachmentPm(activity.voicePath), null);
        }
    }
}
