/*
 * Runs as a single Robolectric test on a fixed 360×640 dp, xhdpi screen with native graphics, so
 * the decor view has a size and real pixels to draw. It borrows StartTest's mapView, tap and tapAt
 * helpers and reads views by id, so renaming those ids or helpers breaks it. The summary is built
 * in one StringBuilder and printed only at the end, after the screenshot file is written.
 */
package com.qualaria.auto.chargingPile.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.qualaria.auto.chargingPile.AppTest;
import com.qualaria.auto.chargingPile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, not a test (surefire's default includes leave it out): `mvn -B test -Dtest=AppStart`
 * starts the stand-in server, runs the manifest's launcher activity, prints what the main screen shows
 * and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void run() throws Exception {
        Activity main = startApp();
        File png = new File("target/main-screen.png").getAbsoluteFile();
        View root = main.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on the window having been
        // laid out by the time startApp returns.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        StringBuilder screen = new StringBuilder("\n===== " + main.getClass().getSimpleName() + " (stand-in server " + server.getUrl() + ")\n");
        screen.append("city: ").append(((TextView) main.findViewById(R.id.tv_city)).getText()).append('\n');
        TextureMapView map = StartTest.mapView(main);
        List<Marker> markers = map.getMap().getMapScreenMarkers();
        screen.append("station markers: ").append(markers.size()).append('\n');
        for (Marker marker : markers) { // each marker's name is in the popup a tap opens
            StartTest.tap(map, marker);
            settle();
            // The popup is added as a child of the map view, so it is looked up there. If no popup
            // opened, name is null and "(no popup)" is printed instead.
            TextView name = map.findViewById(R.id.infoWindow_tv_name);
            screen.append("  - ").append(name != null ? name.getText() : "(no popup)").append('\n');
            StartTest.tapAt(map, 5, map.getHeight() - 5); // an empty spot of the map closes the popup
            settle();
        }
        screen.append("menu (").append(((TextView) main.findViewById(R.id.tv_user_name)).getText()).append("):\n");
        // A fresh list is passed in, and texts fills it and returns it. The entries therefore come
        // out in view-tree order, which is the on-screen order of the bound menu rows.
        for (TextView entry : texts(main.findViewById(R.id.rv_menu), new ArrayList<>())) {
            screen.append("  - ").append(entry.getText()).append('\n');
        }
        screen.append("screenshot: ").append(png).append('\n');
        System.out.println(screen);
    }

    /**
     * Depth-first, parent before children, appending to the caller's list. A view that matches the
     * item id is still searched into if it is a ViewGroup.
     */
    private static List<TextView> texts(View view, List<TextView> found) {
        if (view.getId() == R.id.menuAdapter_tv) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }
}
