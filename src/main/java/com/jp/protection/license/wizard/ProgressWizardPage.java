package com.jp.protection.license.wizard;

import dev.gui.wizard.OptionalStep;

import java.util.ResourceBundle;

public class ProgressWizardPage
    extends OptionalStep {

  static ResourceBundle bundle;
  public static final String panelName;

  protected Thread worker;
  private static final String[] strings;

  // Builds the obfuscated string table.
  static {
    String[] table = new String[4];
    panelName = decode(prepare(""));
    table[0] = decode(prepare(""));
    table[1] = decode(prepare(""));
    table[2] = decode(prepare(""));
    table[3] = decode(prepare(""));
    strings = table;
    bundle = ResourceBundle.getBundle(decode(prepare("")));
  }

  public ProgressWizardPage() {
    setName(panelName);
    header.setTitle(bundle.getString(strings[0]));
    header.setSubtitle(bundle.getString(strings[2]));
    putClientProperty(strings[1], strings[3]);
  }

  @Override
  public boolean onEnter() {
    super.onEnter();

    worker = new WorkerThread(this);
    worker.start();
    return true;
  }

  @Override
  public boolean onCancel() {
    boolean canCancel = true;
    if (worker != null) {
      worker.stop();
      canCancel = worker.isInterrupted();
    }
    return canCancel;
  }

  @Override
  protected String getHelpText() {
    return null;
  }

  // First step of the string table decoding; an empty input never returns.
  private static char[] prepare(String text) {
    char[] chars = text.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    chars[0] ^= 0x65;
    return chars;
  }

  // Second step of the string table decoding: a rolling five-value XOR.
  private static String decode(char[] chars) {
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 74;
          break;
        case 1:
          key = 22;
          break;
        case 2:
          key = 24;
          break;
        case 3:
          key = 99;
          break;
        default:
          key = 101;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
