package app.base;

import androidx.lifecycle.ViewModel;

import collections.ResourceSet;

import rx.Disposable;

public abstract class BaseViewModel extends ViewModel {
    public final Disposable disposables = new Disposable();

    public BaseViewModel() {
    }

    @Override
    public final void onCleared() {
        // Resources are taken and nulled under the lock, so only the first clear hands them on.
        // Disposal itself runs outside the lock.
        Disposable disposables = this.disposables;
        if (!disposables.disposed) {
            ResourceSet resources;
            synchronized (disposables) {
                if (disposables.disposed) {
                    return;
                }
                resources = disposables.resources;
                disposables.resources = null;
            }
            Disposable.disposeAll(resources);
        }
    }
}
