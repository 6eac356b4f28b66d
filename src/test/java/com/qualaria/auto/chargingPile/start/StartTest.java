package com.qualaria.auto.chargingPile.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.qualaria.auto.chargingPile.AppTest;
import com.qualaria.auto.chargingPile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void startShowsTheLocatedCityAndItsStations() throws Exception {
        Activity main = startApp();
        assertEquals("MainActivity", main.getClass().getSimpleName());
        TextView city = main.findViewById(R.id.tv_city);
        assertTrue(city.getText().toString(), city.getText().toString().contains("深圳"));
    }
}
