// Stand-in for the NetEase IM SDK (the real one cannot be had here): a small local IM, see NimServer.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

/** Records the microphone with MediaRecorder into the cache dir; reports through the callback. */
public class AudioRecorder {
    private final Context context;
    private final RecordType type;
    private final int maxSeconds;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable maxReached;
    private MediaRecorder recorder;
    private File file;
    private long startedAt;

    public AudioRecorder(Context context, RecordType type, int maxSeconds, IAudioRecordCallback callback) {
        this.context = context;
        this.type = type;
        this.maxSeconds = maxSeconds;
        this.callback = callback;
        this.maxReached = () -> callback.onRecordReachedMaxTime(maxSeconds);
    }

    public void startRecord() {
        callback.onRecordReady();
        try {
            file = new File(context.getCacheDir(), "audio_" + System.currentTimeMillis() + type.getFileSuffix());
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(type == RecordType.AAC ? MediaRecorder.OutputFormat.AAC_ADTS : MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(type == RecordType.AAC ? MediaRecorder.AudioEncoder.AAC : MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startedAt = SystemClock.elapsedRealtime();
            handler.postDelayed(maxReached, maxSeconds * 1000L);
            callback.onRecordStart(file, type);
        } catch (Exception e) {
            stop();
            callback.onRecordFail();
        }
    }

    /** Ends the recording: cancel drops it, otherwise the file goes to onRecordSuccess. */
    public void completeRecord(boolean cancel) {
        if (recorder == null) return;
        long length = SystemClock.elapsedRealtime() - startedAt;
        stop();
        if (cancel) callback.onRecordCancel();
        else callback.onRecordSuccess(file, length, type);
    }

    /** Ends the recording at the time limit, keeping it when isMax. */
    public void handleEndRecord(boolean isMax, int maxTime) {
        completeRecord(!isMax);
    }

    public int getCurrentRecordMaxAmplitude() {
        try {
            return recorder == null ? 0 : recorder.getMaxAmplitude();
        } catch (Exception e) {
            return 0;
        }
    }

    private void stop() {
        handler.removeCallbacks(maxReached);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception ignored) {
            }
            recorder.release();
            recorder = null;
        }
    }
}
