/*
 * Bundles unrelated callback implementations behind one class whose mode field picks the behavior
 * of construct and resolve. Tab indicator placement runs through getTabBounds, whose content or
 * full-view rectangles applyIndicatorBounds blends between two tabs. Image capture runs through
 * apply, which dispatches on pixel format to convertYuvToJpeg or a direct JPEG copy and closes the
 * frame data afterwards. A triplet encoder reads characters in encode, maps each to values with
 * encodeChar, packs every three values into two codewords with appendEncodedChunk and finishes in
 * flushEncoded, sharing position, capacity and mode through the EncodingState. Other methods build
 * settings or image JSON, and several interface methods do nothing.
 */
package app.tabs;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Size;
import android.view.View;

import com.facebook.FacebookException;
import com.google.android.material.tabs.TabLayout;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.anim.Interpolation;
import app.barcode.EncodingState;
import app.barcode.SymbolEncoder;
import app.cache.CacheListener;
import app.camera.CaptureFailedException;
import app.camera.ScanSession;
import app.capture.InMemoryImage;
import app.common.TimeProvider;
import app.decoder.RetrieverInitializer;
import app.deeplink.ErrorHandler;
import app.deeplink.FragmentScopeResolver;
import app.deeplink.ViewUtilsKt;
import app.exif.ExifCallback;
import app.exif.ExifMetadata;
import app.exif.ExifTags;
import app.exif.ExifWritingStream;
import app.exif.TransformHelper;
import app.imaging.ImageConversions;
import app.io.BufferOutputStream;
import org.koin.core.instance.InstanceFactory;
import app.json.OrderedMap;
import app.loader.CountProvider;
import app.loader.ResolutionCounts;
import app.loader.ResourceResolver;
import app.media.MediaCallback;
import app.metadata.ExifReader;
import app.processing.Operation;
import app.processing.Packet;
import app.processing.PacketValue;
import app.rx.ValueConsumer;
import app.rx.ValuePredicate;
import app.settings.FeatureFlagData;
import app.settings.SessionData;
import app.settings.SettingsData;
import app.settings.SettingsTransform;
import app.share.SharedImage;
import app.stream.StreamListener;
import app.task.CrashReportingConfig;
import app.widget.TabItemView;

public class TabIndicatorHelper implements Operation, ExifCallback, StreamListener, MediaCallback,
        RetrieverInitializer, CacheListener, CountProvider, SettingsTransform, SymbolEncoder, ValueConsumer,
        ValuePredicate, InstanceFactory {

    /**
     * Created by ensureInstance with mode 0 and stays null until that first call.
     */
    public static TabIndicatorHelper sInstance;
    /**
     * Read only by construct (0, 1 or any other value) and resolve (11 or any other value); every
     * other method ignores it.
     */
    public final int mode;

    public TabIndicatorHelper(int mode) {
        this.mode = mode;
    }

    /**
     * A null tab yields an all-zero RectF; full view bounds are returned when the layout draws
     * full-width indicators or the view is not a TabItemView.
     */
    public static RectF getTabBounds(TabLayout tabLayout, View tab) {
        if (tab == null) {
            return new RectF();
        }
        if (tabLayout.tabIndicatorFullWidth || !(tab instanceof TabItemView)) {
            return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
        }
        // Bounds of the tab's content, centered in the tab and at least 24dp wide.
        TabItemView tabView = (TabItemView) tab;
        int tabViewContentWidth = tabView.getContentWidth();
        int tabViewContentHeight = tabView.getContentHeight();
        // The 24dp floor applies to the width only; the content height is used as measured.
        int minWidth = (int) ViewUtilsKt.dpToPx(tabView.getContext(), 24);
        if (tabViewContentWidth < minWidth) {
            tabViewContentWidth = minWidth;
        }
        int left = tabView.getLeft();
        int right = tabView.getRight();
        int tabViewCenterX = (left + right) / 2;
        int top = tabView.getTop();
        int bottom = tabView.getBottom();
        int tabViewCenterY = (top + bottom) / 2;
        // Example: a view from 100 to 300 has centre 200, so content width 60 gives left 170 and
        // right 230; integer halving means width 61 gives the same edges.
        int left1 = tabViewCenterX - (tabViewContentWidth / 2);
        int top1 = tabViewCenterY - (tabViewContentHeight / 2);
        int right1 = tabViewCenterX + (tabViewContentWidth / 2);
        int bottom1 = tabViewCenterY + (tabViewContentHeight / 2);
        return new RectF(
                left1, top1, right1, bottom1
        );
    }

    /**
     * Compresses only the crop region of a YUV frame to JPEG, then parses the Exif back out of the
     * result so the returned packet describes the cropped image rather than the full frame.
     */
    public static PacketValue convertYuvToJpeg(InMemoryImage inMemoryImage) throws CaptureFailedException {
        Packet imageProxyAdapter = inMemoryImage.packet;

        ScanSession rgbaScanSession = (ScanSession) imageProxyAdapter.getData();
        Rect cropRect = imageProxyAdapter.getCropRect();
        // YuvImage below is built with the NV21 layout, so the planes are first repacked into a
        // single NV21 byte array.
        byte[] yuvBuffer = ImageConversions.yuvToNv21(rgbaScanSession);

        YuvImage yuvImage = new YuvImage(yuvBuffer, ImageFormat.NV21, rgbaScanSession.getWidth(), rgbaScanSession.getHeight(), null);
        // Direct buffer sized at two bytes per cropped pixel, e.g. a 640x480 crop reserves 614400
        // bytes for the compressed output.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(cropRect.width() * cropRect.height() * 2);
        // Compression output passes through this stream together with Exif metadata built from the
        // frame and its rotation.
        ExifWritingStream exifOutputStream = new ExifWritingStream(
                new BufferOutputStream(byteBuffer),
                ExifMetadata.create(rgbaScanSession, imageProxyAdapter.getRotationDegrees()));

        // Only the crop rectangle is compressed, at the quality carried by the InMemoryImage.
        yuvImage.compressToJpeg(cropRect, inMemoryImage.jpegQuality, exifOutputStream);

        // Get an array of the compressed JPEG data.
        byte[] jpegBytes = new byte[byteBuffer.position()];
        ((Buffer) byteBuffer).rewind();
        // After compression the buffer position equals the number of bytes written, and the rewind
        // moved it back to zero so the copy starts at the first byte.
        byteBuffer.get(jpegBytes, 0, jpegBytes.length);

        ExifTags imageProxyExif = null;
        // Exif is parsed from the finished JPEG bytes so the packet carries the tags as written; a
        // read failure is rethrown as CaptureFailedException with code 0.
        try {
            InputStream exifInputStream = new ByteArrayInputStream(jpegBytes);
            imageProxyExif = new ExifTags(new ExifReader(exifInputStream));
        } catch (IOException ioException) {
            throw new CaptureFailedException(0,
                    "Failed to extract Exif from YUV-generated JPEG", ioException);
        }

        RectF normalizedRect = TransformHelper.NORMALIZED_RECT;
        // Shift the transform so that it maps into the cropped JPEG.
        Matrix sensorToBufferTransform = new Matrix(imageProxyAdapter.getSensorToBufferTransform());
        // Example: with a crop starting at (40, 20), a buffer point at (50, 30) maps to (10, 10)
        // in the cropped JPEG.
        sensorToBufferTransform.postTranslate(-cropRect.left, -cropRect.top);

        // The crop rectangle starts at the origin because the JPEG already contains only the
        // cropped region.
        return Packet.of(jpegBytes, imageProxyExif, new Size(cropRect.width(), cropRect.height()),
                (new Rect(0, 0, cropRect.width(), cropRect.height())), imageProxyAdapter.getRotationDegrees(),
                sensorToBufferTransform, imageProxyAdapter.getCaptureResult());
    }

    /**
     * Throws FacebookException when CrashReportingConfig.isWebUri rejects the URI, and also when
     * JSONObject.put fails; otherwise returns an object holding only the url key.
     */
    public static JSONObject buildOgImageJson(SharedImage shareOpenGraphAction) {
        Uri imageUri = shareOpenGraphAction.imageUri;
        if (!CrashReportingConfig.isWebUri(imageUri)) {
            throw new FacebookException(
                    "Only web images may be used in OG objects shared via the web dialog");
        }
        JSONObject imageJSON = new JSONObject();
        try {
            imageJSON.put("url", imageUri.toString());
        } catch (JSONException e) {
            throw new FacebookException("Unable to attach images", e);
        }
        return imageJSON;
    }

    /**
     * Precondition: the buffer holds at least three values; the first three are consumed and two
     * codewords are appended to the encoder.
     */
    public static void appendEncodedChunk(final EncodingState encoder, StringBuilder encodeBuffer) {
        // Encode the current block of 3 C40 values as two codewords.
        int currentBlock = encodeBuffer.charAt(0) * 40 * 40 // 1600
                + encodeBuffer.charAt(1) * 40 // 40
                + encodeBuffer.charAt(2)
                + 1;
        // Example: values 1, 2, 3 give 1*1600 + 2*40 + 3 + 1 = 1684, written as 6 and 148;
        // encodeChar never yields a value above 39, so the block stays at most 64000 and each half
        // fits in a byte.
        char tempVal = (char) (currentBlock / 256);
        char f2Val = (char) (currentBlock % 256);
        char[] eqArr = new char[2];
        eqArr[0] = tempVal;
        eqArr[1] = f2Val;
        String t2 = new String(eqArr);
        encoder.codewords.append(t2);
        // Removing the consumed triplet lets the callers' loops repeat until fewer than three
        // values remain.
        encodeBuffer.delete(0, 3);
    }

    /**
     * Synchronized so concurrent first calls create a single instance; later calls keep whatever
     * instance is already stored.
     */
    public static synchronized void ensureInstance() {
        if (sInstance == null) {
            sInstance = new TabIndicatorHelper(0);
        }
    }

    @Override
    public Object apply(Object obj) throws CaptureFailedException {
        InMemoryImage inMemoryImage = (InMemoryImage) obj;
        Packet imageProxyAdapter = inMemoryImage.packet;

        try {
            int imageFormat = imageProxyAdapter.getFormat();
            switch (imageFormat) {
                case ImageFormat.YUV_420_888: {
                    return TabIndicatorHelper.convertYuvToJpeg(inMemoryImage);
                }
                case ImageFormat.JPEG: {
                    ScanSession rgbaScanSession = (ScanSession) imageProxyAdapter.getData();
                    byte[] jpegBytes = ImageConversions.jpegToByteArray(rgbaScanSession);
                    ExifTags imageProxyExif = imageProxyAdapter.getExif();
                    // The JPEG path needs Exif already present; a null value throws
                    // NullPointerException, and the finally block still runs.
                    Objects.requireNonNull(imageProxyExif);
                    return Packet.of(jpegBytes, imageProxyExif, imageProxyAdapter.getSize(),
                            imageProxyAdapter.getCropRect(), imageProxyAdapter.getRotationDegrees(),
                            imageProxyAdapter.getSensorToBufferTransform(), imageProxyAdapter.getCaptureResult());
                }
                default:
                    throw new IllegalArgumentException("Unexpected format: " + imageFormat);
            }
        } finally {
            // The finally block closes the frame data on every path, including failures, so the
            // data cannot be used after apply returns.
            ScanSession rgbaScanSession = (ScanSession) imageProxyAdapter.getData();
            rgbaScanSession.close();
        }
    }

    @Override
    public void accept(Object obj) {
        // A non-Throwable argument fails the cast with ClassCastException before reaching
        // ErrorHandler.
        ErrorHandler.onError((Throwable) obj);
    }

    @Override
    public void start() {

    }

    @Override
    public void onMessage(String str) {

    }

    @Override
    public void close() {

    }

    @Override
    public boolean test(Object obj) {
        return true;
    }

    @Override
    public SettingsData buildFromJson(TimeProvider timeProvider, JSONObject jsonData) throws JSONException {
        int settingsVersion = jsonData.optInt("settings_version", 0);

        int sessionCacheDuration = jsonData.optInt("cache_duration", 3600);
        double onDemandUploadRate =
                jsonData.optDouble("on_demand_upload_rate_per_minute", 10.0);
        double onDemandBackoffBase =
                jsonData.optDouble("on_demand_backoff_base", 1.2);
        int onDemandBackoffStepDuration =
                jsonData.optInt("on_demand_backoff_step_duration_seconds", 60);
        SessionData sessionData;
        // Both branches build SessionData the same way, so without a session object the empty JSON
        // yields the default of 8 events; the second argument is always 4.
        if (jsonData.has("session")) {
            JSONObject sessionJSON = jsonData.getJSONObject("session");
            int setting = sessionJSON.optInt("max_custom_exception_events", 8);
            sessionData = new SessionData(setting, 4);
        } else {
            JSONObject sessionJSON = new JSONObject();
            int setting = sessionJSON.optInt("max_custom_exception_events", 8);
            sessionData = new SessionData(setting, 4);
        }

        // We have to read the feature flags from the settings json.
        JSONObject featuresJSON = jsonData.getJSONObject("features");
        boolean collectReports =
                featuresJSON.optBoolean("collect_reports", true);

        boolean collectAnrs =
                featuresJSON.optBoolean("collect_anrs", false);

        FeatureFlagData featureFlagData = new FeatureFlagData(collectReports, collectAnrs);

        // Create the cache expiration time.
        long expiresAtMillis;
        // An explicit expires_at is used as is; otherwise expiry is now plus the cache duration,
        // e.g. the default 3600 seconds adds 3600000 ms, and the 1000L keeps the product in long
        // arithmetic.
        if (jsonData.has("expires_at")) {
            expiresAtMillis = jsonData.optLong("expires_at");
        } else {
            expiresAtMillis =
                    System.currentTimeMillis()
                            + sessionCacheDuration * 1000L;
        }

        return new SettingsData(
                expiresAtMillis,
                sessionData,
                featureFlagData,
                settingsVersion,
                sessionCacheDuration,
                onDemandUploadRate,
                onDemandBackoffBase,
                onDemandBackoffStepDuration);
    }

    @Override
    public void stop() {

    }

    @Override
    public void encode(EncodingState dataEncoder) {
        StringBuilder encodeBuffer = new StringBuilder();
        while (dataEncoder.hasMoreCharacters()) {
            char c = dataEncoder.getCurrentChar();
            dataEncoder.pos++;

            int charCount = encodeChar(encodeBuffer, c);
            // Division binds before the shift, so 7 buffered values give 7 / 3 << 1 = 4 pending
            // codewords for the two complete triplets.
            int encodedDataLength = encodeBuffer.length() / 3 << 1;
            int capacity = dataEncoder.getCodewordCount() + encodedDataLength;
            dataEncoder.updateSymbolInfo(capacity);
            // Codewords still free in the symbol chosen for the current capacity after the pending
            // ones.
            int remainingCharacters = dataEncoder.symbolInfo.dataCapacity - capacity;

            if (!dataEncoder.hasMoreCharacters()) {
                // Back off characters so that the last triplet does not hold a lone value.
                StringBuilder buffer = new StringBuilder();
                // With two values left over and exactly two codewords free, padding completes the
                // triplet; otherwise the last character's values are removed, pos steps back so it
                // is read again later, and symbolInfo is cleared so capacity is recomputed.
                if (encodeBuffer.length() % 3 == 2 && (remainingCharacters < 2 || remainingCharacters > 2)) {
                    encodeBuffer.delete(encodeBuffer.length() - charCount, encodeBuffer.length());
                    dataEncoder.pos--;
                    charCount = encodeChar(buffer, dataEncoder.getCurrentChar());
                    dataEncoder.symbolInfo = null;
                }

                // Keeps backing off while a single value dangles, except when the character costs
                // at most three values and exactly one codeword is free, which flushEncoded
                // handles by unlatching.
                while ((encodeBuffer.length() % 3 == 1 && (charCount <= 3 && remainingCharacters != 1 || charCount > 3))) {
                    encodeBuffer.delete(encodeBuffer.length() - charCount, encodeBuffer.length());
                    dataEncoder.pos--;
                    charCount = encodeChar(buffer, dataEncoder.getCurrentChar());
                    dataEncoder.symbolInfo = null;
                }
                break;
            } else {
                // After every complete triplet, switch to ASCII if the look-ahead picks another mode.
                if (encodeBuffer.length() % 3 == 0 && FragmentScopeResolver.lookAhead(dataEncoder.message, dataEncoder.pos, getBlockSize()) != getBlockSize()) {
                    // getBlockSize returns 1, so any other lookAhead result ends the loop with the
                    // buffer on a triplet boundary, the case flushEncoded handles with rest 0.
                    dataEncoder.newEncoding = 0;
                    break;
                }
            }
        }
        // Reached after both the end-of-input break and the mode-switch break.
        flushEncoded(dataEncoder, encodeBuffer);
    }

    @Override
    public void onFailure(Throwable th) {

    }

    @Override
    public Object construct() {
        // Each call returns a new empty container: mode 0 a ConcurrentHashMap, mode 1 an
        // OrderedMap, any other mode an ArrayDeque.
        switch (mode) {
            case 0:
                return new ConcurrentHashMap();
            case 1:
                return new OrderedMap();
            default:
                return new ArrayDeque();
        }
    }

    @Override
    public ResolutionCounts resolve(Context context, String name, ResourceResolver resourceResolver) {
        switch (mode) {
            case 11: {
                ResolutionCounts resolutionCounts = new ResolutionCounts();
                resolutionCounts.dexCount = resourceResolver.findResourceId(context,name);
                if (resolutionCounts.dexCount != 0) {
                    resolutionCounts.resourceCount = -1;
                } else {
                    resolutionCounts.nativeCount = resourceResolver.findResourceIdWithFlag(context, name,true);
                    if (resolutionCounts.nativeCount != 0) {
                        resolutionCounts.resourceCount = 1;
                    }
                }
                return resolutionCounts;
            }
            default: {
                ResolutionCounts resolutionCounts = new ResolutionCounts();
                resolutionCounts.dexCount = resourceResolver.findResourceId(context,name);
                if (resolutionCounts.dexCount != 0) {
                    // Other modes always run both lookups, passing false as the flag when the
                    // first lookup found something and true when it did not.
                    resolutionCounts.nativeCount = resourceResolver.findResourceIdWithFlag(context, name,false);
                } else {
                    resolutionCounts.nativeCount = resourceResolver.findResourceIdWithFlag(context, name,true);
                }

                int finalDexCount = resolutionCounts.dexCount;
                // Both zero gives 0, nativeCount at least dexCount gives 1, otherwise -1; e.g.
                // dexCount 5 and nativeCount 3 give -1.
                if (finalDexCount == 0 && resolutionCounts.nativeCount == 0) {
                    resolutionCounts.resourceCount = 0;
                } else if (resolutionCounts.nativeCount >= finalDexCount) {
                    resolutionCounts.resourceCount = 1;
                } else {
                    resolutionCounts.resourceCount = -1;
                }
                return resolutionCounts;
            }
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void onEvent(int i, Object obj) {

    }

    /**
     * Passed to lookAhead and compared with its result in encode, so it sets which look-ahead
     * outcome keeps the encoder in this mode.
     */
    public int getBlockSize() {
        return 1;
    }

    @Override
    public void initialize(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        // obj must be a ParcelFileDescriptor; any other type fails the cast with
        // ClassCastException.
        mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
    }

    /**
     * Appends one value for space, digits and capital letters, or a shift value followed by an
     * index for other characters, and returns the count appended; e.g. 'A' appends 14 and returns
     * 1, '!' appends 1 then 0 and returns 2.
     */
    public int encodeChar(final StringBuilder buffer, final char c) {
        int charCount;
        if (c == ' ') {
            buffer.append((char) 3);
            charCount = 1;
        } else if (c >= '0' && c <= '9') {
            buffer.append((char) (c - 48 + 4));
            charCount = 1;
        } else if (c >= 'A' && c <= 'Z') {
            buffer.append((char) (c - 65 + 14));
            charCount = 1;
        } else if (c < ' ') {
            // Control characters below space follow shift value 0 with their own code unchanged.
            buffer.append((char) 0);
            buffer.append(c);
            charCount = 2;
        } else if (c >= '!' && c <= '/') {
            buffer.append((char) 1);
            buffer.append((char) (c - 33));
            charCount = 2;
        } else if (c >= ':' && c <= '@') {
            buffer.append((char) 1);
            buffer.append((char) (c - 58 + 15));
            charCount = 2;
        } else if (c >= '[' && c <= '_') {
            buffer.append((char) 1);
            buffer.append((char) (c - 91 + 22));
            charCount = 2;
        } else if (c >= '`' && c <= 127) {
            buffer.append((char) 2);
            buffer.append((char) (c - 96));
            charCount = 2;
        } else {
            // Characters above 127 cost the two shift values plus the remainder's cost, e.g.
            // character 195 appends 1, 30 and then 16 for 'C', returning 3.
            buffer.append("\001\036");
            // Upper shift: encode the character minus 128.
            charCount = 2 + encodeChar(buffer, (char) (c - 128));
        }
        return charCount;
    }

    /**
     * Writes every complete triplet, decides on the unlatch codeword 254 from the leftover count,
     * then sets newEncoding to 0; a leftover of one value with anything other than one free
     * codeword throws IllegalStateException.
     */
    public void flushEncoded(final EncodingState encoder, final StringBuilder encodeBuffer) {
        int encodedDataLength = encodeBuffer.length() / 3 << 1;

        // Values left over after the complete triplets.
        int rest = encodeBuffer.length() % 3;
        int capacity = encoder.getCodewordCount() + encodedDataLength;
        encoder.updateSymbolInfo(capacity);
        int remainingCharacters = encoder.symbolInfo.dataCapacity - capacity;

        // Padding with value 0 completes the last triplet, e.g. 5 values become 6 and yield four
        // codewords.
        if (rest == 2) {
            encodeBuffer.append('\0'); // Another pad character!
            while (encodeBuffer.length() >= 3) {
                appendEncodedChunk(encoder, encodeBuffer);
            }
            if (encoder.hasMoreCharacters()) {
                encoder.writeCodeword((char) 254); // Unlatch (shift to ASCII)
            }
        } else if (remainingCharacters == 1 && rest == 1) {
            // One codeword of space left and one value left: unlatch and let the
            // last character be written in ASCII.
            while (encodeBuffer.length() >= 3) {
                // Here the single leftover value stays in the buffer unwritten; stepping pos back
                // below makes its character be read again after the unlatch.
                appendEncodedChunk(encoder, encodeBuffer);
            }
            if (encoder.hasMoreCharacters()) {
                encoder.writeCodeword((char) 254); // Unlatch (shift to ASCII - single char)
            }
            // Allow space for the last data character to be in ASCII
            --encoder.pos;
        } else if (rest == 0) {
            while (encodeBuffer.length() >= 3) {
                appendEncodedChunk(encoder, encodeBuffer);
            }

            // With no leftover, the unlatch is written when symbol space remains or input
            // continues; a full symbol at end of input needs none.
            if (remainingCharacters > 0 || encoder.hasMoreCharacters()) {
                // Unlatch (shift to ASCII)
                encoder.writeCodeword((char) 254);
            }
        } else {
            throw new IllegalStateException("Unexpected case. Please report!");
        }
        // Every path that does not throw resets newEncoding to 0, handing control back to ASCII
        // mode.
        encoder.newEncoding = 0;
    }

    /**
     * Sets the indicator's horizontal bounds between the two tabs by the given fraction.
     */
    public void applyIndicatorBounds(
            TabLayout tabs,
            View tabLeft,
            View tabRight,
            float fraction,
            Drawable indicator) {
        // A null tab contributes an all-zero rectangle; edges are truncated to int before
        // blending, and top and bottom keep the drawable's current values so only the horizontal
        // edges move.
        RectF left = getTabBounds(tabs, tabLeft);
        RectF right = getTabBounds(tabs, tabRight);
        indicator.setBounds(
                Interpolation.lerp((int) left.left, fraction, (int) right.left),
                indicator.getBounds().top,
                Interpolation.lerp((int) left.right, fraction, (int) right.right),
                indicator.getBounds().bottom);
    }
}
