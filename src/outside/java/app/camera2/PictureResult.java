/*
 * Mutable holder for one captured picture: its bytes, rotation, location, size, mode, flash and
 * snapshot flag.
 */
package app.camera2;

import android.location.Location;

import com.otaliastudios.cameraview.controls.f_2;
import com.otaliastudios.cameraview.controls.k_2;

import model.CardType;

public final class PictureResult {

    public Location location;
    public CardType size;
    public f_2 mode;
    public byte[] data;
    public int rotation;
    public k_2 flash;
    public boolean isSnapshot;
}
