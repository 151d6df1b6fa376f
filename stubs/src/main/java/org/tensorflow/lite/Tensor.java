/*
 * Stand-in for TensorFlow Lite's Tensor (the runtime is native and loads only on Android): the
 * shape and quantization of one model tensor, as read from the model file.
 */
package org.tensorflow.lite;

/**
 * Holds only what the model file gives; unlike the real Tensor it has no data type or data buffer.
 */
public final class Tensor {
    private final String name;
    private final int[] shape;
    private final QuantizationParams quantization;

    Tensor(String name, int[] shape, QuantizationParams quantization) {
        this.name = name;
        this.shape = shape;
        this.quantization = quantization;
    }

    public String name() {
        return name;
    }

    public int[] shape() {
        return shape.clone();
    }

    public int numDimensions() {
        return shape.length;
    }

    public QuantizationParams quantizationParams() {
        return quantization;
    }

    public static final class QuantizationParams {
        private final float scale;
        private final int zeroPoint;

        public QuantizationParams(float scale, int zeroPoint) {
            this.scale = scale;
            this.zeroPoint = zeroPoint;
        }

        public float getScale() {
            return scale;
        }

        public int getZeroPoint() {
            return zeroPoint;
        }
    }
}
