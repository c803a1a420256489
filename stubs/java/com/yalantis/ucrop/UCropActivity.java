package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen (uCrop for androidx is not served here; see UCrop). It shows
 * nothing: it crops the centre of the source to the aspect ratio, scales it down to the maximum
 * size, writes it to the destination and finishes with the result. It must be declared in the
 * app's manifest.
 */
public class UCropActivity extends Activity {
    /**
     * Gesture set for Options.setAllowedGestures, which the stand-in ignores.
     */
    public static final int ALL = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            if (input == null || output == null) {
                throw new IOException("Both the source and the destination Uri are needed");
            }
            crop(input, output,
                    intent.getFloatExtra(UCrop.Options.EXTRA_ASPECT_RATIO_X, 0),
                    intent.getFloatExtra(UCrop.Options.EXTRA_ASPECT_RATIO_Y, 0),
                    intent.getIntExtra(UCrop.Options.EXTRA_MAX_SIZE_X, 0),
                    intent.getIntExtra(UCrop.Options.EXTRA_MAX_SIZE_Y, 0),
                    compressFormat(intent.getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME)),
                    intent.getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90));
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private static Bitmap.CompressFormat compressFormat(String name) {
        return name == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(name);
    }

    /**
     * An aspect ratio of 0 keeps the source's; a maximum size of 0 keeps the cropped size.
     */
    private void crop(Uri input, Uri output, float ratioX, float ratioY, int maxWidth, int maxHeight,
                      Bitmap.CompressFormat format, int quality) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(input)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }

        // Decode at the largest power-of-two reduction that still leaves the source at least
        // twice the maximum size, to keep large photos within memory.
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        if (maxWidth > 0 && maxHeight > 0 && bounds.outWidth > 0 && bounds.outHeight > 0) {
            while (bounds.outWidth / (decode.inSampleSize * 2) >= maxWidth * 2
                    && bounds.outHeight / (decode.inSampleSize * 2) >= maxHeight * 2) {
                decode.inSampleSize *= 2;
            }
        }
        Bitmap source;
        try (InputStream in = open(input)) {
            source = BitmapFactory.decodeStream(in, null, decode);
        }
        if (source == null) {
            throw new IOException("The source is not an image: " + input);
        }

        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if ((float) width / height > ratio) {
                cropWidth = Math.max(1, Math.round(height * ratio));
            } else {
                cropHeight = Math.max(1, Math.round(width / ratio));
            }
        }
        Bitmap result = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);

        if (maxWidth > 0 && maxHeight > 0 && (cropWidth > maxWidth || cropHeight > maxHeight)) {
            float scale = Math.min((float) maxWidth / cropWidth, (float) maxHeight / cropHeight);
            result = Bitmap.createScaledBitmap(result,
                    Math.max(1, Math.round(cropWidth * scale)),
                    Math.max(1, Math.round(cropHeight * scale)), true);
        }

        try (OutputStream out = ContentResolver.SCHEME_FILE.equals(output.getScheme())
                ? new FileOutputStream(output.getPath())
                : getContentResolver().openOutputStream(output)) {
            if (out == null || !result.compress(format, quality, out)) {
                throw new IOException("Could not write the cropped image to " + output);
            }
        }
    }

    private InputStream open(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Could not read " + uri);
        }
        return in;
    }
}
