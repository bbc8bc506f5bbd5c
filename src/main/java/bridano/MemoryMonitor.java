package bridano;

/**
 * The VM's memory figures, and the memory status screen of the account form.
 */
final class MemoryMonitor
{
  public static long getFreeMemory()
  {
    return Runtime.getRuntime().freeMemory();
  }

  public static long getTotalMemory()
  {
    return Runtime.getRuntime().totalMemory();
  }

  public static String getSummary()
  {
    return Strings.get(45) + ": " + (getTotalMemory() - getFreeMemory()) / 1024 + " KB";
  }

  public static void report()
  {
    StatusScreen status = StartupFlow.statusScreen;
    status.setTitle(Strings.get(45));
    status.setText(getSummary());
    status.configure(StartupFlow.registerForm, 244, 1);
    status.show(StartupFlow.registerForm);
  }
}
