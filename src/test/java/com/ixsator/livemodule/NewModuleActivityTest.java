/*
 * Checks that each of the module menu's two buttons starts the expected screen: audio opens voice
 * recognition and video opens the live list.
 */
package com.ixsator.livemodule;

import com.ixsator.livemodule.video.live_list.LiveListActivity;
import com.ixsator.livemodule.voice_recognize.AudioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewModuleActivityTest {

    @Test
    public void theMenuOpensVoiceRecognitionAndTheLiveList() {
        NewModuleActivity activity = Robolectric.buildActivity(NewModuleActivity.class).setup().get();
        activity.findViewById(R.id.btn_audio).performClick();
        assertEquals(AudioActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Each click is checked right after it, because getNextStartedActivity returns and
        // consumes the started intents in order.
        activity.findViewById(R.id.btn_video).performClick();
        assertEquals(LiveListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
