package app.allevex;

import java.util.concurrent.Callable;

/**
 * Runs the wrapped task once and discards its result; ratioWidth and ratioHeight are not read here.
 */
public final class ChainedCallable 
        implements Callable
{
  public int ratioHeight;
  public int ratioWidth;
  public Callable wrappedTask;
  
  @Override
  public final Object call()
          throws Exception
  {
    Callable fft = this.wrappedTask;
    // A null wrapped task makes this a no-op returning null.
    if (fft != null)
    {
      fft.call();
    }
    return null;
  }
}
