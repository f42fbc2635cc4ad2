/*
 * Holds the title, input path, output name and duration in milliseconds of one conversion.
 */
package app.allevex;

public final class ConversionJob
{
  public String title;
  public String inputPath;
  public String outputName;
  public long durationMs;
}
