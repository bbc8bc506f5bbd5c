/*
 * The account line and the status field are filled from the settings when the screen is built, so
 * they show the values of that moment. Id 250 ends the MIDlet here, and any other id, such as 255
 * from slot 1, goes on to StartupFlow.instance as the listener.
 */
package bridano;

import javax.microedition.lcdui.TextField;

/**
 * Shows who is signed in and takes a status message; 255 goes to the startup flow, 250 exits.
 */
final class MainMenuScreen extends BaseScreen
{
  private final InputItem statusField;

  public MainMenuScreen(AppDisplay display)
  {
    super(display);
    setTitle(Strings.get(196));
    setListener(StartupFlow.instance);
    addCommand(255, 3, 1);
    addCommand(250, 43, 2);
    addItem(new TextItem(this, Strings.get(5) + " " + AppSettings.loginName + " (" + AppSettings.selectedService + ")", getWidth(), 1));
    statusField = new InputItem(this, Strings.get(7), AppSettings.pendingStatus, TextField.ANY);
    addItem(statusField);
  }

  public void show()
  {
    // The screen passes itself as its own back screen.
    show(this);
  }

  public void dispose()
  {
    reload();
  }

  public void processInput()
  {
    // The status is copied and stored only when processInput is called, not as the user types.
    AppSettings.pendingStatus = statusField.getString();
    AppSettings.save();
  }

  public void onResult(int result)
  {
    if (result == 250)
    {
      close(true, 0);
      return;
    }
    super.onResult(result);
  }
}
