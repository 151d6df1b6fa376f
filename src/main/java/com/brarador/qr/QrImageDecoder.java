/*
 * Turns an image URI into the text of a QR code. decodeQrFromUri gets the image's file path and
 * orientation through ContentUriHelper, preferring a downsampled, EXIF-rotated bitmap read from
 * that path, and passes the result to scanBitmap; scanQr instead loads a width-capped bitmap,
 * centres it on a white screen-sized canvas and runs detection on that. Both try the Mobile Vision
 * BarcodeDetector restricted to QR codes first and fall back to ZXing's MultiFormatReader through
 * decodeQr. Failures at each stage are logged and end in null rather than an exception.
 */
package com.brarador.qr;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileDescriptor;
import java.io.InputStream;

/**
 * Loads images from the gallery or camera files and decodes QR codes from them.
 */
public class QrImageDecoder {
    /**
     * Created lazily by getInstance; the class holds no other state.
     */
    private static QrImageDecoder instance = null;

    private QrImageDecoder() {

    }

    public static QrImageDecoder getInstance() {
        if (instance == null) {
            instance = new QrImageDecoder();
        }
        return instance;
    }

    private String decodeQr(Bitmap bMap) {
        int[] intArray;
        try {
            // Copies every pixel as a packed ARGB int, width times height of them, which
            // RGBLuminanceSource converts to luminance.
            intArray = new int[bMap.getWidth() * bMap.getHeight()];
            bMap.getPixels(intArray, 0, bMap.getWidth(), 0, 0, bMap.getWidth(), bMap.getHeight());
            RGBLuminanceSource source = new RGBLuminanceSource(bMap.getWidth(), bMap.getHeight(), intArray);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            MultiFormatReader reader = new MultiFormatReader();
            // Null hints leave the reader trying all its supported formats, not only QR.
            reader.setHints(null);
            // When no code is found ZXing throws, which is caught and becomes null; a null bitmap
            // ends the same way.
            return reader.decodeWithState(bitmap).getText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Bitmap loadBitmap(Context context, Uri uri) {
        //hack google photo
        if (uri.toString().startsWith("content://com.google.android.apps.photos.content")) {
            // URIs with this prefix are decoded straight from the content stream instead of
            // through a file descriptor; either way the result is width-capped by scaleBitmap.
            try {
                InputStream is = context.getContentResolver().openInputStream(uri);

                if (is != null) {
                    Bitmap pictureBitmap = BitmapFactory.decodeStream(is);
                    return scaleBitmap(pictureBitmap);
                }

                return null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        } else {
            return scaleBitmap(loadBitmapFromUri(uri, context));
        }
    }

    /**
     * Bitmaps narrower than 1360 come back unchanged. Wider ones are scaled to 1360 wide; for
     * example 2720x2040 gives scale 0.5 on both axes. The result is 1360x1020, so the aspect
     * ratio is kept.
     */
    private Bitmap scaleBitmap(Bitmap bitmapOrg) {
        if (bitmapOrg == null) {
            return null;
        }
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        int newWidth = 1360;
        if (width < newWidth) {
            return bitmapOrg;
        }

        float scale = ((float) newWidth) / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // The filter flag is false, so scaling samples pixels without bilinear filtering.
        return Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, false);
    }

    private Bitmap loadBitmapFromUri(Uri fileUri, Context context) {
        try {
            // Decodes at full size; a failed open or decode gives null.
            ParcelFileDescriptor parcelFD = context.getContentResolver().openFileDescriptor(fileUri, "r");
            FileDescriptor imageSource = parcelFD.getFileDescriptor();
            Bitmap b = BitmapFactory.decodeFileDescriptor(imageSource);
            parcelFD.close();
            return b;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private int getDisplayWidth(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display dp = wm.getDefaultDisplay();
        // Gives the default display's width in pixels, which scanQr uses as the canvas width.
        return dp.getWidth();
    }

    public String decodeQrFromUri(Context context, Uri uri) {
        Bitmap bmp = null;

        try {
            int orientation = 0;

            // The cursor's first row supplies the file path and the MediaStore orientation; a null
            // cursor throws and sends control to the catch, which loads from the URI directly.
            Cursor cur = ContentUriHelper.queryImageData(context, uri);
            int dataColumn = cur.getColumnIndex(MediaStore.Images.Media.DATA);

            if (cur.moveToNext()) {
                String filePath = cur.getString(dataColumn);
                int orientationColumn = cur.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
                orientation = cur.getInt(orientationColumn);
                // Only a row with orientation 0 is loaded from its path here; loadBitmapFromPath
                // still applies the file's own EXIF rotation.
                if (orientation == 0) {
                    bmp = loadBitmapFromPath(filePath);
                }
            }

            // Reached when there was no row, the row was rotated, or loading failed. A path from
            // getImagePath is preferred; otherwise the URI is decoded and rotated with the
            // orientation read above.
            if (bmp == null) {
                String filePath = ContentUriHelper.getImagePath(context, uri);
                if (!TextUtils.isEmpty(filePath)) {
                    bmp = loadBitmapFromPath(filePath);
                } else {
                    bmp = loadBitmap(context, uri);
                    if (orientation != 0) {
                        bmp = rotateBitmap(bmp, orientation);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Any failure above falls back to loading the URI without rotation.
            bmp = loadBitmap(context, uri);
        }

        if (bmp != null) {
            return scanBitmap(context, bmp);
        }

        return null;
    }

    public String scanQr(Context context, Uri uri) {
        Bitmap originImage = loadBitmap(context, uri);

        if (originImage == null)
            return null;

        try {
            // The canvas takes the screen's full size, so the padded bitmap matches the display.
            int screenWidth = getDisplayWidth(context);
            int screenHeight = getDisplayHeight(context);
            originImage = padToSize(originImage, screenWidth, screenHeight);

            // The format mask 256 (QR codes) is set before the detector is built, because the
            // options are passed in at construction.
            BarcodeDetector dect = new BarcodeDetector.Builder(context).setBarcodeFormats(Barcode.QR_CODE).build();
            Frame frame = new Frame.Builder().setBitmap(originImage).build();
            SparseArray<Barcode> barcodes = dect.detect(frame);

            if (barcodes.size() > 0) {
                return barcodes.valueAt(0).rawValue;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // After an exception or an empty result the image is reloaded, because originImage now
        // holds the padded copy, and decoded with ZXing.
        originImage = loadBitmap(context, uri);

        return decodeQr(originImage);
    }

    private Bitmap padToSize(Bitmap image, int wxx, int wxh) {
        Bitmap resultBitmap = Bitmap.createBitmap(wxx, wxh, image.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawColor(Color.WHITE);
        // The image is centred horizontally and drawn at the top; on a 1080-wide screen a
        // 1000-wide image starts at x = 40, leaving white on both sides and below.
        canvas.drawBitmap(image, (resultBitmap.getWidth() - image.getWidth()) / 2, 0, null);

        return resultBitmap;
    }

    private int getDisplayHeight(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display dp = wm.getDefaultDisplay();
        return dp.getHeight();
    }

    private Bitmap loadBitmapFromPath(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // Doubles per halving while both sides stay at least 840. For a 4000x3000 image that gives
        // 2000x1500, then 1000x750 which stops the loop, so inSampleSize is 2. The height is only
        // halved when the width check passes.
        while (true) {
            if ((width /= 2) >= 840 && (height /= 2) >= 840) {
                inSampleSize *= 2;
            } else {
                break;
            }
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        // The second pass decodes with the chosen sample size, so a 4000x3000 file with
        // inSampleSize 2 loads as 2000x1500.
        Bitmap originBitmap = BitmapFactory.decodeFile(filePath, options);

        try {
            ExifInterface exif = new ExifInterface(filePath);
            // A missing EXIF tag reads as 0, which rotateBitmap leaves unchanged; if reading EXIF
            // fails the unrotated bitmap is returned.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            originBitmap = rotateBitmap(originBitmap, orientation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return originBitmap;
    }

    private Bitmap rotateBitmap(Bitmap cameraBitmap, int orientation) {
        Log.e("orientation", "" + orientation);
        // Only EXIF orientation codes 3, 6 and 8 rotate, by 180, 90 and 270 degrees clockwise;
        // every other value, mirrored ones included, returns the same bitmap. Rotation uses
        // filtering, and 90 or 270 swaps width and height.
        if (orientation == 3) {
            Matrix matrix = new Matrix();
            matrix.postRotate(180);
            Log.e("in orientation", "" + orientation);
            return Bitmap.createBitmap(cameraBitmap, 0, 0, cameraBitmap.getWidth(), cameraBitmap.getHeight(), matrix, true);
        } else if (orientation == 6) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            Log.e("in orientation", "" + orientation);
            return Bitmap.createBitmap(cameraBitmap, 0, 0, cameraBitmap.getWidth(), cameraBitmap.getHeight(), matrix, true);
        } else if (orientation == 8) {
            Matrix matrix = new Matrix();
            matrix.postRotate(270);
            Log.e("in orientation", "" + orientation);
            return Bitmap.createBitmap(cameraBitmap, 0, 0, cameraBitmap.getWidth(), cameraBitmap.getHeight(), matrix, true);
        } else {
            return cameraBitmap;
        }
    }

    private String scanBitmap(Context context, Bitmap originBitmap) {
        try {
            // Only QR codes are requested from the detector; the first detected code's raw value
            // is returned, and ZXing is tried when none is found or detection throws.
            BarcodeDetector dect = new BarcodeDetector.Builder(context).setBarcodeFormats(Barcode.QR_CODE).build();
            Frame frame = new Frame.Builder().setBitmap(originBitmap).build();
            SparseArray<Barcode> barcodes = dect.detect(frame);

            if (barcodes.size() > 0) {
                return barcodes.valueAt(0).rawValue;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return decodeQr(originBitmap);
    }
}
