/*
 * Turns a model-variant flag and an error code into an event record for the logging layer;
 * getResult builds a fresh record on each call.
 */
package face;

import logging.ErrorCode;
import logging.ErrorInfo;
import logging.ErrorInfoBuilder;
import logging.EventBuilder;
import logging.EventFactory;
import logging.ModelType;

import observer.EventRecord;

public final class DetectorRequest implements EventFactory {
    public final boolean thickModel;
    public final ErrorCode errorCode;

    public DetectorRequest(boolean thickModel, ErrorCode errorCode) {
        this.thickModel = thickModel;
        this.errorCode = errorCode;
    }

    @Override
    public final EventRecord getResult() {
        EventBuilder event = new EventBuilder();
        // A true flag maps to ModelType.TYPE_THICK and false to ModelType.TYPE_THIN, the same
        // mapping FaceDetectorImpl2 uses.
        event.modelType = this.thickModel ? ModelType.TYPE_THICK : ModelType.TYPE_THIN;
        ErrorInfoBuilder errorInfo = new ErrorInfoBuilder();
        errorInfo.errorCode = this.errorCode;
        event.errorInfo = new ErrorInfo(errorInfo);
        return new EventRecord(event, 0);
    }
}
