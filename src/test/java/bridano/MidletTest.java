package bridano;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet headless, once for each test class (each class runs in a JVM of its own).
 */
public abstract class MidletTest
{
  static MIDlet midlet;

  @BeforeClass
  public static void startMidlet() throws Exception
  {
    Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "bridano.Bridano"});
    waitFor(() -> StartupFlow.registerForm != null && current() == StartupFlow.registerForm);
    midlet = MIDletBridge.getCurrentMIDlet();
  }

  static Displayable current()
  {
    return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
  }

  static void waitFor(BooleanSupplier condition) throws InterruptedException
  {
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean())
    {
      assertTrue("timed out on " + current(), System.currentTimeMillis() < end);
      Thread.sleep(20);
    }
  }

  /** Saves the settings, forgets the login, and starts the startup flow again as the MIDlet does. */
  static void restart()
  {
    AppSettings.save();
    AppSettings.loginName = "";
    new StartupFlow(new AppDisplay(midlet));
  }

  /** Presses the command in the slot, as the soft key does. */
  static void press(BaseScreen screen, int slot)
  {
    screen.getDisplay().commands.commandAction(screen.scheduler.commands[slot], screen);
  }
}
