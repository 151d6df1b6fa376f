/*
 * Stand-in for TensorFlow Lite's Interpreter. The real one runs models in a native library that
 * loads only on Android; this one reads the model file (a FlatBuffer of the TFLite schema) for
 * its input and output tensors (shape, quantization), and running a model fails as the real
 * interpreter does where its native runtime cannot load.
 */
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Reads the model's first subgraph once, at construction, and serves its input and output tensors
 * from arrays; unlike the real interpreter it never runs the model, and close() only sets a flag.
 */
public final class Interpreter implements AutoCloseable {
    private final Tensor[] inputs;
    private final Tensor[] outputs;
    private boolean closed;

    public static class Options {
        private int numThreads = -1;

        public Options setNumThreads(int numThreads) {
            this.numThreads = numThreads;
            return this;
        }

        public int getNumThreads() {
            return numThreads;
        }
    }

    public Interpreter(ByteBuffer model) {
        this(model, new Options());
    }

    /**
     * Options, including the thread count, are ignored here, and any buffer is accepted, where the
     * real constructor requires a direct or memory-mapped buffer.
     */
    public Interpreter(ByteBuffer model, Options options) {
        ByteBuffer b = model.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        b.position(0);
        int root = b.getInt(0);
        int subgraphs = ref(b, root, 2);
        if (subgraphs < 0 || b.getInt(subgraphs) == 0) {
            throw new IllegalArgumentException("The model has no subgraph");
        }
        int graph = element(b, subgraphs, 0);
        int tensors = ref(b, graph, 0);
        inputs = pick(b, tensors, ref(b, graph, 1));
        outputs = pick(b, tensors, ref(b, graph, 2));
    }

    /** Position of the table, vector or string a field of the table at t refers to; -1 if absent. */
    private static int ref(ByteBuffer b, int t, int field) {
        int vtable = t - b.getInt(t);
        int vsize = b.getShort(vtable) & 0xffff;
        int at = 4 + 2 * field;
        if (at >= vsize) {
            return -1;
        }
        int off = b.getShort(vtable + at) & 0xffff;
        if (off == 0) {
            return -1;
        }
        int p = t + off;
        return p + b.getInt(p);
    }

    private static int element(ByteBuffer b, int vector, int i) {
        int p = vector + 4 + 4 * i;
        return p + b.getInt(p);
    }

    private static Tensor[] pick(ByteBuffer b, int tensors, int indices) {
        int n = indices < 0 ? 0 : b.getInt(indices);
        Tensor[] picked = new Tensor[n];
        for (int i = 0; i < n; i++) {
            picked[i] = tensor(b, element(b, tensors, b.getInt(indices + 4 + 4 * i)));
        }
        return picked;
    }

    private static Tensor tensor(ByteBuffer b, int t) {
        int shapeVec = ref(b, t, 0);
        int[] shape = new int[shapeVec < 0 ? 0 : b.getInt(shapeVec)];
        for (int i = 0; i < shape.length; i++) {
            shape[i] = b.getInt(shapeVec + 4 + 4 * i);
        }
        String name = "";
        int nameRef = ref(b, t, 3);
        if (nameRef >= 0) {
            byte[] bytes = new byte[b.getInt(nameRef)];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = b.get(nameRef + 4 + i);
            }
            name = new String(bytes, StandardCharsets.UTF_8);
        }
        float scale = 0f;
        int zeroPoint = 0;
        int q = ref(b, t, 4);
        if (q >= 0) {
            int scales = ref(b, q, 2);
            int zeros = ref(b, q, 3);
            if (scales >= 0 && b.getInt(scales) > 0) {
                scale = b.getFloat(scales + 4);
            }
            if (zeros >= 0 && b.getInt(zeros) > 0) {
                zeroPoint = (int) b.getLong(zeros + 4);
            }
        }
        return new Tensor(name, shape, new Tensor.QuantizationParams(scale, zeroPoint));
    }

    public int getInputTensorCount() {
        return inputs.length;
    }

    public int getOutputTensorCount() {
        return outputs.length;
    }

    /**
     * The getters still answer after close(), where the real interpreter throws
     * IllegalStateException.
     */
    public Tensor getInputTensor(int index) {
        return inputs[index];
    }

    public Tensor getOutputTensor(int index) {
        return outputs[index];
    }

    public void run(Object input, Object output) {
        runForMultipleInputsOutputs(new Object[] {input}, Map.of(0, output));
    }

    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        if (closed) {
            throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        }
        throw new IllegalStateException("TensorFlow Lite's native runtime (libtensorflowlite_jni) is not available on this host");
    }

    @Override
    public void close() {
        closed = true;
    }
}
