/*
 * Resolves the app's storage directories and writes shared images. The directory helpers choose
 * between external and internal locations and create missing folders, except getImageCacheDir,
 * which only builds the path. share writes a bitmap once as a JPEG in a cache subfolder, named by
 * an MD5 of its URL and id. It returns a content Uri from FileProvider, or null on failure, and
 * keeps the share folder in mShareDirectory once found.
 */
package com.nortenix.android_girlywallpapers.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.nortenix.android_girlywallpapers.R;
import com.nortenix.android_girlywallpapers.app.TICKApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil {
    private static final String SHARE_DIR = "share";
    public static final String DISK_CACHE_DIR = "image_manager_disk_cache";
    /**
     * Stays null until share finds a usable cache folder, so a failed lookup is retried on the
     * next call.
     */
    private static File mShareDirectory;

    /**
     * Creates a subdirectory of the app cache directory. Uses the external cache dir
     * if it exists, otherwise falls back on the internal one.
     */
    public static File getDiskCacheDir(String uniqueName) {
        // Stays null when neither cache directory exists; an exception thrown later returns
        // whatever path was built by then.
        File file = null;
        try {
            File cachePath = TICKApplication.getInstance().getExternalCacheDir();
            if (cachePath == null || !cachePath.exists()) {
                cachePath = TICKApplication.getInstance().getCacheDir();
            }

            if (cachePath == null || !cachePath.exists()) {
                return null;
            }
            file = new File(cachePath, uniqueName);
            if (!file.exists()) {
                file.mkdirs();
                Log.e("TICKApplication", "Directory not created");
            }
        } catch (Exception e) {
        }
        return file;
    }

    public static File getLikedImagesDirectory() {
        // Uses the external app-specific Pictures folder first; when that is unavailable the call
        // returns null and files/Pictures in internal storage is used.
        File storageDir = TICKApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) {
            String path = TICKApplication.getInstance().getFilesDir().getPath();
            storageDir = new File(path + File.separator + Environment.DIRECTORY_PICTURES);
        }
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        return storageDir;
    }

    public static File getImageCacheDir() {
        File cachePath = TICKApplication.getInstance().getCacheDir();
        // Unlike getDiskCacheDir, this prefers the internal cache and does not create the
        // subfolder.
        if (!cachePath.exists()) cachePath = TICKApplication.getInstance().getExternalCacheDir();
        return new File(cachePath, DISK_CACHE_DIR);
    }

    public static File getSaveImageDir() {
        // A public Pictures subfolder named after the app's display name.
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), TICKApplication.getInstance().getString(R.string.app_display_name));
        if (!storageDir.exists()) {
            storageDir.mkdirs();
            Log.e("TICKApplication", "Directory not created");
        }
        return storageDir;
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF maps a negative byte into 0 to 255, so -1 becomes 255, "ff".
            // One-digit results such as "a" are padded to "0a", so 16 MD5 bytes give 32
            // characters.
            String hex = Integer.toHexString(0xFF & b);
            if (hex.length() == 1) sb.append('0');
            sb.append(hex);
        }
        return sb.toString();
    }

    private static String hashKeyForDisk(String key) {
        String cacheKey;
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes());
            cacheKey = bytesToHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // The fallback name is the decimal String hash, which has a leading minus sign when
            // the hash is negative.
            cacheKey = String.valueOf(key.hashCode());
        }
        // The .jpg suffix matches the JPEG format that share writes.
        return cacheKey + ".jpg";
    }

    public static Uri share(String url, int imageId, Bitmap bitmap) {
        if (mShareDirectory == null) mShareDirectory = getDiskCacheDir(SHARE_DIR);
        if (mShareDirectory == null) return null;
        // The name is derived from url plus imageId, so the same image maps to the same file. An
        // existing file, only ever a whole one, is reused and never rewritten.
        String name = hashKeyForDisk(url + imageId);
        File file = new File(mShareDirectory, name);
        if (!file.exists() && bitmap != null) {
            BufferedOutputStream os = null;
            try {
                // 8 KB write buffer; quality 60 trades detail for a smaller file.
                os = new BufferedOutputStream(new FileOutputStream(file), 8 * 1024);
                // A false return from compress becomes an IOException, so it takes the same
                // delete-and-return-null path.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os)) {
                    throw new IOException("compress failed");
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A broken file would be shared on every later call, so it goes and the share fails.
                file.delete();
                return null;
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        try {
            // The authority is the package name plus ".fileprovider" and must match a provider
            // declared for this app. getUriForFile throws when it doesn't match or when the file
            // lies outside the provider's configured paths, which yields null here.
            return FileProvider.getUriForFile(TICKApplication.getInstance(), TICKApplication.getInstance().getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            return null;
        }
    }
}
