/*
 * Assembles a UiHomeBinding from a video spec holder and two encoders that both start as
 * UiHomeBinding.defaultEncoder. configureVideo needs the holder's videoSpec already set, and it
 * must run before build to take effect, because it replaces that spec.
 */
package audio;

import broadcast.PendingBroadcast;
import encoder.Encoder;
import app.dispatch4.DispatchingConsumer;
import app.receivers.AddInfoBinding;

public final class VideoConfigBuilder {
    public final Encoder defaultSpec = UiHomeBinding.defaultEncoder;
    /**
     * Depends on declaration order: defaultSpec is initialized first, so spec copies its value
     * instead of null.
     */
    public final Encoder spec = defaultSpec;
    public final AddInfoBinding videoSpecHolder = CameraController.createHolder();

    public final void configureVideo(PendingBroadcast pendingBroadcast) {
        DispatchingConsumer dispatchingConsumer = new DispatchingConsumer(2, pendingBroadcast);
        AddInfoBinding addInfoBinding = this.videoSpecHolder;
        VideoSpecImpl videoSpecImpl = (VideoSpecImpl) addInfoBinding.videoSpec;
        if (videoSpecImpl != null) {
            // The current spec seeds a builder that is handed to the consumer, then rebuilt and
            // stored back into the holder.
            VideoSpecBuilderImpl videoSpecBuilderImpl = new VideoSpecBuilderImpl((ItemAdapter) videoSpecImpl);
            dispatchingConsumer.accept(videoSpecBuilderImpl);
            addInfoBinding.videoSpec = videoSpecBuilderImpl.build();
            return;
        }
        throw new IllegalStateException("Property \"videoSpec\" has not been set");
    }

    public final UiHomeBinding build() {
        return new UiHomeBinding(this.videoSpecHolder.build(), this.defaultSpec, this.spec);
    }
}
