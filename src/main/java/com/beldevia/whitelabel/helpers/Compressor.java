/*
 * Turns a photo file into an upload-sized JPEG in stages. It decodes with inSampleSize to cut
 * memory, then scales and rotates the bitmap exactly. A write loop then re-encodes into the same
 * result file at lower and lower quality until the size limit holds. The helpers recycle each
 * bitmap they replace, and compressToFile recycles the last one.
 */
package com.beldevia.whitelabel.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import com.beldevia.whitelabel.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a photo for upload: scaled down to fit MAX_SIDE pixels, turned upright from its EXIF
 * orientation, and saved as JPEG with falling quality until it is no larger than
 * Util.maxImageSize kilobytes (or the lowest quality is reached). The result is a new file in the
 * cache folder; the original is left as it is.
 */
public class Compressor {

    private static final int MAX_SIDE = 1280;
    private static final int START_QUALITY = 80;
    private static final int MIN_QUALITY = 20;
    private static final int QUALITY_STEP = 15;

    private final Context context;

    public Compressor(Context context) {
        this.context = context;
    }

    /**
     * @throws IOException when the file cannot be read as an image or the result cannot be written
     */
    public File compressToFile(File imageFile) throws IOException {
        if (imageFile == null || !imageFile.isFile()) {
            throw new IOException("No image file: " + imageFile);
        }
        String path = imageFile.getAbsolutePath();

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reading only the bounds allocates no pixels, so the sample size can be chosen before the
        // full decode.
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + imageFile.getName());
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("Not an image: " + imageFile.getName());
        }

        bitmap = scaleToFit(bitmap);
        bitmap = rotateUpright(bitmap, path);

        File folder = new File(context.getCacheDir(), "compressed");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        String name = imageFile.getName();
        int dot = name.lastIndexOf('.');
        // The result takes the source name with a .jpg ending: IMG_1.jpeg becomes IMG_1.jpg, and
        // .nomedia keeps its whole name and becomes .nomedia.jpg. A second source with the same
        // base name overwrites the earlier result.
        File result = new File(folder, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");

        double maxBytes = Util.Companion.getMaxImageSize() * 1024;
        int quality = START_QUALITY;
        while (true) {
            try (FileOutputStream out = new FileOutputStream(result)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                    throw new IOException("Cannot compress " + imageFile.getName());
                }
            }
            if (result.length() <= maxBytes || quality <= MIN_QUALITY) {
                break;
            }
            // Quality steps through 80, 65, 50, 35 and 20. The loop stops once the file fits or
            // after the pass at 20, so there are at most five writes.
            quality = Math.max(MIN_QUALITY, quality - QUALITY_STEP);
        }
        bitmap.recycle();
        return result;
    }

    private static int sampleSize(int width, int height) {
        int sample = 1;
        // Doubles the sample while the halved image stays at least MAX_SIDE wide and MAX_SIDE/2
        // high, so a sampled image keeps a longest side of at least MAX_SIDE for scaleToFit.
        // Example: 4000×3000 gives 2 (2000×1500), because 4000/4 is below 1280.
        while (width / (sample * 2) >= MAX_SIDE && height / (sample * 2) >= MAX_SIDE / 2) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap scaleToFit(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        if (longest <= MAX_SIDE) {
            return bitmap;
        }
        // Brings the longest side to exactly MAX_SIDE: 2000×1500 becomes 1280×960. Math.max keeps
        // a very thin side at least one pixel, so 5000×2 becomes 1280×1.
        float scale = MAX_SIDE / (float) longest;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        if (scaled != bitmap) bitmap.recycle();
        return scaled;
    }

    private static Bitmap rotateUpright(Bitmap bitmap, String path) {
        int degrees;
        try {
            // The orientation is read from the file's EXIF, because the decoded bitmap carries
            // none. Mirrored orientations and unreadable EXIF leave the bitmap unchanged.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
                default: return bitmap;
            }
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // For 90 and 270 degrees the rotation swaps width and height, so a 1280×960 bitmap becomes
        // 960×1280.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) bitmap.recycle();
        return rotated;
    }
}
