/*
 * Runnable that acts on the CameraView held in a binding's target field and picks its action by an
 * integer kind fixed at construction. Kind 3 requests a new layout. Every other kind, including
 * unlisted values, walks the view's r collection and touches each listener in it.
 */
package app.camera2;

import app.ui.binding.BillListItemBinding;

import com.otaliastudios.cameraview.CameraView;

import java.util.Iterator;

public final class CameraViewTask implements Runnable {
    public final int kind;
    public final BillListItemBinding owner;

    public CameraViewTask(BillListItemBinding billListItemBinding, int kind) {
        this.kind = kind;
        this.owner = billListItemBinding;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        BillListItemBinding billListItemBinding = this.owner;
        // Cases 0, 1, 2 and default run identical loops, so only 3 behaves differently; for
        // example, kind 7 falls to default and iterates the listeners.
        switch (kind) {
            case 0:
                Iterator it = ((CameraView) billListItemBinding.target).r.iterator();
                while (it.hasNext()) {
                    CameraListener listener = (CameraListener) it.next();
                    // getClass() is the only call made on each element, so a null entry throws
                    // NullPointerException and an element of another type fails the cast.
                    listener.getClass();
                }
                return;
            case 1:
                Iterator it2 = ((CameraView) billListItemBinding.target).r.iterator();
                while (it2.hasNext()) {
                    CameraListener listener2 = (CameraListener) it2.next();
                    listener2.getClass();
                }
                return;
            case 2:
                Iterator it3 = ((CameraView) billListItemBinding.target).r.iterator();
                while (it3.hasNext()) {
                    CameraListener listener3 = (CameraListener) it3.next();
                    listener3.getClass();
                }
                return;
            case 3:
                ((CameraView) billListItemBinding.target).requestLayout();
                return;
            default:
                Iterator it4 = ((CameraView) billListItemBinding.target).r.iterator();
                while (it4.hasNext()) {
                    CameraListener listener4 = (CameraListener) it4.next();
                    listener4.getClass();
                }
                return;
        }
    }
}
