/*
 * Holds one table of id to text at a time, and setLanguage replaces the whole table. get looks up
 * the decimal id as a string key and returns null when the id is missing, which is always the case
 * before setLanguage first runs. read parses any resource of key=value lines, and PhoneNumberUtils
 * uses it for the country table too.
 */
package bridano;

import java.io.*;
import java.util.Hashtable;

/**
 * The texts of the current language, from the resource /strings/LANGUAGE.txt (UTF-8 lines id=text).
 */
final class Strings
{
  private static Hashtable texts = new Hashtable();

  public static String get(int id)
  {
    return (String) texts.get(String.valueOf(id));
  }

  public static void setLanguage(String language)
  {
    texts = read("/strings/" + language + ".txt");
  }

  static Hashtable read(String path)
  {
    Hashtable entries = new Hashtable();
    try
    {
      String text = readText(Strings.class.getResourceAsStream(path));
      int start = 0;
      while (start < text.length())
      {
        int end = text.indexOf('\n', start);
        // The last line may have no newline, so it ends at the end of the text.
        end = end < 0 ? text.length() : end;
        int equals = text.indexOf('=', start);
        // Only the first "=" of a line splits it, so "12=a=b" gives the key "12" and the value
        // "a=b". A line with no "=" before its end, or one that starts with "=", is skipped.
        if (equals > start && equals < end)
        {
          entries.put(text.substring(start, equals), text.substring(equals + 1, end));
        }
        start = end + 1;
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return entries;
  }

  static String readText(InputStream in) throws IOException
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Collects the whole stream before decoding once as UTF-8, so multi-byte characters are never
    // cut in two.
    for (int b = in.read(); b != -1; b = in.read())
    {
      bytes.write(b);
    }
    in.close();
    return new String(bytes.toByteArray(), "UTF-8");
  }
}
