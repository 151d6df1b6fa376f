package app.base;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseViewModel extends ViewModel {
    public final CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel() {
    }

    @Override
    public final void onCleared() {
        // Only the first clear disposes the held subscriptions; later ones find it disposed.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
