/*
 * Records the microphone while the button is held and saves the audio as a WAV file in the
 * external cache directory. A press starts an AudioRecord and a worker thread that copies its
 * reads into an in-memory buffer. Release, cancel or the max-time runnable stops it, joins the
 * thread, prepends a WAV header and passes the duration and path to the listener. A null
 * audioRecord means no recording is running.
 */
package com.ixsator.livemodule.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.ixsator.coremodule.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 按住录音的按钮: 按下开始录音 (16k 单声道 16 位), 松开或到最长时间时结束, 存成 wav 文件后回调
 */
public class AudioRecordButton extends Button {

    /**
     * 16-bit mono at this rate is 32000 bytes per second, which is used for the duration and for
     * the header's byte rate.
     */
    private static final int RATE = 16000;

    private boolean hasRecordPromission;
    private int maxRecordTime = 60;
    private AudioFinishRecorderListener audioFinishRecorderListener;
    private AudioRecord audioRecord;
    private Thread recordThread;
    /**
     * Written on the UI thread and read by the worker loop; volatile lets the loop see the stop.
     */
    private volatile boolean recording;
    private ByteArrayOutputStream pcm;

    /**
     * Removed in stopRecord, so it only fires if the button is still held after maxRecordTime
     * seconds.
     */
    private final Runnable maxTimeReached = new Runnable() {
        @Override
        public void run() {
            stopRecord();
        }
    };

    /**
     * seconds is the PCM byte count divided by 32000, so 48000 bytes gives 1.5.
     */
    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasRecordPromission(boolean hasRecordPromission) {
        this.hasRecordPromission = hasRecordPromission;
    }

    /**
     * 最长录音时间, 秒
     */
    public void setMaxRecordTime(int maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.audioFinishRecorderListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (hasRecordPromission) {
                    startRecord();
                } else {
                    ToastUtil.showToast("没有录音权限");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopRecord();
                break;
            default:
                break;
        }
        // Returning true keeps the later ACTION_UP or ACTION_CANCEL of the same gesture coming to
        // this view.
        return true;
    }

    private void startRecord() {
        int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[size];
        audioRecord = record;
        pcm = out;
        recording = true;
        record.startRecording();
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording) {
                    int read = record.read(buffer, 0, buffer.length);
                    // Zero or negative reads are skipped and the loop keeps reading.
                    if (read > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        });
        recordThread.start();
        setText("松开 结束");
        postDelayed(maxTimeReached, maxRecordTime * 1000L);
    }

    private void stopRecord() {
        // Also reached on release after a press without permission, or after the max-time stop; in
        // both cases it does nothing.
        if (audioRecord == null) {
            return;
        }
        removeCallbacks(maxTimeReached);
        recording = false;
        try {
            // The join makes sure the worker has left read and stopped writing to pcm before the
            // recorder is released and the bytes are taken.
            recordThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
        setText("按住 说话");
        byte[] data = pcm.toByteArray();
        File file = new File(getContext().getExternalCacheDir(), System.currentTimeMillis() + ".wav");
        try {
            writeWav(file, data);
        } catch (IOException e) {
            ToastUtil.showToast("录音保存失败");
            // The listener is not called when writing fails.
            return;
        }
        if (audioFinishRecorderListener != null) {
            audioFinishRecorderListener.onFinished(data.length / (RATE * 2f), file.getPath());
        }
    }

    /**
     * PCM 数据加上 44 字节的 wav 文件头
     */
    private static void writeWav(File file, byte[] data) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            // DataOutputStream is big-endian, so each number is byte-reversed for WAV's
            // little-endian fields. The RIFF size is the 36 header bytes after this field plus the
            // data.
            out.writeInt(Integer.reverseBytes(36 + data.length));
            out.writeBytes("WAVEfmt ");
            // fmt chunk: 16 bytes long, format 1 (PCM), 1 channel.
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(RATE));
            // The byte rate of 16000 × 2 = 32000 and the block align of 2 follow from one 2-byte
            // sample per frame.
            out.writeInt(Integer.reverseBytes(RATE * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(data.length));
            out.write(data);
        }
    }
}
