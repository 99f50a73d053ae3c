/*
 * Exercises the push-to-talk recorder. Holding the record button writes a WAV file to the external
 * cache, and releasing it or a fifteen-second limit stops the recording. A recognition button
 * sends a WAV from external storage to the server and prints the JSON answer in the log view.
 * setUp replaces Robolectric's microphone with a source that paces its reads and fills them with a
 * constant byte, so recordings contain data. Each test grants or denies the record permission
 * through start before the activity is built, and recording expects exactly one WAV in the cache.
 */
package com.ixsator.livemodule.voice_recognize;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.livemodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {

    private Application app;

    @Before
    public void setUp() {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // 麦克风: 按真实的速度送来数据
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 1);
                return sizeInBytes;
            }
        });
    }

    private AudioActivity start(boolean granted) {
        // The permission state is set before the activity is built.
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        }
        return Robolectric.buildActivity(AudioActivity.class).setup().get();
    }

    private static void touch(TextView button, int action) {
        // Down and up events at 0,0 with the current uptime go through dispatchTouchEvent, so the
        // button's touch handling runs as for a finger press.
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0));
    }

    private File recording() {
        // Only .wav names count, and exactly one must exist, so a test fails if recording wrote
        // none or several.
        File[] files = app.getExternalCacheDir().listFiles((dir, name) -> name.endsWith(".wav"));
        assertEquals(1, files.length);
        return files[0];
    }

    @Test
    public void recordsAWav_thenTheSignedFileIsRecognizedAndTheAnswerShown() throws Exception {
        AudioActivity activity = start(true);
        TextView record = activity.findViewById(R.id.btn_record);
        touch(record, MotionEvent.ACTION_DOWN);
        assertEquals("松开 结束", record.getText().toString());
        // Wall time, not looper time: the microphone source sleeps 10 ms per read, so 100 ms lets
        // several reads happen before release.
        Thread.sleep(100);
        touch(record, MotionEvent.ACTION_UP);
        assertEquals("按住 说话", record.getText().toString());

        byte[] wav = Files.readAllBytes(recording().toPath());
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
        // Bytes 40 to 43 of the 44-byte header hold the data size, little-endian. For a file of 44
        // plus N bytes the value must be N; for example, a 1644-byte file gives 1600.
        int dataLength = (wav[40] & 0xff) | (wav[41] & 0xff) << 8 | (wav[42] & 0xff) << 16 | (wav[43] & 0xff) << 24;
        assertTrue(dataLength > 0);
        assertEquals(wav.length - 44, dataLength);

        // 识别的是外部存储里的 2.wav
        File speech = new File(Environment.getExternalStorageDirectory(), "2.wav");
        speech.getParentFile().mkdirs();
        Files.copy(recording().toPath(), speech.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The test waits until the log shows text, then parses it as JSON: ret 0, data.format 2
        // and an empty text for the constant-byte audio.
        activity.findViewById(R.id.btn_base).performClick();
        TextView log = activity.findViewById(R.id.tv_log);
        TestServer.idleUntil(() -> log.getText().length() > 0);
        JsonObject answer = JsonParser.parseString(log.getText().toString()).getAsJsonObject();
        assertEquals(0, answer.get("ret").getAsInt());
        assertEquals(2, answer.getAsJsonObject("data").get("format").getAsInt());
        assertEquals("", answer.getAsJsonObject("data").get("text").getAsString());
    }

    @Test
    public void aRecordingStopsByItselfAfterFifteenSeconds() throws Exception {
        AudioActivity activity = start(true);
        TextView record = activity.findViewById(R.id.btn_record);
        touch(record, MotionEvent.ACTION_DOWN);
        // Gives the microphone source a few reads before the looper clock jumps fifteen seconds,
        // which runs the timed stop without waiting in real time. The file must then be longer
        // than its 44-byte header.
        Thread.sleep(50);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("按住 说话", record.getText().toString());
        assertTrue(recording().length() > 44);
    }

    @Test
    public void withoutThePermission_nothingIsRecorded() {
        AudioActivity activity = start(false);
        TextView record = activity.findViewById(R.id.btn_record);
        touch(record, MotionEvent.ACTION_DOWN);
        touch(record, MotionEvent.ACTION_UP);
        assertEquals("没有录音权限", ShadowToast.getTextOfLatestToast());
        // The whole external cache must be empty, not just free of WAV files.
        assertEquals(0, app.getExternalCacheDir().listFiles().length);
    }
}
