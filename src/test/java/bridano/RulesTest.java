package bridano;

import static org.junit.Assert.*;

import org.junit.Test;

public class RulesTest
{
  @Test
  public void phoneNumbersAreNormalizedAndFormattedByTheLongestCountryCode()
  {
    assertEquals("+79123456789", StringUtils.normalize("00 7 (912) 345-67-89"));
    assertEquals("+442071234567", StringUtils.normalize("+44 20 7123 4567"));
    assertEquals("", StringUtils.normalize("none"));
    assertEquals("+1242", PhoneNumberUtils.getCountryCode("+12425551234"));
    assertEquals("+1", PhoneNumberUtils.getCountryCode("+12125551234"));
    assertEquals("", PhoneNumberUtils.getCountryCode("+999123"));
    assertEquals("Bahamas", PhoneNumberUtils.getCountryName("+1242"));
    assertEquals("+7 9123456789", StringUtils.formatPhone("+79123456789"));
    assertEquals("+999123", StringUtils.formatPhone("+999123"));
  }

  @Test
  public void numbersAddressesAndFormBodies()
  {
    assertTrue(StringUtils.isNumeric("0123"));
    assertFalse(StringUtils.isNumeric(""));
    assertFalse(StringUtils.isNumeric("12a"));
    assertTrue(StringUtils.localize("bob.b-b_1@jabber.example"));
    assertFalse(StringUtils.localize("bob@"));
    assertFalse(StringUtils.localize("@jabber.example"));
    assertFalse(StringUtils.localize("bob@a@b"));
    assertFalse(StringUtils.localize("b b@jabber.example"));
    assertFalse(StringUtils.localize("бob@jabber.example"));
    assertEquals("a+b%40%C3%A9%0A", StringUtils.urlEncode("a b@é\n"));
  }
}
