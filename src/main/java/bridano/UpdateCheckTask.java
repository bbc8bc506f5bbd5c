package bridano;

/**
 * Runs the update check off the timer thread.
 */
final class UpdateCheckTask extends Thread
{
  public void run()
  {
    StartupFlow.runUpdateCheck();
  }
}
