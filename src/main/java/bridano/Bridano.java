package bridano;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: its first start creates the display and the startup flow.
 */
public final class Bridano extends MIDlet
{
  private boolean started;

  protected void startApp()
  {
    if (!started)
    {
      started = true;
      new StartupFlow(new AppDisplay(this));
    }
  }

  protected void pauseApp()
  {
  }

  protected void destroyApp(boolean unconditional)
  {
  }
}
