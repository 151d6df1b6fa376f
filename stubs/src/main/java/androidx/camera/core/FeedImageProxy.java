/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * the ImageProxy (and android.media.Image) made from a CameraFeed frame: the Y plane holds the
 * frame's luminance, the U and V planes its colour at half size.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;

import com.renlaria.stubs.CameraFeed;

import java.nio.ByteBuffer;

final class FeedImageProxy implements ImageProxy {
    private final CameraFeed.Frame frame;
    private final int rotation;
    private final long timestamp = System.nanoTime();
    private final Plane[] planes;
    private boolean closed;

    FeedImageProxy(CameraFeed.Frame frame, int rotation) {
        this.frame = frame;
        this.rotation = rotation;
        int w = frame.width, h = frame.height, cw = (w + 1) / 2, ch = (h + 1) / 2;
        byte[] u = new byte[cw * ch];
        byte[] v = new byte[cw * ch];
        for (int y = 0; y < ch; y++) {
            for (int x = 0; x < cw; x++) {
                int c = frame.argb[Math.min(h - 1, y * 2) * w + Math.min(w - 1, x * 2)];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                u[y * cw + x] = (byte) Math.max(0, Math.min(255, ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128));
                v[y * cw + x] = (byte) Math.max(0, Math.min(255, ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128));
            }
        }
        planes = new Plane[] {
                new Plane(ByteBuffer.wrap(frame.luminance()), w, 1),
                new Plane(ByteBuffer.wrap(u), cw, 1),
                new Plane(ByteBuffer.wrap(v), cw, 1)};
    }

    private static final class Plane extends Image.Plane implements ImageProxy.PlaneProxy {
        private final ByteBuffer buffer;
        private final int rowStride;
        private final int pixelStride;

        Plane(ByteBuffer buffer, int rowStride, int pixelStride) {
            this.buffer = buffer;
            this.rowStride = rowStride;
            this.pixelStride = pixelStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return pixelStride;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }
    }

    @Override
    public int getWidth() {
        return frame.width;
    }

    @Override
    public int getHeight() {
        return frame.height;
    }

    @Override
    public int getFormat() {
        return ImageFormat.YUV_420_888;
    }

    @Override
    public ImageInfo getImageInfo() {
        return new ImageInfo() {
            @Override
            public int getRotationDegrees() {
                return rotation;
            }

            @Override
            public long getTimestamp() {
                return timestamp;
            }
        };
    }

    @Override
    public PlaneProxy[] getPlanes() {
        return planes.clone();
    }

    @Override
    public Rect getCropRect() {
        return new Rect(0, 0, frame.width, frame.height);
    }

    @Override
    public Image getImage() {
        return new Image() {
            @Override
            public int getFormat() {
                return ImageFormat.YUV_420_888;
            }

            @Override
            public int getWidth() {
                return frame.width;
            }

            @Override
            public int getHeight() {
                return frame.height;
            }

            @Override
            public long getTimestamp() {
                return timestamp;
            }

            @Override
            public int getTransform() {
                return 0;
            }

            @Override
            public int getScalingMode() {
                return 0;
            }

            @Override
            public Image.Plane[] getPlanes() {
                return planes.clone();
            }

            @Override
            public void close() {
                FeedImageProxy.this.close();
            }
        };
    }

    @Override
    public Bitmap toBitmap() {
        return frame.toBitmap();
    }

    /**
     * Only marks the frame done so that ImageAnalysis sends the next one; the planes stay readable
     * afterwards, where a closed CameraX image throws IllegalStateException on access.
     */
    @Override
    public synchronized void close() {
        closed = true;
    }

    synchronized boolean isClosed() {
        return closed;
    }
}
