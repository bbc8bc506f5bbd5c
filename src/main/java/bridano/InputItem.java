package bridano;

import javax.microedition.lcdui.*;

/**
 * A labelled value (stars for a password, the hint in grey while empty) with a message under it;
 * choosing it edits the value in a TextBox with the item's constraints.
 */
final class InputItem extends TextItem implements ItemCommandListener, CommandListener
{
  String message = "";
  private String value = "";
  private String hint = "";
  private int messageColor;
  private final int constraints;
  private TextBox editor;

  public InputItem(BaseScreen screen, String label, String value, int constraints)
  {
    super(screen, "", screen.getWidth(), 1);
    setLabel(label);
    this.constraints = constraints;
    setValue(value);
    setDefaultCommand(new Command(label, Command.ITEM, 1));
    setItemCommandListener(this);
  }

  public void setValue(String value)
  {
    this.value = value;
    update();
  }

  public String getString()
  {
    return value;
  }

  public void setHint(String hint)
  {
    this.hint = hint;
    update();
  }

  public void setMessage(String message)
  {
    this.message = message;
    invalidate();
  }

  public void setMessageColor(int messageColor)
  {
    this.messageColor = messageColor;
    repaint();
  }

  public void setEventCommand(int event, int id)
  {
    screen.events.put(this, new Integer(id));
  }

  private void update()
  {
    StringBuffer shown = new StringBuffer(value.length() == 0 ? hint : value);
    if ((constraints & TextField.PASSWORD) != 0)
    {
      for (int i = 0; i < value.length(); i++)
      {
        shown.setCharAt(i, '*');
      }
    }
    setText(shown.toString());
    setColor(value.length() == 0 ? 0x808080 : 0);
  }

  protected int getPrefContentHeight(int width)
  {
    return drawText(null, message, super.getPrefContentHeight(width), width);
  }

  protected void paint(Graphics g, int w, int h)
  {
    super.paint(g, w, h);
    g.setColor(messageColor);
    drawText(g, message, super.getPrefContentHeight(w), w);
  }

  public void commandAction(Command command, Item item)
  {
    editor = new TextBox(getLabel(), value, 256, constraints);
    editor.addCommand(new Command(Strings.get(109), Command.OK, 1));
    editor.setCommandListener(this);
    screen.getDisplay().show(editor);
  }

  public void commandAction(Command command, Displayable displayable)
  {
    screen.getDisplay().show(screen);
    setValue(editor.getString());
    notifyStateChanged();
  }
}
