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
    panelName = decode(prepare(":dw\u0004\u0017/ek"));
    table[0] = decode(prepare(":dw\u0004\u0017/ekM\u0011#bt\u0006"));
    table[1] = decode(prepare("\"st\u00131%fq\u0000"));
    table[2] = decode(prepare(":dw\u0004\u0017/ekM\u0016?tl\n\u0011&s"));
    table[3] = decode(prepare("+ul\n\u0013+bq\u000c\u000b\u001adw\u0004\u0017/ek"));
    strings = table;
    bundle = ResourceBundle.getBundle(decode(prepare(")yuM\u000f:8h\u0011\n>s{\u0017\u000c%x6\u000f\u000c)sv\u0010\u0000daq\u0019\u00048r63\u0017%qj\u0006\u00169Aq\u0019\u00048rH\u0002\u0002/")));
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
      worker.interrupt();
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
