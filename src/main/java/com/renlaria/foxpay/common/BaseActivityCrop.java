/*
 * AppCompatActivity base whose final onStop only calls the parent.
 */
package com.renlaria.foxpay.common;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivityCrop extends AppCompatActivity {

    @Override
    public final void onStop() {
        super.onStop();
    }
}
