/*
 * Inflates activity_authent_account without a parent and keeps the root FrameLayout together with
 * the viewPagerAuthent FrameLayout inside it. inflate looks the child up by id and throws a
 * NullPointerException naming that id if the layout lacks it.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.renlaria.foxpay.R;

/**
 * Holds the views of activity_authent_account: the container the KYC steps are shown in.
 */
public final class ActivityAuthentAccountBinding {
    public final FrameLayout root;

    public final FrameLayout viewPagerAuthent;

    private ActivityAuthentAccountBinding(FrameLayout root, FrameLayout viewPagerAuthent) {
        this.root = root;
        this.viewPagerAuthent = viewPagerAuthent;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static ActivityAuthentAccountBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes are not turned into LayoutParams;
        // whatever later adds the root supplies them.
        View root = inflater.inflate(R.layout.activity_authent_account, null, false);
        int id = R.id.viewPagerAuthent;
        FrameLayout viewPagerAuthent = root.findViewById(id);
        if (viewPagerAuthent != null) {
            // The cast assumes the layout's root element is a FrameLayout.
            return new ActivityAuthentAccountBinding((FrameLayout) root, viewPagerAuthent);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
