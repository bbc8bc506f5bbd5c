/*
 * Lets callers select and read a pop-up ChoiceGroup by entry text, and registers the id its screen
 * sends when the choice changes.
 */
package bridano;

import javax.microedition.lcdui.ChoiceGroup;

/**
 * A pop-up choice that selects and reports its entries by text.
 */
final class ChoiceItem extends ChoiceGroup
{
  private final BaseScreen screen;

  public ChoiceItem(BaseScreen screen, String label)
  {
    super(label, POPUP);
    this.screen = screen;
  }

  public void select(String text)
  {
    // Text that matches no entry leaves the selection as it was; if several entries match, the
    // last one ends up selected.
    for (int i = 0; i < size(); i++)
    {
      if (getString(i).equals(text))
      {
        setSelectedIndex(i, true);
      }
    }
  }

  public String getSelectedString()
  {
    return getString(getSelectedIndex());
  }

  /**
   * Registers this choice with its screen, so itemStateChanged turns a change into onResult(id). A
   * second call replaces the id.
   */
  public void setEventCommand(int event, int id)
  {
    screen.events.put(this, new Integer(id));
  }

  public void setLeftToRight(boolean leftToRight)
  {
    setLayout(leftToRight ? LAYOUT_LEFT : LAYOUT_RIGHT);
  }
}
