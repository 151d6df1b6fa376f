/*
 * Immutable record of duration, source, status, width, height, rotation and format, copied once
 * from a ConfigSnapshotBuilder; later reassignments of the builder's fields don't reach it.
 */
package app.deeplink;

public final class ConfigSnapshot {

  public final Long durationMs;
  public final ConfigSource source;
  public final ConfigStatus status;
  public final Integer width;
  public final Integer height;
  public final Integer rotation;
  public final Integer format;

  public ConfigSnapshot(ConfigSnapshotBuilder builder) {
    this.durationMs = builder.durationMs;
    this.source = builder.source;
    this.status = builder.status;
    this.width = builder.width;
    this.height = builder.height;
    this.rotation = builder.rotation;
    this.format = builder.format;
  }
}
