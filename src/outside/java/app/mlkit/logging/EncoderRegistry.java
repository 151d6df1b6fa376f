/*
 * Fills a registrar with one encoder per logged class in configure, builds a ComponentBinding from
 * a resolved ComponentKey in provideImplementation, and reads one flag value back as a string in
 * getVersionString. The methods never call one another and the class holds no fields, so they can
 * run in any order and on any instance with the same effect. configure only writes into the
 * registrar it is handed and reads nothing back from it. getVersionString depends on static flag
 * state outside this class, while provideImplementation depends only on the resolver passed in.
 */
package app.mlkit.logging;

import com.google.android.gms.internal.measurement.g9_2;
import com.google.android.gms.internal.measurement.i9_2;
import componentkeys.ComponentKey;
import components.ComponentResolver;
import org.koin.core.instance.InstanceFactory;
import componentsupport.ComponentBinding;
import componentsupport.DimensionUtils;
import encodingconfig.EncoderRegistrar;
import flags.FlagDefaults;
import flags.FlagValueSupplier;
import java.util.List;

/**
 * Three separately created instances of a class with no fields. The shown methods behave the same
 * on each, so they differ only by identity.
 */
public final class EncoderRegistry implements InstanceFactory, FlagValueSupplier {
   /**
    * The three constants are created during class initialization, in the order written. The class
    * overrides neither equals nor hashCode, so equality and hashing follow identity, and no two of
    * the three ever compare equal.
    */
   public static final EncoderRegistry INSTANCE = new EncoderRegistry();
   public static final EncoderRegistry LEGACY_INSTANCE = new EncoderRegistry();
   public static final EncoderRegistry SECONDARY_INSTANCE = new EncoderRegistry();

   /**
    * Pairs each logged class with the encoder used for it. The class on the left is the key, so an
    * encoder's name need not match the class it serves.
    */
   public void configure(EncoderRegistrar registryBuilder) {
      // Each call passes a class literal as the key and the encoder's static INSTANCE as the
      // value, so configure creates no encoder objects itself. Calling configure twice on one
      // registrar submits every pair again; the registrar alone decides what a repeated key does.
      registryBuilder.register(ClientLogEvent.class, ClientLogEventEncoder.INSTANCE);
      registryBuilder.register(FocusChangeListener.class, FocusChangeListenerEncoder.INSTANCE);
      registryBuilder.register(ClientInfo.class, ClientInfoEncoder.INSTANCE);
      // ResultBaseF is one of eight ResultBase classes, A to H, spread through this list. Each is
      // keyed on its own and gets its own same-lettered encoder, so a new variant needs its own
      // register call.
      registryBuilder.register(ResultBaseF.class, ResultBaseFEncoder.INSTANCE);
      registryBuilder.register(DeviceInfo.class, DeviceInfoEncoder.INSTANCE);
      registryBuilder.register(AppInfo.class, AppInfoEncoder.INSTANCE);
      // A download event and its options are separate keys, so each is written by its own encoder
      // rather than one encoder handling both.
      registryBuilder.register(ModelDownloadEvent.class, ModelDownloadEventEncoder.INSTANCE);
      registryBuilder.register(ModelDownloadOptions.class, ModelDownloadOptionsEncoder.INSTANCE);
      // RemoteModelInfo here and RemoteModelOptions further down are distinct keys with distinct
      // encoders.
      registryBuilder.register(RemoteModelInfo.class, RemoteModelInfoEncoder.INSTANCE);
      // TranslationOptions is paired with FragmentParamsResolver. The pairing on this line decides
      // which encoder applies, not the names.
      registryBuilder.register(TranslationOptions.class, FragmentParamsResolver.INSTANCE);
      // Model loading follows the same event-plus-options split as downloading above.
      registryBuilder.register(ModelLoadEvent.class, ModelLoadEventEncoder.INSTANCE);
      registryBuilder.register(ModelLoadOptions.class, ModelLoadOptionsEncoder.INSTANCE);
      registryBuilder.register(ImageInfo.class, ImageInfoEncoder.INSTANCE);
      registryBuilder.register(DetectionLatency.class, DetectionLatencyEncoder.INSTANCE);
      // Face detection registers options before the event; the registrar receives them in that
      // order.
      registryBuilder.register(FaceDetectorOptions.class, FaceDetectorOptionsEncoder.INSTANCE);
      registryBuilder.register(FaceDetectionEvent.class, FaceDetectionEventEncoder.INSTANCE);
      registryBuilder.register(WrapperHolder.class, WrapperHolderEncoder.INSTANCE);
      // Text recognition adds a stats class between its options and event, each with a matching
      // encoder.
      registryBuilder.register(TextRecognizerOptions.class, TextRecognizerOptionsEncoder.INSTANCE);
      registryBuilder.register(TextBlockStats.class, TextBlockStatsEncoder.INSTANCE);
      registryBuilder.register(TextRecognitionEvent.class, TextRecognitionEventEncoder.INSTANCE);
      // Image labeling registers options, event and result as three separate keys.
      registryBuilder.register(ImageLabelerOptions.class, ImageLabelerOptionsEncoder.INSTANCE);
      registryBuilder.register(ImageLabelingEvent.class, ImageLabelingEventEncoder.INSTANCE);
      registryBuilder.register(ImageLabelResult.class, ImageLabelResultEncoder.INSTANCE);
      // Object detection uses four keys: tracking info, options, event and detected-object info.
      registryBuilder.register(ObjectTrackingInfo.class, ObjectTrackingInfoEncoder.INSTANCE);
      registryBuilder.register(ObjectDetectorOptions.class, ObjectDetectorOptionsEncoder.INSTANCE);
      registryBuilder.register(ObjectDetectionEvent.class, ObjectDetectionEventEncoder.INSTANCE);
      registryBuilder.register(DetectedObjectInfo.class, DetectedObjectInfoEncoder.INSTANCE);
      // Pose detection pairs options with event, as the other detectors do.
      registryBuilder.register(PoseDetectorOptions.class, PoseDetectorOptionsEncoder.INSTANCE);
      registryBuilder.register(PoseDetectionEvent.class, PoseDetectionEventEncoder.INSTANCE);
      registryBuilder.register(ResultBaseA.class, ResultBaseAEncoder.INSTANCE);
      registryBuilder.register(SegmenterOptions.class, SegmenterOptionsEncoder.INSTANCE);
      // ObjectLabelEncoder writes category, classificationConfidence, trackingId and labelCount
      // under tags 1 to 4.
      registryBuilder.register(ObjectLabel.class, ObjectLabelEncoder.INSTANCE);
      registryBuilder.register(ResultBaseG.class, ResultBaseGEncoder.INSTANCE);
      registryBuilder.register(ScanResultRunnable.class, ScanResultRunnableEncoder.INSTANCE);
      registryBuilder.register(SegmentationEvent.class, SegmentationEventEncoder.INSTANCE);
      registryBuilder.register(InvalidQrRunnable.class, InvalidQrRunnableEncoder.INSTANCE);
      // Barcode format stats and barcode detector options are keyed separately.
      registryBuilder.register(BarcodeFormatStats.class, BarcodeFormatStatsEncoder.INSTANCE);
      registryBuilder.register(BarcodeDetectorOptions.class, BarcodeDetectorOptionsEncoder.INSTANCE);
      // Language identification uses five keys, from options through the event, including the
      // threshold, identified language and score classes.
      registryBuilder.register(LanguageIdOptions.class, LanguageIdOptionsEncoder.INSTANCE);
      registryBuilder.register(IdentifyLanguageConfidenceThreshold.class, IdentifyLanguageConfidenceThresholdEncoder.INSTANCE);
      registryBuilder.register(IdentifiedLanguage.class, IdentifiedLanguageEncoder.INSTANCE);
      // ConfidenceScore maps to ConfidenceEncoder, whose name lacks the Score suffix, so a search
      // by class name alone will not find this encoder.
      registryBuilder.register(ConfidenceScore.class, ConfidenceEncoder.INSTANCE);
      registryBuilder.register(LanguageIdEvent.class, LanguageIdEventEncoder.INSTANCE);
      registryBuilder.register(TranslatorOptions.class, TranslatorOptionsEncoder.INSTANCE);
      registryBuilder.register(TranslateEvent.class, TranslateEventEncoder.INSTANCE);
      registryBuilder.register(AutoMlOptions.class, AutoMlOptionsEncoder.INSTANCE);
      registryBuilder.register(AutoMlEvent.class, AutoMlEventEncoder.INSTANCE);
      // Custom models have four entries covering options, event, load event and load options.
      registryBuilder.register(CustomModelOptions.class, CustomModelOptionsEncoder.INSTANCE);
      registryBuilder.register(CustomModelEvent.class, CustomModelEventEncoder.INSTANCE);
      registryBuilder.register(CustomModelLoadEvent.class, CustomModelLoadEventEncoder.INSTANCE);
      registryBuilder.register(CustomModelLoadOptions.class, CustomModelLoadOptionsEncoder.INSTANCE);
      // InferenceCommonLogEvent and its V2 class are distinct class literals, each registered with
      // its own encoder.
      registryBuilder.register(InferenceCommonLogEvent.class, InferenceCommonLogEventEncoder.INSTANCE);
      registryBuilder.register(InferenceCommonLogEventV2.class, InferenceCommonLogEventV2Encoder.INSTANCE);
      registryBuilder.register(InferenceStats.class, InferenceStatsEncoder.INSTANCE);
      registryBuilder.register(InferenceLatency.class, InferenceLatencyEncoder.INSTANCE);
      registryBuilder.register(InferenceOptions.class, InferenceOptionsEncoder.INSTANCE);
      registryBuilder.register(ResultBaseD.class, ResultBaseDEncoder.INSTANCE);
      // Smart reply registers its event before its options; only the pairing on each line matters
      // to the key.
      registryBuilder.register(SmartReplyEvent.class, SmartReplyEventEncoder.INSTANCE);
      registryBuilder.register(SmartReplyOptions.class, SmartReplyOptionsEncoder.INSTANCE);
      registryBuilder.register(RemoteModelOptions.class, RemoteModelOptionsEncoder.INSTANCE);
      // ModelInfoEncoder writes modelType, isSuccessful and modelName under tags 1 to 3.
      registryBuilder.register(ModelInfo.class, ModelInfoEncoder.INSTANCE);
      registryBuilder.register(EntityExtractionEvent.class, EntityExtractionEventEncoder.INSTANCE);
      registryBuilder.register(CompositeLambda.class, CompositeLambdaEncoder.INSTANCE);
      registryBuilder.register(ModelValidationEvent.class, ModelValidationEventEncoder.INSTANCE);
      // Digital ink has three entries here and below: event, options and stats.
      registryBuilder.register(DigitalInkEvent.class, DigitalInkEventEncoder.INSTANCE);
      registryBuilder.register(LocationType.class, LocationTypeEncoder.INSTANCE);
      registryBuilder.register(DocumentScanEvent.class, DocumentScanEventEncoder.INSTANCE);
      registryBuilder.register(DocumentScanOptions.class, DocumentScanOptionsEncoder.INSTANCE);
      registryBuilder.register(DigitalInkOptions.class, DigitalInkOptionsEncoder.INSTANCE);
      registryBuilder.register(DigitalInkStats.class, DigitalInkStatsEncoder.INSTANCE);
      // LogEventKey and LogEventSource each get a matching encoder of their own.
      registryBuilder.register(LogEventKey.class, LogEventKeyEncoder.INSTANCE);
      registryBuilder.register(LogEventSource.class, LogEventSourceEncoder.INSTANCE);
      registryBuilder.register(ImageCaptioningEvent.class, ImageCaptioningEventEncoder.INSTANCE);
      registryBuilder.register(ImageCaptioningOptions.class, ImageCaptioningOptionsEncoder.INSTANCE);
      registryBuilder.register(RecognitionEvent.class, RecognitionEventEncoder.INSTANCE);
      // ErrorEventEncoder writes five fields, from errorCode under tag 1 to recognizerOptions
      // under tag 5.
      registryBuilder.register(ErrorEvent.class, ErrorEventEncoder.INSTANCE);
      // Face mesh keeps its event with a matching encoder, while its options use the mismatched
      // encoder on the next marked line.
      registryBuilder.register(FaceMeshEvent.class, FaceMeshEventEncoder.INSTANCE);
      // This line and the next two pair FaceMeshOptions, MoneyValueListener and
      // SubjectSegmentationOptions with encoders named after other types. Renaming either side
      // must keep the pairing.
      registryBuilder.register(FaceMeshOptions.class, GuideItemClickListener.INSTANCE);
      registryBuilder.register(MoneyValueListener.class, ProcessingDialog.INSTANCE);
      registryBuilder.register(SubjectSegmentationOptions.class, MessageClickListener.INSTANCE);
      // Acceleration, NNAPI and GPU info are three separate keys with matching encoder names.
      registryBuilder.register(AccelerationInfo.class, AccelerationInfoEncoder.INSTANCE);
      registryBuilder.register(ResultBaseB.class, ResultBaseBEncoder.INSTANCE);
      registryBuilder.register(NnapiInfo.class, NnapiInfoEncoder.INSTANCE);
      registryBuilder.register(GpuInfo.class, GpuInfoEncoder.INSTANCE);
      registryBuilder.register(ResultBaseH.class, ResultBaseHEncoder.INSTANCE);
      // PipelineEvent, and ParcelConstructorMarker and ApiCallEvent further down, also map to
      // encoders whose names don't follow the class.
      registryBuilder.register(PipelineEvent.class, ViewModelResolver.INSTANCE);
      // PipelineStats and StageId, unlike PipelineEvent above, use encoders named after their own
      // classes.
      registryBuilder.register(PipelineStats.class, PipelineStatsEncoder.INSTANCE);
      registryBuilder.register(StageId.class, StageIdEncoder.INSTANCE);
      registryBuilder.register(AccelerationAllowlist.class, AccelerationAllowlistEncoder.INSTANCE);
      // Benchmark event, result and options are registered as three keys.
      registryBuilder.register(BenchmarkEvent.class, BenchmarkEventEncoder.INSTANCE);
      registryBuilder.register(BenchmarkResult.class, BenchmarkResultEncoder.INSTANCE);
      registryBuilder.register(BenchmarkOptions.class, BenchmarkOptionsEncoder.INSTANCE);
      registryBuilder.register(ParcelConstructorMarker.class, ErrorStatsEncoder.INSTANCE);
      registryBuilder.register(ModelOptions.class, ModelOptionsEncoder.INSTANCE);
      registryBuilder.register(ModelIdentity.class, ModelIdentityEncoder.INSTANCE);
      registryBuilder.register(ApiCallEvent.class, InfoDialog.INSTANCE);
      registryBuilder.register(DelegateInfo.class, DelegateInfoEncoder.INSTANCE);
      // OptionsRecord maps to OptionsEncoder, whose name drops the Record part, so a search by
      // class name alone will not find this encoder.
      registryBuilder.register(OptionsRecord.class, OptionsEncoder.INSTANCE);
      registryBuilder.register(ModelCompatibility.class, ModelCompatibilityEncoder.INSTANCE);
      registryBuilder.register(LanguageModelEvent.class, LanguageModelEventEncoder.INSTANCE);
      registryBuilder.register(LanguageModelOptions.class, LanguageModelOptionsEncoder.INSTANCE);
      registryBuilder.register(ResultBaseC.class, ResultBaseCEncoder.INSTANCE);
      registryBuilder.register(ClickListener.class, ClickListenerEncoder.INSTANCE);
      registryBuilder.register(ThermalStats.class, ThermalStatsEncoder.INSTANCE);
      registryBuilder.register(PerformanceStats.class, PerformanceStatsEncoder.INSTANCE);
      registryBuilder.register(ResultBaseE.class, ResultBaseEEncoder.INSTANCE);
      // The three Aggregated event classes are registered apart from the AutoML, custom model and
      // inference events above, each with its own encoder.
      registryBuilder.register(AggregatedAutoMlEvent.class, AggregatedAutoMlEventEncoder.INSTANCE);
      registryBuilder.register(AggregatedCustomModelEvent.class, AggregatedCustomModelEventEncoder.INSTANCE);
      registryBuilder.register(AggregatedInferenceEvent.class, AggregatedInferenceEventEncoder.INSTANCE);
      registryBuilder.register(ImageLabelerStats.class, ImageLabelerStatsEncoder.INSTANCE);
      // Container info and options are two keys with matching encoder names.
      registryBuilder.register(ContainerInfo.class, ContainerInfoEncoder.INSTANCE);
      registryBuilder.register(ContainerOptions.class, ContainerOptionsEncoder.INSTANCE);
      registryBuilder.register(DocumentDetectionEvent.class, DocumentDetectionEventEncoder.INSTANCE);
      registryBuilder.register(LinkSsoFragmentCompanion.class, LinkSsoFragmentCompanionEncoder.INSTANCE);
      registryBuilder.register(MerchantErrorAction.class, MerchantErrorActionEncoder.INSTANCE);
      registryBuilder.register(RecognizerOptions.class, RecognizerOptionsEncoder.INSTANCE);
      // TidErrorAction uses DetectorOptionsEncoder, which writes detectorOptions, errorCode and
      // durationMs under tags 1 to 3.
      registryBuilder.register(TidErrorAction.class, DetectorOptionsEncoder.INSTANCE);
      // DuplicateProductAction uses InferenceEventEncoder, whose fields are
      // inferenceCommonLogEvent, detectorOptions and imageInfo.
      registryBuilder.register(DuplicateProductAction.class, InferenceEventEncoder.INSTANCE);
      // ActionCallback maps to ActionListener. As above, the class key decides which encoder
      // applies.
      registryBuilder.register(ActionCallback.class, ActionListener.INSTANCE);
      registryBuilder.register(PasswordDialogClickListener.class, PasswordDialogClickListenerEncoder.INSTANCE);
      registryBuilder.register(ScannerSessionEvent.class, ScannerSessionEventEncoder.INSTANCE);
      // This is the last pair. configure returns void, so the registrar passed in is the only
      // place the pairs end up.
      registryBuilder.register(SavedStateCreator.class, SavedStateCreatorEncoder.INSTANCE);
   }

   /**
    * The first argument of the binding is a fixed class literal, so only the resolved value varies
    * with the resolver passed in. Any exception thrown by resolve propagates unchanged, since
    * nothing here catches it.
    */
   @Override
   public final Object provideImplementation(ComponentResolver resolver) {
      // Resolves ComponentKey on every call and wraps it with DimensionUtils.class in a new
      // ComponentBinding. Nothing is cached between calls.
      return new ComponentBinding(DimensionUtils.class, resolver.resolve(ComponentKey.class));
   }

   /**
    * Returns the string held by i9_2.e. The cast throws ClassCastException if b() yields another
    * type.
    */
   @Override
   public final Object getVersionString() {
      // The next statement casts g9_2.b.zza() to i9_2 and calls getClass(). It throws if zza()
      // returns null or another type, before the flag is read.
      List flagEntries = FlagDefaults.entries;
      ((i9_2)g9_2.b.zza()).getClass();
      // The method's declared return type is Object, so the String cast only checks the value. A
      // null from b() passes the cast and is returned as null.
      return (String)i9_2.e.b();
   }
}
