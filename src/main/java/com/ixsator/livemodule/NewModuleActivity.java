/*
 * Shows a screen with three buttons. The audio button opens AudioActivity and the video button
 * opens LiveListActivity, each through its static start helper with the inherited mContext. The
 * BindView fields are filled from this layout, so they must be bound before initEventAndData
 * attaches the click listeners.
 */
package com.ixsator.livemodule;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.livemodule.video.live_list.LiveListActivity;
import com.ixsator.livemodule.voice_recognize.AudioActivity;

public class NewModuleActivity extends BaseActivity {

    @BindView(R.id.btn_video)
    Button btnVideo;
    @BindView(R.id.btn_audio)
    Button btnAudio;
    @BindView(R.id.btn_watch)
    Button btnWatch;

    @Override
    protected int getLayoutId() {
        // The layout must contain buttons with the ids btn_video, btn_audio and btn_watch, because
        // each binding is required and fails when its view is missing.
        return R.layout.activity_new_module;
    }

    @Override
    protected void initEventAndData() {
        btnAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               AudioActivity.start(mContext);
            }
        });
        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               LiveListActivity.start(mContext);
            }
        });
        btnWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
