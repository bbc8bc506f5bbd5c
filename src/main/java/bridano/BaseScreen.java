/*
 * Every screen of the app is a Form built on this class. It installs the display's shared
 * AppCommands as its command listener, so a soft-key press comes back to it as the id stored for
 * that slot, and it also listens to changes of its own items. Ids from commands, menu choices and
 * registered item changes all arrive at onResult. Subclasses override onResult; otherwise it
 * forwards the id to the listener, if one is set. The constructor takes whatever AppCommands the
 * display holds at that moment.
 */
package bridano;

import java.util.Hashtable;
import javax.microedition.lcdui.*;

/**
 * A form with soft-key commands, a menu and the focused item; results it does not handle go to its
 * listener.
 */
class BaseScreen extends Form implements ResultListener, ItemStateListener
{
  protected final AppCommands softKeys = new AppCommands();
  protected final Menu menu;
  /**
   * Maps an item to the id that itemStateChanged sends when that item changes. ChoiceItem and
   * InputItem fill it through setEventCommand.
   */
  final Hashtable events = new Hashtable();
  boolean focusWrap;
  private final AppDisplay display;
  private ResultListener listener;
  private BaseScreen back;
  private int layoutMode;
  /**
   * Stays -1 until setSelected runs or an item changes state.
   */
  private int selected = -1;

  public BaseScreen(AppDisplay display)
  {
    super("");
    this.display = display;
    menu = new Menu(this);
    setCommandListener(display.commands);
    setItemStateListener(this);
  }

  public void addCommand(int id, int labelId, int slot)
  {
    // Removes the slot's old command first, so re-adding a slot never leaves two commands on the
    // form.
    clearSlot(slot);
    // Slot 1 becomes a BACK command and the others SCREEN, and the slot number also serves as the
    // priority. The label is looked up only here, so after a language change refreshLabels must
    // rebuild it.
    softKeys.commands[slot] = new Command(Strings.get(labelId), slot == 1 ? Command.BACK : Command.SCREEN, slot);
    softKeys.ids[slot] = id;
    softKeys.labels[slot] = labelId;
    addCommand(softKeys.commands[slot]);
  }

  void clearSlot(int slot)
  {
    if (softKeys.commands[slot] != null)
    {
      removeCommand(softKeys.commands[slot]);
      softKeys.commands[slot] = null;
    }
  }

  public void addItem(Item item)
  {
    // Each item takes the layout last set with setLayoutMode at the moment it is appended. A later
    // setLayoutMode leaves items already on the form unchanged.
    item.setLayout(layoutMode);
    append(item);
  }

  public void setSelected(int index)
  {
    selected = index;
    display.focus(get(index));
  }

  public int getSelectedIndex()
  {
    return selected;
  }

  public void itemStateChanged(Item item)
  {
    // Records the index of the changed item, so getSelectedIndex follows the user's last edit as
    // well as setSelected.
    for (int i = 0; i < size(); i++)
    {
      if (get(i) == item)
      {
        selected = i;
      }
    }
    // An item with no registered id changes without sending any result.
    Integer id = (Integer) events.get(item);
    if (id != null)
    {
      onResult(id.intValue());
    }
  }

  public void reload()
  {
    deleteAll();
  }

  public void show(BaseScreen back)
  {
    this.back = back;
    display.show(this);
  }

  public void goBack()
  {
    // back is set only by show, so show must have run first. The back screen's labels are rebuilt
    // so that a language changed in the meantime appears there.
    back.refreshLabels();
    display.show(back);
  }

  public AppDisplay getDisplay()
  {
    return display;
  }

  public void setListener(ResultListener listener)
  {
    this.listener = listener;
  }

  public void onResult(int result)
  {
    if (listener != null)
    {
      listener.onResult(result);
    }
  }

  public void refreshLabels()
  {
    for (int slot = 1; slot < 4; slot++)
    {
      if (softKeys.commands[slot] != null)
      {
        // Re-adding a slot with its stored id and label id replaces the command with one labelled
        // from the current texts.
        addCommand(softKeys.ids[slot], softKeys.labels[slot], slot);
      }
    }
  }

  public void close(boolean unconditional, int code)
  {
    display.exit();
  }

  public void setFocusWrap(boolean focusWrap)
  {
    this.focusWrap = focusWrap;
  }

  public void setLayoutMode(int layoutMode)
  {
    this.layoutMode = layoutMode;
  }

  protected void login()
  {
    StartupFlow.showMainMenu();
  }
}
