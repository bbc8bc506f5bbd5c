package bridano;

/**
 * A title, a text and at most one command, whose result goes to the listener.
 */
final class StatusScreen extends BaseScreen
{
  private final TextItem textField;

  public StatusScreen(AppDisplay display, String title, String text, ResultListener listener, int result)
  {
    super(display);
    setTitle(title);
    textField = new TextItem(this, text, getWidth(), 1);
    addItem(textField);
    setListener(listener);
  }

  public void setText(String text)
  {
    textField.setText(text);
  }

  public void configure(ResultListener listener, int result, int labelId)
  {
    setListener(listener);
    addCommand(result, labelId, 1);
  }

  public void reset()
  {
    clearSlot(1);
    setText("");
  }
}
