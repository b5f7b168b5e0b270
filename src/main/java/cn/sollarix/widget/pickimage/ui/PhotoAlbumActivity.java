/*
 * Lists photo albums and returns the user's choice as an activity result. onCreate seeds the list
 * with a recent-photos entry built from intent extras. loadAlbums then scans MediaStore and
 * appends one entry per folder. AlbumAdapter renders each entry, and the click handler maps a
 * position to a result code.
 */
package cn.sollarix.widget.pickimage.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sollarix.ui.BaseActivity;
import cn.sollarix.widget.NavigationBar;
import cn.sollarix.widget.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册列表：第一项是最近照片，其后是各个图片文件夹（封面、名称、张数）。
 * 选最近照片返回 RESULT_ALBUM_LAST，选文件夹返回 RESULT_ALBUM_OTHER 及 folderPath，取消返回 100（照片墙随之关闭）
 */
public class PhotoAlbumActivity extends BaseActivity {
    /** 文件夹路径、张数、封面；下标 0 为最近照片（路径为 null） */
    private final List<String[]> albums = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_album);

        NavigationBar nav = (NavigationBar) findViewById(R.id.nav_bar);
        nav.setTitle(getString(R.string.photo_album));
        // -1 means no color was passed; as an int it is also opaque white, so asking for white
        // leaves the default bar color.
        int titleColor = getIntent().getIntExtra("titleColor", -1);
        if (titleColor != -1) {
            nav.setBackgroundColor(titleColor);
        }
        nav.setRightButtonText(getString(R.string.photo_album_cancel));
        nav.showRightTextButton();
        nav.setRightTextListener(v -> {
            setResult(100);
            finish();
        });

        // Entry 0 is the recent-photos entry: a null path, a count from latest_count (0 if the
        // extra is missing) and a cover from latest_first_img, which may be null.
        albums.add(new String[]{null, String.valueOf(getIntent().getIntExtra("latest_count", 0)),
                getIntent().getStringExtra("latest_first_img")});
        loadAlbums();

        ListView listView = (ListView) findViewById(R.id.album_list);
        listView.setAdapter(new AlbumAdapter());
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                setResult(PhotoWallActivity.RESULT_ALBUM_LAST);
            } else {
                // Element 0 of the entry is the folder path, for example /sdcard/DCIM/Camera.
                setResult(PhotoWallActivity.RESULT_ALBUM_OTHER, new Intent().putExtra("folderPath", albums.get(position)[0]));
            }
            finish();
        });
    }

    /** 按最近修改排序，把图片按所在文件夹归组 */
    private void loadAlbums() {
        // Only the DATA column, the file path, is read, with the most recently modified images
        // first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // If the query returns no cursor, only the recent-photos entry remains.
        if (cursor == null) return;
        // Insertion order is kept, so folders appear in the order of their newest image, and each
        // folder's cover is that newest image.
        Map<String, String[]> folders = new LinkedHashMap<>();
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows with no path or no parent directory are skipped.
            File parentDir = path == null ? null : new File(path).getParentFile();
            if (parentDir == null) continue;
            String[] album = folders.get(parentDir.getPath());
            if (album == null) {
                folders.put(parentDir.getPath(), new String[]{parentDir.getPath(), "1", path});
            } else {
                // The count is kept as text and rewritten for each further image, so 3 becomes 4.
                album[1] = String.valueOf(Integer.parseInt(album[1]) + 1);
            }
        }
        cursor.close();
        albums.addAll(folders.values());
    }

    private class AlbumAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public Object getItem(int position) {
            return albums.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.photo_album_item, parent, false);
            }
            String[] album = albums.get(position);
            // The folder name is the text after the last separator, so /sdcard/DCIM/Camera gives
            // Camera.
            String name = position == 0 ? getString(R.string.latest_image)
                    : album[0].substring(album[0].lastIndexOf(File.separator) + 1);
            ((TextView) convertView.findViewById(R.id.album_name)).setText(name + "（" + album[1] + "）");
            ImageView cover = (ImageView) convertView.findViewById(R.id.album_cover);
            // Cleared first so a recycled row does not keep the previous album's cover, including
            // when album[2] is null.
            cover.setImageDrawable(null);
            if (album[2] != null) {
                ImageLoader.getInstance().displayImage("file://" + album[2], cover);
            }
            return convertView;
        }
    }
}
