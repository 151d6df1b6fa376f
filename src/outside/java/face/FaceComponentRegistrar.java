/*
 * Serves as a component factory, an item adapter and a flag reader. create pulls its two
 * dependencies out of a ConfirmDialog container and wraps them in a PendingRequest. The other two
 * methods read a long flag value and convert a ResponseBody to a boxed Float.
 */
package face;

import com.google.android.gms.internal.measurement.b8_2;
import com.google.android.gms.internal.measurement.d8_2;

import common.ExecutorSelector;

import java.util.List;

import data.ResponseBody;

import adapters.ItemAdapter;

import components.ComponentFactory;
import components.ConfirmDialog;

import flags.FlagReader;
import flags.FlagRegistry;

public final class FaceComponentRegistrar implements ComponentFactory, ItemAdapter, FlagReader {

    /**
     * None of the three instances holds state, so they all behave the same.
     */
    public static final FaceComponentRegistrar detectorFactory = new FaceComponentRegistrar();
    public static final FaceComponentRegistrar floatFactory = new FaceComponentRegistrar();
    public static final FaceComponentRegistrar longFactory = new FaceComponentRegistrar();

    @Override
    public Object create(ConfirmDialog container) {
        // The container must already hold an RxDisposable and an ExecutorSelector, because each
        // lookup result is cast straight to that type.
        return new PendingRequest((RxDisposable) container.get(RxDisposable.class), (ExecutorSelector) container.get(ExecutorSelector.class));
    }

    @Override
    public Object readLongFlag() {
        List flags = FlagRegistry.flags;
        ((d8_2) b8_2.b.zza()).getClass();
        // The stored value is unboxed to a long and then boxed again by the Object return.
        return ((Long) d8_2.c.b()).longValue();
    }

    @Override
    public Object convertFloat(Object obj) {
        // The argument must be a ResponseBody, or the cast throws ClassCastException.
        return Float.valueOf(((ResponseBody) obj).getFloat());
    }
}
