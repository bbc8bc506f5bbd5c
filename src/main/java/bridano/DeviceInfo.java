package bridano;

/**
 * The phone's vendor and model, from microedition.platform ("Vendor-Model"), and its clock.
 */
final class DeviceInfo
{
  private final String platform = System.getProperty("microedition.platform");
  private final int dash = platform.indexOf('-');

  public String getVendor()
  {
    return dash < 0 ? platform : platform.substring(0, dash);
  }

  public String getModel()
  {
    return dash < 0 ? "" : platform.substring(dash + 1);
  }

  public long currentTime()
  {
    return System.currentTimeMillis() / 1000;
  }
}
