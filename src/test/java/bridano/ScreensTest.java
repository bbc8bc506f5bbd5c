/*
 * All tests share one MIDlet, one set of static settings and one account form, so changes such as
 * the language carry over from one test to the next.
 */
package bridano;

import static org.junit.Assert.*;

import javax.microedition.lcdui.*;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The exit test, last by name, ends the MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScreensTest extends MidletTest
{
  private static BaseScreen choose(AccountRegisterForm form, int button) throws Exception
  {
    // open sits in no soft-key slot, so AppCommands falls through to showing the menu. The entry
    // is then chosen by index and confirmed with SELECT_COMMAND.
    form.getDisplay().commands.commandAction(form.menu.open, form);
    waitFor(() -> current() == form.menu);
    form.menu.setSelectedIndex(button, true);
    form.menu.commandAction(List.SELECT_COMMAND, form.menu);
    // Returns whatever screen the chosen entry opens.
    waitFor(() -> current() != form.menu && current() != form);
    return (BaseScreen) current();
  }

  @Test
  public void menuOpensVersionInfoAndMemoryWhoseCommandsComeBack() throws Exception
  {
    AccountRegisterForm form = StartupFlow.registerForm;
    // Entry 1 is expected to open a screen titled with text 9, and its slot 2 to come back to the
    // form.
    assertEquals(Strings.get(9), choose(form, 1).getTitle());
    press((BaseScreen) current(), 2);
    waitFor(() -> current() == form);
    StatusScreen memory = (StatusScreen) choose(form, 2);
    assertTrue(((TextItem) memory.get(0)).getText().startsWith(Strings.get(45) + ": "));
    press(memory, 1);
    waitFor(() -> current() == form);
    // After returning, the memory screen is expected to have lost its slot-1 command.
    assertNull(memory.softKeys.commands[1]);
  }

  @Test
  public void optionsAreSavedAndApplied() throws Exception
  {
    AccountRegisterForm form = StartupFlow.registerForm;
    OptionsForm options = (OptionsForm) choose(form, 0);
    ((ChoiceItem) options.get(0)).select("ru");
    ((ChoiceGroup) options.get(1)).setSelectedIndex(0, true);
    ((InputItem) options.get(2)).setValue("ann@example.org");
    // Slot 2 of the options form saves and goes back to the previous screen.
    press(options, 2);
    waitFor(() -> current() == form);
    // Clearing the language before load proves the values were stored.
    AppSettings.language = "";
    AppSettings.load();
    assertEquals("ru", AppSettings.language);
    assertTrue(AppSettings.russianUser);
    // The form's slot-2 label in Russian shows that the labels were refreshed on the way back.
    assertEquals("Сохранить", form.softKeys.commands[2].getLabel());
    assertEquals(Item.LAYOUT_LEFT, form.get(2).getLayout());
  }

  @Test
  public void signedInMainMenuShowsTheAccountAndKeepsTheStatusMessage() throws Exception
  {
    AppSettings.loginName = "bob";
    AppSettings.selectedService = "Jabber";
    // The main menu reads the account name and service set just above.
    StartupFlow.showMainMenu();
    MainMenuScreen menu = StartupFlow.mainMenu;
    waitFor(() -> current() == menu);
    assertTrue(((TextItem) menu.get(0)).getText().endsWith("bob (Jabber)"));
    ((InputItem) menu.get(1)).setValue("away");
    // Slot 1 is expected to return to the account form and keep the typed status in the store.
    press(menu, 1);
    waitFor(() -> current() == StartupFlow.registerForm);
    AppSettings.pendingStatus = "";
    AppSettings.load();
    assertEquals("away", AppSettings.pendingStatus);
  }

  @Test
  public void theExitCommandEndsTheProgram() throws Exception
  {
    AppSettings.loginName = "";
    StartupFlow.showDefaultAccountForm();
    waitFor(() -> current() == StartupFlow.registerForm);
    press(StartupFlow.registerForm, 1);
    // The MIDlet has ended once the emulator's current MIDlet is no longer the one started.
    waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
  }
}
