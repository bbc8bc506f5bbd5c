/*
 * Builds its controls from the current settings. Any result id, not only 248 from the save
 * command, copies the controls back, switches the texts to the chosen language, stores the
 * settings and returns to the previous screen. Because goBack refreshes that screen's labels, its
 * soft keys appear in the new language at once.
 */
package bridano;

import javax.microedition.lcdui.*;

/**
 * Edits the language, the switch to Russian for +7 numbers and the greeting; its command saves them.
 */
final class OptionsForm extends BaseScreen
{
  private final ChoiceItem languageChoice;
  private final ChoiceGroup russianChoice;
  private final InputItem greetingField;

  public OptionsForm(AppDisplay display)
  {
    super(display);
    setTitle(Strings.get(110));
    addCommand(248, 109, 2);
    languageChoice = new ChoiceItem(this, Strings.get(8));
    languageChoice.append("en", null);
    languageChoice.append("ru", null);
    languageChoice.select(AppSettings.language);
    addItem(languageChoice);
    // A multiple-choice group with a single entry works as a checkbox; index 0 is the switch.
    russianChoice = new ChoiceGroup(null, Choice.MULTIPLE, new String[] {Strings.get(10)}, null);
    russianChoice.setSelectedIndex(0, AppSettings.russianUser);
    addItem(russianChoice);
    greetingField = new InputItem(this, Strings.get(11), AppSettings.greeting, TextField.ANY);
    addItem(greetingField);
  }

  public void onResult(int result)
  {
    AppSettings.language = languageChoice.getSelectedString();
    AppSettings.russianUser = russianChoice.isSelected(0);
    AppSettings.greeting = greetingField.getString();
    // The language is switched before goBack, so the labels that goBack rebuilds come from the new
    // texts.
    Strings.setLanguage(AppSettings.language);
    AppSettings.save();
    goBack();
  }
}
