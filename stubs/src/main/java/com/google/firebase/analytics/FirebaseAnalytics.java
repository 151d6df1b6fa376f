/*
 * Stand-in for Firebase Analytics (served by no registry). Events are written to the log under
 * the tag "FA" and kept in memory (loggedEvents) for a run or a test to read.
 */
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.ktx.ParametersBuilder;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FirebaseAnalytics {
    public final List<String> loggedEvents = new ArrayList<>();

    public void logEvent(String name, Bundle params) {
        String line = name + " " + (params == null ? "{}" : params.toString());
        synchronized (loggedEvents) {
            loggedEvents.add(line);
        }
        Log.i("FA", line);
    }

    /** The ktx form, its block given the builder: logEvent(name) { it.param(key, value) }. */
    public void logEvent(String name, Function1<ParametersBuilder, Unit> block) {
        ParametersBuilder builder = new ParametersBuilder();
        block.invoke(builder);
        logEvent(name, builder.getBundle());
    }
}
