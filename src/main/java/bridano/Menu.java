/*
 * Keeps one result id per list entry, in the same order as the entries, so the selected index maps
 * straight to its id. The open command is not held in any soft-key slot, so AppCommands falls
 * through to showing this menu when it is pressed. Every command first returns to the screen; only
 * SELECT_COMMAND also sends an id, so the back command just closes the menu.
 */
package bridano;

import java.util.Vector;
import javax.microedition.lcdui.*;

/**
 * A screen's menu: an implicit list of buttons; choosing one returns to the screen with its id.
 */
final class Menu extends List implements CommandListener
{
  private final BaseScreen screen;
  final Command open = new Command(Strings.get(2), Command.SCREEN, 4);
  private final Vector ids = new Vector();

  public Menu(BaseScreen screen)
  {
    super(Strings.get(2), IMPLICIT);
    this.screen = screen;
    addCommand(new Command(Strings.get(1), Command.BACK, 1));
    setCommandListener(this);
  }

  public void addButton(int id, int labelId, boolean selected, int iconId)
  {
    if (size() == 0)
    {
      // Only the first button adds open, so the screen gets that command once.
      screen.addCommand(open);
    }
    ids.addElement(new Integer(id));
    append(Strings.get(labelId), IconLoader.load(iconId));
  }

  public void commandAction(Command command, Displayable displayable)
  {
    screen.getDisplay().show(screen);
    if (command == SELECT_COMMAND)
    {
      screen.onResult(((Integer) ids.elementAt(getSelectedIndex())).intValue());
    }
  }
}
