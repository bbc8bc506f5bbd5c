package bridano;

import javax.microedition.lcdui.*;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet's display: shows screens, focuses items, ends the MIDlet, and holds the command bar.
 */
final class AppDisplay
{
  AppCommands commands;
  private final MIDlet midlet;

  public AppDisplay(MIDlet midlet)
  {
    this.midlet = midlet;
  }

  public void setCommands(AppCommands commands)
  {
    this.commands = commands;
  }

  public void show(Displayable screen)
  {
    Display.getDisplay(midlet).setCurrent(screen);
  }

  public void focus(Item item)
  {
    Display.getDisplay(midlet).setCurrentItem(item);
  }

  public void exit()
  {
    midlet.notifyDestroyed();
  }
}
