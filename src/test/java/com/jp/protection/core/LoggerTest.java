/*
 * Checks that the JUL and log4j adapters behind LogFacade filter by their threshold and hand the
 * throwable on to the logger underneath. Each test attaches a capturing handler or appender and
 * logs one message below the threshold and one at it. Only the second message may arrive, with the
 * same exception instance.
 */
package com.jp.protection.core;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class LoggerTest {

	@Test
	public void julLoggerKeepsLevelsAndThrowables() {
		JulLogger log = new JulLogger("test.jul", LogFacade.LEVEL_WARNING);
		assertEquals(LogFacade.LEVEL_WARNING, log.getLevel());
		final List<LogRecord> records = new ArrayList<LogRecord>();
		// Parent handlers are turned off so the capturing handler is the only output and the
		// console stays quiet.
		log.getLogger().setUseParentHandlers(false);
		log.getLogger().addHandler(new Handler() {
			public void publish(LogRecord r) { records.add(r); }
			public void flush() { }
			public void close() { }
		});
		Exception e = new Exception("cause");
		log.info("hidden", e);
		log.warn("shown", e);
		assertEquals(1, records.size());
		assertEquals("shown", records.get(0).getMessage());
		assertSame(e, records.get(0).getThrown());
		// Lowering the threshold to info lets the next info call through, as the second captured
		// record.
		log.setLevel(LogFacade.LEVEL_INFO);
		log.info("info", e);
		assertSame(e, records.get(1).getThrown());
	}

	@Test
	public void log4jLoggerKeepsLevelsAndThrowables() {
		Log4jLogger log = new Log4jLogger("test.log4j", LogFacade.LEVEL_ERROR);
		assertEquals(LogFacade.LEVEL_ERROR, log.getLevel());
		final List<LoggingEvent> events = new ArrayList<LoggingEvent>();
		// The adapter's log4j logger is reached through its logger field to attach the capturing
		// appender.
		log.logger.addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent event) { events.add(event); }
			public void close() { }
			public boolean requiresLayout() { return false; }
		});
		Exception e = new Exception("cause");
		log.warn("hidden", e);
		log.error("shown", e);
		assertEquals(1, events.size());
		assertSame(e, events.get(0).getThrowableInformation().getThrowable());
	}
}
