/*
 * Robolectric tests for the photo picker screen, driven through launch extras, saved state, the
 * grid adapter and the done button. The first test checks that paths passed in the select extra
 * count as picked on start. The second checks that a camera result arriving after the activity was
 * destroyed and rebuilt from saved state joins the picks made before.
 */
package cn.sollarix.widget.pickimage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import cn.sollarix.widget.pickimage.adapter.PhotoWallAdapter;

import com.ixvanex.elec.pandemimi.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoWallActivityTest {

    @Test
    public void photosPickedBeforeCanBeSentAtOnce() {
        ArrayList<String> picked = new ArrayList<>();
        picked.add("/sdcard/DCIM/Camera/1.jpg");
        // max is 9 and select carries one earlier pick, so the done button should show a count of
        // 1 and be enabled.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoWallActivity.class)
                .putExtra("max", 9).putExtra("select", picked);
        PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class, intent).setup().get();
        TextView done = wall.findViewById(R.id.btn_done);
        assertEquals("完成(1)", done.getText().toString());
        assertTrue(done.isEnabled());
    }

    @Test
    public void cameraShotJoinsPicksAfterTheScreenIsRemade() {
        // Grants the camera permission and sets a public storage directory before the camera item
        // is clicked.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoWallActivity.class).putExtra("max", 9);
        ActivityController<PhotoWallActivity> first = Robolectric.buildActivity(PhotoWallActivity.class, intent).setup();
        GridView grid = first.get().findViewById(R.id.photo_wall_grid);
        ((PhotoWallAdapter) grid.getAdapter()).selectedPathList.add("/sdcard/DCIM/Camera/1.jpg");
        // Clicks grid position 0 with no view or id. The expected count of 2 below treats this
        // item as the camera entry.
        grid.performItemClick(null, 0, 0);
        Bundle saved = new Bundle();
        // Runs the lifecycle through to destroy with state saved, as when the system recreates the
        // screen while the camera app is open.
        first.pause().stop().saveInstanceState(saved).destroy();
        // setup(saved) rebuilds the activity from that bundle. The camera result goes to the new
        // instance, and a count of 2 means the earlier pick plus the shot.
        PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class, intent).setup(saved).get();
        wall.onActivityResult(PhotoWallActivity.REQUEST_CAMERA, Activity.RESULT_OK, null);
        assertEquals("完成(2)", ((TextView) wall.findViewById(R.id.btn_done)).getText().toString());
    }
}
