/*
 * Holds the collaborators for loading settings and keeps the current settings in an
 * AtomicReference. The constructor stores each collaborator in an Object slot and then seeds that
 * reference with defaults built from the clock, and getSettings reads the reference.
 * getCachedSettings goes to storage through the tertiary slot, parses with the secondary slot and
 * compares the expiry with the current time. It returns null for a skipped lookup, a cache miss, a
 * parse failure or an expired entry.
 */
package settings;

import android.content.Context;

import androidx.recyclerview.widget.r0_2;

import common.SettingsErrorHandler;
import common.SystemClock2;

import defaults.ActionCallback;

import java.util.concurrent.atomic.AtomicReference;

import logging.SettingsLogger;

import org.json.JSONObject;

import sync.SettingsLock;

/**
 * The crash reporter's settings cache. It stood as variant 20 of app.ui.binding.SettingsDialogBinding
 * (the shrinker had merged the two classes); it has nothing to do with a view binding.
 */
public final class SettingsController implements SettingsCacheSource {
    /**
     * Every slot is typed Object, so each use casts it back, and a slot holding another type fails
     * with ClassCastException only when it is read.
     */
    public final Object rootView;
    public final Object contentView;
    public final Object secondaryView;
    public final Object primaryView;
    public final Object tertiaryView;
    public final Object detailView;
    public final Object actionView;
    public final Object statusView;
    public final Object titleView;

    /**
     * Stores the settings collaborators that getCachedSettings and getSettings read.
     */
    public SettingsController(Context mContext, SettingsRequestHandler settingsRequestHandler, SystemClock2 clock, r0_2 settingsParser, SettingsCacheStorage cacheStorage, SettingsFetchListener settingsCallback, SettingsErrorHandler settingsErrorHandler) {
                // statusView is an AtomicReference holding the current settings. It is seeded with
        // defaults from the clock before construction finishes, so readers never see an empty
        // reference.
        this.statusView = new AtomicReference<>();
        // titleView holds an AtomicReference starting with a fresh lock object. It is the only
        // slot here not taken from a parameter.
        this.titleView = new AtomicReference<>(new SettingsLock());
        // rootView, contentView, detailView and actionView are stored, but neither method in this
        // class reads them.
        this.rootView = mContext;
        this.contentView = settingsRequestHandler;
        this.primaryView = clock;
        this.secondaryView = settingsParser;
        this.tertiaryView = cacheStorage;
        this.detailView = settingsCallback;
        this.actionView = settingsErrorHandler;
        ((AtomicReference) this.statusView).set(ActionCallback.createDefaultSettings(clock));
    }

    /**
     * The clock, parser and storage sit in the primary, secondary and tertiary slots.
     */
    public final SettingsData getCachedSettings(SettingsCachePolicy cachePolicy) {
        // Stays null until the settings are loaded; a failure while logging after that still returns them.
        SettingsData settingsData = null;
        try {
            // SKIP_CACHE_LOOKUP returns null before storage is touched, so this policy never reads
            // or logs anything.
            if (SettingsCachePolicy.SKIP_CACHE_LOOKUP.equals(cachePolicy)) {
                return null;
            }
            // A null read means nothing is cached. This is logged at debug level only, because it
            // is a normal state and not a failure.
            JSONObject json = ((SettingsCacheStorage) this.tertiaryView).readCachedSettings();
            if (json == null) {
                SettingsLogger.instance.debug("No cached settings data found.", null);
                return null;
            }
            // A parse result of null is treated as a corrupt entry. It is logged as an error and
            // the caller gets null, the same as a cache miss.
            SettingsData parsed = ((r0_2) this.secondaryView).k(json);
            if (parsed == null) {
                SettingsLogger.instance.error("Failed to parse cached settings data.", null);
                return null;
            }
            // The whole cached JSON is written to the debug log before the expiry check, so
            // expired entries are logged too.
            SettingsLogger.instance.debug("Loaded cached settings: " + json.toString(), null);
            ((SystemClock2) this.primaryView).getClass();
            // Wall-clock time is compared against the stored expiry. A device clock change can
            // therefore make a live entry look expired, or an old one look fresh.
            long currentTimeMillis = System.currentTimeMillis();
            // IGNORE_CACHE_EXPIRATION skips the age check and returns even stale data, so expiry
            // is enforced only for the other policies.
            if (!SettingsCachePolicy.IGNORE_CACHE_EXPIRATION.equals(cachePolicy)) {
                // The test is strictly less-than, so an entry whose expiry equals the current time
                // is still returned. For example, expiresAtMillis 1000 with now 1000 is returned,
                // but with now 1001 it is dropped.
                boolean expired = parsed.expiresAtMillis < currentTimeMillis;
                if (expired) {
                    SettingsLogger.instance.verbose("Cached settings have expired.");
                    return null;
                }
            }
            // This is set only just before returning. An exception thrown after this point still
            // yields the parsed settings from the catch below, while earlier failures yield null.
            settingsData = parsed;
            SettingsLogger.instance.verbose("Returning cached settings.");
            return parsed;
        } catch (Exception e) {
            SettingsLogger.instance.error("Failed to get cached settings", e);
            return settingsData;
        }
    }

    /**
     * statusView is an AtomicReference that the constructor seeds with default settings, so this
     * never returns null unless something later stores null.
     */
    public final SettingsData getSettings() {
        return (SettingsData) ((AtomicReference) this.statusView).get();
    }
}
