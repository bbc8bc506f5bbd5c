/*
 * Collects and validates account credentials for one of five chat services, then either finishes
 * registration or saves and logs in. The constructor copies stored settings into the String
 * fields, creates the items and calls buildForm, which lays them out from those fields. Switching
 * service makes onResult read the inputs back with readFields, clear the screen and call buildForm
 * again, so typed text survives the rebuild. onResult dispatches every command: 252 and 254 run an
 * ordered chain of field checks. The chain stops at the first failure, marks that field and moves
 * focus to it, and only after all checks pass writes the values into AppSettings.
 */
package bridano;

import javax.microedition.lcdui.TextField;

final class AccountRegisterForm extends BaseScreen
{
  /**
   * Shows the message passed to the constructor; readFields copies its current text back so a
   * rebuild keeps it.
   */
  private TextItem messageField;
  private ChoiceItem serviceChoice;
  private InputItem accountField;
  private InputItem passwordField;
  private InputItem confirmField;
  private InputItem phoneField;

  /**
   * Holds a reference to the OptionsForm instance while the user is
   * navigating away from the account-registration form.
   */
  private OptionsForm optionsForm;

  /**
   * Holds a reference to the most recently created VersionInfoForm
   * instance.  This keeps the form alive while the user can navigate
   * between screens.
   */
  private VersionInfoForm infoForm = null;
  /**
   * Working copies of the inputs: seeded from AppSettings in the constructor, refreshed by
   * readFields, and pushed into the items by buildForm.
   */
  private String messageText;
  String selectedService;
  private String loginName;
  private String password;
  private String phoneNumber;

  public AccountRegisterForm(AppDisplay display, String message, boolean isNewAccount)
  {
    super(display);
    // Set up the title and commands based on whether this is the
    // initial registration screen or an edit screen.  First the
    // optionsForm reference is cleared.
    optionsForm = null;
    setTitle(Strings.get(112));
    // A new account, or one without a stored login name, gets the finish (252) and close commands
    // plus the menu buttons. Otherwise it gets login (253) and 254.
    if (isNewAccount || AppSettings.loginName.length() == 0)
    {
      // Command 252 runs the validation chain and then finishRegistration; 255 closes the form
      // without checks.
      addCommand(252, 109, 2);
      addCommand(255, 43, 1);
      menu.addButton(247, 110, false, 50);
      menu.addButton(246, 9, false, 53);
      menu.addButton(249, 45, false, 57);
    }
    else
    {
      // 253 logs in directly without validation, while 254 validates, saves and then logs in.
      addCommand(253, 4, 3);
      addCommand(254, 6, 1);
    }
    messageText = message;
    loginName = AppSettings.loginName;
    password = AppSettings.password;
    // The stored number is shown through formatPhone; on save it goes back through normalize, so
    // stored and displayed forms can differ.
    phoneNumber = StringUtils.formatPhone(AppSettings.phoneNumber);
    // An empty stored service falls back to the registration choice, which is also the only choice
    // that shows the confirm field.
    selectedService = AppSettings.selectedService.length() == 0 ? "Register Or use LUMORA Name" : AppSettings.selectedService;
    messageField = new TextItem(this, "", this.getWidth(), 1);
    messageField.setColor(16711680);
    serviceChoice = new ChoiceItem(this, Strings.get(113));
    serviceChoice.append("Gizmo Project", IconLoader.load(32));
    serviceChoice.append("Google Talk", IconLoader.load(32));
    serviceChoice.append("Jabber", IconLoader.load(32));
    serviceChoice.append("Lumora", IconLoader.load(32));
    serviceChoice.append("Register Or use LUMORA Name", IconLoader.load(32));
    // Changing the service rebuilds the form (command 245)
    serviceChoice.setEventCommand(12, 245);
    if (AppSettings.selectedService.length() == 0)
    {
      serviceChoice.select("Register Or use LUMORA Name");
    }
    else
    {
      serviceChoice.select(AppSettings.selectedService);
    }
    accountField = new InputItem(this, Strings.get(39), "", TextField.URL);
    passwordField = new InputItem(this, Strings.get(114), "", TextField.PASSWORD);
    confirmField = new InputItem(this, Strings.get(115), "", TextField.PASSWORD);
    phoneField = new InputItem(this, Strings.get(116), "", TextField.PHONENUMBER);
    // Changing the phone number re-checks the country code (command 251)
    phoneField.setEventCommand(12, 251);
    buildForm();
  }

  /**
   * Adds items in a fixed order that onResult relies on for focus: message 0, service 1, account
   * 2, password 3, confirm 4 (registration choice only), phone 4 or 5. Both password items get the
   * same stored password, so a loaded account passes the match check unchanged.
   */
  private void buildForm()
  {
    messageField.setText(messageText);
    addItem(messageField);
    serviceChoice.select(selectedService);
    addItem(serviceChoice);
    accountField.setValue(loginName);
    // The same accountField object is reused across rebuilds, so a service name matching none of
    // these branches keeps whatever hint was set last.
    if (selectedService.equals("Google Talk"))
    {
      accountField.setHint(Strings.get(127));
    }
    else if (selectedService.equals("Gizmo Project"))
    {
      accountField.setHint(Strings.get(39));
    }
    else if (selectedService.equals("Jabber"))
    {
      accountField.setHint(Strings.get(106));
    }
    else if (selectedService.equals("Lumora") || selectedService.equals("Register Or use LUMORA Name"))
    {
      accountField.setHint(Strings.get(128));
    }
    passwordField.setValue(password);
    confirmField.setValue(password);
    phoneField.setValue(phoneNumber);
    // Runs the country-code check at once so a prefilled number shows its country line without the
    // user editing it; an empty number gets no message.
    if (phoneNumber.length() > 0)
    {
      onResult(251);
    }
    addItem(accountField);
    addItem(passwordField);
    if (selectedService.equals("Register Or use LUMORA Name"))
    {
      addItem(confirmField);
    }
    addItem(phoneField);
  }

  private void readFields()
  {
    messageText = messageField.getText();
    selectedService = serviceChoice.getSelectedString();
    loginName = accountField.getString();
    password = passwordField.getString();
    phoneNumber = phoneField.getString();
  }

  /**
   * Splits the account text at the first '@'. A domain other than the Lumora one is rejected
   * outright for the two Lumora choices. Missing domains are filled per service, so a Google Talk
   * name without '@' is checked as the name plus the Google Talk domain. Jabber gets no default,
   * so a bare Jabber name is checked as 'name@'.
   */
  private boolean isValidAddress()
  {
    String username;
    String domain = "";

    int atIndex = accountField.getString().indexOf("@");

    if (atIndex != -1)
    {
      username = accountField.getString().substring(0, atIndex);
      domain = accountField.getString().substring(atIndex + 1);
    }
    else
    {
      username = accountField.getString();
    }

    if (domain.length() > 0 && !domain.equals("lumora.example") && (serviceChoice.getSelectedString().equals("Lumora") || serviceChoice.getSelectedString().equals("Register Or use LUMORA Name")))
    {
      return false;
    }
	
	if(domain.length() == 0 && serviceChoice.getSelectedString().equals("Google Talk"))
	{
		domain = "gmail.com";
	}
	else if(domain.length() == 0 && (serviceChoice.getSelectedString().equals("Lumora") || serviceChoice.getSelectedString().equals("Register Or use LUMORA Name")))
	{
		domain = "lumora.example";
	}
	else if(domain.length() == 0 && serviceChoice.getSelectedString().equals("Gizmo Project"))
	{
		domain = "chat.gizmoproject.com";
	}
    return StringUtils.isLatinAddress(username + "@" + domain);
  }

  /**
   * Dispatches commands: 255 closes, 242 goes back, 247 and 246 open subscreens, 253 logs in
   * without checks, 249 reports memory, 251 refreshes the phone country line, 245 rebuilds for a
   * new service, 244 resets the startup status screen and goes back. Any other id except 252 and
   * 254 goes to BaseScreen. Only 252 and 254 reach the validation chain below.
   */
  public final void onResult(int menuId)
  {
    // Close the form
    if (menuId == 255)
    {
      close(true, 0);
      return;
    }

    // Return to the previous form
    if (menuId == 242)
    {
      goBack();
      return;
    }

    if (menuId == 247)
    {
      optionsForm = new OptionsForm(getDisplay());
      optionsForm.show(this);
      return;
    }

    if (menuId == 246)
    {
      // Requests a collection just before building the info screen, whose memory figures are read
      // in its constructor.
      System.gc();
      infoForm = new VersionInfoForm(getDisplay(), this, 242);
      infoForm.show(this);
      return;
    }

    if (menuId != 252 && menuId != 254)
    {
      if (menuId == 253)
      {
        login();
        return;
      }
      if (menuId == 249)
      {
        MemoryMonitor.report();
        return;
      }
      if (menuId == 251)
      {
        if (phoneField.getString().length() > 0)
        {
          // Normalizes before looking up the country code; an empty code is treated as not
          // recognised and shows error text instead of the country name.
          String normalizedPhone = StringUtils.normalize(phoneField.getString());
          String countryCode = PhoneNumberUtils.getCountryCode(normalizedPhone);
          if (countryCode.length() > 0)
          {
            String countryName = PhoneNumberUtils.getCountryName(countryCode);
            phoneField.setMessage(new StringBuffer().append(Strings.get(27)).append(" (").append(countryCode).append(") ").append(countryName).toString());
            phoneField.setMessageColor(0);
          }
          else
          {
            phoneField.setMessage(Strings.get(126));
            phoneField.setMessageColor(16711680);
          }
        }
        return;
      }
      if (menuId == 245)
      {
        readFields();
        // The focused index is saved before reload because the item count changes by one when the
        // confirm field appears or disappears, so it is restored only if still below size().
        int selectedIndex = getSelectedIndex();
        reload();
        buildForm();
        if (selectedIndex >= 0 && selectedIndex < size())
        {
          setSelected(selectedIndex);
        }
        return;
      }
      if (menuId == 244)
      {
        hideStatus();
        goBack();
        return;
      }
      super.onResult(menuId);
      return;
    }

    // Clears old error text first so only the first failing check below leaves a message.
    accountField.setMessage("");
    passwordField.setMessage("");
    confirmField.setMessage("");

    // Jabber gets its own empty-account message; it must come before the general empty check,
    // which would otherwise catch it first.
    if (serviceChoice.getSelectedString().equals("Jabber") && accountField.getString().length() == 0)
    {
      accountField.setMessage(Strings.get(117));
      accountField.setMessageColor(16711680);
      setSelected(2);
      return;
    }
    if (accountField.getString().length() == 0)
    {
      accountField.setMessage(Strings.get(118));
      accountField.setMessageColor(16711680);
      setSelected(2);
      return;
    }
    // Each service has its own invalid-address message; isValidAddress rereads the field and the
    // selection itself.
    if (serviceChoice.getSelectedString().equals("Jabber") && !isValidAddress())
    {
      accountField.setMessage(Strings.get(119));
      accountField.setMessageColor(16711680);
      setSelected(2);
      return;
    }
    if ((serviceChoice.getSelectedString().equals("Lumora") || serviceChoice.getSelectedString().equals("Register Or use LUMORA Name")) && !isValidAddress())
    {
      accountField.setMessage(Strings.get(120));
      accountField.setMessageColor(16711680);
      setSelected(2);
      return;
    }
    if (serviceChoice.getSelectedString().equals("Google Talk") && !isValidAddress())
    {
      accountField.setMessage(Strings.get(121));
      accountField.setMessageColor(16711680);
      setSelected(2);
      return;
    }
    if (serviceChoice.getSelectedString().equals("Gizmo Project") && !isValidAddress())
    {
      accountField.setMessage(Strings.get(260));
      accountField.setMessageColor(16711680);
      setSelected(2);
      return;
    }
    if (passwordField.getString().length() == 0)
    {
      passwordField.setMessage(Strings.get(122));
      passwordField.setMessageColor(16711680);
      setSelected(3);
      return;
    }
    // Runs only after the non-empty check, so an empty password always gets message 122 rather
    // than 123.
    if (!StringUtils.isAlphanumeric(passwordField.getString()))
    {
      passwordField.setMessage(Strings.get(123));
      passwordField.setMessageColor(16711680);
      setSelected(3);
      return;
    }
    // Confirmation is compared only for the registration choice, since only then is the confirm
    // field on the form.
    if (serviceChoice.getSelectedString().equals("Register Or use LUMORA Name") && !passwordField.getString().equals(confirmField.getString()))
    {
      confirmField.setMessage(Strings.get(124));
      confirmField.setMessageColor(16711680);
      setSelected(4);
      return;
    }
    if (phoneField.getString().length() == 0)
    {
      phoneField.setMessage(Strings.get(125));
      phoneField.setMessageColor(16711680);
      // Phone sits at 5 when the confirm field is present, otherwise at 4.
      setSelected(serviceChoice.getSelectedString().equals("Register Or use LUMORA Name") ? 5 : 4);
      return;
    }
    if (PhoneNumberUtils.getCountryCode(StringUtils.normalize(phoneField.getString())).length() == 0)
    {
      phoneField.setMessage(Strings.get(126));
      phoneField.setMessageColor(16711680);
      setSelected(serviceChoice.getSelectedString().equals("Register Or use LUMORA Name") ? 5 : 4);
      return;
    }
    // Clears the banner and takes a fresh snapshot of all fields before writing them to
    // AppSettings; the phone is stored normalized.
    messageField.setText("");
    readFields();
    AppSettings.loginName = loginName;
    AppSettings.password = password;
    AppSettings.selectedService = selectedService;
    AppSettings.phoneNumber = StringUtils.normalize(phoneNumber);
    // Switch to Russian for +7 numbers
    if (AppSettings.russianUser && PhoneNumberUtils.getCountryCode(AppSettings.phoneNumber).equals("+7"))
    {
      AppSettings.language = "ru";
      Strings.setLanguage("ru");
    }
    // 252 persists through finishRegistration and goes to the main menu; 254 saves here and logs
    // in.
    if (menuId == 252)
    {
      finishRegistration();
      return;
    }
    AppSettings.save();
    login();
  }

  public final void refreshLabels()
  {
    // Each item is laid out left-to-right only when the greeting text passes the Latin-address
    // check.
    serviceChoice.setLeftToRight(StringUtils.isLatinAddress(AppSettings.greeting));
    accountField.setLeftToRight(StringUtils.isLatinAddress(AppSettings.greeting));
    passwordField.setLeftToRight(StringUtils.isLatinAddress(AppSettings.greeting));
    confirmField.setLeftToRight(StringUtils.isLatinAddress(AppSettings.greeting));
    phoneField.setLeftToRight(StringUtils.isLatinAddress(AppSettings.greeting));
    super.refreshLabels();
  }

  public final void checkRegisterTimer()
  {
    // Logs in only when soft-key slot 3 holds the login command id 253.
    if (softKeys.getValue(3) == 253)
    {
      login();
    }
  }

  private static void hideStatus()
  {
    // Resets the status screen shared through StartupFlow, used before goBack on command 244.
    StartupFlow.statusScreen.reset();
  }

  private static void finishRegistration()
  {
  // Clears the pending status and persists settings before the main menu is rebuilt.
  AppSettings.pendingStatus = "";
    AppSettings.save();
    StartupFlow.showMainMenu();
  }
}
