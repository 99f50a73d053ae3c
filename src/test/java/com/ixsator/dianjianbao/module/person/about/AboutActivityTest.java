/*
 * Checks that the about screen shows the app name and the version text, with no login or server
 * setup.
 */
package com.ixsator.dianjianbao.module.person.about;

import android.widget.TextView;

import com.ixsator.dianjianbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsAppNameAndVersionFromManifest() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("电建宝", ((TextView) activity.findViewById(R.id.tv_app_name)).getText().toString());
        // The version text must keep its exact prefix and spacing, so any change in its formatting
        // fails here.
        assertEquals("V 1.1.6", ((TextView) activity.findViewById(R.id.tv_app_version)).getText().toString());
    }
}
