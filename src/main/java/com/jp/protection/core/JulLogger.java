/*
 * Adapts java.util.logging to LogFacade by translating the integer level constants to and from JUL
 * Level objects. Each message method logs at a fixed JUL level: fatal shares SEVERE with error,
 * and trace uses FINER. Both level translations read LicenseHelper.tamperFlag before matching.
 */
package com.jp.protection.core;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Wrapper that implements a logging abstraction layer for Java's own logging
 * facility.
 */
public class JulLogger implements LogFacade {
	protected Logger logger;

	public JulLogger(Logger log) {
		this.logger = log;
	}

	public Logger getLogger() {
		return this.logger;
	}

	/**
	 * Looks up or creates the named JUL logger, then applies the level.
	 */
	public JulLogger(String name, int logLevel) {
		this(Logger.getLogger(name));
		setLevel(logLevel);
	}

	/**
	 * Compares by identity against the standard Levels, so any other level yields LEVEL_INFO,
	 * including a null one left unset on the logger. A nonzero tamperFlag only skips the early
	 * returns. A level matches at most one branch, so the result is unchanged.
	 */
	public int getLevel() {
		int tamper_ = LicenseHelper.tamperFlag;
		int result = LEVEL_INFO;
		Level level = this.logger.getLevel();
		if (level == Level.ALL) {
			result = LEVEL_ALL;
			if (tamper_ == 0) {
				return result;
			}

		}

		if (level == Level.OFF) {
			result = LEVEL_OFF;
			if (tamper_ == 0) {
				return result;
			}

		}

		if (level == Level.SEVERE) {
			result = LEVEL_SEVERE;
			if (tamper_ == 0) {
				return result;
			}

		}

		if (level == Level.WARNING) {
			result = LEVEL_WARNING;
			if (tamper_ == 0) {
				return result;
			}

		}

		if (level == Level.INFO) {
			result = LEVEL_INFO;
			if (tamper_ == 0) {
				return result;
			}

		}

		if (level == Level.FINE) {
			result = LEVEL_FINE;
		}
		return result;
	}

	/**
	 * Unknown values keep INFO. LEVEL_ERROR also becomes SEVERE, so getLevel then reports
	 * LEVEL_SEVERE (50000, not 40000). With a nonzero tamperFlag no case breaks, so every match
	 * falls through to FINE.
	 */
	public void setLevel(int level) {
		int tamper_ = LicenseHelper.tamperFlag;
		Level levelName = Level.INFO;
		switch (level) {
		case LEVEL_ALL:
			levelName = Level.ALL;
			if (tamper_ == 0) {
				break;
			}

		case LEVEL_OFF:
			levelName = Level.OFF;
			if (tamper_ == 0) {
				break;
			}

		case LEVEL_SEVERE:
			levelName = Level.SEVERE;
			if (tamper_ == 0) {
				break;
			}

		case LEVEL_ERROR:
			levelName = Level.SEVERE;
			if (tamper_ == 0) {
				break;
			}

		case LEVEL_WARNING:
			levelName = Level.WARNING;
			if (tamper_ == 0) {
				break;
			}

		case LEVEL_INFO:
			levelName = Level.INFO;
			if (tamper_ == 0) {
				break;
			}

		case LEVEL_FINE:
			levelName = Level.FINE;
		}
		this.logger.setLevel(levelName);
	}

	protected void logRecord(Level level, String msg, Throwable e) {
		getLogger().log(level, msg, e);
	}

	protected void log2(Level level, String msg) {
		getLogger().log(level, msg);
	}

	public void traceEnter(String clazz, String method) {
		getLogger().entering(clazz, method);
	}

	public void traceExit(String clazz, String method) {
		getLogger().exiting(clazz, method);
	}

	public void fatal(Object msg, Throwable e) {
		error(msg, e);
	}

	public void fatal(Object msg) {
		error(msg);
	}

	/**
	 * A null message reaches JUL as null, not as the text null.
	 */
	public void error(Object msg, Throwable e) {
		logRecord(Level.SEVERE, msg != null ? msg.toString() : null, e);
	}

	public void error(Object msg) {
		log2(Level.SEVERE, msg != null ? msg.toString() : null);
	}

	public void warn(Object msg, Throwable e) {
		logRecord(Level.WARNING, msg != null ? msg.toString() : null, e);
	}

	public void warn(Object msg) {
		log2(Level.WARNING, msg != null ? msg.toString() : null);
	}

	public void info(Object msg, Throwable e) {
		logRecord(Level.INFO, msg != null ? msg.toString() : null, e);
	}

	public void info(Object msg) {
		log2(Level.INFO, msg != null ? msg.toString() : null);
	}

	/**
	 * FINER sits below FINE, so after setLevel(LEVEL_FINE) these messages are dropped.
	 */
	public void trace(Object msg, Throwable e) {
		logRecord(Level.FINER, msg != null ? msg.toString() : null, e);
	}

	public void trace(Object msg) {
		log2(Level.FINER, msg != null ? msg.toString() : null);
	}
}
