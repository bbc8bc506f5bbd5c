/*
 * Sequences application start on timer callbacks and result codes, sharing its screens through
 * static fields so other screens can call showMainMenu or showAccountForm. The constructor stores
 * the object in instance, which those static methods need for the display and listener, and
 * schedules one poll. checkStartup then picks the update, status or account-form path. The update
 * path hands off between threads through updateResponse and updateChecked. Result codes 251, 254
 * and 255 come back through onResult from whichever screen was configured with them.
 */
package bridano;

/**
 * Drives startup: a one-shot 200 ms poll loads settings, then runs an update check, shows a status
 * screen before the main menu, or opens the account form.
 */
public final class StartupFlow implements TimerListener, ResultListener
{
  /**
   * Ids passed to Scheduler and returned to onTimer to tell the three timers apart.
   */
  private static final int TIMER_POLL = 1;
  private static final int TIMER_TIMEOUT = 2;
  private static final int TIMER_UPDATE = 3;
  public static AppCommands commands;
  public static StatusScreen statusScreen;
  public static MainMenuScreen mainMenu;
  public static AccountRegisterForm registerForm;
  public static UpdatePromptScreen updateForm;
  private Scheduler pollTimer = new Scheduler();
  private Scheduler timeoutTimer = new Scheduler();
  private Scheduler updateTimer = new Scheduler();
  static StartupFlow instance;
  /**
   * Written by runUpdateCheck with the response assigned before the flag; because both are
   * volatile, a reader that sees updateChecked true also sees that response.
   */
  public static volatile String updateResponse = "";
  public static volatile boolean updateChecked = false;
  private AppDisplay display;

  public StartupFlow(AppDisplay display)
  {
    // Set first because showStatus, showMainMenu and showAccountForm reach the display and
    // listener through instance.
    instance = this;
    this.display = display;

    // Create command bar
    commands = new AppCommands();
    this.display.setCommands(commands);

    // Schedule the startup check
    pollTimer.schedule(this, TIMER_POLL, 200);
  }

  private static void showStatus(String title, String text, int result, int labelId)
  {
    statusScreen.setTitle(title);
    statusScreen.setText(text);
    // Makes this instance the listener, so the chosen result code arrives in onResult when the
    // status screen reports.
    statusScreen.configure(StartupFlow.instance, result, labelId);
    statusScreen.show(statusScreen);
  }

  private static void clearStatus()
  {
    statusScreen.reset();
    statusScreen.setTitle("");
  }

  public final void onTimer(int which)
  {
    if (which == TIMER_POLL)
    {
      checkStartup();
    }
    else if (which == TIMER_TIMEOUT)
    {
      showMainMenu();
    }
    else if (which == TIMER_UPDATE)
    {
      handleUpdate();
    }
  }

  private void checkStartup()
  {
    // Load settings
    AppSettings.load();

    // No stored device name: reset counters and set the device label
    if (AppSettings.deviceName.length() == 0)
    {
      AppSettings.launchCount = 0;
      AppSettings.sessionCount = 0;
      AppSettings.lastLaunchCount = 0;
      AppSettings.lastSessionCount = 0;
      AppSettings.deviceName = new StringBuffer().append(new DeviceInfo().getVendor()).append(" ").append(new DeviceInfo().getModel()).toString();
    }

    // Load language from settings
    Strings.setLanguage(AppSettings.language);

    // Created here, before any showStatus or clearStatus call; the static helpers dereference it
    // without a null check.
    statusScreen = new StatusScreen(this.display, "", "", null, 0);

    // Check for updates once enough time has passed since the last check
    if (AppSettings.lastUpdateCheck == 0)
    {
      AppSettings.lastUpdateCheck = new DeviceInfo().currentTime();
    }
    else if (new DeviceInfo().currentTime() - AppSettings.lastUpdateCheck >= 432000)
    {
      AppSettings.lastUpdateCheck = new DeviceInfo().currentTime();
      AppSettings.save();
      showStatus(Strings.get(242), Strings.get(190), 251, 4);
      updateChecked = false;
      new UpdateCheckTask().start();
      // Repeats every 500 until handleUpdate sees updateChecked; status result 251 lets the user
      // skip to the main menu and cancels this timer.
      updateTimer.schedule(this, TIMER_UPDATE, 500, 500);
      return;
    }

    // Branch based on account configuration
    if (AppSettings.loginName.equals(""))
    {
      showDefaultAccountForm();
    }
    else
    {
      showStatus(Strings.get(238), Strings.get(190), 254, 44);
      // If no result arrives within 3000, the timeout opens the main menu; result 254 cancels it
      // and opens the account form instead.
      timeoutTimer.schedule(this, TIMER_TIMEOUT, 3000);
    }
  }

  public static void showMainMenu()
  {
    // Disposes any earlier menu so only one MainMenuScreen is kept; the status screen configured
    // with result 255 is shown while the new menu is built.
    if (mainMenu != null)
    {
      mainMenu.dispose();
      mainMenu = null;
    }
    showStatus(Strings.get(196), Strings.get(190), 255, 3);
    mainMenu = new MainMenuScreen(StartupFlow.instance.display);
    mainMenu.show();
  }

  public final void onResult(int result)
  {
    // handle menu commands
    if (result == 255)
    {
      if (mainMenu != null)
      {
        mainMenu.processInput();
      }
      StartupFlow.clearStatus();
      showDefaultAccountForm();
      return;
    }
    if (result == 254)
    {
      this.timeoutTimer.cancel();
      StartupFlow.clearStatus();
      StartupFlow.showDefaultAccountForm();
      return;
    }
    if (result == 251)
    {
      this.updateTimer.cancel();
      StartupFlow.clearStatus();
      StartupFlow.showMainMenu();
      return;
    }
  }

  public static void showDefaultAccountForm()
  {
    showAccountForm("");
  }

  public static void showAccountForm(String message)
  {
    registerForm = new AccountRegisterForm(StartupFlow.instance.display, message, false);
    registerForm.show(registerForm);
  }

  private void handleUpdate()
  {
    if (updateChecked)
    {
      updateTimer.cancel();
      clearStatus();
      // A response starting with need_update opens the update prompt, configured to report 251 to
      // this listener; any other response, including an empty one, goes straight to the main menu.
      if (updateResponse.startsWith(new StringBuffer().append("need").append("_update").toString()))
      {
        updateForm = new UpdatePromptScreen(this.display, updateResponse, this, 251);
        updateForm.show(updateForm);
        return;
      }
      showMainMenu();
    }
  }

  public static String fetchUpdateInfo()
  {
    // POSTs the URL-encoded login name with a fixed version string and returns whatever
    // HttpClient.request returns.
    return HttpClient.request(new StringBuffer().append("http://").append("www.").append("update-server.example").append(":").append("80").append("/needupdate").append(".cge").toString(), new StringBuffer().append("username").append("=").append(StringUtils.urlEncode(AppSettings.loginName)).append("&").append("version").append("=").append("4.17.80").toString(), "POST");
  }

  public static void runUpdateCheck()
  {
    updateResponse = fetchUpdateInfo();
    updateChecked = true;
  }
}
