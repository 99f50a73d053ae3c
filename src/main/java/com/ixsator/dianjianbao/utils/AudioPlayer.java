/*
 * Plays one audio stream from a URL through a single MediaPlayer and mirrors its progress on an
 * optional ProgressBar. playUrl resets the player, sets the source and prepares asynchronously;
 * onPrepared then starts playback and a once-per-second main-thread ticker that posts message 0 to
 * the handler, which scales the current position onto the bar. onCompletion stops the ticker and
 * posts message 1 to reset the bar, while buffering percentages go to the secondary progress. stop
 * releases the player and nulls it, so playUrl must run again before anything else is played.
 */
package com.ixsator.dianjianbao.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    /**
     * Null from stop() until the next playUrl builds a new player.
     */
    private MediaPlayer mediaPlayer;
    // 媒体播放器
    private ProgressBar progressBar; // 显示播放进度条
    /**
     * Length in milliseconds from getDuration, zero until the first prepare; the handler skips the
     * progress update while it is not positive, which also avoids dividing by zero.
     */
    private int duration; // 音频的长度
    /**
     * The running ticker subscription; each onPrepared call replaces it.
     */
    private Disposable disposable;
    private Handler handleProgress;

    public AudioPlayer() {
        try {
            mediaPlayer = new MediaPlayer();
            // 创建媒体播放器
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
        }

        // Created without a Looper argument, so the handler runs on the looper of the thread that
        // constructs this object.
        handleProgress = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                boolean handleflag = true;
                switch (msg.what) {
                    case 0://更新 进度条
                        int position = mediaPlayer.getCurrentPosition();
                        if (duration > 0 && progressBar != null) {
                            // 计算进度（获取进度条最大刻度*当前音频播放位置 / 当前音频时长）
                            long pos = progressBar.getMax() * position / duration;
                            progressBar.setProgress((int) pos);
                        }
                        break;
                    case 1://播放完毕，重置 进度条
                        if (progressBar != null) {
                            progressBar.setProgress(0);
                        }
                        break;
                    default:
                        // Returning false lets the Handler's own handleMessage see any other
                        // message code.
                        handleflag = false;
                        break;
                }

                return handleflag;
            }
        });
    }

    // 播放音频 (暂停后继续播放, 重新开始更新进度; stop() 释放后没有可播的)
    public void play() {
        // Disposing the old ticker first keeps only one ticker running, since onPrepared always
        // starts a new one.
        if (disposable != null) {
            disposable.dispose();
        }
        if (mediaPlayer != null) {
            onPrepared(mediaPlayer);
        }
    }

    public boolean isPlaying(){
      return mediaPlayer.isPlaying();
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    // 播放音频
    public void playUrl(String videoUrl) {
        try {
            if (mediaPlayer == null) {
                // stop() 已释放了播放器: 重新创建
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
            }
            // reset returns the player to its idle state so a new data source is accepted after an
            // earlier one; prepareAsync later calls onPrepared, which starts playback.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.prepareAsync(); // 进行缓冲
        } catch (IllegalArgumentException | IOException | IllegalStateException e) {
            e.printStackTrace();
        }

    } // 播放

    public void pause() {
        mediaPlayer.pause();
    } // 暂停

    // 停止
    public void stop() {
        if (mediaPlayer != null) {
            // 停止
            mediaPlayer.stop();
            // 释放多媒体资源 (在调用的线程里: 进度更新和播放都在主线程读它)
            mediaPlayer.release();
            // 初始化媒体播放器位空
            mediaPlayer = null;

            // Stops the ticker, and removing all pending messages keeps queued updates or resets
            // from reaching the bar after release.
            if (disposable != null) {
                disposable.dispose();
            }
            // 已发出的进度消息不再处理
            handleProgress.removeCallbacksAndMessages(null);
        }
    }

    // 缓冲 完毕后执行
    public void onPrepared(MediaPlayer arg0) {
        // 开始播放
        arg0.start();
        // 获取播放文件的长度
        duration = arg0.getDuration();

        //每秒发送一次消息
        disposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        if (mediaPlayer != null) {
                            // The first tick fires at once (initial delay 0), then once per
                            // second; when playback is paused or finished the ticker disposes
                            // itself, so play() has to start a new one.
                            if (mediaPlayer.isPlaying()) {
                                handleProgress.sendEmptyMessage(0);
                            } else {
                                // 暂停: 进度条停在原处, 播放完毕时由 onCompletion 重置
                                disposable.dispose();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors and completion of the ticker are ignored.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    // 播放完毕后执行 音频播放完毕监听
    public void onCompletion(MediaPlayer arg0) {
        // Ends the ticker before the reset message, so no later update overwrites the zeroed bar.
        if (disposable != null) {
            disposable.dispose();
        }
        handleProgress.sendEmptyMessage(1);
    }

    // 音频缓冲结果监听
    public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
        //二级进度条同步缓冲情况
        if (progressBar != null) {
            // The buffered percentage is used unscaled, so it lines up with the bar only when its
            // max is 100.
            progressBar.setSecondaryProgress(bufferingProgress);//第二进度更新为缓冲百分比
        }
    }

    /**
     * May be null; every use of the bar checks for null first.
     */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
