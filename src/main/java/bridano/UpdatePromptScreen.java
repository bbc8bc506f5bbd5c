package bridano;

/**
 * Shows what the update server answered; its one command returns the result to the listener.
 */
final class UpdatePromptScreen extends BaseScreen
{
  public UpdatePromptScreen(AppDisplay display, String response, ResultListener listener, int result)
  {
    super(display);
    setTitle(Strings.get(242));
    addItem(new TextItem(this, response, getWidth(), 1));
    setListener(listener);
    addCommand(result, 4, 1);
  }
}
