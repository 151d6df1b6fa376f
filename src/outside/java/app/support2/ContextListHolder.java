package app.support2;

import app.home.ActionListener;

import android.content.Context;

import com.renlaria.foxpay.feature.base.BaseActivity;

import java.util.ArrayList;

import popup.DialogContent;
import popup.DialogItemListener;

/**
 * Holds the activity, item list and listener for a dialog. The list is stored as passed, so later
 * changes by the caller show through.
 */
public final class ContextListHolder implements DialogContent {
    public final Context context;
    public final ArrayList items;
    public final DialogItemListener listener;

    public ContextListHolder(BaseActivity baseActivity, ArrayList arrayList, ActionListener actionListener) {
        this.context = baseActivity;
        this.items = arrayList;
        this.listener = actionListener;
    }
}
