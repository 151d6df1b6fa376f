/*
 * Holds a lazily created, shared CompatInstance built from the application context, plus a
 * reference counter that releaseRef never lowers below zero.
 */
package app.deeplink;

import android.content.Context;

import app.emoji.CompatInstance;
import app.emoji.EmojiConfig;

public abstract class EmojiCompatHolder
{
  public static volatile EmojiConfig configInstance;
  /**
   * volatile so the unlocked first read in getCompat sees a fully constructed instance.
   */
  public static volatile CompatInstance compatInstance;
  public static int refCount;

  public static void releaseRef()
  {
    int x = refCount;
    if (x > 0)
      refCount = x - 1;
  }

  // Lazily creates the shared instance with double-checked locking.
  public static CompatInstance getCompat(Context paramContext)
  {
    // The application context is used so the shared instance doesn't keep the caller's context
    // alive.
    paramContext = paramContext.getApplicationContext();
    CompatInstance v = compatInstance;
    if (v == null)
      synchronized (CompatInstance.class)
      {
        v = compatInstance;
        if (v == null)
        {
          v = new CompatInstance(new androidx.emoji2.text.s_2(paramContext));
          compatInstance = v;
        }
      }
    return v;
  }
}
