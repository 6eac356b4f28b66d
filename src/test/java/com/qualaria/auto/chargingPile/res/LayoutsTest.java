/*
 * Inflates every layout resource that belongs to the app's own package and also has a source file
 * under src/main/res/layout, using a themed Robolectric activity. It collects the name and
 * exception of each layout that throws and reports them all in one failed assertion. It also
 * requires more than 100 inflations, so a filter that skips too much cannot pass on an empty run.
 */
package com.qualaria.auto.chargingPile.res;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.qualaria.auto.chargingPile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {

    @Test
    public void everyLayoutOfTheAppInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The theme is set before the inflater is taken, so attributes the layouts take from the
        // theme resolve against the app's theme.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (Field field : R.layout.class.getFields()) {
            // R.layout fields are static ints, so no instance is passed.
            int id = field.getInt(null);
            // the app's own layouts only, not the libraries'
            if (!activity.getResources().getResourcePackageName(id).equals(activity.getPackageName())
                    || !new java.io.File("src/main/res/layout/" + field.getName() + ".xml").exists()) {
                continue;
            }
            try {
                // The throwaway FrameLayout parent lets root layout params resolve as they would
                // in a real container. A failure is recorded rather than stopping the loop, so
                // every broken layout is listed at once.
                inflater.inflate(id, new FrameLayout(activity), true);
                inflated++;
            } catch (Exception e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
        assertTrue(inflated > 100);
    }
}
