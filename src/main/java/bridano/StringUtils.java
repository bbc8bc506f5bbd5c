/*
 * Stateless text helpers. They reduce a phone number to "+" and digits and split it at its country
 * code, check account names and addresses against ASCII letters and digits only, and encode text
 * for an application/x-www-form-urlencoded body.
 */
package bridano;

import java.io.UnsupportedEncodingException;

/**
 * Text rules for phone numbers, addresses and form bodies.
 */
final class StringUtils
{
  public static String normalize(String phone)
  {
    // Keeps only ASCII digits, so spaces, dashes and a leading "+" are all dropped.
    StringBuffer digits = new StringBuffer();
    for (int i = 0; i < phone.length(); i++)
    {
      if (isDigit(phone.charAt(i)))
      {
        digits.append(phone.charAt(i));
      }
    }
    String number = digits.toString();
    // Removes the international "00" prefix. For example, "00 44 20 7123 4567" becomes
    // "00442071234567" and then "+442071234567".
    if (number.startsWith("00"))
    {
      number = number.substring(2);
    }
    // Input with no digits gives "" rather than a lone "+".
    return number.length() == 0 ? "" : "+" + number;
  }

  public static String formatPhone(String number)
  {
    String code = PhoneNumberUtils.getCountryCode(number);
    // "+79123456789" has the code "+7" and becomes "+7 9123456789". A number with no known code is
    // returned unchanged.
    return code.length() == 0 ? number : code + " " + number.substring(code.length());
  }

  public static boolean isAlphanumeric(String text)
  {
    for (int i = 0; i < text.length(); i++)
    {
      if (!isAlphanumeric(text.charAt(i)))
      {
        return false;
      }
    }
    return text.length() > 0;
  }

  public static boolean isLatinAddress(String address)
  {
    int at = address.indexOf('@');
    // Requires exactly one "@", not first and not last; for example, "@x" and "a@b@c" both fail.
    if (at < 1 || at == address.length() - 1 || address.indexOf('@', at + 1) >= 0)
    {
      return false;
    }
    for (int i = 0; i < address.length(); i++)
    {
      char c = address.charAt(i);
      if (i != at && !(isAlphanumeric(c) || ".-_".indexOf(c) >= 0))
      {
        return false;
      }
    }
    return true;
  }

  public static String urlEncode(String text)
  {
    StringBuffer encoded = new StringBuffer();
    try
    {
      byte[] bytes = text.getBytes("UTF-8");
      for (int i = 0; i < bytes.length; i++)
      {
        // Masks the signed byte to 0–255, so UTF-8 bytes above 127 are encoded as their value,
        // such as 0xC3, rather than as a negative number.
        char c = (char) (bytes[i] & 0xFF);
        if (isAlphanumeric(c) || "-_.*".indexOf(c) >= 0)
        {
          encoded.append(c);
        }
        else if (c == ' ')
        {
          encoded.append('+');
        }
        else
        {
          // Pads single-digit codes: "\n" is 10, which gives "%0A", while "é" is the UTF-8 bytes
          // C3 A9, which give "%C3%A9".
          encoded.append(c < 16 ? "%0" : "%").append(Integer.toHexString(c).toUpperCase());
        }
      }
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    return encoded.toString();
  }

  private static boolean isAlphanumeric(char c)
  {
    // ASCII only, so accented or Cyrillic letters fail the check.
    return isDigit(c) || c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
  }

  private static boolean isDigit(char c)
  {
    return c >= '0' && c <= '9';
  }
}
