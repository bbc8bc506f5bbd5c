package bridano;

import javax.microedition.lcdui.*;

/**
 * A soft-key bar: the command, its id and its label id in each slot (1 left, 2 right, 3 middle).
 * The display's bar listens to every screen and hands the id of a pressed slot to its onResult.
 */
final class AppCommands implements CommandListener
{
  final Command[] commands = new Command[4];
  final int[] ids = new int[4];
  final int[] labels = new int[4];

  public int getValue(int slot)
  {
    return ids[slot];
  }

  public void commandAction(Command command, Displayable displayable)
  {
    BaseScreen screen = (BaseScreen) displayable;
    for (int slot = 1; slot < 4; slot++)
    {
      if (command == screen.softKeys.commands[slot])
      {
        screen.onResult(screen.softKeys.ids[slot]);
        return;
      }
    }
    screen.getDisplay().show(screen.menu);
  }
}
