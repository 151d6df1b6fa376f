/*
 * Lazily builds and caches two views, an AsMapView and a Location2 set, over the backingMap of the
 * PendingRequest this object must be. Equality, hashing and text all go through the map view.
 */
package app.mlkit.logging;

import java.util.Map;
import java.util.Set;

public abstract class AbstractMapView implements BillItemModel {
    /**
     * Both cached views are transient, so they are null after Java deserialization and are rebuilt
     * on first use.
     */
    public transient Location2 entrySetView;
    public transient AsMapView mapView;

    /**
     * The cast to PendingRequest throws ClassCastException if the concrete object is not one.
     * Later calls return the same cached view.
     */
    public final Map asMap() {
        AsMapView view = this.mapView;
        if (view != null) {
            return view;
        }
        AsMapView created = new AsMapView((PendingRequest) this, ((PendingRequest) this).backingMap);
        this.mapView = created;
        return created;
    }

    public final Set entries() {
        Location2 location2 = this.entrySetView;
        if (location2 != null) {
            return location2;
        }
        Location2 location22 = new Location2((PendingRequest) this, ((PendingRequest) this).backingMap);
        this.entrySetView = location22;
        return location22;
    }

    @Override
    public final boolean equals(Object obj) {
        // The other object counts as equal only if it is a BillItemModel whose map view is equal.
        // It is cast to AbstractMapView, so it must also extend this class.
        if (obj != this) {
            return obj instanceof BillItemModel ? asMap().equals(((AbstractMapView) ((BillItemModel) obj)).asMap()) : false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return asMap().hashCode();
    }

    @Override
    public final String toString() {
        // Repeats the lazy creation in asMap inline, so calling toString also fills the cache.
        AsMapView view = this.mapView;
        if (view == null) {
            PendingRequest pendingRequest = (PendingRequest) this;
            AsMapView created = new AsMapView(pendingRequest, pendingRequest.backingMap);
            this.mapView = created;
            view = created;
        }
        return view.map.toString();
    }
}
