/*
 * Drives the app's startup sequence in the emulator harness and checks which screen it reaches.
 * Each test sets stored settings, restarts the app, then polls the current screen. The update test
 * starts local HTTP servers as child processes and sends the app's requests to one of them through
 * the proxy properties, so the chosen port decides the server's answer.
 */
package bridano;

import static org.junit.Assert.*;

import java.io.*;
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
    // The main menu must follow the status screen after 3000 ms, give or take 500.
    assertEquals(3000, System.currentTimeMillis() - shown, 500);
    // Sets the language back to English.
    AppSettings.language = "en";
  }

  @Test
  public void signingInStatusCommandOpensTheAccountFormInstead() throws Exception
  {
    AppSettings.loginName = "bob";
    restart();
    waitFor(() -> current() == StartupFlow.statusScreen);
    Thread.sleep(200);
    press(StartupFlow.statusScreen, 1);
    waitFor(() -> current() == StartupFlow.registerForm);
    // Waits past the three-second delay to confirm the form is still showing.
    Thread.sleep(3500);
    assertSame(StartupFlow.registerForm, current());
  }

  private static Process serve(String port, String latest) throws IOException
  {
    Process server = new ProcessBuilder("java", "stubs/UpdateServer.java", port, latest).start();
    // Blocks on the server's first printed line, so it is listening before the app connects.
    new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
    return server;
  }

  private static void startWithAnOldCheck(String port) throws Exception
  {
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", port);
    AppSettings.loginName = "bob";
    AppSettings.lastUpdateCheck = new DeviceInfo().currentTime() - 518400;
    restart();
    // Matching the title from string 242 means a plain status screen is not enough.
    waitFor(() -> current() == StartupFlow.statusScreen && StartupFlow.statusScreen.getTitle().equals(Strings.get(242)));
  }

  @Test
  public void olderVersionGetsThePromptElseTheMainMenu() throws Exception
  {
    Process newer = serve("18089", "4.18.0");
    Process same = serve("18090", "4.17.80");
    try
    {
      startWithAnOldCheck("18089");
      waitFor(() -> current() == StartupFlow.updateForm);
      // Port 18089 advertises 4.18.0, so the form shows that server's need_update reply.
      assertTrue(((TextItem) StartupFlow.updateForm.get(0)).getText().startsWith("need_update\nVersion 4.18.0"));
      press(StartupFlow.updateForm, 1);
      waitFor(() -> current() instanceof MainMenuScreen);
      startWithAnOldCheck("18090");
      waitFor(() -> current() instanceof MainMenuScreen);
      startWithAnOldCheck("18089");
      Thread.sleep(200);
      // Pressing the status command during the check should lead to the main menu, and the
      // one-second wait confirms no update prompt follows.
      press(StartupFlow.statusScreen, 1);
      waitFor(() -> current() instanceof MainMenuScreen);
      Thread.sleep(1000);
      assertTrue(current() instanceof MainMenuScreen);
    }
    finally
    {
      // Runs even when an assertion fails, so the server processes never outlive the test.
      newer.destroy();
      same.destroy();
    }
  }
}
