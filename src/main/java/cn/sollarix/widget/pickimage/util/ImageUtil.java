/*
 * Static helpers that launch the photo picker, camera and crop screens, compress images, fix EXIF
 * rotation, and configure the Universal Image Loader. compressImage and compressImages run
 * compressFile on a new thread. compressFile decodes the file, rotates it through ratateBitmap and
 * getDegree, downscales it, writes a JPEG into a file named by getPicName under generateTempFile's
 * directory, and posts the result to a CompressHandler. takeImage records a generated file name in
 * SharedPreferences through setLastImage, and getLastImage reads it back. The callers'
 * onActivityResult must tell results apart by REQUEST_PHOTO, REQUEST_CROP and the camera code
 * REQUEST_PHOTO + 257.
 */
package cn.sollarix.widget.pickimage.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import cn.sollarix.widget.R;
import cn.sollarix.widget.pickimage.ui.PhotoWallActivity;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class ImageUtil {

    /**
     * sp & set
     */
    public static final String SP_NAME = "take_image";
    public static final String SP_KEY_LAST_PHOTO = "last_image";

    /**
     * 临时文件的路径
     */
    public static final String PHOTO_PATH = "/Zwjk/Image";
    /**
     * Both directories are relative to the external storage root; generateTempFile and
     * getCacheDirectory prepend Environment.getExternalStorageDirectory().
     */
    public static final String CACHE_PATH = "/Zwjk/Cache";

    /**
     * RequestCode
     */
    public static final int REQUEST_PHOTO = 0x01;
    /**
     * REQUEST_PHOTO is also the permission request code in pickPhoto, so callers see it in both
     * onActivityResult and onRequestPermissionsResult.
     */
    public static final int REQUEST_CROP = 0x03;

    /**
     * 图片加载地址
     */
    public static final String IMAGE_URL = "http://images.example/Download/showImage?scopeId=-1";

    /**
     * Only MEDIA_MOUNTED counts; storage mounted read-only returns false.
     */
    public static boolean hasSdcard() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isImage(String path) {
        // The match is case-sensitive: "a.JPG" returns false.
        return path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png");
    }

    /**
     * 图片选择
     *
     * @param from Activity or Fragment
     * @param max  最大选择的图片数
     */
    public static void pickPhoto(Object from, int max, ArrayList<String> pre) {
        // Delegates with no extra, so the picker intent carries only "max" and "select".
        pickPhoto(from, max, pre, null);
    }

    /**
     * 图片选择
     *
     * @param from  Activity or Fragment
     * @param max   最大选择的图片数
     * @param extra 任意附加值,请确保执行选择时,from没有被销毁且 <>Serializable 的子类 </>
     */
    public static void pickPhoto(Object from, int max, ArrayList<String> pre, Serializable extra) {
        // Fragments are resolved to their host activity for the permission check and the intent;
        // from anything other than a Fragment or Activity returns without doing anything.
        Activity activity;
        boolean isFragment = from instanceof Fragment;
        if (isFragment) {
            activity = ((Fragment) from).getActivity();
        } else if (from instanceof Activity) {
            activity = (Activity) from;
        } else {
            return;
        }

        // When permission is missing, only the request is made and the picker is not started in
        // this call; the caller must react to the permission result.
        if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {
            Intent intent = new Intent(activity, PhotoWallActivity.class);
            intent.putExtra("max", max);
            // pre may be null; the picker receives whatever list is passed under "select".
            intent.putExtra("select", pre);
            if (extra != null)
                intent.putExtra("extra", extra);
            // Launching from the Fragment itself delivers the result to that Fragment's
            // onActivityResult rather than the activity's.
            if (isFragment) {
                ((Fragment) from).startActivityForResult(intent, REQUEST_PHOTO);
            } else if (from instanceof Activity) {
                ((Activity) from).startActivityForResult(intent, REQUEST_PHOTO);
            }
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PHOTO);
        }
    }

    /**
     * The caller supplies the intent, including its action and crop extras; this method only sets
     * the source uri, JPEG output and disables face detection. If from is neither a Fragment nor
     * an Activity, nothing is launched.
     */
    public static void crop(Object from, Uri uri, Intent intent) {
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        if (from instanceof Fragment) {
            ((Fragment) from).startActivityForResult(intent, REQUEST_CROP);
        } else if (from instanceof Activity) {
            ((Activity) from).startActivityForResult(intent, REQUEST_CROP);
        }
    }

    /**
     * Builds a 17-digit millisecond timestamp, appends a signed random int seeded from the same
     * clock, then Base64-encodes the text URL-safe without line breaks so the name contains no
     * slashes.
     */
    private static String getRandomFileName() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date curTime = new Date(System.currentTimeMillis());
        String dateStr = dateFormat.format(curTime);
        Random r = new Random(System.currentTimeMillis());
        dateStr += r.nextInt();
        return Base64.encodeToString(dateStr.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE) + ".jpg";
    }

    /**
     * Names have the form timestamp plus a number from 0 to 99 plus ".jpg"; two calls in the same
     * millisecond can produce the same name.
     */
    public static String getPicName() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date curTime = new Date(System.currentTimeMillis());
        String dateStr = dateFormat.format(curTime);
        // Math.random() is below 1, so the cast yields 0 to 99 and the suffix is one or two digits
        // long.
        dateStr += (int) (Math.random() * 100);
        return dateStr + ".jpg";
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        // The drawable must report positive intrinsic width and height, since they become the
        // bitmap size.
        int h = drawable.getIntrinsicHeight();

        // 取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);

        // The bounds must match the bitmap size so draw fills the canvas exactly.
        drawable.setBounds(0, 0, w, h);
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        // Opaque drawables use RGB_565 at 2 bytes per pixel; any transparency needs ARGB_8888 at 4
        // bytes.
        return bitmap;
    }

    /**
     * Each call starts its own thread; the result is delivered on the handler's Looper thread.
     */
    public static void compressImages(final List<String> filePaths, final int width, final CompressHandler handler) {
        new Thread() {
            @Override
            public void run() {
                List<File> files = new ArrayList<>();
                for (int i = 0; i < filePaths.size(); i++) {
                    File file = compressFile(filePaths.get(i), width);
                    // Files that fail to decode or write are skipped, so the result list can be
                    // shorter than filePaths, though it keeps their order.
                    if (file != null) files.add(file);
                }
                Message msg = Message.obtain();
                msg.what = CompressHandler.SUCCESS;
                msg.obj = files;
                // SUCCESS is posted even when every file failed; obj is then an empty List<File>.
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * SUCCESS is posted with obj null if compressFile fails, so onSuccess must check for null.
     */
    public static void compressImage(final String filePath, final int width, final CompressHandler handler) {
        new Thread() {
            @Override
            public void run() {
                File file = compressFile(filePath, width);
                Message msg = Message.obtain();
                msg.what = CompressHandler.SUCCESS;
                msg.obj = file;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Returns null when the file cannot be decoded, the JPEG cannot be written, or an IOException
     * occurs.
     */
    public static File compressFile(String filePath, final int width) {
        Bitmap bmp = BitmapFactory.decodeFile(filePath);
        if (bmp == null) {
            return null;
        }
        // Rotation is applied before scaling, so width refers to the upright image's width.
        bmp = ratateBitmap(filePath, bmp);
        // 比例压缩
        Bitmap bitmap;
        int bmpw = bmp.getWidth();
        int bmph = bmp.getHeight();
        // Scales by target width over actual width, e.g. width 720 on a 1440-pixel-wide image
        // gives 0.5 and a 720-wide result with height halved.
        float scale = (float) width / bmpw;
        // Capping at 1 means images narrower than width are never enlarged.
        if (scale > 1f) {
            scale = 1;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); // 长和宽放大缩小的比例
        bitmap = Bitmap.createBitmap(bmp, 0, 0, bmpw, bmph, matrix, false);
        FileOutputStream fos;
        try {
            // The file lands in PHOTO_PATH under a fresh getPicName name; a name clash overwrites
            // an existing file.
            File file = generateTempFile(getPicName());
            fos = new FileOutputStream(file);
            boolean written = false;
            try {
                // JPEG quality 80; flush only runs after a successful compress, and close runs in
                // every case.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
                    fos.flush();
                    written = true;
                }
            } finally {
                fos.close();
            }
            // Both bitmaps are freed after writing, so neither may be used by the caller
            // afterwards.
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // A failed compress still leaves the file on disk but returns null.
            return written ? file : null;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 照相获取图片
     *
     * @param from     Activity or Fragment
     * @param filePath 照片保存位置
     */
    public static void takeImage(Object from, String filePath) {
        // Resolves the host activity the same way pickPhoto does; from of any other type is logged
        // and ignored.
        Activity activity;
        boolean isFragment = from instanceof Fragment;
        if (isFragment) {
            activity = ((Fragment) from).getActivity();
        } else if (from instanceof Activity) {
            activity = (Activity) from;
        } else {
            Log.i("ImagePicker", "no vialiable context");
            return;
        }
        // Clears the stored name first, so a later read sees an empty string if the capture is not
        // launched.
        setLastImage(activity, "");
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uriFromFile;
        // From Android N on, file uris cannot be passed to other apps, so a FileProvider content
        // uri is used and read access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intentFromCapture.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uriFromFile = FileProvider.getUriForFile(
                    activity,
                    "com.zhiwang.kuandai.fileprovider",
                    new File(filePath));
        } else {
            uriFromFile = Uri.fromFile(new File(filePath));
        }
        if (hasSdcard()) {
            // A new random name is stored and its directory is created through generateTempFile;
            // the camera itself writes to filePath via EXTRA_OUTPUT.
            setLastImage(activity, getRandomFileName());
            // 生成的照片保存的目的路径
            generateTempFile(getLastImage(activity));
            // 下面这句指定调用相机拍照后的照片存储的路径
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uriFromFile);
            // The camera request code is REQUEST_PHOTO + 257 = 258, which keeps it apart from
            // REQUEST_PHOTO and REQUEST_CROP.
            if (isFragment) {
                ((Fragment) from).startActivityForResult(intentFromCapture,
                        REQUEST_PHOTO + 257);
            } else if (from instanceof Activity) {
                ((Activity) from).startActivityForResult(intentFromCapture,
                        REQUEST_PHOTO + 257);
            }
        } else {
            // Without mounted storage the camera is not started and only a toast is shown.
            Toast.makeText(activity, "没有SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 创建临时保存的文件
     *
     * @return 临时文件
     */
    public static File generateTempFile(String fileName) {

        File tempFile;
        File dir = new File(Environment.getExternalStorageDirectory()
                + PHOTO_PATH);
        // Creates the directory on demand; the result of mkdirs is not checked.
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        tempFile = new File(Environment.getExternalStorageDirectory()
                + PHOTO_PATH, fileName);
        // Only a File path is returned; the file itself is not created here.
        return tempFile;
    }


    // ------------------sp存储
    public static void setLastImage(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_KEY_LAST_PHOTO, value);
        // commit writes synchronously, so getLastImage sees the value as soon as this returns.
        editor.commit();
    }

    public static String getLastImage(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        // Returns an empty string when nothing was stored, the same value takeImage writes first.
        return sp.getString(SP_KEY_LAST_PHOTO, "");
    }

    public static String bitmaptoString(Bitmap bitmap) {
        // 将Bitmap转换成字符串
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        // Base64.DEFAULT inserts line breaks into the encoded text.
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        return string;
    }

    /**
     * 初始化ImageLoader
     */
    public static void initImageLoader(Context context, ImageLoader imageLoader) {
        // The cache directory depends on storage state at init time and can show a toast, so call
        // this on a thread with a Looper.
        File cacheDir = getCacheDirectory(context);
        // Disk cache file names are MD5 hashes of the image uri.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                // 将保存的时候的URI名称用MD5 加密
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .discCacheFileCount(3000)
                .discCache(new UnlimitedDiskCache(cacheDir))
                .build();
        // Must run before the loader displays any image.
        imageLoader.init(config);
    }

    /**
     * 获得缓存路径
     */
    public static File getCacheDirectory(Context context) {
        File cacheDir;
        if (hasSdcard()) {
            cacheDir = new File(Environment.getExternalStorageDirectory()
                    + CACHE_PATH);
        } else {
            Toast.makeText(context, "无sd卡", Toast.LENGTH_SHORT).show();
            // Falls back to a directory that StorageUtils picks under the app's own storage.
            cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageloader/Cache");
        }
        return cacheDir;
    }

    public static DisplayImageOptions initImageOptions(int img_resIdLoading, int img_resIdFail){
        // img_resIdFail is shown for both empty uris and load failures; RGB_565 halves memory per
        // pixel, and EXIF orientation is honored.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(img_resIdLoading) // resource or drawable
                .showImageForEmptyUri(img_resIdFail) // resource or drawable
                .showImageOnFail(img_resIdFail) // resource or drawable
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
    }

    /**
     * 获取默认加载图片
     *
     * @return DisplayImageOptions
     */
    public static DisplayImageOptions initDisplayImageOptions() {
        // Uses the library's own loading and failure drawables.
        return initImageOptions(R.drawable.img_loading_bg, R.drawable.img_loading_fail);
    }

    /**
     * Reads only the image bounds first, then samples the decode down to roughly a fifth of the
     * screen width.
     */
    public static DisplayImageOptions initLocalThumbDisplayOptions(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        // For example, a 4000-pixel-wide image on a 1080-pixel screen gives 20000 / 1080 = 18;
        // images narrower than a fifth of the screen give 0, which BitmapFactory treats as 1.
        options.inSampleSize = (options.outWidth * 5) / ScreenUtils.getScreenW();
        return new DisplayImageOptions.Builder().decodingOptions(options).build();
    }

    /**
     * context is not used; token and filePath are appended as given, without URL encoding.
     */
    public static String getImageUrl(Context context, String token, String filePath) {
        return IMAGE_URL + "&token=" + token + "&name=" + filePath;
    }

    /**
     * Same URL as getImageUrl with isThumb=1 added.
     */
    public static String getImageThumbUrl(Context context, String token, String filePath) {
        return getImageUrl(context, token, filePath) + "&isThumb=1";
    }

    /**
     * 图片旋转问题
     */
    public static Bitmap ratateBitmap(String filepath, Bitmap bitmap) {
        ExifInterface exif = null;
        try {
            // If EXIF cannot be read, exif stays null and getDegree returns 0, so the bitmap is
            // returned unrotated.
            exif = new ExifInterface(filepath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int degree = getDegree(exif);
        Matrix m = new Matrix();
        if (degree != 0) {
            m.postRotate(degree);
            // Returns a new filtered bitmap rotated by the EXIF angle; the input bitmap is not
            // recycled here.
            return bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

    /**
     * Maps EXIF orientation to clockwise degrees for ratateBitmap.
     */
    private static int getDegree(ExifInterface exif) {

        int degree = 0;
        if (exif != null) {
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                // Normal, undefined and the mirrored orientations all give 0, so mirrored images
                // are left as they are.
                default:
                    break;
            }
        }
        return degree;
    }

    /**
     * 保存Bitmap图片
     *
     * @param bitmap
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        // 首先保存图片
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, System.currentTimeMillis() + ".jpg", null);
    }

}
