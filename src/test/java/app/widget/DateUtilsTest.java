/*
 * Pins DateUtils' month parsing, compact-date formatting and pad2. Each test may change the
 * JVM-wide default locale, so the @After method puts back the locale saved when the instance was
 * created.
 */
package app.widget;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.Calendar;
import java.util.Locale;

public class DateUtilsTest {

	/**
	 * Captured before any test body runs, so later tests see the default locale.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	@Test
	public void monthNamesInEnglishAndGerman() {
		assertEquals(0, DateUtils.monthNameToNumber("jan"));
		assertEquals(2, DateUtils.monthNameToNumber("mar"));
		assertEquals(4, DateUtils.monthNameToNumber("may"));
		assertEquals(4, DateUtils.monthNameToNumber("mai"));
		assertEquals(9, DateUtils.monthNameToNumber("okt"));
		assertEquals(11, DateUtils.monthNameToNumber("dez"));
		// An unknown name gives 0, the same as January, so a caller can't tell "xyz" from "jan" by
		// the result.
		assertEquals(0, DateUtils.monthNameToNumber("xyz"));
	}

	@Test
	public void formatCompactDateOnFixedCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(2004, Calendar.MARCH, 7, 9, 5);
		Locale.setDefault(Locale.ENGLISH);
		assertEquals("070905mar04", DateUtils.formatCompactDate(calendar));
		Locale.setDefault(Locale.GERMAN);
		assertEquals("070905mar04", DateUtils.formatCompactDate(calendar));
		calendar.set(2026, Calendar.DECEMBER, 24, 18, 30);
		// The locale is still German here, so December comes out as dez; March gave mar under both
		// locales.
		assertEquals("241830dez26", DateUtils.formatCompactDate(calendar));
	}

	@Test
	public void pad2() {
		assertEquals("05", DateUtils.pad2(5));
		// Values of two or more digits pass through unchanged.
		assertEquals("2026", DateUtils.pad2(2026));
	}
}
