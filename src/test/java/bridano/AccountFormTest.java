/*
 * Drives the account form of the running MIDlet through its items and soft-key slots, then checks
 * the field messages, focus, stored settings and screen changes that follow. Each test starts from
 * a newly shown default form with no account, English texts and the Russian switch off. The layout
 * assumed here: item 1 is the service choice, items 2 to 4 are the account, password and
 * confirmation fields, and the phone field is last. The tests expect five items, or six when
 * REGISTER is chosen.
 */
package bridano;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class AccountFormTest extends MidletTest
{
  /**
   * The choice that the tests expect to add one more field to the form.
   */
  private static final String REGISTER = "Register Or use LUMORA Name";
  private AccountRegisterForm form;

  @Before
  public void openForm() throws Exception
  {
    AppSettings.loginName = "";
    AppSettings.russianUser = false;
    Strings.setLanguage("en");
    StartupFlow.showDefaultAccountForm();
    form = StartupFlow.registerForm;
    // The display changes screens on its own schedule, so the test polls instead of checking once.
    waitFor(() -> current() == form);
  }

  private InputItem field(int index)
  {
    return (InputItem) form.get(index);
  }

  private void fill(String service, String account, String password, String confirm, String phone)
  {
    ChoiceItem choice = (ChoiceItem) form.get(1);
    choice.select(service);
    // Selecting an entry from code does not notify the item's listener, so the change is reported
    // by hand. That lets the form rebuild before the fields are filled.
    form.itemStateChanged(choice);
    field(2).setValue(account);
    field(3).setValue(password);
    field(4).setValue(confirm);
    // The phone field is always the last item, whatever the item count.
    field(form.size() - 1).setValue(phone);
  }

  @Test
  public void serviceChoiceRebuildsTheFormAndKeepsFocusAndValues()
  {
    fill("Jabber", "bob", "1", "1", "+7");
    assertEquals(5, form.size());
    // Index 1 was recorded when the choice change was reported.
    assertEquals(1, form.getSelectedIndex());
    ChoiceItem choice = (ChoiceItem) form.get(1);
    choice.select(REGISTER);
    form.itemStateChanged(choice);
    // The extra field is inserted before the phone field, and both the typed account and the phone
    // value survive the rebuild.
    assertEquals(6, form.size());
    assertEquals("bob", field(2).getString());
    assertEquals("+7", field(5).getString());
  }

  @Test
  public void phoneChangeShowsItsCountry()
  {
    InputItem phone = field(5);
    // "0079123456789" has the code "+7", whose country is expected in the message.
    phone.setValue("0079123456789");
    form.itemStateChanged(phone);
    assertEquals("Country (+7) Russia, Kazakhstan", phone.message);
    phone.setValue("+999 1");
    form.itemStateChanged(phone);
    assertEquals(Strings.get(126), phone.message);
  }

  @Test
  public void onlyTheFirstFailingCheckShowsItsMessageOnItsField()
  {
    // Each case lists service, account, password, phone, the index of the field expected to hold
    // the message, and the message id. The confirmation is always "13".
    String[] cases = {"Jabber,,,,2,117", "Gizmo Project,,,,2,118", "Jabber,bob,,,2,119", "Lumora,bob@other.example,,,2,120",
      "Google Talk,бob,,,2,121", "Gizmo Project,b b,,,2,260", "Lumora,bob,,,3,122", "Lumora,bob,12!,,3,123",
      REGISTER + ",bob,12,,4,124", "Lumora,bob@lumora.example,13,,4,125", REGISTER + ",bob,13,,5,125",
      "Jabber,bob@jabber.example,13,+999,4,126"};
    for (String line : cases)
    {
      // The limit -1 keeps trailing empty fields, so an empty phone value is kept as "".
      String[] c = line.split(",", -1);
      fill(c[0], c[1], c[2], "13", c[3]);
      form.onResult(252);
      int index = Integer.parseInt(c[4]);
      assertEquals(Strings.get(Integer.parseInt(c[5])), field(index).message);
      assertEquals(index, form.getSelectedIndex());
      // Every field from 2 up to the one before the phone field must be empty except the failing
      // one, which shows that messages from the previous case were cleared.
      for (int i = 2; i < form.size() - 1; i++)
      {
        assertEquals(i == index ? field(index).message : "", field(i).message);
      }
    }
    // No case passes every check, so the form is still showing at the end.
    assertSame(form, current());
  }

  @Test
  public void finishSavesTheAccountAndOpensTheMainMenu() throws Exception
  {
    // The phone "00 44 20 7123 4567" is expected to be stored as "+442071234567" once it is
    // normalised.
    fill(REGISTER, "bob", "pass1234", "pass1234", "00 44 20 7123 4567");
    AppSettings.pendingStatus = "away";
    press(form, 2);
    waitFor(() -> current() instanceof MainMenuScreen);
    AppSettings.loginName = "";
    // Clearing the name before load proves the value came from the record store.
    AppSettings.load();
    assertEquals("bob", AppSettings.loginName);
    assertEquals("+442071234567", AppSettings.phoneNumber);
    // The status set just before finishing is expected to have been cleared.
    assertEquals("", AppSettings.pendingStatus);
  }

  @Test
  public void storedAccountFormSignsInOrSavesAndSwitchesToRussianForPlus7() throws Exception
  {
    AppSettings.loginName = "bob";
    AppSettings.russianUser = true;
    form = new AccountRegisterForm(form.getDisplay(), "", false);
    form.checkRegisterTimer();
    waitFor(() -> current() instanceof MainMenuScreen);
    form.show(form);
    // A "+7" number with the Russian switch on is expected to change the language to "ru" and
    // reload the texts.
    fill("Lumora", "ann", "12", "", "+7 912 345 67 89");
    press(form, 1);
    waitFor(() -> current() instanceof MainMenuScreen);
    assertEquals("ann", AppSettings.loginName);
    assertEquals("ru", AppSettings.language);
    assertEquals("Учётная запись", Strings.get(112));
  }

  @Test
  public void phoneNumbersTakeTheLongestCountryCode()
  {
    assertEquals("", StringUtils.normalize("none"));
    // The longest matching code wins, so "+1242" is chosen over "+1".
    assertEquals("+1242", PhoneNumberUtils.getCountryCode("+12425551234"));
    assertEquals("+1", PhoneNumberUtils.getCountryCode("+12125551234"));
    assertEquals("Bahamas", PhoneNumberUtils.getCountryName("+1242"));
    assertEquals("+7 9123456789", StringUtils.formatPhone("+79123456789"));
    // No known code, so the number is returned unchanged.
    assertEquals("+999123", StringUtils.formatPhone("+999123"));
  }

  @Test
  public void numbersAddressesAndFormBodies()
  {
    assertTrue(StringUtils.isAlphanumeric("a0123"));
    assertFalse(StringUtils.isAlphanumeric(""));
    assertTrue(StringUtils.isLatinAddress("bob.b-b_1@jabber.example"));
    assertFalse(StringUtils.isLatinAddress("@jabber.example"));
    assertFalse(StringUtils.isLatinAddress("bob@a@b"));
    assertEquals("a+b%40%C3%A9%0A", StringUtils.urlEncode("a b@é\n"));
  }
}
