/*
 * Every persisted setting lives in a static field, so any class reads and writes it directly and
 * the value lasts as long as the VM. load copies record 1 of the store "settings" into the fields,
 * and save writes all the fields back. Both methods walk the fields in the same order, so changing
 * one order without the other misreads every later field. Failures are only printed: load leaves
 * the fields as they were, and save leaves the stored record unchanged.
 */
package bridano;

import java.io.*;
import javax.microedition.rms.RecordStore;

/**
 * The account, options and counters, kept in the one record of the record store "settings".
 */
final class AppSettings
{
  public static String loginName = "";
  public static String password = "";
  public static String phoneNumber = "";
  public static String selectedService = "";
  public static String greeting = "";
  /**
   * Stays "en" until load finds a stored record, so a first run still has a language code.
   */
  public static String language = "en";
  public static String pendingStatus = "";
  public static String deviceName = "";
  public static boolean russianUser;
  public static int launchCount;
  public static int sessionCount;
  public static int lastLaunchCount;
  public static int lastSessionCount;
  public static long lastUpdateCheck;

  public static void load()
  {
    try
    {
      RecordStore store = RecordStore.openRecordStore("settings", true);
      // An empty store means nothing was ever saved, so every field keeps its default. A record
      // that is too short throws part way through, after the earlier fields have already been
      // replaced.
      if (store.getNumRecords() > 0)
      {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        loginName = in.readUTF();
        password = in.readUTF();
        phoneNumber = in.readUTF();
        selectedService = in.readUTF();
        greeting = in.readUTF();
        language = in.readUTF();
        pendingStatus = in.readUTF();
        deviceName = in.readUTF();
        russianUser = in.readBoolean();
        launchCount = in.readInt();
        sessionCount = in.readInt();
        lastLaunchCount = in.readInt();
        lastSessionCount = in.readInt();
        lastUpdateCheck = in.readLong();
      }
      store.closeRecordStore();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static void save()
  {
    try
    {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      out.writeUTF(loginName);
      out.writeUTF(password);
      out.writeUTF(phoneNumber);
      out.writeUTF(selectedService);
      out.writeUTF(greeting);
      out.writeUTF(language);
      out.writeUTF(pendingStatus);
      out.writeUTF(deviceName);
      out.writeBoolean(russianUser);
      out.writeInt(launchCount);
      out.writeInt(sessionCount);
      out.writeInt(lastLaunchCount);
      out.writeInt(lastSessionCount);
      out.writeLong(lastUpdateCheck);
      byte[] record = bytes.toByteArray();
      RecordStore store = RecordStore.openRecordStore("settings", true);
      // The store holds at most one record. The first addRecord gets id 1, so setRecord(1) and
      // load's getRecord(1) both find it later.
      if (store.getNumRecords() == 0)
      {
        store.addRecord(record, 0, record.length);
      }
      else
      {
        store.setRecord(1, record, 0, record.length);
      }
      store.closeRecordStore();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
