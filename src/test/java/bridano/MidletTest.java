/*
 * The base class for UI tests. It starts the MIDlet once per test class in a headless
 * MicroEmulator with an in-memory record store. Subclasses get polling, the current screen, a
 * restart and soft-key presses. Screens appear through the display, so tests wait with waitFor
 * rather than checking at once.
 */
package bridano;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.*;
import javax.microedition.midlet.MIDlet;
import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet headless (one JVM a class); its first run opens the account form.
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
    // Checks every 20 ms and fails after 10 seconds, naming the screen that was showing.
    for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20))
    {
      assertTrue("timed out on " + current(), System.currentTimeMillis() < end);
    }
  }

  static void restart()
  {
    // Stores the settings before clearing the in-memory login name, then builds a new startup flow
    // on the same MIDlet.
    AppSettings.save();
    AppSettings.loginName = "";
    new StartupFlow(new AppDisplay(midlet));
  }

  static void press(BaseScreen screen, int slot)
  {
    // Calls the shared listener as a real soft-key press would, so the same slot lookup decides
    // the result.
    screen.getDisplay().commands.commandAction(screen.softKeys.commands[slot], screen);
  }
}
