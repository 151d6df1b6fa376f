/*
 * Implements many unrelated interfaces in one class, and an int mode chooses what create, accept
 * and toString do. Its working paths open files as read-only ParcelFileDescriptors and feed a
 * ByteBuffer to a MediaMetadataRetriever. They also run two resource-id lookups and compare the
 * results. A processing packet becomes an ImagePacket whose crop, rotation and transform are
 * rebased on JPEG EXIF when required, and message characters are written as codewords into an
 * encoder context. Several other interface methods return fixed values, do nothing, or throw.
 */
package app.deeplink;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.util.Size;

import app.animation.Keyframe;
import app.cache.PooledEntry;
import app.camera.ExifRotationCheck;
import app.capture.CaptureException;
import app.capture.Checks;
import app.capture.ScanSession;
import app.util4.StringUtils;
import app.consumer.ValueConsumer;
import app.datamatrix.CodewordEncoder;
import app.datamatrix.EncoderContext;
import app.events.EventHandler;
import app.exif.ImageExif;
import app.exif.TransformUtils;
import app.fileio.FileOpener;
import app.imaging.ImageOperation;
import app.imaging.ImagePacket;
import app.info.CameraImageInfo;
import app.keyframe.KeyframesWrapper;
import app.loader.CountProvider;
import app.loader.ResolutionCounts;
import app.loader.ResourceLookup;
import app.loader.ResourceResolver;
import app.pipeline.CaptureSettings;
import app.pipeline.ProcessingPacket;
import app.pipeline.RotationQuirks;
import org.koin.core.instance.InstanceFactory;
import app.tags.ExifReader;
import app.trace.SectionListener;
import app.video.ByteBufferDataSource;
import app.video.RetrieverInitializer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class CompositeAdapter implements ImageOperation,
        FileOpener,
        InstanceFactory,
        SectionListener,
        RetrieverInitializer,
        KeyframesWrapper,
        ResourceResolver,
        CountProvider,
        ValueConsumer,
        CodewordEncoder,
        EventHandler {

  /**
   * Selects behavior: 6 makes create return a PooledEntry, and 18 makes accept ignore its argument
   * and toString return EmptyConsumer; other values take the default branches.
   */
  public int mode;
  /**
   * Shared instance with mode 0, created on the first call to ensureInstance.
   */
  public static CompositeAdapter instance;

  public CompositeAdapter(int mode) {
    this.mode = mode;
  }

  public CompositeAdapter() {
    // Mode 5 has no case of its own, so create returns an ArrayList and accept takes the default
    // branch.
    this(5);
  }

  public CompositeAdapter(Object paramObject) {
    // The argument is ignored; every instance built this way gets mode 16.
    this(16);
  }

  /**
   * Synchronized on the class so two callers of this method can't both see null and create
   * separate instances.
   */
  public static synchronized void ensureInstance() {
    if (instance == null)
      instance = new CompositeAdapter(0);
  }

  @Override
  public final String getName() {
    return null;
  }

  @Override
  public final void start() {
  }

  @Override
  public final void close(Object paramObject) throws IOException {
    ((ParcelFileDescriptor)paramObject).close();
  }

  @Override
  public final void initialize(MediaMetadataRetriever paramMediaMetadataRetriever, Object paramObject) {
    // The payload must be a ByteBuffer, and the retriever is given it wrapped in a
    // ByteBufferDataSource.
    ByteBuffer byteBuffer = (ByteBuffer)paramObject;
    paramMediaMetadataRetriever.setDataSource(new ByteBufferDataSource(byteBuffer));
  }

  @Override
  public final Object open(File paramFile) throws FileNotFoundException {
    // 268435456 is 0x10000000, ParcelFileDescriptor.MODE_READ_ONLY, so the descriptor is read-only
    // and a missing file raises FileNotFoundException.
    return ParcelFileDescriptor.open(paramFile, 268435456);
  }

  @Override
  public final Object create() {
    // Builds a new object on each call: a PooledEntry for mode 6 and an empty ArrayList for any
    // other mode.
    switch (mode) {
    case 6:
      return new PooledEntry();

    default:
      return new ArrayList();
    }
  }

  @Override
  public final Class getDataClass() {
    // Matches the ParcelFileDescriptor objects that open returns and close accepts.
    return ParcelFileDescriptor.class;
  }

  @Override
  public final boolean isEmpty() {
    return true;
  }

  @Override
  public final boolean isCachedValueEnabled(float paramFloat) {
    throw new IllegalStateException("not implemented");
  }

  @Override
  public final boolean isValueChanged(float paramFloat) {
    return false;
  }

  @Override
  public final float getEndProgress() {
    return 1.0F;
  }

  @Override
  public final float getStartDelayProgress() {
    return 0.0F;
  }

  @Override
  public final void record(String paramString, long paramLong) {
  }

  @Override
  public final Keyframe getCurrentKeyframe() {
    throw new IllegalStateException("not implemented");
  }

  @Override
  public final void finish() {
  }

  @Override
  public final int findResourceId(Context paramContext, String paramString) {
    return ResourceLookup.findId(paramContext, paramString);
  }

  @Override
  public final int findResourceIdWithFlag(Context paramContext, String paramString, boolean paramBoolean) {
    return ResourceLookup.findIdWithFlag(paramContext, paramString, paramBoolean);
  }

  @Override
  public final ResolutionCounts resolve(Context paramContext, String paramString, ResourceResolver paramResourceResolver) {
    ResolutionCounts resolutionCounts = new ResolutionCounts();
    // Both lookups go through the resolver passed in, not through this object's own methods.
    int i = paramResourceResolver.findResourceId(paramContext, paramString);
    resolutionCounts.dexCount = i;
    // The flag is true only when the first lookup returned 0.
    if (i != 0)
      i = paramResourceResolver.findResourceIdWithFlag(paramContext, paramString, false);
    else
      i = paramResourceResolver.findResourceIdWithFlag(paramContext, paramString, true);
    resolutionCounts.resourceCount = i;
    int local = resolutionCounts.dexCount;
    // 0 when neither count is found, otherwise -1 when the first count is at least the second, else 1
    if (local == 0 && i == 0) {
      resolutionCounts.comparison = 0;
      return resolutionCounts;
    }
    // For example, dexCount 5 and resourceCount 3 give -1, counts 0 and 2 give 1, and equal
    // nonzero counts give -1.
    resolutionCounts.comparison = (local >= i)
      ? -1
      : 1;
    return resolutionCounts;
  }

  @Override
  public final Object apply(Object paramObject) throws CaptureException {
    ProcessingPacket processingPacket = (ProcessingPacket)paramObject;
    ScanSession scanSession = processingPacket.image;
    int i = scanSession.getFormat();
    ImageExif imageExif;
    // 256 is ImageFormat.JPEG; EXIF is read only for JPEG images, and every other format carries
    // null EXIF.
    if (i == 256) {
      try {
        // The first plane's buffer is rewound after the EXIF read, so later readers start at
        // position 0.
        imageExif = ImageExif.read(scanSession);
        ((Buffer)scanSession.getPlanes()[0].getBuffer()).rewind();
      } catch (IOException iOException) {
        // An IOException while reading EXIF becomes a CaptureException with code 1.
        throw new CaptureException(1, "Failed to extract EXIF data.", iOException);
      }
    } else {
      imageExif = null;
    }
    androidx.camera.core.impl.t_2 tagBundle = ((CameraImageInfo)scanSession.getImageInfo()).tags;
    CaptureSettings captureSettings = processingPacket.settings;
    Rect rect = captureSettings.cropRect;
    RotationQuirks.INSTANCE.getClass();
    // When this check is false, the crop rect, rotation and matrix from the settings pass through
    // unchanged.
    boolean bool1 = ExifRotationCheck.shouldUseExif(scanSession);
    i = captureSettings.rotationDegrees;
    Matrix matrix = captureSettings.transform;
    if (bool1) {
      // This path requires EXIF, which only JPEG input provides, and the EXIF width and length
      // must equal the image size.
      Checks.notNull(imageExif, "The image must have JPEG exif.");
      ExifReader exifReader = imageExif.reader;
      bool1 = exifReader.getAttributeInt(0, "ImageWidth") == scanSession.getWidth()
              && exifReader.getAttributeInt(0, "ImageLength") == scanSession.getHeight();

      Checks.check("Exif size does not match image size.", bool1);
      Size size1 = new Size(exifReader.getAttributeInt(0, "ImageWidth"), exifReader.getAttributeInt(0, "ImageLength"));
      // Rotation left after the EXIF rotation: requested 90 with EXIF 90 gives 0 and no size swap,
      // while requested 90 with EXIF 0 gives 90, which is sideways and swaps width and height.
      int rotation = i - imageExif.getRotation();
      RectF rectF3 = TransformUtils.DEFAULT_RECT;
      // Normalizes into 0..359 even when the difference is negative; for example, -90 becomes 270.
      Size size2 = (TransformUtils.isSideways((rotation % 360 + 360) % 360))
        ? new Size(size1.getHeight(), size1.getWidth())
        : size1;
      // Builds a matrix from a rect of the possibly swapped size and a rect of the EXIF size,
      // using the remaining rotation.
      Matrix rectMatrix = TransformUtils.rectToRect(rotation,
              new RectF(
                0.0F,
                0.0F,
                size2.getWidth(),
                size2.getHeight()),
              new RectF(
                0.0F,
                0.0F,
                size1.getWidth(),
                size1.getHeight()),
              false);
      RectF rectF2 = new RectF(captureSettings.cropRect);
      // The crop rect is mapped through that matrix and then rounded to whole pixels.
      rectMatrix.mapRect(rectF2);
      rect = new Rect();
      rectF2.round(rect);
      // Works on a copy so the transform in the settings is left untouched; postConcat applies
      // rectMatrix after the existing transform.
      Matrix new_matrix = new Matrix(matrix);
      new_matrix.postConcat(rectMatrix);
      matrix = new_matrix;
      // The output rotation becomes the EXIF rotation, because the remaining rotation is now
      // applied through the crop and the matrix.
      i = imageExif.getRotation();
    }

    // Here i holds either the rotation from the settings or the EXIF rotation, depending on the
    // branch above.
    return ImagePacket.of(scanSession, imageExif, rect, i, matrix, tagBundle);
  }

  @Override
  public final void encode(EncoderContext paramEncoderContext) {
    // Counts the digits that run consecutively from pos and stops at the end of the message; k
    // stays 0 when pos is already at or past the end.
    int i = paramEncoderContext.pos;
    String message = paramEncoderContext.message;
    int j = message.length();
    int k = 0;
    if (i < j) {
      char c = message.charAt(i);
      j = i;
      while (c >= '0' && c <= '9') {
        k++;
        j++;
        if (j >= message.length())
          break;
        c = message.charAt(j);
      }
    }

    // Two leading digits are packed into a single codeword
    if (k >= 2) {
      char c = message.charAt(paramEncoderContext.pos);
      char c2 = message.charAt(paramEncoderContext.pos + 1);
      boolean bool1 = (c >= '0' && c <= '9') ? true : false;
      boolean bool2 = (c2 >= '0' && c2 <= '9') ? true : false;
      if (bool1 && bool2) {
        // c - 48 and c2 - 48 turn the characters into digit values, so "42" gives 4 and 2, and the
        // tens digit is multiplied by 10.
        char c3 = (char)StringUtils.sum(c2, -48, (c - 48) * 10, 130);
        paramEncoderContext.writeCodeword(c3);
        // Both digits are consumed, so pos moves forward by two.
        paramEncoderContext.pos += 2;
        return;
      } else {
        throw new IllegalArgumentException("not digits: " + c + c2);
      }
    }

    k = paramEncoderContext.getCurrentChar();
    // lookAheadMode picks a mode from pos onward: 0 keeps this mode, each of 1 to 5 writes its own
    // switch codeword and sets newMode, and any other value throws.
    j = FragmentParamsResolver.lookAheadMode(message, paramEncoderContext.pos, 0);
    if (j != 0) {
      if (j != 1) {
        if (j != 2) {
          if (j != 3) {
            if (j != 4) {
              if (j != 5)
                throw new IllegalStateException("Illegal mode: ".concat(String.valueOf(j)));
              paramEncoderContext.writeCodeword('\u00e7');
              j = 5;
              paramEncoderContext.newMode = j;
              return;
            } else {
              paramEncoderContext.writeCodeword('\u00f0');
              j = 4;
              paramEncoderContext.newMode = j;
              return;
            }
          } else {
            paramEncoderContext.writeCodeword('\u00ee');
            j = 3;
            paramEncoderContext.newMode = j;
            return;
          }
        } else {
          paramEncoderContext.writeCodeword('\u00ef');
          j = 2;
          paramEncoderContext.newMode = j;
          return;
        }
      } else {
        paramEncoderContext.writeCodeword('\u00e6');
        j = 1;
        paramEncoderContext.newMode = j;
        return;
      }
    } else {
      // Characters that isExtendedAscii accepts are written as a prefix codeword followed by the
      // value minus 127, so 200 becomes 73.
      if (FragmentParamsResolver.isExtendedAscii((char)k)) {
        paramEncoderContext.writeCodeword('\u00eb');
        k -= 128;
        paramEncoderContext.writeCodeword((char)(k + 1));
        // i is the pos saved on entry, so exactly one character is consumed.
        paramEncoderContext.pos = i + 1;
      } else {
        // Other characters are written as their value plus one; for example, 'A' (65) becomes 66.
        paramEncoderContext.writeCodeword((char)(k + 1));
        paramEncoderContext.pos = i + 1;
      }
    }
  }

  @Override
  public final void accept(Object paramObject) {
    // Mode 18 ignores the value, and every other mode first hands it to StringUtils.consume.
    switch (mode) {
    case 18:
      return;

    default:
      StringUtils.consume(paramObject);
      throw null;
    }
  }

  @Override
  public final String toString() {
    // Only mode 18 has a custom name.
    switch (mode) {
    case 18:
      return "EmptyConsumer";

    default:
      return super.toString();
    }
  }
}
