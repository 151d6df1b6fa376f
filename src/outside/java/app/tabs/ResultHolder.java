/*
 * Plain mutable holder with three public fields and no behavior: details, count and key.
 */
package app.tabs;

public final class ResultHolder {

  public EntryData details;

  public Integer count;

  public EntryKey key;
}
