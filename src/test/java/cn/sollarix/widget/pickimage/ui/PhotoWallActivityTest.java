package cn.sollarix.widget.pickimage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ixvanex.elec.pandemimi.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoWallActivityTest {

    @Test
    public void photosPickedBeforeCanBeSentAtOnce() {
        ArrayList<String> picked = new ArrayList<>();
        picked.add("/sdcard/DCIM/Camera/1.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoWallActivity.class)
                .putExtra("max", 9).putExtra("select", picked);
        PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class, intent).setup().get();
        TextView done = wall.findViewById(R.id.btn_done);
        assertEquals("完成(1)", done.getText().toString());
        assertTrue(done.isEnabled());
    }
}
