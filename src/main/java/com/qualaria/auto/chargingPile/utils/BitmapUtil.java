/*
 * Shrinks image files to JPEG copies bounded to 1024 pixels per side and to a size limit in
 * kilobytes, and offers a smaller decode helper and a plain save helper. compressImage runs a
 * fixed sequence: read bounds only, pick a target size and sample factor, decode, scale, rotate by
 * EXIF orientation, lower JPEG quality until the bytes fit, then write to a folder chosen by
 * getOutputFileName. The two batch methods call it once per file.
 */
package com.qualaria.auto.chargingPile.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;


public class BitmapUtil {

    /**
     * Returns one entry per file in argument order; an entry is null where compressImage failed.
     */
    public static ArrayList<String> compressImages(Context context, int maxSize, File... files) {
        ArrayList<String> aList = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            aList.add(compressImage(context, files[i].getPath(), maxSize));
        }
        return aList;
    }

    public static ArrayList<String> compressImageList(Context context, int maxSize, List<File> files) {
        ArrayList<String> aList = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            aList.add(compressImage(context, files.get(i).getPath(), maxSize));
        }
        return aList;
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static String compressImage(Context context, String filePath, int maxSize) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the header, so outWidth and outHeight are known without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        float actualWidth = options.outWidth;
        float actualHeight = options.outHeight;

        float desireWidth = 1024;
        float desireHeight = 1024;
        float avgRatio = actualWidth / actualHeight;
        // Fits the image into a 1024 box keeping its ratio: 4000x3000 (ratio 1.33) gives 1024x768.
        // A square larger than 1024 becomes 1024x1024 because neither ratio branch applies. Images
        // already inside the box keep their own size.
        if (actualWidth > desireWidth || actualHeight > desireHeight) {
            if (avgRatio < 1.0) {
                desireWidth = desireHeight * avgRatio;
            } else if (avgRatio > 1.0) {
                desireHeight = desireWidth / avgRatio;
            }
        } else {
            desireWidth = actualWidth;
            desireHeight = actualHeight;
        }

        // For 4000x3000 targeting 1024x768, both ratios round to 4, so decoding yields about
        // 1000x750 before the exact scale below.
        options.inSampleSize = computSampleSize(options, desireWidth,
                desireHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap2;
        try {
            bitmap2 = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            bitmap2 = null;
        }
        if (bitmap2 == null) {
            return null;
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap2, (int) desireWidth, (int) desireHeight, true);

        // createScaledBitmap returns its source when the size already matches, so the source is
        // recycled only when a new bitmap was made.
        if (scaledBitmap != bitmap2) {
            bitmap2.recycle();
        }

        try {
            // Rotating the pixels to the EXIF orientation keeps the written JPEG upright without
            // that tag. A failure reading EXIF returns null.
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                    scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                    true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        // maxSize is in KB with integer division: at maxSize 200, 205,823 bytes (201 KB) trigger
        // another pass while 205,000 bytes (200 KB) stop it. Quality steps 100, 90, … and the loop
        // ends at 0 even if the bytes are still too large.
        while (baos.toByteArray().length / 1024 > maxSize) {
            baos.reset();
            quality -= 10;
            quality = Math.max(0, quality);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            if(quality == 0){
                break;
            }
        }

        scaledBitmap.recycle();

        // The output keeps the input's file name, so same-named inputs from different folders map
        // to one path and the later write replaces the earlier.
        String filePath2 = getOutputFileName(context, filePath);

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(filePath2);
            bos = new BufferedOutputStream(fos);
            bos.write(baos.toByteArray());
            bos.flush();
            return filePath2;
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static int computSampleSize(BitmapFactory.Options options,
                                        float dWidth, float dHeight) {
        int inSample = 1;
        int actualWidth = options.outWidth;
        int actualHeight = options.outHeight;
        if (actualWidth > dWidth || actualHeight > dHeight) {
            // Rounding can pick a factor that decodes slightly below the target, e.g. a ratio of
            // 3.6 becomes 4; the later scale step restores the exact size.
            int widthRatio = Math.round((float) actualWidth / (float) dWidth);
            int heightRatio = Math.round((float) actualHeight / (float) dHeight);
            inSample = Math.min(widthRatio, heightRatio);
        }
        return inSample;
    }


    private static String getOutputFileName(Context context, String input) {
        File inputFile = new File(input);
        File outputDir;
        // Uses the app's external pictures folder when shared storage is mounted and the app cache
        // otherwise, creating the folder if it is absent.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            outputDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            outputDir = context.getCacheDir();
        }
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        return outputDir.getAbsolutePath() + File.separator + inputFile.getName();
    }

    public static Bitmap compressBySize(String imagePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);
        float realWidth = opts.outWidth;
        float realHeight = opts.outHeight;
        float hh = 300f;
        float ww = 300f;
        // Rounds up against a 300 box and takes the larger factor: 1200x900 gives 4 and 3, so the
        // sample is 4 and the result is about 300x225. Images within 300 decode at full size.
        int be1 = (int) Math.ceil(realWidth / ww);
        int be2 = (int) Math.ceil(realHeight / hh);

        int be = 1;

        opts.inSampleSize = be;
        if (be1 > 1 || be2 > 1) {
            if (be1 > be2) {
                opts.inSampleSize = be1;
            } else {
                opts.inSampleSize = be2;
            }
        }

        opts.inJustDecodeBounds = false;
        // Returns the decoded bitmap without writing it anywhere; the result is null if the file
        // cannot be decoded.
        Bitmap compressedBitmap = BitmapFactory.decodeFile(imagePath, opts);

        return compressedBitmap;
    }

    public static void saveFile(Bitmap rotaBitmap, String fileImgPathName) throws Exception {
        // Any existing file is removed first, then the bitmap is written as JPEG at quality 100.
        // Stream errors propagate to the caller.
        File delFile = new File(fileImgPathName);
        if (delFile.exists()) {
            delFile.delete();
        }
        File compressedImage = new File(fileImgPathName);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(compressedImage));
        rotaBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
        bufferedOutputStream.flush();
        bufferedOutputStream.close();

    }

}
