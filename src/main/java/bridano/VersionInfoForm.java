/*
 * Shows a read-only information screen with two text items: a fixed block of team and contact
 * text, and a memory summary read when the form is built. Its only command sends the caller's
 * resultCode to the given listener.
 */
package bridano;

import javax.microedition.lcdui.Item;

final class VersionInfoForm extends BaseScreen
{
  private TextItem teamInfoField;
  private TextItem systemInfoField;

  public VersionInfoForm(AppDisplay display, ResultListener listener, int resultCode)
  {
    super(display);
    setListener(listener);
    setFocusWrap(true);
    setLayoutMode(Item.LAYOUT_LEFT);
    setTitle(Strings.get(9));
	// AccountRegisterForm passes 242, which its onResult handles by going back.
	addCommand(resultCode, 1, 2);
	String VersionData;
    VersionData = " ";
	VersionData += "\nمعلومات النسخة:\n";
	VersionData += "فريق العمل\n↓↓↓↓↓↓↓↓↓\n";
	VersionData += " ";
	VersionData += " ";
    VersionData += ".";
    VersionData +="-";
    VersionData +="◙◙◙◙◙◙◙◙◙◙◙◙◙◙◙◙\nmember_one@chat.example\n◙◙◙◙◙◙◙◙◙◙◙◙◙◙◙◙\nmember_two@chat.example(Falcon)\n◙◙◙◙◙◙◙◙◙◙◙◙◙◙◙◙\nmember_three@chat.example\n◙◙◙◙◙◙◙◙◙◙◙◙◙◙◙◙\nmember_four@chat.example\n";
	VersionData += " ";
	VersionData += "____________________________________\n";
	VersionData += "للحصول على نسخة خاصة او بوتات او سيرفر زورو متجر الشراء الخاص بنا \n";
	VersionData += "http://store.example\n";
	VersionData += "لتحميل اقوى واحدث البرامج زوروا موقعنا\n";
	VersionData += "http://lumora.example\n";
	VersionData += "========================\n";
	VersionData += " ";
    this.teamInfoField = new TextItem(this, VersionData, Item.LAYOUT_LEFT, false);
	this.addItem(this.teamInfoField);
    String version = " ";
    version += "\n";
    version += MemoryMonitor.getSummary();
    version += "\n";
    version += Strings.get(370);
    version += " ";
    // Integer division by 1024 truncates, so 1536 is shown as 1 KB.
    version += MemoryMonitor.getFreeMemory() / 1024 + " KB";
    version += "\n";
    version += Strings.get(369);
    version += " ";
    version += MemoryMonitor.getTotalMemory() / 1024 + " KB";
    version += "\n";
    systemInfoField = new TextItem(this, version, Item.LAYOUT_LEFT, false);
    addItem(this.systemInfoField);
    // Focus starts on the first item, and focus wrap lets scrolling cycle between the two items.
    setSelected(0);
  }
}
