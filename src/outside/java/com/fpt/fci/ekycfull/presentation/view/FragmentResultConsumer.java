/*
 * EventConsumer that casts each event to RecordingEvent and hands it to a recording handler picked
 * by kind. The handlers are CameraFragment for 0, DocCameraFragment for 1, VideoFragmentVisionX
 * for 2, and VideoFragmentVisionXV4 for any other value.
 */
package com.fpt.fci.ekycfull.presentation.view;

import recording.RecordingEvent;

public final class FragmentResultConsumer implements callback.EventConsumer {
    public final int kind;
    public final BaseFragment fragment;
    
    public FragmentResultConsumer(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object event) {
    	switch(kind) {
    	case 0:
    		// Both casts happen on every event, so a non-RecordingEvent or a fragment of the wrong
    		// subtype makes accept throw ClassCastException.
    		CameraFragment.onRecordingEvent(((CameraFragment) fragment), (RecordingEvent) event);
            break;
    	case 1:
    		DocCameraFragment.handleRecordingEvent(((DocCameraFragment) fragment), (RecordingEvent) event);
            break;
    	case 2:
    		VideoFragmentVisionX.onRecordEvent(((VideoFragmentVisionX) fragment), (RecordingEvent) event);
            break;
    	default:
    		VideoFragmentVisionXV4.onRecordingEvent(((VideoFragmentVisionXV4) fragment), (RecordingEvent) event);
            break;
    	}
    }
}
