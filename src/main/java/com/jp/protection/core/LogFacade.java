/*
 * Declares the logging calls and shared integer levels that JulLogger and Log4jLogger implement.
 */
package com.jp.protection.core;

public abstract interface LogFacade
{
  /**
   * Higher values are more severe, with OFF and ALL at the int extremes. The values match log4j
   * 1.x level codes, so Log4jLogger passes them straight to Level.toLevel.
   */
  public static final int LEVEL_OFF = 2147483647;
  public static final int LEVEL_SEVERE = 50000;
  public static final int LEVEL_ERROR = 40000;
  public static final int LEVEL_WARNING = 30000;
  public static final int LEVEL_INFO = 20000;
  public static final int LEVEL_FINE = 10000;
  public static final int LEVEL_ALL = -2147483648;

  public abstract void traceEnter(String className, String methodName);

  public abstract void traceExit(String className, String methodName);

  public abstract void trace(Object message);

  public abstract void trace(Object message, Throwable throwable);

  public abstract void info(Object message);

  public abstract void info(Object message, Throwable throwable);

  public abstract void warn(Object message);

  public abstract void warn(Object message, Throwable throwable);

  public abstract void error(Object message);

  public abstract void error(Object message, Throwable throwable);

  public abstract void fatal(Object message);

  public abstract void fatal(Object message, Throwable throwable);

  /**
   * JulLogger maps values not listed here to INFO.
   */
  public abstract void setLevel(int level);

  public abstract int getLevel();
}
