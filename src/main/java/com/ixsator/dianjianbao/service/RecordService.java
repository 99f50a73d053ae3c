/*
 * Records microphone audio to an AAC file for as long as a client stays bound. Binding starts a
 * one-second timer that refreshes an ongoing notification with the elapsed seconds, starts the
 * recorder and registers this service on the EventBus. Unbinding clears the notification, stops
 * the recorder and the timer, then posts a FilePath with the file's absolute path unless a
 * StopFlag event has arrived, which deletes the file. onBind returns null, so clients get no
 * interface and control runs only through binding and events.
 */
package com.ixsator.dianjianbao.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.mivaza.retrofitlib.utils.FileUtil;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.main.MainActivity;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 语音录制服务
 */
public class RecordService extends Service {
    public static final String RECORD_SERVICE_ACTION = "com.ixsator.dianjianbao.service.RecordService";
    private static final String NOTIFY_ACTION = "RecordServiceAction";
    private static final String TAG = "RecordService";
    /**
     * Every timer tick posts under this ID and onUnbind cancels it, so each tick replaces the
     * previous notification rather than adding one.
     */
    private static final int NOTIFICATION_ID = 101;
    private MediaRecorder mediaRecorder;
    //录音文件
    private File soundFile;
    /**
     * Set only by the StopFlag handler and read in onUnbind; nothing in this class resets it to
     * false.
     */
    private boolean stopByUser = false;
    private Disposable disposable;
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    private Notification notification;
    private CompositeDisposable compositeDisposable;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        startTimer();
        StartRecording();
        // Registration follows the start of recording, so a StopFlag posted before binding is not
        // delivered to this instance.
        EventBus.getDefault().register(this);
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
        StopRecording();
        stopTimer();
        // A user stop has already deleted the file, so only an unbind without a StopFlag hands the
        // path to subscribers.
        if (!stopByUser && soundFile != null) {
            EventBus.getDefault().post(new FilePath(soundFile.getAbsolutePath()));
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only here keeps StopFlag delivery active between onUnbind and destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 停止录音，删除文件
     */
    @Subscribe
    public void stopByUser(StopFlag stopFlag) {
        // Runs on the posting thread under EventBus's default mode; the recorder keeps running
        // until onUnbind stops it, and that later stopTimer call finds the disposable already
        // removed and does nothing.
        stopTimer();
        DeleteFile();
        stopByUser = true;
    }

    private void DeleteFile() {
        if (soundFile != null && soundFile.exists()) {
            soundFile.delete();
        }
    }

    /**
     * 开始录音
     */
    private void StartRecording() {
        try {
            // Names carry a two-digit year through seconds, so two recordings started within the
            // same second share one file name.
            String fileName = DateFormat.format("yyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".aac";
            soundFile = CreateFile(fileName);
            if (soundFile != null) {
                mediaRecorder = new MediaRecorder();//创建MediaRecorder实例对象
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//设置录音的输入源，这里为麦克风
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);//设置录音的输出格式
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);//设置录音的编码器
                mediaRecorder.setOutputFile(soundFile.getAbsolutePath());//设置录音的输出文件
                // MediaRecorder needs source, format, encoder and output file set in this order
                // before prepare and start; any exception from these calls becomes the toast
                // below.
                mediaRecorder.prepare();
                mediaRecorder.start();
            } else {
                Toast.makeText(this, "创建录音文件失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "录音失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 结束录音
     */
    private void StopRecording() {
        try {
            // If no recorder was created, mediaRecorder is null and the NullPointerException lands
            // in the catch, where the null check skips release.
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
        } catch (Exception e) {
            // Sends the exception to Bugly as a handled exception instead of crashing.
            CrashReport.postCatchedException(e);
            //录音没能开始或刚开始就结束时 stop 会出错, 仍要释放录音机和麦克风
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }

    private File CreateFile(String fileName) {

        File soundFile = null;
        // Without mounted external storage this returns null after a toast, and StartRecording
        // then shows its own failure toast.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File filePath = new File(FileUtil.getCachePath(getApplicationContext()));
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            soundFile = new File(filePath.getAbsolutePath() + File.separator + fileName);
        } else {

            Toast.makeText(this, "请插入SD卡", Toast.LENGTH_SHORT).show();
        }
        return soundFile;
    }

    private void startTimer() {
        compositeDisposable = new CompositeDisposable();
        // interval emits 0, 1, 2 and so on, starting one second after subscription, so the first
        // notification appears at one second showing 0 s and the shown count stays one below the
        // elapsed seconds.
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        builder = new NotificationCompat.Builder(RecordService.this)
                                .setSmallIcon(R.mipmap.icon)
                                .setOngoing(true)
                                .setContentTitle("正在录音")
                                .setContentText(String.format("录音时长: %s s", aLong));
                        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                        Intent notifiIntent = new Intent(RecordService.this, MainActivity.class);
                        notifiIntent.setAction(Intent.ACTION_MAIN);
                        notifiIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        notifiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        // The fixed request code 1000 with FLAG_UPDATE_CURRENT makes each tick
                        // reuse one PendingIntent instead of creating a new one.
                        PendingIntent pendingIntent = PendingIntent.
                                getActivity(RecordService.this, 1000, notifiIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                        builder.setContentIntent(pendingIntent);

                        notification = builder.build();
                        notificationManager.notify(NOTIFICATION_ID, notification);
                    }
                }).subscribe();
        compositeDisposable.add(disposable);
    }

    private void stopTimer() {
        // CompositeDisposable.remove also disposes a disposable it held, which ends the ticks;
        // startTimer builds a fresh composite on the next bind.
        compositeDisposable.remove(disposable);
    }

    /**
     * Event posted from onUnbind so another component can pick up the finished recording's
     * absolute path.
     */
    public static class FilePath {
        private String path;

        public FilePath(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * Posting any instance triggers stopByUser; this service never reads the boolean it carries.
     */
    public static class StopFlag {
        boolean stopByUser;

        public StopFlag(boolean stopByUser) {
            this.stopByUser = stopByUser;
        }
    }
}
