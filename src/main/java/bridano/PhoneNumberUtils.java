package bridano;

import java.util.Hashtable;

/**
 * Country calling codes and their countries, from the resource /countries.txt (lines code=name).
 */
final class PhoneNumberUtils
{
  private static final Hashtable countries = Strings.read("/countries.txt");

  public static String getCountryCode(String number)
  {
    for (int length = Math.min(number.length(), 5); length > 1; length--)
    {
      if (countries.containsKey(number.substring(0, length)))
      {
        return number.substring(0, length);
      }
    }
    return "";
  }

  public static String getCountryName(String code)
  {
    return (String) countries.get(code);
  }
}
