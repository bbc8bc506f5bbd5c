package bridano;

import javax.microedition.lcdui.TextField;

/**
 * A text field with the item's constraints, edited in place; its label shows the hint and, on a
 * line of its own, the message. MicroEmulator never gives a CustomItem the focus, so this is a
 * TextField, and MIDP labels have no colour.
 */
final class InputItem extends TextField
{
  String message = "";
  private final BaseScreen screen;
  private final String label;
  private String hint = "";

  public InputItem(BaseScreen screen, String label, String value, int constraints)
  {
    super(label, value, 256, constraints);
    this.screen = screen;
    this.label = label;
  }

  public void setValue(String value)
  {
    setString(value);
  }

  public void setHint(String hint)
  {
    this.hint = hint;
    showLabel();
  }

  public void setMessage(String message)
  {
    this.message = message;
    showLabel();
  }

  public void setMessageColor(int color)
  {
  }

  public void setEventCommand(int event, int id)
  {
    screen.events.put(this, new Integer(id));
  }

  public void setLeftToRight(boolean leftToRight)
  {
    setLayout(leftToRight ? LAYOUT_LEFT : LAYOUT_RIGHT);
  }

  private void showLabel()
  {
    setLabel(label + (hint.length() == 0 ? "" : " (" + hint + ")") + (message.length() == 0 ? "" : "\n" + message));
  }
}
