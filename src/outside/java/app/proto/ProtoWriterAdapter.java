/*
 * Routes many unrelated callback and serializer interfaces through one class. The int type chosen
 * at construction picks the behaviour, and the single target field holds the object that each
 * method casts and drives. Most of the code writes protocol buffer fields: type 26 sends them to a
 * y_2 output and any other type to an f1_2 output. The constructors for those outputs store the
 * adapter back in the output's a field, so schema calls that receive output.a write nested
 * messages through this same adapter. The remaining methods forward camera, menu, pager, font
 * provider, analytics and connection events to whatever target the constructor or caller stored.
 */
package app.proto;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.hardware.camera2.CameraAccessException;
import android.net.Uri;
import android.os.RemoteException;
import android.support.v4.media.session.e0_2;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import app.ui.binding.SlotBinding;
import androidx.appcompat.widget.o_2;
import androidx.appcompat.widget.r_2;
import androidx.camera.core.impl.d2_2;
import androidx.camera.core.impl.d_2;
import androidx.camera.core.impl.n0_2;
import androidx.camera.core.impl.o0_2;
import androidx.camera.core.impl.q0_2;
import androidx.camera.core.impl.q1_2;
import androidx.camera.core.impl.s0_2;
import androidx.camera.core.impl.u_2;
import androidx.camera.core.impl.x1_2;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.internal.clearcut.m1_2;
import com.google.android.gms.internal.clearcut.p0_2;
import com.google.android.gms.internal.clearcut.y1_2;
import com.google.android.gms.internal.clearcut.y_2;
import com.google.android.gms.internal.clearcut.z0_2;
import com.google.android.gms.internal.vision.c1_2;
import com.google.android.gms.internal.vision.f1_2;
import com.google.android.gms.internal.vision.l3_2;
import com.google.android.gms.internal.vision.n2_2;
import com.google.android.gms.internal.vision.t0_2;
import com.google.android.gms.internal.vision.z2_2;

import futures.InputLoginBinding;
import futures.ResultCallback;

import state.DetailHost;
import state.ErrorResponse;
import state.StateStore;

import app.receivers.BaseResponse;
import app.receivers.ActionDialog2;

import location.Location2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;
import java.util.logging.Logger;

import menu.BillResultFactory;
import menu.BalanceData;
import menu.VideoSpecBuilderImpl;
import menu.FragmentCallback;

import pager.PagerHolder;
import pager.PagerView;

import app.deeplink.LogHelper;

import app.mlkit.logging.ExecutorProvider;

import app.observer.ActionPayload;
import app.observer.CameraController;
import app.observer.CameraState;

import index.AlphabetIndexListener;

import concurrent.DelayedTimerTask;
import concurrent.HistoryEntry;

import auth.AuthState;

import analytics.AnalyticsCore;
import analytics.AnalyticsLogger;
import analytics.LoggingPolicy;
import analytics.ResponseHandler;
import analytics.ResponseListener;

import fonts.FontStyleReader;

import callbacks.QueryCallback;

import factory.Factory;

import api.ApiCallbacks;

import client.ClientListener;

import entries.SizedEntry;

import app.util4.StringUtils;

import pool.PooledEntry;

import services.ConnectionHandler;

import connection.ConnectionFailure;

import core.PendingRequest;
import core.StateError;

import executors.TaskExecutor;

import inject.DependencyProvider;

import config.RuntimeConfig;

import util.CharTable;

/**
 * One instance only answers the interfaces that match what target holds; calling a method meant
 * for another kind of target fails at its cast with a ClassCastException.
 */
public class ProtoWriterAdapter implements e0_2, VideoSpecBuilderImpl, BillResultFactory, r_2, ResultCallback, u_2, HistoryEntry, AuthState, FontStyleReader, QueryCallback, AlphabetIndexListener, com.bumptech.glide.b_2, Factory, Location2, ApiCallbacks, ClientListener, LoggingPolicy, ResponseListener {
    public static volatile ProtoWriterAdapter instance;
    /**
     * Mode tag fixed at construction. In the serializer methods 26 selects the y_2 branch and
     * every other value falls to the f1_2 branch. 5 selects the camera handling in onError and a
     * branch in handleVoid. The dedicated constructors set 11, 15, 26, 27 and 28 themselves.
     */
    public final int type;
    /**
     * The one delegate for all behaviour. Its runtime type depends on the constructor used: a set,
     * a deque, a content provider client, a view overlay, a protobuf output, an analytics core or
     * a caller-supplied object. Public and not final, so it can be replaced after construction.
     */
    public Object target;

    /**
     * Toggles the action menu. If the toolbar's menu view has a presenter whose n() returns true,
     * the panel is reported closed with id 108. Otherwise the window callback must first accept
     * preparation (id 0, no view) before onMenuOpened is sent, so a callback that refuses
     * preparation leaves the menu shut.
     */
    @Override
    public final void reopenMenuPanel(FragmentCallback menu) {
        boolean menuShowing = false;
        // Target must be an ActionDialog2 with a decor toolbar; a missing menu view counts as not
        // showing instead of failing.
        ActionMenuView actionMenuView = ((ActionDialog2) this.target).decorToolbar.toolbar.menuView;
        if (actionMenuView != null) {
            o_2 presenter = actionMenuView.t;
            if (presenter != null && presenter.n()) {
                menuShowing = true;
            }
        }
        if (menuShowing) {
            ((ActionDialog2) this.target).windowCallback.onPanelClosed(108, menu);
        } else if (((ActionDialog2) this.target).windowCallback.onPreparePanel(0, null, menu)) {
            ((ActionDialog2) this.target).windowCallback.onMenuOpened(108, menu);
        }
    }

    /**
     * Writes a repeated 64-bit varint field. Packed, the list becomes one length-delimited record:
     * a tag with wire type 2, the summed encoded size, then the values back to back. For that
     * reason the size loop must run over the same values before any value is written. An empty
     * packed list still writes the tag and a zero length, while an empty unpacked list writes
     * nothing.
     */
    public final void writeUInt64List(int fieldNumber, List list, boolean packed) {
        int dataSize;
        int mode = this.type;
        int index = 0;
        switch (mode) {
            case 26:
                dataSize = 0;
                if (packed) {
                    ((y_2) this.target).n(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        // The sum passed as the packed length must match exactly the bytes the
                        // following write loop produces, or a reader misplaces every field after
                        // this one.
                        dataSize += y_2.E(((Long) list.get(j)).longValue());
                    }
                    ((y_2) this.target).Q(dataSize);
                    while (index < list.size()) {
                        ((y_2) this.target).r(((Long) list.get(index)).longValue());
                        index++;
                    }
                    return;
                }
                // Unpacked on y_2, each element goes through the tagged single-value call with the
                // same field number, so the list becomes that many separate fields.
                while (index < list.size()) {
                    ((y_2) this.target).e(fieldNumber, ((Long) list.get(index)).longValue());
                    index++;
                }
                return;
            default:
                dataSize = 0;
                if (packed) {
                    ((f1_2) this.target).c(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        dataSize += f1_2.w(((Long) list.get(j)).longValue());
                    }
                    ((f1_2) this.target).k(dataSize);
                    while (index < list.size()) {
                        ((f1_2) this.target).d(((Long) list.get(index)).longValue());
                        index++;
                    }
                } else {
                    // Unpacked on f1_2, every element repeats the tag with wire type 0 immediately
                    // before its value.
                    for (int j = 0; j < list.size(); j++) {
                        ((f1_2) this.target).c(fieldNumber, 0);
                        ((f1_2) this.target).d(((Long) list.get(j)).longValue());
                    }
                }
                return;
        }
    }

    /**
     * Returns the size already cached on the entry without recomputing it; obj must be a
     * SizedEntry.
     */
    @Override
    public final int getSerializedSize(Object obj) {
        return ((SizedEntry) obj).serializedSize;
    }

    public final void writeInt32Field(int fieldNumber, int value) {
        switch (this.type) {
            case 26:
                ((y_2) this.target).A(fieldNumber, (value << 1) ^ (value >> 31));
                return;
            // The f1_2 branch writes the tag with wire type 0 and then passes the value unchanged.
            default:
                ((f1_2) this.target).c(fieldNumber, 0);
                ((f1_2) this.target).k(value);
                return;
        }
    }

    /**
     * Reads the presence flag stored on the entry; obj must be a SizedEntry.
     */
    @Override
    public final boolean isPresent(Object obj) {
        return ((SizedEntry) obj).present;
    }

    /**
     * Works only on f1_2 targets. Worked values: -1 becomes 1, 1 becomes 2 and -2 becomes 3,
     * because the arithmetic shift spreads the sign over all 64 bits before the XOR.
     */
    public final void writeSInt64Field(int fieldNumber, long value) {
        ((f1_2) this.target).c(fieldNumber, 0);
        // zigzag encoding keeps small negative values short
        ((f1_2) this.target).d((value >> 63) ^ (value << 1));
    }

    /**
     * Forwards to the shared q1_2 instance returned by t(). D, I, M, T, U, g and n all delegate
     * this way, so this adapter keeps no option state of its own.
     */
    @Override
    public final Object D(d_2 option) {
        return ((q1_2) t()).D(option);
    }

    /**
     * Signed fixed 64-bit values take 8 bytes each whatever their sign, so the packed length is 8
     * times the count: three elements give 24. Unpacked on f1_2, each element gets its own tag
     * with wire type 1.
     */
    public final void writeSFixed64List(int fieldNumber, List list, boolean packed) {
        int dataSize;
        int mode = this.type;
        int index = 0;
        switch (mode) {
            case 26:
                dataSize = 0;
                if (packed) {
                    ((y_2) this.target).n(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        // A null element fails here with a NullPointerException during sizing. The
                        // tag has already been written by then, but no length or value has.
                        Objects.requireNonNull((Long) list.get(j));
                        Logger logger = y_2.b;
                        dataSize += 8;
                    }
                    ((y_2) this.target).Q(dataSize);
                    while (index < list.size()) {
                        ((y_2) this.target).B(((Long) list.get(index)).longValue());
                        index++;
                    }
                    return;
                }
                while (index < list.size()) {
                    ((y_2) this.target).y(fieldNumber, ((Long) list.get(index)).longValue());
                    index++;
                }
                return;
            default:
                dataSize = 0;
                if (packed) {
                    ((f1_2) this.target).c(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        Objects.requireNonNull((Long) list.get(j));
                        Logger logger2 = f1_2.e;
                        dataSize += 8;
                    }
                    ((f1_2) this.target).k(dataSize);
                    while (index < list.size()) {
                        ((f1_2) this.target).r(((Long) list.get(index)).longValue());
                        index++;
                    }
                } else {
                    while (index < list.size()) {
                        ((f1_2) this.target).c(fieldNumber, 1);
                        ((f1_2) this.target).r(((Long) list.get(index)).longValue());
                        index++;
                    }
                }
                return;
        }
    }

    public final void writeSInt32Field(int fieldNumber, int value) {
        switch (this.type) {
            case 26:
                ((y_2) this.target).F(fieldNumber, value);
                return;
            // The f1_2 branch zigzags the value: -1 becomes 1, 2 becomes 4, and Integer.MIN_VALUE
            // becomes -1, i.e. all 32 bits set, the largest unsigned value.
            default:
                ((f1_2) this.target).c(fieldNumber, 0);
                ((f1_2) this.target).k((value >> 31) ^ (value << 1));
                return;
        }
    }

    /**
     * No-op; this adapter keeps nothing that needs releasing on detach.
     */
    @Override
    public final void onDetach() {
    }

    /**
     * Floats go out as their raw IEEE 754 bits, 4 bytes each, so a packed list of five floats has
     * length 20. floatToRawIntBits keeps NaN bit patterns as they are instead of collapsing them.
     * Unpacked on f1_2, each element uses wire type 5.
     */
    public final void writeFloatList(int fieldNumber, List list, boolean packed) {
        int dataSize;
        int mode = this.type;
        int index = 0;
        switch (mode) {
            case 26:
                dataSize = 0;
                if (packed) {
                    ((y_2) this.target).n(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        // Checking each element during sizing makes a null element fail before the
                        // length is written.
                        Objects.requireNonNull((Float) list.get(j));
                        Logger logger = y_2.b;
                        dataSize += 4;
                    }
                    ((y_2) this.target).Q(dataSize);
                    while (index < list.size()) {
                        y_2 out = (y_2) this.target;
                        float floatValue = ((Float) list.get(index)).floatValue();
                        Objects.requireNonNull(out);
                        out.R(Float.floatToRawIntBits(floatValue));
                        index++;
                    }
                    return;
                }
                while (index < list.size()) {
                    y_2 out = (y_2) this.target;
                    float floatValue2 = ((Float) list.get(index)).floatValue();
                    Objects.requireNonNull(out);
                    out.F(fieldNumber, Float.floatToRawIntBits(floatValue2));
                    index++;
                }
                return;
            default:
                dataSize = 0;
                if (packed) {
                    ((f1_2) this.target).c(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        Objects.requireNonNull((Float) list.get(j));
                        Logger logger2 = f1_2.e;
                        dataSize += 4;
                    }
                    ((f1_2) this.target).k(dataSize);
                    while (index < list.size()) {
                        f1_2 output = (f1_2) this.target;
                        float floatValue3 = ((Float) list.get(index)).floatValue();
                        Objects.requireNonNull(output);
                        output.t(Float.floatToRawIntBits(floatValue3));
                        index++;
                    }
                    return;
                }
                while (index < list.size()) {
                    f1_2 output = (f1_2) this.target;
                    float floatValue4 = ((Float) list.get(index)).floatValue();
                    Objects.requireNonNull(output);
                    int floatToRawIntBits = Float.floatToRawIntBits(floatValue4);
                    output.c(fieldNumber, 5);
                    output.t(floatToRawIntBits);
                    index++;
                }
                return;
        }
    }

    /**
     * Returns false without forwarding when the menu is the presenter's own menu c. Otherwise it
     * requires the menu's item to be non-null and passes the menu to callback e. With no callback
     * set, it returns false.
     */
    @Override
    public final boolean propagateMenuSelection(FragmentCallback menu) {
        FragmentCallback currentMenu = ((o_2) this.target).c;
        if (menu == currentMenu) {
            return false;
        }
        Objects.requireNonNull(((BalanceData) menu).item);
        Objects.requireNonNull((o_2) this.target);
        BillResultFactory callback = ((o_2) this.target).e;
        if (callback != null) {
            return callback.propagateMenuSelection(menu);
        }
        return false;
    }

    /**
     * Doubles go out as doubleToRawLongBits, 8 bytes each, so a packed list of 3 has length 24.
     * Unpacked on f1_2, each element uses wire type 1.
     */
    public final void writeDoubleList(int fieldNumber, List list, boolean packed) {
        int dataSize;
        int mode = this.type;
        int index = 0;
        switch (mode) {
            case 26:
                dataSize = 0;
                if (packed) {
                    ((y_2) this.target).n(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        Objects.requireNonNull((Double) list.get(j));
                        Logger logger = y_2.b;
                        dataSize += 8;
                    }
                    ((y_2) this.target).Q(dataSize);
                    while (index < list.size()) {
                        y_2 out = (y_2) this.target;
                        double doubleValue = ((Double) list.get(index)).doubleValue();
                        Objects.requireNonNull(out);
                        out.B(Double.doubleToRawLongBits(doubleValue));
                        index++;
                    }
                    return;
                }
                while (index < list.size()) {
                    y_2 out = (y_2) this.target;
                    double doubleValue2 = ((Double) list.get(index)).doubleValue();
                    Objects.requireNonNull(out);
                    out.y(fieldNumber, Double.doubleToRawLongBits(doubleValue2));
                    index++;
                }
                return;
            default:
                dataSize = 0;
                if (packed) {
                    ((f1_2) this.target).c(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        Objects.requireNonNull((Double) list.get(j));
                        Logger logger2 = f1_2.e;
                        dataSize += 8;
                    }
                    ((f1_2) this.target).k(dataSize);
                    while (index < list.size()) {
                        f1_2 output = (f1_2) this.target;
                        double doubleValue3 = ((Double) list.get(index)).doubleValue();
                        Objects.requireNonNull(output);
                        output.r(Double.doubleToRawLongBits(doubleValue3));
                        index++;
                    }
                    return;
                }
                while (index < list.size()) {
                    f1_2 output = (f1_2) this.target;
                    double doubleValue4 = ((Double) list.get(index)).doubleValue();
                    Objects.requireNonNull(output);
                    long doubleToRawLongBits = Double.doubleToRawLongBits(doubleValue4);
                    output.c(fieldNumber, 1);
                    output.r(doubleToRawLongBits);
                    index++;
                }
                return;
        }
    }

    /**
     * ByteArrayInputStream reads the caller's array directly rather than a copy, so later changes
     * to data show through the stream. The class reported by b() matches this result.
     */
    @Override
    public final Object H(byte[] data) {
        return new ByteArrayInputStream(data);
    }

    /**
     * Packed length is the sum of y_2.T or f1_2.x over the values, and the write loop uses the
     * writer paired with that helper in the same branch. Unpacked, each element gets a wire type 0
     * tag on f1_2 or the tagged int call on y_2.
     */
    public final void writeInt32List(int fieldNumber, List list, boolean packed) {
        int dataSize;
        int mode = this.type;
        int index = 0;
        switch (mode) {
            case 26:
                dataSize = 0;
                if (packed) {
                    ((y_2) this.target).n(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        dataSize += y_2.T(((Integer) list.get(j)).intValue());
                    }
                    ((y_2) this.target).Q(dataSize);
                    while (index < list.size()) {
                        ((y_2) this.target).P(((Integer) list.get(index)).intValue());
                        index++;
                    }
                    return;
                }
                while (index < list.size()) {
                    ((y_2) this.target).x(fieldNumber, ((Integer) list.get(index)).intValue());
                    index++;
                }
                return;
            default:
                dataSize = 0;
                if (packed) {
                    ((f1_2) this.target).c(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        dataSize += f1_2.x(((Integer) list.get(j)).intValue());
                    }
                    ((f1_2) this.target).k(dataSize);
                    while (index < list.size()) {
                        ((f1_2) this.target).b(((Integer) list.get(index)).intValue());
                        index++;
                    }
                } else {
                    for (int j = 0; j < list.size(); j++) {
                        ((f1_2) this.target).c(fieldNumber, 0);
                        ((f1_2) this.target).b(((Integer) list.get(j)).intValue());
                    }
                }
                return;
        }
    }

    /**
     * requireNonNull fails with a NullPointerException if the shared q1_2 instance is null, rather
     * than failing inside I.
     */
    @Override
    public final Set I() {
        q1_2 config = (q1_2) t();
        Objects.requireNonNull(config);
        return config.I();
    }

    /**
     * Works only on a y_2 target; on an f1_2 adapter the cast throws.
     */
    public final void writeInt64Value(int fieldNumber, long value) {
        ((y_2) this.target).e(fieldNumber, value);
    }

    /**
     * Each boolean is one byte, 1 or 0, so the packed length equals the count: four booleans give
     * 4. Unpacked on f1_2, each element is tagged with wire type 0.
     */
    public final void writeBoolList(int fieldNumber, List list, boolean packed) {
        int dataSize;
        int mode = this.type;
        int index = 0;
        switch (mode) {
            case 26:
                dataSize = 0;
                if (packed) {
                    ((y_2) this.target).n(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        Objects.requireNonNull((Boolean) list.get(j));
                        Logger logger = y_2.b;
                        dataSize++;
                    }
                    ((y_2) this.target).Q(dataSize);
                    while (index < list.size()) {
                        ((y_2) this.target).d((byte) (((Boolean) list.get(index)).booleanValue() ? 1 : 0));
                        index++;
                    }
                    return;
                }
                while (index < list.size()) {
                    ((y_2) this.target).q(fieldNumber, ((Boolean) list.get(index)).booleanValue());
                    index++;
                }
                return;
            default:
                dataSize = 0;
                if (packed) {
                    ((f1_2) this.target).c(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        Objects.requireNonNull((Boolean) list.get(j));
                        Logger logger2 = f1_2.e;
                        dataSize++;
                    }
                    ((f1_2) this.target).k(dataSize);
                    while (index < list.size()) {
                        ((f1_2) this.target).a((byte) (((Boolean) list.get(index)).booleanValue() ? 1 : 0));
                        index++;
                    }
                    return;
                }
                while (index < list.size()) {
                    ((f1_2) this.target).c(fieldNumber, 0);
                    ((f1_2) this.target).a((byte) (((Boolean) list.get(index)).booleanValue() ? 1 : 0));
                    index++;
                }
                return;
        }
    }

    /**
     * Works only on a y_2 target.
     */
    public final void writeFixed64(int fieldNumber, long value) {
        ((y_2) this.target).y(fieldNumber, value);
    }

    /**
     * Unsigned 32-bit values: the y_2 branch sizes with U and writes each packed value with the
     * same Q call that wrote the length. The f1_2 branch sizes with C and writes with k. Unpacked
     * on f1_2, each element is tagged with wire type 0.
     */
    public final void writeUInt32List(int fieldNumber, List list, boolean packed) {
        int dataSize;
        int mode = this.type;
        int index = 0;
        switch (mode) {
            case 26:
                dataSize = 0;
                if (packed) {
                    ((y_2) this.target).n(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        dataSize += y_2.U(((Integer) list.get(j)).intValue());
                    }
                    ((y_2) this.target).Q(dataSize);
                    while (index < list.size()) {
                        ((y_2) this.target).Q(((Integer) list.get(index)).intValue());
                        index++;
                    }
                    return;
                }
                while (index < list.size()) {
                    ((y_2) this.target).A(fieldNumber, ((Integer) list.get(index)).intValue());
                    index++;
                }
                return;
            default:
                dataSize = 0;
                if (packed) {
                    ((f1_2) this.target).c(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        dataSize += f1_2.C(((Integer) list.get(j)).intValue());
                    }
                    ((f1_2) this.target).k(dataSize);
                    while (index < list.size()) {
                        ((f1_2) this.target).k(((Integer) list.get(index)).intValue());
                        index++;
                    }
                } else {
                    for (int j = 0; j < list.size(); j++) {
                        ((f1_2) this.target).c(fieldNumber, 0);
                        ((f1_2) this.target).k(((Integer) list.get(j)).intValue());
                    }
                }
                return;
        }
    }

    /**
     * Delegates to the shared q1_2 instance after the same null check as I.
     */
    @Override
    public final Set M(d_2 option) {
        q1_2 config = (q1_2) t();
        Objects.requireNonNull(config);
        return config.M(option);
    }

    /**
     * Fixed 32-bit values take 4 bytes each, so the packed length is 4 times the count: five
     * values give 20. Unpacked on f1_2, each element uses wire type 5.
     */
    public final void writeFixed32Lists(int fieldNumber, List list, boolean packed) {
        int dataSize;
        int mode = this.type;
        int index = 0;
        switch (mode) {
            case 26:
                dataSize = 0;
                if (packed) {
                    ((y_2) this.target).n(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        Objects.requireNonNull((Integer) list.get(j));
                        Logger logger = y_2.b;
                        dataSize += 4;
                    }
                    ((y_2) this.target).Q(dataSize);
                    while (index < list.size()) {
                        ((y_2) this.target).R(((Integer) list.get(index)).intValue());
                        index++;
                    }
                    return;
                }
                while (index < list.size()) {
                    ((y_2) this.target).F(fieldNumber, ((Integer) list.get(index)).intValue());
                    index++;
                }
                return;
            default:
                dataSize = 0;
                if (packed) {
                    ((f1_2) this.target).c(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        Objects.requireNonNull((Integer) list.get(j));
                        Logger logger2 = f1_2.e;
                        dataSize += 4;
                    }
                    ((f1_2) this.target).k(dataSize);
                    while (index < list.size()) {
                        ((f1_2) this.target).t(((Integer) list.get(index)).intValue());
                        index++;
                    }
                } else {
                    while (index < list.size()) {
                        ((f1_2) this.target).c(fieldNumber, 5);
                        ((f1_2) this.target).t(((Integer) list.get(index)).intValue());
                        index++;
                    }
                }
                return;
        }
    }

    /**
     * Same layout as writeSFixed64List: 8 bytes per value when packed, and wire type 1 per element
     * when unpacked on f1_2.
     */
    public final void writeFixed64Packed(int fieldNumber, List list, boolean packed) {
        int dataSize;
        int mode = this.type;
        int index = 0;
        switch (mode) {
            case 26:
                dataSize = 0;
                if (packed) {
                    ((y_2) this.target).n(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        Objects.requireNonNull((Long) list.get(j));
                        Logger logger = y_2.b;
                        dataSize += 8;
                    }
                    ((y_2) this.target).Q(dataSize);
                    while (index < list.size()) {
                        ((y_2) this.target).B(((Long) list.get(index)).longValue());
                        index++;
                    }
                    return;
                }
                while (index < list.size()) {
                    ((y_2) this.target).y(fieldNumber, ((Long) list.get(index)).longValue());
                    index++;
                }
                return;
            default:
                dataSize = 0;
                if (packed) {
                    ((f1_2) this.target).c(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        Objects.requireNonNull((Long) list.get(j));
                        Logger logger2 = f1_2.e;
                        dataSize += 8;
                    }
                    ((f1_2) this.target).k(dataSize);
                    while (index < list.size()) {
                        ((f1_2) this.target).r(((Long) list.get(index)).longValue());
                        index++;
                    }
                } else {
                    while (index < list.size()) {
                        ((f1_2) this.target).c(fieldNumber, 1);
                        ((f1_2) this.target).r(((Long) list.get(index)).longValue());
                        index++;
                    }
                }
                return;
        }
    }

    /**
     * Works only on a y_2 target.
     */
    public final void writeFixed32(int fieldNumber, int value) {
        ((y_2) this.target).F(fieldNumber, value);
    }

    /**
     * Each value is zigzag mapped both when sizing and when writing, so the size loop and the
     * write loop must use the identical expression. Example: [-1, 1] becomes [1, 2], which under
     * varint encoding is one byte each, giving a packed length of 2.
     */
    public final void writeSInt32List(int fieldNumber, List list, boolean packed) {
        int dataSize;
        int mode = this.type;
        int index = 0;
        switch (mode) {
            case 26:
                dataSize = 0;
                if (packed) {
                    ((y_2) this.target).n(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        int intValue = ((Integer) list.get(j)).intValue();
                        dataSize += y_2.U((intValue >> 31) ^ (intValue << 1));
                    }
                    ((y_2) this.target).Q(dataSize);
                    while (index < list.size()) {
                        y_2 out = (y_2) this.target;
                        int intValue2 = ((Integer) list.get(index)).intValue();
                        Objects.requireNonNull(out);
                        out.Q((intValue2 >> 31) ^ (intValue2 << 1));
                        index++;
                    }
                    return;
                }
                while (index < list.size()) {
                    y_2 out = (y_2) this.target;
                    int intValue3 = ((Integer) list.get(index)).intValue();
                    Objects.requireNonNull(out);
                    out.A(fieldNumber, (intValue3 >> 31) ^ (intValue3 << 1));
                    index++;
                }
                return;
            default:
                dataSize = 0;
                if (packed) {
                    ((f1_2) this.target).c(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        int intValue4 = ((Integer) list.get(j)).intValue();
                        dataSize += f1_2.C((intValue4 >> 31) ^ (intValue4 << 1));
                    }
                    ((f1_2) this.target).k(dataSize);
                    while (index < list.size()) {
                        f1_2 output = (f1_2) this.target;
                        int intValue5 = ((Integer) list.get(index)).intValue();
                        Objects.requireNonNull(output);
                        output.k((intValue5 >> 31) ^ (intValue5 << 1));
                        index++;
                    }
                } else {
                    while (index < list.size()) {
                        f1_2 output = (f1_2) this.target;
                        int intValue6 = ((Integer) list.get(index)).intValue();
                        Objects.requireNonNull(output);
                        int encoded = (intValue6 >> 31) ^ (intValue6 << 1);
                        output.c(fieldNumber, 0);
                        output.k(encoded);
                        index++;
                    }
                }
                return;
        }
    }

    /**
     * Works only on a y_2 target.
     */
    public final void writeInt32(int fieldNumber, int value) {
        ((y_2) this.target).x(fieldNumber, value);
    }

    /**
     * Passes this adapter and the payload to StringUtils.removeListener.
     */
    @Override
    public final void R(ActionPayload actionPayload) {
        StringUtils.removeListener(this, actionPayload);
    }

    /**
     * 64-bit zigzag uses a shift of 63 so the sign fills every bit: -1 becomes 1, 1 becomes 2, and
     * Long.MIN_VALUE becomes -1, all 64 bits set. Sizing and writing must apply the same mapping
     * or the packed length will not match the bytes written.
     */
    public final void writeSInt64List(int fieldNumber, List list, boolean packed) {
        int dataSize;
        int mode = this.type;
        int index = 0;
        switch (mode) {
            case 26:
                dataSize = 0;
                if (packed) {
                    ((y_2) this.target).n(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        long longValue = ((Long) list.get(j)).longValue();
                        dataSize += y_2.E((longValue >> 63) ^ (longValue << 1));
                    }
                    ((y_2) this.target).Q(dataSize);
                    while (index < list.size()) {
                        y_2 out = (y_2) this.target;
                        long longValue2 = ((Long) list.get(index)).longValue();
                        Objects.requireNonNull(out);
                        out.r((longValue2 >> 63) ^ (longValue2 << 1));
                        index++;
                    }
                    return;
                }
                while (index < list.size()) {
                    y_2 out = (y_2) this.target;
                    long longValue3 = ((Long) list.get(index)).longValue();
                    Objects.requireNonNull(out);
                    out.e(fieldNumber, (longValue3 >> 63) ^ (longValue3 << 1));
                    index++;
                }
                return;
            default:
                dataSize = 0;
                if (packed) {
                    ((f1_2) this.target).c(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        long longValue4 = ((Long) list.get(j)).longValue();
                        dataSize += f1_2.w((longValue4 >> 63) ^ (longValue4 << 1));
                    }
                    ((f1_2) this.target).k(dataSize);
                    while (index < list.size()) {
                        f1_2 output = (f1_2) this.target;
                        long longValue5 = ((Long) list.get(index)).longValue();
                        Objects.requireNonNull(output);
                        output.d((longValue5 >> 63) ^ (longValue5 << 1));
                        index++;
                    }
                } else {
                    while (index < list.size()) {
                        f1_2 output = (f1_2) this.target;
                        long longValue6 = ((Long) list.get(index)).longValue();
                        Objects.requireNonNull(output);
                        long encoded = (longValue6 >> 63) ^ (longValue6 << 1);
                        output.c(fieldNumber, 0);
                        output.d(encoded);
                        index++;
                    }
                }
                return;
        }
    }

    /**
     * Delegates to the shared q1_2 instance.
     */
    @Override
    public final n0_2 T(d_2 option) {
        return ((q1_2) t()).T(option);
    }

    /**
     * Delegates to the shared q1_2 instance, passing obj through unchanged.
     */
    @Override
    public final Object U(d_2 option, Object obj) {
        return ((q1_2) t()).U(option, obj);
    }

    /**
     * Locks on the set itself, so writers that also synchronize on it cannot interleave with the
     * wrap. The result is a read-only view backed by the set rather than a copy, so it reflects
     * later additions and removals.
     */
    public final Set getUnmodifiableSet() {
        Set unmodifiableSet;
        Set set = (Set) this.target;
        synchronized (set) {
            unmodifiableSet = Collections.unmodifiableSet((Set) this.target);
        }
        return unmodifiableSet;
    }

    /**
     * Clears key and value before offering the entry back, so the pool holds no references to old
     * data. Synchronized on this adapter, and target must be a Queue. With the ArrayDeque that
     * type 21 creates, offer always accepts the entry.
     */
    public final synchronized void recycleEntry(PooledEntry entry) {
        entry.key = null;
        entry.value = null;
        ((Queue) this.target).offer(entry);
    }

    /**
     * Takes value before fieldNumber, the reverse of the other single-field writers. The f1_2
     * branch writes a tag with wire type 1, then the raw 64 bits.
     */
    public final void writeDoubleField(double value, int fieldNumber) {
        switch (this.type) {
            case 26:
                y_2 out = (y_2) this.target;
                Objects.requireNonNull(out);
                out.y(fieldNumber, Double.doubleToRawLongBits(value));
                return;
            default:
                f1_2 output = (f1_2) this.target;
                Objects.requireNonNull(output);
                long doubleToRawLongBits = Double.doubleToRawLongBits(value);
                output.c(fieldNumber, 1);
                output.r(doubleToRawLongBits);
                return;
        }
    }

    /**
     * Takes value before fieldNumber like writeDoubleField. The f1_2 branch writes a tag with wire
     * type 5, then the raw 32 bits.
     */
    public final void writeFloatField(float value, int fieldNumber) {
        switch (this.type) {
            case 26:
                y_2 out = (y_2) this.target;
                Objects.requireNonNull(out);
                out.F(fieldNumber, Float.floatToRawIntBits(value));
                return;
            default:
                f1_2 output = (f1_2) this.target;
                Objects.requireNonNull(output);
                int floatToRawIntBits = Float.floatToRawIntBits(value);
                output.c(fieldNumber, 5);
                output.t(floatToRawIntBits);
                return;
        }
    }

    /**
     * Opens a group with wire type 3 on an f1_2 target; endGroup must later close it with the same
     * field number.
     */
    public final void startGroup(int fieldNumber) {
        ((f1_2) this.target).c(fieldNumber, 3);
    }

    /**
     * Works only on an f1_2 target: a tag with wire type 5, then the 4-byte value.
     */
    public final void writeFixed32Field(int fieldNumber, int value) {
        f1_2 output = (f1_2) this.target;
        output.c(fieldNumber, 5);
        output.t(value);
    }

    /**
     * Reports InputStream as the type produced by H.
     */
    @Override
    public final Class b() {
        return InputStream.class;
    }

    /**
     * The f1_2 branch writes a tag with wire type 0 followed by the full 64-bit value.
     */
    public final void writeUInt64Field(int fieldNumber, long value) {
        switch (this.type) {
            case 26:
                ((y_2) this.target).e(fieldNumber, value);
                return;
            default:
                ((f1_2) this.target).c(fieldNumber, 0);
                ((f1_2) this.target).d(value);
                return;
        }
    }

    /**
     * Ignores the result in both modes. obj is only cast to Void, so any non-null argument throws
     * a ClassCastException.
     */
    @Override
    public final void handleVoid(Object obj) {
        switch (this.type) {
            case 5:
                Void result = (Void) obj;
                return;
            default:
                Void result2 = (Void) obj;
                return;
        }
    }

    /**
     * Works only on a y_2 target.
     */
    public final void writeBytesField(int fieldNumber, com.google.android.gms.internal.clearcut.r_2 bytes) {
        ((y_2) this.target).f(fieldNumber, bytes);
    }

    /**
     * Releases the provider client acquired by the (Context, Uri) constructor. A null client, as
     * when no provider matched, is skipped.
     */
    @Override
    public final void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    /**
     * For a BalanceData menu, the whole menu tree is closed from its root first, with false passed
     * to close. The event then goes to the optional callback e whatever the menu type.
     */
    @Override
    public final void onPanelModeChanged(FragmentCallback menu, boolean allClosing) {
        if (menu instanceof BalanceData) {
            menu.getRootMenu().close(false);
        }
        BillResultFactory callback = ((o_2) this.target).e;
        if (callback != null) {
            callback.onPanelModeChanged(menu, allClosing);
        }
    }

    /**
     * Works only on a y_2 target; obj must be an m1_2.
     */
    public final void writeMessageField(int fieldNumber, y1_2 schema, Object obj) {
        ((y_2) this.target).h(fieldNumber, (m1_2) obj, schema);
    }

    /**
     * Works only on an f1_2 target: a tag with wire type 2, then the bytes.
     */
    public final void writeBytes(int fieldNumber, c1_2 bytes) {
        f1_2 output = (f1_2) this.target;
        output.c(fieldNumber, 2);
        output.e(bytes);
    }

    /**
     * Writes an embedded message as a length-delimited field: tag, then size, then the body
     * produced by the schema. The size has to be known before the body is written because the
     * length precedes it.
     */
    public final void writeNestedMessage(int fieldNumber, l3_2 schema, Object obj) {
        f1_2 output = (f1_2) this.target;
        z2_2 message = (z2_2) obj;
        output.c(fieldNumber, 2);
        t0_2 sizedMessage = (t0_2) message;
        int size = sizedMessage.d();
        // -1 means the serialized size has not been computed yet
        if (size == -1) {
            // Storing the computed size back with b means later writes of the same message skip
            // this sizing pass.
            size = schema.c(sizedMessage);
            sizedMessage.b(size);
        }
        output.k(size);
        // output.a is the adapter the f1_2 constructor stored, so the schema writes the nested
        // fields through these same methods and the same output.
        schema.e(message, output.a);
    }

    /**
     * Delegates to the shared q1_2 instance.
     */
    @Override
    public final boolean g(d_2 option) {
        return ((q1_2) t()).g(option);
    }

    /**
     * Writes one MessageSet item: group 1 opened with wire type 3, field 2 holding fieldNumber as
     * the type id, field 3 holding the payload, then group 1 closed with wire type 4. Example:
     * fieldNumber 42 with bytes yields tag 1/3, tag 2/0 then 42, tag 3/2 then the bytes, and tag
     * 1/4. The y_2 branch instead hands the whole item to o for byte strings and to p for
     * messages.
     */
    public final void writeMessageSetItem(int fieldNumber, Object obj) {
        int mode = this.type;
        if (mode != 26) {
            if (obj instanceof c1_2) {
                f1_2 output = (f1_2) this.target;
                c1_2 bytes = (c1_2) obj;
                output.c(1, 3);
                output.c(2, 0);
                output.k(fieldNumber);
                output.c(3, 2);
                output.e(bytes);
                output.c(1, 4);
                return;
            }
            // Any obj that is not a c1_2 is treated as a z2_2 message and written with f in place
            // of e; other types fail the cast.
            f1_2 output2 = (f1_2) this.target;
            z2_2 message = (z2_2) obj;
            output2.c(1, 3);
            output2.c(2, 0);
            output2.k(fieldNumber);
            output2.c(3, 2);
            output2.f(message);
            output2.c(1, 4);
        } else if (obj instanceof com.google.android.gms.internal.clearcut.r_2) {
            ((y_2) this.target).o(fieldNumber, (com.google.android.gms.internal.clearcut.r_2) obj);
        } else {
            ((y_2) this.target).p(fieldNumber, (m1_2) obj);
        }
    }

    /**
     * Steps the holder's pager back one item, using the index from the clicked view: item 3
     * becomes 2. The move happens only when the pager accepts input, and the click is reported
     * handled either way. At item 0 the index passed is -1, and moveTo decides what that means.
     */
    @Override
    public final boolean onTabClick(View view) {
        PagerView pagerView = (PagerView) view;
        PagerHolder pagerHolder = (PagerHolder) this.target;
        int currentItem = pagerView.getCurrentItem() - 1;
        PagerView pagerView2 = pagerHolder.viewModel;
        if (pagerView2.inputEnabled) {
            pagerView2.moveTo(currentItem);
        }
        return true;
    }

    /**
     * Strings are never packed: each element is its own length-delimited record with the same
     * field number. Lazy lists (z0_2 or n2_2) may hold either a String or an already encoded byte
     * string at each index, so each element is checked and written with the matching call. A plain
     * list must hold only Strings or the cast fails.
     */
    public final void writeStringList(int fieldNumber, List list) {
        int mode = this.type;
        int index = 0;
        switch (mode) {
            case 26:
                if (list instanceof z0_2) {
                    z0_2 lazyList = (z0_2) list;
                    while (index < list.size()) {
                        Object element = lazyList.O(index);
                        if (element instanceof String) {
                            ((y_2) this.target).i(fieldNumber, (String) element);
                        } else {
                            ((y_2) this.target).f(fieldNumber, (com.google.android.gms.internal.clearcut.r_2) element);
                        }
                        index++;
                    }
                    return;
                }
                while (index < list.size()) {
                    ((y_2) this.target).i(fieldNumber, (String) list.get(index));
                    index++;
                }
                return;
            default:
                if (list instanceof n2_2) {
                    n2_2 lazyList = (n2_2) list;
                    while (index < list.size()) {
                        Object element = lazyList.G(index);
                        if (element instanceof String) {
                            f1_2 output = (f1_2) this.target;
                            String str = (String) element;
                            Objects.requireNonNull(output);
                            output.c(fieldNumber, 2);
                            output.g(str);
                        } else {
                            f1_2 output = (f1_2) this.target;
                            c1_2 bytes = (c1_2) element;
                            Objects.requireNonNull(output);
                            output.c(fieldNumber, 2);
                            output.e(bytes);
                        }
                        index++;
                    }
                    return;
                }
                while (index < list.size()) {
                    f1_2 output = (f1_2) this.target;
                    String str = (String) list.get(index);
                    Objects.requireNonNull(output);
                    output.c(fieldNumber, 2);
                    output.g(str);
                    index++;
                }
                return;
        }
    }

    /**
     * checkState rejects a second call with the message shown, so the source can be set only once
     * per binding. Returns a label built from this adapter's toString.
     */
    @Override
    public final String setFutureSource(DelayedTimerTask futureSource) {
        PendingRequest.checkState("The result can only set once!", ((InputLoginBinding) this.target).futureSource == null);
        ((InputLoginBinding) this.target).futureSource = futureSource;
        return "ListFuture[" + this + "]";
    }

    /**
     * Enums are written exactly like int32 values: the same size helpers and writers as
     * writeInt32List, with wire type 0 per element when unpacked on f1_2.
     */
    public final void writeEnumList(int fieldNumber, List list, boolean packed) {
        int dataSize;
        int mode = this.type;
        int index = 0;
        switch (mode) {
            case 26:
                dataSize = 0;
                if (packed) {
                    ((y_2) this.target).n(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        dataSize += y_2.T(((Integer) list.get(j)).intValue());
                    }
                    ((y_2) this.target).Q(dataSize);
                    while (index < list.size()) {
                        ((y_2) this.target).P(((Integer) list.get(index)).intValue());
                        index++;
                    }
                    return;
                }
                while (index < list.size()) {
                    ((y_2) this.target).x(fieldNumber, ((Integer) list.get(index)).intValue());
                    index++;
                }
                return;
            default:
                dataSize = 0;
                if (packed) {
                    ((f1_2) this.target).c(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        dataSize += f1_2.x(((Integer) list.get(j)).intValue());
                    }
                    ((f1_2) this.target).k(dataSize);
                    while (index < list.size()) {
                        ((f1_2) this.target).b(((Integer) list.get(index)).intValue());
                        index++;
                    }
                } else {
                    for (int j = 0; j < list.size(); j++) {
                        ((f1_2) this.target).c(fieldNumber, 0);
                        ((f1_2) this.target).b(((Integer) list.get(j)).intValue());
                    }
                }
                return;
        }
    }

    /**
     * No-op; nothing here pauses.
     */
    @Override
    public final void onPause() {
    }

    /**
     * Works only on an f1_2 target: a tag with wire type 0, then one byte, 1 or 0.
     */
    public final void writeBoolField(int fieldNumber, boolean value) {
        f1_2 output = (f1_2) this.target;
        output.c(fieldNumber, 0);
        output.a(value ? (byte) 1 : 0);
    }

    /**
     * Never handles the item, so the selection is left to other handlers.
     */
    @Override
    public final boolean onMenuItemSelected(FragmentCallback menu, MenuItem item) {
        return false;
    }

    /**
     * Returns true only when no custom tag is set (null and empty both count) and the logger's tag
     * is loggable at level 3, Android's DEBUG level. ensureInitialized runs before getLogTag so
     * the tag is read from a prepared logger. A non-empty custom tag returns false without
     * consulting Log.
     */
    public final boolean shouldLog() {
        if (TextUtils.isEmpty(((AnalyticsCore) this.target).customTag)) {
            AnalyticsLogger logger = ((AnalyticsCore) this.target).logger;
            AnalyticsCore.ensureInitialized(logger);
            if (Log.isLoggable(logger.getLogTag(), 3)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null both when no client was acquired and when the remote call throws
     * RemoteException, which is logged. The selection is fixed to "query = ?", so its single
     * placeholder takes the first selection argument. Sort order and cancellation signal are
     * passed as null.
     */
    @Override
    public final Cursor queryProvider(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    /**
     * Works only on a y_2 target: opens a group with wire type 3.
     */
    public final void writeStartGroupTag(int fieldNumber) {
        ((y_2) this.target).n(fieldNumber, 3);
    }

    /**
     * Works only on a y_2 target: closes a group with wire type 4; the field number must match the
     * opening tag.
     */
    public final void writeEndGroupTag(int fieldNumber) {
        ((y_2) this.target).n(fieldNumber, 4);
    }

    /**
     * Delegates to the shared q1_2 instance with the given priority.
     */
    @Override
    public final Object n(d_2 option, n0_2 priority) {
        return ((q1_2) t()).n(option, priority);
    }

    /**
     * Closes an f1_2 group with wire type 4; the field number must match startGroup's.
     */
    public final void endGroup(int fieldNumber) {
        ((f1_2) this.target).c(fieldNumber, 4);
    }

    /**
     * Forwards every argument unchanged to the ResponseHandler target.
     */
    @Override
    public final void logEvent(String source, int code, Throwable error, byte[] data, Map extras) {
        ((ResponseHandler) this.target).handleResponse(source, code, error, data, extras);
    }

    /**
     * Works only on an f1_2 target: a tag with wire type 0, then the value through b.
     */
    public final void writeInt32Value(int fieldNumber, int value) {
        f1_2 output = (f1_2) this.target;
        output.c(fieldNumber, 0);
        output.b(value);
    }

    /**
     * Forwards the failure unchanged to the ConnectionHandler target.
     */
    @Override
    public final void onConnectionFailed(ConnectionFailure failure) {
        ((ConnectionHandler) this.target).onConnectionFailed(failure);
    }

    public final void writeFixed64Field(int fieldNumber, long value) {
        switch (this.type) {
            case 26:
                ((y_2) this.target).e(fieldNumber, (value >> 63) ^ (value << 1));
                return;
            // The f1_2 branch writes a tag with wire type 1 and the raw 8 bytes.
            default:
                f1_2 output = (f1_2) this.target;
                output.c(fieldNumber, 1);
                output.r(value);
                return;
        }
    }

    /**
     * Group encoding has no length prefix. Start tag 3 and end tag 4 with the same field number
     * bracket the body, so the body that schema writes into out.a must be complete before the end
     * tag.
     */
    public final void writeGroupMessage(int fieldNumber, y1_2 schema, Object obj) {
        y_2 out = (y_2) this.target;
        m1_2 message = (m1_2) obj;
        out.n(fieldNumber, 3);
        schema.e(message, out.a);
        out.n(fieldNumber, 4);
    }

    /**
     * The same bracketing as writeGroupMessage for an f1_2 target; the nested fields reach this
     * adapter again through output.a.
     */
    public final void writeGroupField(int fieldNumber, l3_2 schema, Object obj) {
        f1_2 output = (f1_2) this.target;
        z2_2 message = (z2_2) obj;
        output.c(fieldNumber, 3);
        schema.e(message, output.a);
        output.c(fieldNumber, 4);
    }

    /**
     * Each element is cast to a byte-string type and written as its own length-delimited field
     * with the same field number. Elements of any other type fail the cast.
     */
    public final void writeMessageList(int fieldNumber, List list) {
        int mode = this.type;
        int index = 0;
        switch (mode) {
            case 26:
                while (index < list.size()) {
                    ((y_2) this.target).f(fieldNumber, (com.google.android.gms.internal.clearcut.r_2) list.get(index));
                    index++;
                }
                return;
            default:
                while (index < list.size()) {
                    f1_2 output = (f1_2) this.target;
                    c1_2 bytes = (c1_2) list.get(index);
                    Objects.requireNonNull(output);
                    output.c(fieldNumber, 2);
                    output.e(bytes);
                    index++;
                }
                return;
        }
    }

    /**
     * Every option lookup in this class reads this one static q1_2 instance; no adapter has its
     * own.
     */
    @Override
    public final o0_2 t() {
        return q1_2.c;
    }

    /**
     * 4 bytes per value, so the packed length is 4 times the count. Unpacked on f1_2, each element
     * uses wire type 5.
     */
    public final void writeFixed32Packed(int fieldNumber, List list, boolean packed) {
        int dataSize;
        int mode = this.type;
        int index = 0;
        switch (mode) {
            case 26:
                dataSize = 0;
                if (packed) {
                    ((y_2) this.target).n(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        Objects.requireNonNull((Integer) list.get(j));
                        Logger logger = y_2.b;
                        dataSize += 4;
                    }
                    ((y_2) this.target).Q(dataSize);
                    while (index < list.size()) {
                        ((y_2) this.target).R(((Integer) list.get(index)).intValue());
                        index++;
                    }
                    return;
                }
                while (index < list.size()) {
                    ((y_2) this.target).F(fieldNumber, ((Integer) list.get(index)).intValue());
                    index++;
                }
                return;
            default:
                dataSize = 0;
                if (packed) {
                    ((f1_2) this.target).c(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        Objects.requireNonNull((Integer) list.get(j));
                        Logger logger2 = f1_2.e;
                        dataSize += 4;
                    }
                    ((f1_2) this.target).k(dataSize);
                    while (index < list.size()) {
                        ((f1_2) this.target).t(((Integer) list.get(index)).intValue());
                        index++;
                    }
                } else {
                    while (index < list.size()) {
                        ((f1_2) this.target).c(fieldNumber, 5);
                        ((f1_2) this.target).t(((Integer) list.get(index)).intValue());
                        index++;
                    }
                }
                return;
        }
    }

    /**
     * Works only on a y_2 target.
     */
    public final void writeBool(int fieldNumber, boolean value) {
        ((y_2) this.target).q(fieldNumber, value);
    }

    public final void writeUInt32Field(int fieldNumber, int value) {
        switch (this.type) {
            case 26:
                ((y_2) this.target).x(fieldNumber, value);
                return;
            // The f1_2 branch writes a tag with wire type 0, then the value through b.
            default:
                ((f1_2) this.target).c(fieldNumber, 0);
                ((f1_2) this.target).b(value);
                return;
        }
    }

    /**
     * No-op; progress is not tracked.
     */
    @Override
    public final void onProgress(float progress) {
    }

    public final void writeInt64Field(int fieldNumber, long value) {
        switch (this.type) {
            case 26:
                ((y_2) this.target).y(fieldNumber, value);
                return;
            // The f1_2 branch writes a tag with wire type 0 followed by the full 64-bit value.
            default:
                ((f1_2) this.target).c(fieldNumber, 0);
                ((f1_2) this.target).d(value);
                return;
        }
    }

    /**
     * No-op; scroll position is not used.
     */
    @Override
    public final void onScrollChanged(NestedScrollView nestedScrollView, int scrollY) {
    }

    /**
     * Same layout as writeUInt64List: signed values reach the same size helpers and writers, so a
     * negative value is encoded from its two's-complement bits.
     */
    public final void writeInt64List(int fieldNumber, List list, boolean packed) {
        int dataSize;
        int mode = this.type;
        int index = 0;
        switch (mode) {
            case 26:
                dataSize = 0;
                if (packed) {
                    ((y_2) this.target).n(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        dataSize += y_2.E(((Long) list.get(j)).longValue());
                    }
                    ((y_2) this.target).Q(dataSize);
                    while (index < list.size()) {
                        ((y_2) this.target).r(((Long) list.get(index)).longValue());
                        index++;
                    }
                    return;
                }
                while (index < list.size()) {
                    ((y_2) this.target).e(fieldNumber, ((Long) list.get(index)).longValue());
                    index++;
                }
                return;
            default:
                dataSize = 0;
                if (packed) {
                    ((f1_2) this.target).c(fieldNumber, 2);
                    for (int j = 0; j < list.size(); j++) {
                        dataSize += f1_2.w(((Long) list.get(j)).longValue());
                    }
                    ((f1_2) this.target).k(dataSize);
                    while (index < list.size()) {
                        ((f1_2) this.target).d(((Long) list.get(index)).longValue());
                        index++;
                    }
                } else {
                    for (int j = 0; j < list.size(); j++) {
                        ((f1_2) this.target).c(fieldNumber, 0);
                        ((f1_2) this.target).d(((Long) list.get(j)).longValue());
                    }
                }
                return;
        }
    }

    /**
     * In mode 5 the target is a CameraController, and the error type decides the handling: a q0_2
     * error routes the surface-closed callback, a cancellation is only logged, and anything else
     * may update state and is logged.
     */
    @Override
    public final void onError(Throwable error) {
        int mode = this.type;
        d2_2 sessionConfig = null;
        boolean opened = true;
        switch (mode) {
            case 5:
                // A q0_2 error names the failed surface. The first attached session config
                // containing that surface is looked up, and if it has listeners, its first
                // listener is posted to the executor together with the config.
                if (error instanceof q0_2) {
                    CameraController controller = (CameraController) this.target;
                    s0_2 surface = ((q0_2) error).a;
                    // The loop stops at the first config whose surface list contains the surface,
                    // so with several matches only the earliest one is used.
                    for (d2_2 candidate : (Collection<d2_2>) controller.attachState.getAttachedConfigs()) {
                        if (candidate.b().contains(surface)) {
                            sessionConfig = candidate;
                            break;
                        }
                    }
                    // No matching config means there is no listener to notify, so the error ends
                    // here.
                    if (sessionConfig == null) {
                        return;
                    }
                    CameraController controller2 = (CameraController) this.target;
                    Objects.requireNonNull(controller2);
                    TaskExecutor executor = ExecutorProvider.getExecutor();
                    List listeners = sessionConfig.e;
                    if (!listeners.isEmpty()) {
                        x1_2 listener = (x1_2) listeners.get(0);
                        // The new Throwable only records the current stack for the debug log.
                        controller2.debugLog("Posting surface closed", new Throwable());
                        executor.execute(new BaseResponse(7, listener, sessionConfig));
                        return;
                    }
                    return;
                } else if (error instanceof CancellationException) {
                    ((CameraController) this.target).debugLog("Unable to configure camera cancelled", null);
                    return;
                } else {
                    // Only a camera already in OPENED is reset to OPENED, with a StateError
                    // carrying code 4 and the error. Any other state is left as it is.
                    CameraState state = ((CameraController) this.target).state;
                    CameraState openedState = CameraState.OPENED;
                    if (state != openedState) {
                        opened = false;
                    }
                    if (opened) {
                        ((CameraController) this.target).setState(openedState, new StateError(4, error), true);
                    }
                    // CameraAccessException goes to the debug log with its message, and
                    // TimeoutException is logged at error level with the camera id. Other errors
                    // get no log line.
                    if (error instanceof CameraAccessException) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Unable to configure camera due to ");
                        sb.append(error.getMessage());
                        ((CameraController) this.target).debugLog(sb.toString(), null);
                        return;
                    } else if (error instanceof TimeoutException) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("Unable to configure camera ");
                        sb2.append(((CameraController) this.target).cameraInfo.cameraId);
                        sb2.append(", timeout!");
                        LogHelper.logError("Camera2CameraImpl", sb2.toString());
                        return;
                    } else {
                        return;
                    }
                }
            default:
                // Any mode other than 5 logs the failure and hands target to StringUtils.fail. If
                // fail returns, throw null raises a NullPointerException, so this branch never
                // returns normally.
                LogHelper.logFailure("ProcessingCaptureSession", "open session failed ", error);
                StringUtils.fail(this.target);
                throw null;
        }
    }

    public final void writeSFixed32Field(int fieldNumber, int value) {
        switch (this.type) {
            case 26:
                ((y_2) this.target).A(fieldNumber, value);
                return;
            // The f1_2 branch writes a tag with wire type 5 and the 4-byte value.
            default:
                f1_2 output = (f1_2) this.target;
                output.c(fieldNumber, 5);
                output.t(value);
                return;
        }
    }

    /**
     * Builds a new StateStore on each call from the seven slots b through h of the SlotBinding
     * target, cast to the types StateStore takes. A slot of the wrong type fails here at the cast.
     */
    @Override
    public final Object createState() {
        SlotBinding holder = (SlotBinding) this.target;
        return new StateStore((DependencyProvider) holder.b, (DependencyProvider) holder.c, (DependencyProvider) holder.d, (DependencyProvider) holder.e, (ErrorResponse) holder.f, (DetailHost) holder.g, (RuntimeConfig) holder.h);
    }

    /**
     * Works only on an f1_2 target: a tag with wire type 1, then the 8-byte value.
     */
    public final void writeSFixed64Field(int fieldNumber, long value) {
        f1_2 output = (f1_2) this.target;
        output.c(fieldNumber, 1);
        output.r(value);
    }

    /**
     * Picks the default target from the type: 7 gets an e_2 around a fresh lock object, 21 an
     * empty ArrayDeque, 24 no target, and every other value an empty HashSet. The other
     * constructors set their own type and target without calling this one.
     */
    public ProtoWriterAdapter(int type) {
        this.type = type;
        if (type != 7) {
            if (type != 21) {
                if (type != 24) {
                    this.target = new HashSet();
                    return;
                } else {
                    this.target = null;
                    return;
                }
            }
            char[] chars = CharTable.chars;
            // Starts with the smallest capacity; the deque grows as entries are recycled into it.
            this.target = new ArrayDeque(0);
            return;
        }
        // The lock is created here and handed only to the e_2, so no other code in this class can
        // synchronize on it.
        Object lock = new Object();
        this.target = new androidx.camera.core.impl.e_2(lock);
    }

    /**
     * acquireUnstableContentProviderClient returns null when no provider matches the uri; close
     * and queryProvider both check for that case. A non-null client stays held until close
     * releases it.
     */
    public ProtoWriterAdapter(Context context, Uri uri) {
        this.type = 11;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * Stores the view group's overlay as target.
     */
    public ProtoWriterAdapter(ViewGroup viewGroup) {
        this.type = 15;
        this.target = viewGroup.getOverlay();
    }

    /**
     * Rejects a null output with a NullPointerException whose message is "output". It then stores
     * this adapter in out.a, so schema code given out.a writes back through these methods.
     */
    public ProtoWriterAdapter(y_2 out) {
        this.type = 26;
        Charset charset = p0_2.a;
        Objects.requireNonNull(out, "output");
        this.target = out;
        out.a = this;
    }

    /**
     * Same as the y_2 constructor, for an f1_2 output with type 27; writeNestedMessage and
     * writeGroupField depend on out.a being set here.
     */
    public ProtoWriterAdapter(f1_2 out) {
        this.type = 27;
        Charset charset = com.google.android.gms.internal.vision.a2_2.a;
        Objects.requireNonNull(out, "output");
        this.target = out;
        out.a = this;
    }

    /**
     * Stores any caller-chosen type and target; the methods later called must match the target's
     * runtime type.
     */
    public ProtoWriterAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 28 wraps the AnalyticsCore that shouldLog reads its custom tag and logger from.
     */
    public ProtoWriterAdapter(AnalyticsCore analyticsCore) {
        this.type = 28;
        this.target = analyticsCore;
    }
}
