/*
 * Lets the user pick up to a caller-given number of images from a grid filled either with the
 * newest MediaStore images or with the files of one folder, and returns the chosen paths as the
 * activity result. onCreate reads the limit and preselected paths from the intent, wires the grid
 * adapter, the PhotoGallery preview and the buttons, then fills the grid through updateView. The
 * selection is read back from the adapter's selectedPathList by setPicCount and selectComplete.
 * The camera cell and the PhotoAlbumActivity folder picker both report back through
 * onActivityResult, which reloads the grid for the current mode and folder. When only one image is
 * allowed, any single pick ends the activity at once.
 */
package cn.sollarix.widget.pickimage.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sollarix.permission.PermissionListener;
import cn.sollarix.permission.PermissionUtil;
import cn.sollarix.ui.BaseActivity;
import cn.sollarix.widget.NavigationBar;
import cn.sollarix.widget.R;
import cn.sollarix.widget.pickimage.adapter.PhotoWallAdapter;
import cn.sollarix.widget.pickimage.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;

public class PhotoWallActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Request code that onActivityResult treats as a finished capture into mCameraFilePath.
     */
    public static final int REQUEST_CAMERA = 0x102;
    /**
     * Request code for PhotoAlbumActivity, started by backAction.
     */
    public static final int REQUEST_ALBUM = 0x100;

    /**
     * Result codes of the album screen: RESULT_ALBUM_LAST switches to the newest images, and
     * RESULT_ALBUM_OTHER switches to the folder given in the folderPath extra; currentMode holds
     * one of the two.
     */
    public static final int RESULT_ALBUM_LAST = 101;
    public static final int RESULT_ALBUM_OTHER = 102;
    public static final int PERMISSION_CAMERA_REQUEST = 0x3002;
    /**
     * Result extra key: it holds a single String when allowMax is 1, otherwise a String list.
     */
    public static final String KEY_RESULT = "PATHS";

    private PhotoGallery photoGallery;
    private GridView mPhotoWall;
    private NavigationBar mNav;
    private TextView mBtnDone;
    private TextView mBtnPreview;
    /**
     * File the camera writes to, built from the DCIM Images folder and the current time;
     * onActivityResult adds it to the selection after a successful capture.
     */
    private String mCameraFilePath;
    private PhotoWallAdapter adapter;

    /**
     * Paths shown by the grid; the same object is handed to the adapter, so updateView refills it
     * in place instead of replacing it.
     */
    private ArrayList<String> list = new ArrayList<>();

    /**
     * Picks passed in with the select extra or restored from saved state; never null once onCreate
     * has run.
     */
    private ArrayList<String> selectedPaths;

    /**
     * Upper bound on picks, taken from the max extra; a value of 1 switches to single-pick mode
     * and hides the done bar.
     */
    private int allowMax = 1;

    /**
     * currentMode and currentFolder tell updateView what to reload after a capture or a gallery
     * change; isLatest is true while the grid shows the newest images, which lets onActivityResult
     * skip reloading the view already shown.
     */
    private String currentFolder = null;
    private int currentMode = RESULT_ALBUM_LAST;
    private boolean isLatest = true;
    private Handler handler = new Handler();

    /**
     * Size and first path of the newest-images list; backAction passes them to PhotoAlbumActivity
     * as latest_count and latest_first_img.
     */
    private int lastPhotoCount;
    private String lastestPhotoPath;

    private PermissionListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomEnterAnim();
        setContentView(R.layout.photo_wall);
        allowMax = getIntent().getIntExtra("max", 1);
        selectedPaths = (ArrayList<String>) getIntent().getSerializableExtra("select");
        // Re-created after the system killed the process while the camera was open: the picks and
        // the camera file path come back from the saved state.
        if (savedInstanceState != null) {
            selectedPaths = savedInstanceState.getStringArrayList("select");
            mCameraFilePath = savedInstanceState.getString("camera_path");
        }
        if (selectedPaths == null) {
            selectedPaths = new ArrayList<>();
        }

        mNav = (NavigationBar) findViewById(R.id.nav_bar);
        mNav.setTitle(getString(R.string.latest_image));

        int titleColor = getIntent().getIntExtra("nav_color", -1);
        // -1 is the default and means no color.
        if (titleColor != -1) {
            mNav.setBackgroundColor(titleColor);
        }

        mBtnDone = (TextView) findViewById(R.id.btn_done);
        mBtnPreview = (TextView) findViewById(R.id.btn_preview);

        // When the gallery completes, its paths replace the picks and the grid reloads so the
        // cells match. isMax rejects another pick once size reaches allowMax: with allowMax 3, a
        // size of 2 returns false and a size of 3 shows a toast and returns true.
        photoGallery = new PhotoGallery(mBtnPreview, new PhotoGallery.OnCompleteListener() {
            @Override
            public void onComplete(ArrayList<String> paths) {
                selectedPaths.clear();
                selectedPaths.addAll(paths);
                setPicCount(selectedPaths.size());
                updateView(currentMode, currentFolder);
            }

            @Override
            public boolean isMax(int size) {
                if (size < allowMax) return false;
                Toast.makeText(PhotoWallActivity.this, "最大允许" + allowMax + "张", Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        setPicCount(selectedPaths.size());

        // With only one pick allowed, the done bar's parent is hidden because every pick path
        // calls selectComplete directly.
        if (allowMax == 1) {
            View parent = (View) mBtnDone.getParent();
            parent.setVisibility(View.GONE);

        }

        mPhotoWall = (GridView) findViewById(R.id.photo_wall_grid);
        adapter = new PhotoWallAdapter(this, list, selectedPaths, allowMax);
        mPhotoWall.setAdapter(adapter);

        // The screen always opens on the newest images.
        updateView(RESULT_ALBUM_LAST, null);

        initListener();
    }

    private void initListener() {

        mNav.setRightTextListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectComplete();
            }
        });

        mBtnPreview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photoGallery.show(selectedPaths, selectedPaths, 0);
            }
        });

        mNav.setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backAction();
            }
        });

        // The adapter reports a toggled cell: in single-pick mode that toggle ends the screen,
        // otherwise only the counts on the buttons change.
        adapter.setOnDataSelectedChangedListener(new PhotoWallAdapter.OnDataSelectedChangedListener() {
            @Override
            public void onChanged() {
                ArrayList<String> paths = getSelectImagePaths();
                int count = paths == null ? 0 : paths.size();

                if (allowMax == 1) {
                    selectComplete();
                } else {
                    setPicCount(count);

                }
            }
        });

        mPhotoWall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The first grid cell opens the camera; images start at position 1.
                if (position == 0) {
                    // Without camera permission the tap only asks for it, and no capture starts
                    // from this tap.
                    if (ActivityCompat.checkSelfPermission(PhotoWallActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PhotoWallActivity.this,
                                new String[] {
                                        Manifest.permission.CAMERA
                                }, 1);
                    } else {
                        // A capture counts as a pick, so it starts only while under the limit; the
                        // file name is the current time in milliseconds, giving
                        // DCIM/Images/<millis>.jpg.
                        if (selectedPaths.size() < allowMax) {
                            File photoFile = Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DCIM);
                            File imagesFolder = new File(photoFile.getPath() + "/Images/");
                            imagesFolder.mkdirs();
                            mCameraFilePath = imagesFolder.getPath() + "/" + System.currentTimeMillis() + ".jpg";
                            ImageUtil.takeImage(PhotoWallActivity.this, mCameraFilePath);
                        } else {
                            Snackbar.make(mPhotoWall, "最多选择" + allowMax + "张", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Grid positions are one ahead of list indices because of the camera cell, so
                    // position 3 maps to list.get(2). In single-pick mode the path is added and
                    // the result is returned at once; otherwise the gallery opens at that image.
                    if (allowMax == 1) {
                        selectedPaths.add(list.get(position - 1));
                        selectComplete();
                    } else {
                        photoGallery.show(list, selectedPaths, position - 1);
                    }

                }
            }
        });
    }

    @Override
    protected void setCustomEnterAnim() {
        overridePendingTransition(R.anim.bottom_in, R.anim.stay_out);
    }

    @Override
    protected void setCustomExitAnim() {
        overridePendingTransition(R.anim.stay_in, R.anim.bottom_out);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("select", selectedPaths);
        outState.putString("camera_path", mCameraFilePath);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The bottom-out transition is set on every pause, so it is also in place when the
        // activity finishes.
        setCustomExitAnim();
    }

    /**
     * Preview and done are enabled only when n is at least 1, and the done label then shows the
     * count, for example (2) for n = 2.
     */
    public void setPicCount(int n) {
        if (n > 0) {
            mBtnPreview.setEnabled(true);
            mBtnDone.setText("完成(" + n + ")");
            mBtnDone.setEnabled(true);
        } else {
            mBtnPreview.setEnabled(false);
            mBtnDone.setText("完成");
            mBtnDone.setEnabled(false);
        }
    }

    /**
     * Builds the result from the adapter's selection and always copies the caller's extra extra
     * through unchanged. A null or empty selection gives RESULT_CANCELED, and the activity
     * finishes in both cases.
     */
    public void selectComplete() {
        ArrayList<String> paths = getSelectImagePaths();
        Intent data = new Intent();
        data.putExtra("extra", getIntent().getSerializableExtra("extra"));
        if (paths != null && paths.size() > 0) {
            if (allowMax == 1) {
                data.putExtra(KEY_RESULT, paths.get(0));
            } else {
                data.putStringArrayListExtra(KEY_RESULT, paths);
            }

            setResult(RESULT_OK, data);

        } else {
            setResult(RESULT_CANCELED);
        }

        finish();
    }

    /**
     * The newest-image count and first path are sent only when the grid has entries; the
     * titleColor extra is forwarded as given, defaulting to -1.
     */
    private void backAction() {
        Intent intent = new Intent(this, PhotoAlbumActivity.class);
        if (list != null && list.size() > 0) {
            intent.putExtra("latest_count", lastPhotoCount);
            intent.putExtra("latest_first_img", lastestPhotoPath);
        }

        int titleColor = getIntent().getIntExtra("titleColor", -1);
        intent.putExtra("titleColor", titleColor);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Clears and refills the shared list for the given mode, then notifies the adapter. In folder
     * mode dir must be non-null; the title is its last path segment, so /sdcard/DCIM/Camera gives
     * Camera. Only the newest-images mode updates lastPhotoCount and lastestPhotoPath, and any
     * other type leaves the list empty.
     */
    private void updateView(int type, String dir) {
        list.clear();
        if (type == RESULT_ALBUM_OTHER) {
            String title = dir.substring(dir.lastIndexOf(File.separator) + 1);
            mNav.setTitle(title);
            ArrayList<String> folderPaths = getAllImagePathsByFolder(dir);
            if (folderPaths != null)
                list.addAll(folderPaths);
        } else if (type == RESULT_ALBUM_LAST) {
            mNav.setTitle(getString(R.string.latest_image));
            list.addAll(getLatestImagePaths(100));
            lastPhotoCount = list.size();
            if (lastPhotoCount > 0)
                lastestPhotoPath = list.get(0);
        }

        adapter.notifyDataSetChanged();

        if (list.size() > 0)
            mPhotoWall.smoothScrollToPosition(0);
    }

    /**
     * Lists the file names in the folder without recursion and keeps those accepted by
     * ImageUtil.isImage, in reverse of File.list order. It returns null for a missing, unreadable
     * or empty folder, and updateView then leaves the grid empty.
     */
    private ArrayList<String> getAllImagePathsByFolder(String folderPath) {
        File imagesFolder = new File(folderPath);
        String[] images = imagesFolder.list();
        if (images == null || images.length == 0)
            return null;

        ArrayList<String> imagePaths = new ArrayList<>();
        for (int i = images.length - 1; i >= 0; i--) {
            if (ImageUtil.isImage(images[i])) {
                imagePaths.add(folderPath + File.separator + images[i]);
            }
        }
        return imagePaths;
    }

    /**
     * Queries MediaStore for jpg, jpeg and png rows sorted ascending by modification date, then
     * reads from the last row backwards, so the result is newest first. The walk stops at maxCount
     * paths or at the first row, and a null cursor gives an empty list.
     */
    private ArrayList<String> getLatestImagePaths(int maxCount) {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = getContentResolver();
        Cursor mCursor = mContentResolver.query(mImageUri, new String[] {
                        MediaStore.Images.Media.DATA
                },
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[] {
                        "image/jpg",
                        "image/jpeg",
                        "image/png"
                }, MediaStore.Images.Media.DATE_MODIFIED);

        ArrayList<String> imagePaths = new ArrayList<>();
        if (mCursor != null) {

            // Walk from newest to oldest, skipping entries whose file is gone.
            if (mCursor.moveToLast()) {
                do {
                    String path = mCursor.getString(0);
                    File file = new File(path);
                    // In a do-while, continue still evaluates the loop condition, so a missing
                    // file moves on to the previous row instead of ending the walk.
                    if (!file.exists())
                        continue;

                    imagePaths.add(path);
                } while (imagePaths.size() < maxCount && mCursor.moveToPrevious());
            }

            mCursor.close();
        }

        return imagePaths;
    }

    /**
     * The selection lives in the adapter; callers still guard against null.
     */
    private ArrayList<String> getSelectImagePaths() {
        return adapter.selectedPathList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // The scan broadcast registers the new file with the media store. The path
                    // joins the selection now, while the grid reload runs 200 ms later on the
                    // main-thread handler.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mCameraFilePath))));
                    adapter.selectedPathList.add(mCameraFilePath);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateView(currentMode, currentFolder);
                        }
                    }, 200);
                    ArrayList<String> paths = getSelectImagePaths();

                    setPicCount(paths == null ? 0 : paths.size());
                    // In single-pick mode the capture alone completes the selection.
                    if (allowMax == 1) selectComplete();

                }
                break;

            case REQUEST_ALBUM:
                // A result code of 100 from the album screen closes this screen as well.
                if (resultCode == 100) {
                    finish();
                } else if (resultCode == RESULT_ALBUM_LAST) {
                    currentMode = RESULT_ALBUM_LAST;
                    // The grid reloads only when switching back from a folder; choosing the newest
                    // images again while already on them does nothing.
                    if (!isLatest) {
                        updateView(currentMode, null);
                        isLatest = true;
                    }
                } else if (resultCode == RESULT_ALBUM_OTHER) {
                    currentMode = RESULT_ALBUM_OTHER;
                    String dir = data.getStringExtra("folderPath");
                    // The grid reloads when coming from the newest-images view or when a different
                    // non-null folder is chosen; choosing the same folder again keeps the current
                    // grid.
                    if (isLatest || (dir != null && !dir.equals(currentFolder))) {
                        currentFolder = dir;
                        updateView(currentMode, currentFolder);
                        isLatest = false;
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only results for PERMISSION_CAMERA_REQUEST are passed to PermissionUtil, and only when a
        // listener is set.
        if (requestCode == PERMISSION_CAMERA_REQUEST) {
            if (listener != null) {
                PermissionUtil.onRequestPermissionsResult(PhotoWallActivity.this, listener,
                        requestCode, permissions, grantResults);
            }
        }
    }


    /**
     * Permission callback that, once the permission is granted, runs the same steps as the camera
     * cell: it makes a timestamped file path under DCIM/Images and starts the capture. A rationale
     * request is answered by proceeding at once.
     */
    public class CameraPermissionListener extends PermissionListener {

        public CameraPermissionListener(Context context, String permissions, String snackMessage) {
            super(context, permissions, snackMessage);
        }

        @Override
        public void execute() {
            File photoFile = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM);
            File imagesFolder = new File(photoFile.getPath() + "/Images/");
            imagesFolder.mkdirs();
            mCameraFilePath = imagesFolder.getPath() + "/" + System.currentTimeMillis() + ".jpg";
            ImageUtil.takeImage(PhotoWallActivity.this, mCameraFilePath);
        }

        @Override
        public void showRationale(PermissionUtil.PermissionRequest request) {
            request.proceed();
        }
    }

}
