/*
 * Butter Knife binding for AudioActivity. It looks up the record button, base button, live button
 * and log TextView in a root view and assigns them to the activity's fields. Clicks on the live
 * and leave buttons are sent to onClick and leaveAudio through debouncing listeners. unbind
 * reverses every assignment and listener.
 */
package com.ixsator.livemodule.voice_recognize;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsator.livemodule.R;
import com.ixsator.livemodule.util.AudioRecordButton;

public class AudioActivity_ViewBinding implements Unbinder {
    private AudioActivity target;
    
    /**
     * Kept only so unbind can remove the click listener from the live button.
     */
    private View liveAudioView;
    
    private View leaveAudioView;
    
    @UiThread
    public AudioActivity_ViewBinding(AudioActivity target) {
        // With no explicit root, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public AudioActivity_ViewBinding(final AudioActivity target, View source) {
        this.target = target;
        
        View view;
        // findRequiredViewAsType throws an IllegalStateException built from the quoted description
        // when the id is missing or has the wrong type.
        target.audioRecordButton = Utils.findRequiredViewAsType(source, R.id.btn_record,
                "field 'audioRecordButton'", AudioRecordButton.class);
        target.btnBase = Utils.findRequiredViewAsType(source, R.id.btn_base, "field 'btnBase'",
                Button.class);
        // The live button is looked up once as a plain View because it is both a field and a click
        // target. It is then cast for the field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.btn_live_audio, "field 'btnLiveAudio' and method 'onClick'");
        target.btnLiveAudio = Utils.castView(view, R.id.btn_live_audio, "field 'btnLiveAudio'",
                Button.class);
        liveAudioView = view;
        // DebouncingOnClickListener drops extra clicks that arrive in the same frame, so a double
        // tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tvLog = Utils.findRequiredViewAsType(source, R.id.tv_log, "field 'tvLog'",
                TextView.class);
        // The leave button has no field; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.btn_leave_audio, "method 'leaveAudio'");
        leaveAudioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.leaveAudio();
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind() {
        AudioActivity target = this.target;
        // A second unbind fails here, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.audioRecordButton = null;
        target.btnBase = null;
        target.btnLiveAudio = null;
        target.tvLog = null;
        
        // Removing the listeners drops the anonymous classes that hold target, so the views no
        // longer keep the activity reachable.
        liveAudioView.setOnClickListener(null);
        liveAudioView = null;
        leaveAudioView.setOnClickListener(null);
        leaveAudioView = null;
    }
}
