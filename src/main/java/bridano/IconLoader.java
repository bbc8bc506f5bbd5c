package bridano;

import java.io.IOException;
import javax.microedition.lcdui.Image;

/**
 * Loads the icon /icons/ID.png from the jar.
 */
final class IconLoader
{
  public static Image load(int id)
  {
    try
    {
      return Image.createImage("/icons/" + id + ".png");
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return null;
    }
  }
}
