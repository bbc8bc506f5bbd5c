package bridano;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartupTest extends MidletTest
{
  @Test
  public void storedAccountSignsInThenOpensTheMainMenu() throws Exception
  {
    assertEquals("MicroEmulator 2.0", AppSettings.deviceName);
    AppSettings.loginName = "bob";
    AppSettings.language = "ru";
    restart();
    waitFor(() -> current() == StartupFlow.statusScreen);
    assertEquals("Вход", StartupFlow.statusScreen.getTitle());
    long shown = System.currentTimeMillis();
    waitFor(() -> current() instanceof MainMenuScreen);
    assertEquals(3000, System.currentTimeMillis() - shown, 500);
    AppSettings.language = "en";
  }

  @Test
  public void signingInStatusCommandOpensTheAccountFormInstead() throws Exception
  {
    AppSettings.loginName = "bob";
    restart();
    waitFor(() -> current() == StartupFlow.statusScreen);
    press(StartupFlow.statusScreen, 1);
    waitFor(() -> current() == StartupFlow.registerForm);
    Thread.sleep(3500);
    assertSame(StartupFlow.registerForm, current());
  }
}
