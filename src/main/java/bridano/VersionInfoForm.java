package bridano;

import javax.microedition.lcdui.Item;

/**
 * Shows the team text and memory figures. Its single command returns resultCode to the listener;
 * the account form passes 242, which goes back.
 */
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
	addCommand(resultCode, 1, 2);
	String teamInfo = " ";
	teamInfo += "\nمعلومات النسخة:\n";
	teamInfo += "فريق العمل\n↓↓↓↓↓↓↓↓↓\n";
	teamInfo += " ";
	teamInfo += " ";
    teamInfo += ".";
    teamInfo +="-";
    teamInfo +="◙◙◙◙◙◙◙◙◙◙◙◙◙◙◙◙\nmember_one@chat.example\n◙◙◙◙◙◙◙◙◙◙◙◙◙◙◙◙\nmember_two@chat.example(Falcon)\n◙◙◙◙◙◙◙◙◙◙◙◙◙◙◙◙\nmember_three@chat.example\n◙◙◙◙◙◙◙◙◙◙◙◙◙◙◙◙\nmember_four@chat.example\n";
	teamInfo += " ";
	teamInfo += "____________________________________\n";
	teamInfo += "للحصول على نسخة خاصة او بوتات او سيرفر زورو متجر الشراء الخاص بنا \n";
	teamInfo += "http://store.example\n";
	teamInfo += "لتحميل اقوى واحدث البرامج زوروا موقعنا\n";
	teamInfo += "http://lumora.example\n";
	teamInfo += "========================\n";
	teamInfo += " ";
    this.teamInfoField = new TextItem(this, teamInfo, Item.LAYOUT_LEFT, false);
	this.addItem(this.teamInfoField);
    String systemInfo = " ";
    systemInfo += "\n";
    systemInfo += MemoryMonitor.getSummary();
    systemInfo += "\n";
    systemInfo += Strings.get(370);
    systemInfo += " ";
    // Integer division truncates, e.g. 1500000 / 1024 shows 1464 KB.
    systemInfo += MemoryMonitor.getFreeMemory() / 1024 + " KB";
    systemInfo += "\n";
    systemInfo += Strings.get(369);
    systemInfo += " ";
    systemInfo += MemoryMonitor.getTotalMemory() / 1024 + " KB";
    systemInfo += "\n";
    systemInfoField = new TextItem(this, systemInfo, Item.LAYOUT_LEFT, false);
    addItem(this.systemInfoField);
    // Focuses the first item so the screen opens at the top.
    setSelected(0);
  }
}
