package com.jp.protection.core;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class Log4jLogger
  implements LogFacade
{
  protected Logger logger;
  private static final String[] encodedStrings;

  static {
    String[] strings = new String[3];
    strings[0] = decode("g7M.T\u0002");
    strings[1] = decode("\u0007\u001d9Y \u0017\u00099Yn\u0002T9Y`\u0007\u0017");
    strings[2] = decode("p<M)_lY");
    encodedStrings = strings;
  }

  // Reverses the XOR obfuscation applied to the stored strings
  private static String decode(String value) {
    char[] chars = value.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 34;
          break;
        case 1:
          key = 121;
          break;
        case 2:
          key = 25;
          break;
        case 3:
          key = 124;
          break;
        default:
          key = 13;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  public Log4jLogger(Logger log)
  {
    this.logger = log;
  }

  public Log4jLogger(String name, int level) {
    Logger.getRootLogger();
    this.logger = Logger.getLogger(name);

    setLevel(level);

    this.logger.addAppender(new ConsoleAppender(new PatternLayout(encodedStrings[1])));
  }

  public int getLevel() {
    return this.logger.getEffectiveLevel().toInt();
  }

  public void setLevel(int value) {
    this.logger.setLevel(Level.toLevel(value));
  }

  public void trace(Object msg, Throwable e) {
    this.logger.debug(msg, e);
  }

  public void trace(Object msg) {
    this.logger.debug(msg);
  }

  public void traceEnter(String className, String methodName) {
    this.logger.debug(encodedStrings[0] + className + "." + methodName);
  }

  public void error(Object msg, Throwable e) {
    this.logger.error(msg, e);
  }

  public void error(Object msg) {
    this.logger.error(msg);
  }

  public void traceExit(String className, String methodName) {
    this.logger.debug(encodedStrings[2] + className + "." + methodName);
  }

  public void fatal(Object msg, Throwable e) {
    this.logger.fatal(msg, e);
  }

  public void fatal(Object msg) {
    this.logger.fatal(msg);
  }

  public void info(Object msg, Throwable e) {
    this.logger.info(msg, e);
  }

  public void info(Object msg) {
    this.logger.info(msg);
  }

  public void warn(Object msg, Throwable e) {
    this.logger.warn(msg, e);
  }

  public void warn(Object msg) {
    this.logger.warn(msg);
  }
}
