/*
 * Turns second counts into localized duration, clock and time-ago strings, filling unit amounts
 * into translation keys through EventBus.translateFormat. A lazily created single instance keeps
 * one IntMap per format, keyed by the second count; each cached formatter checks its map, builds
 * the string on a miss and stores it. A format's map is cleared in full once it grows past 300
 * entries. formatTimeAgo is never cached, since its result depends on the current time.
 */
package app.util;

import app.core.EventBus;
import com.badlogic.gdx.utils.IntMap;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class TimeFormat {
	/**
	 * Keys are the format names the methods pass; every name used is registered in the
	 * constructor, and a lookup with any other name finds no map and throws NullPointerException.
	 */
	private HashMap<String, IntMap<String>> cache;

	private static TimeFormat instance;

	private TimeFormat() {
		cache = new HashMap<String, IntMap<String>>();
		cache.put("ttfs", new IntMap<String>());
		cache.put("ttfs-m", new IntMap<String>());
		cache.put("ttfsfm", new IntMap<String>());
		cache.put("ttfsfm-m", new IntMap<String>());
		cache.put("ttfswn", new IntMap<String>());
		cache.put("tntfs-m", new IntMap<String>());
		cache.put("tntfs", new IntMap<String>());
		cache.put("mkd", new IntMap<String>());
		cache.put("ttw", new IntMap<String>());
		cache.put("ttd", new IntMap<String>());
	}

	private static TimeFormat getInstance() {
		if (instance == null) {
			instance = new TimeFormat();
		}
		return instance;
	}

	/**
	 * skipSeconds selects a separate cache, so the two variants of one duration never overwrite
	 * each other.
	 */
	public static String formatShortDuration(int durationInSeconds, boolean skipSeconds) {
		if (skipSeconds) {
			String cached = getInstance().getCached(durationInSeconds, "ttfs-m");
			if (cached != null) {
				return cached;
			}
		} else {
			String cached = getInstance().getCached(durationInSeconds, "ttfs");
			if (cached != null) {
				return cached;
			}
		}
		int hours = durationInSeconds / 3600;
		int remaining = durationInSeconds - hours * 3600;
		int minutes = remaining / 60;
		int seconds = remaining - minutes * 60;
		String duration = "";

		int counter = 0;
		if (hours > 0) {
			counter++;
			duration = EventBus.translateFormat("$TIME_UTILS_HOURS_SHORT", hours);
		}

		if (minutes > 0) {
			counter++;
			duration += EventBus.translateFormat("$TIME_UTILS_MINUTES_SHORT", minutes);
		}
		// Without skipSeconds, seconds are always appended, even 0. With it, they appear only when
		// nonzero and fewer than two larger units were written: 65 gives minutes and seconds, 3600
		// gives hours alone, 3725 gives hours and minutes, and 0 gives an empty string.
		if (seconds >= 0 && ((!skipSeconds || (skipSeconds && counter < 2)) && (!skipSeconds || (skipSeconds && seconds != 0)))) {
			duration += EventBus.translateFormat("$TIME_UTILS_SECONDS_SHORT", seconds);
		}
		if (skipSeconds) {
			getInstance().putCached(durationInSeconds, "ttfs-m", duration);
		} else {
			getInstance().putCached(durationInSeconds, "ttfs", duration);
		}
		return duration;
	}

	public static String formatDuration(int durationInSeconds) {
		return formatShortDuration(durationInSeconds, false);
	}

	public static String formatTimeSpan(int durationInSeconds) {
		return formatHoursMinutes(durationInSeconds, false);
	}

	/**
	 * Keeps only the largest nonzero unit: 3725 gives hours alone, 125 gives minutes alone, and 45
	 * or 0 gives seconds.
	 */
	public static String formatShortHms(int durationInSeconds) {
		String cached = getInstance().getCached(durationInSeconds, "ttfswn");
		if (cached != null) {
			return cached;
		}
		int hours = durationInSeconds / 3600;
		int remaining = durationInSeconds - hours * 3600;
		int minutes = remaining / 60;
		int seconds = remaining - minutes * 60;
		String duration = "";

		if (hours > 0) {
			duration = EventBus.translateFormat("$TIME_UTILS_HOURS_SHORT", hours);
		}
		if (hours == 0 && minutes > 0) {
			duration += EventBus.translateFormat("$TIME_UTILS_MINUTES_SHORT", minutes);
		}
		if (hours == 0 && minutes == 0 && seconds >= 0) {
			duration += EventBus.translateFormat("$TIME_UTILS_SECONDS_SHORT", seconds);
		}
		getInstance().putCached(durationInSeconds, "ttfswn", duration);
		return duration;
	}

	public static String formatLongDuration(int durationInSeconds) {
		String cached = getInstance().getCached(durationInSeconds, "ttw");
		if (cached != null) {
			return cached;
		}
		int days = (int) ((float) durationInSeconds / 86400.0f);
		// Hours, minutes and seconds are always written, zeros included, each after a space; days
		// appear only when positive, so under a day the string starts with a space. Example: 90061
		// gives 1 day, 1 hour, 1 minute, 1 second.
		int remaining = (int) ((float) durationInSeconds - days * 60 * 60 * 24.0f);
		int hours = remaining / 3600;
		remaining -= hours * 60 * 60;
		int minutes = remaining / 60;
		remaining -= minutes * 60;
		int seconds = remaining;

		String duration = "";
		if (days > 0) {
			duration += EventBus.translateFormat("$TIME_UTILS_DAYS_SHORT", days);
		}
		if (hours > 0) {
			duration += " " + EventBus.translateFormat("$TIME_UTILS_HOURS_SHORT", hours);
		} else {
			duration += " " + EventBus.translateFormat("$TIME_UTILS_HOURS_SHORT", 0);
		}
		if (minutes > 0) {
			duration += " " + EventBus.translateFormat("$TIME_UTILS_MINUTES_SHORT", minutes);
		} else {
			duration += " " + EventBus.translateFormat("$TIME_UTILS_MINUTES_SHORT", 0);
		}
		if (seconds > 0) {
			duration += " " + EventBus.translateFormat("$TIME_UTILS_SECONDS_SHORT", seconds);
		} else {
			duration += " " + EventBus.translateFormat("$TIME_UTILS_SECONDS_SHORT", 0);
		}
		getInstance().putCached(durationInSeconds, "ttw", duration);
		return duration;
	}

	public static String formatDurationUnits(int durationInSeconds) {
		String cached = getInstance().getCached(durationInSeconds, "mkd");
		if (cached != null) {
			return cached;
		}
		String value;
		// Picks one unit by range; seconds get an int, while larger units get a fraction: 90 is
		// 1.5 minutes, 5400 is 1.5 hours, 129600 is 1.5 days.
		if (durationInSeconds < 60) {
			value = EventBus.translateFormat("$TIME_UTILS_SECONDS", durationInSeconds);
		} else if (durationInSeconds >= 60 && durationInSeconds < (60 * 60)) {
			value = EventBus.translateFormat("$TIME_UTILS_MINUTES", (float) durationInSeconds / 60);
		} else if (durationInSeconds >= (60 * 60) && durationInSeconds < (60 * 60 * 24)) {
			value = EventBus.translateFormat("$TIME_UTILS_HOURS", (float) durationInSeconds / (60 * 60));
		} else {
			value = EventBus.translateFormat("$TIME_UTILS_DAYS", (float) durationInSeconds / (60 * 60 * 24));
		}
		getInstance().putCached(durationInSeconds, "mkd", value);
		return value;
	}

	public static String formatHoursMinutes(int durationInSeconds, boolean skipSeconds) {
		String cached = getInstance().getCached(durationInSeconds, skipSeconds ? "ttfsfm-m" : "ttfsfm");
		if (cached != null) {
			return cached;
		}
		int hours = (int) ((float) durationInSeconds / 3600);
		int remaining = (int) ((float) durationInSeconds - hours * 3600.0f);
		int minutes = remaining / 60;
		remaining -= minutes * 60;
		int seconds = remaining;
		String result;
		// With an hour or more, minutes follow the hours only when skipSeconds is true, and
		// seconds never appear: 3900 gives hours and minutes with true and hours alone with false.
		// Under an hour, minutes alone are shown if any; otherwise seconds.
		if (hours > 0) {
			result = EventBus.translateFormat("$TIME_UTILS_HOURS_SHORT", hours);
			if (minutes > 0 && skipSeconds) {
				result += " " + EventBus.translateFormat("$TIME_UTILS_MINUTES_SHORT", minutes);
			}
		} else {
			result = "";
		}
		if (hours == 0 && minutes > 0) {
			result += EventBus.translateFormat("$TIME_UTILS_MINUTES_SHORT", minutes);
		}
		if (hours == 0 && minutes == 0 && seconds >= 0) {
			result += EventBus.translateFormat("$TIME_UTILS_SECONDS_SHORT", seconds);
		}
		getInstance().putCached(durationInSeconds, skipSeconds ? "ttfsfm-m" : "ttfsfm", result);
		return result;
	}

	public String getCached(int duration, String prefix) {
		String result;
		if (cache.get(prefix).containsKey(duration)) {
			result = cache.get(prefix).get(duration);
		} else {
			result = null;
		}
		// The size check runs after the lookup, so a hit is still returned when it triggers, and
		// the whole map for that format is emptied.
		if (cache.get(prefix).size > 300) {
			cache.get(prefix).clear();
			DebugLog.log("CACHE(", prefix, ") DUMP", 0);
		}
		return result;
	}

	public void putCached(int duration, String prefix, String text) {
		cache.get(prefix).put(duration, text);
	}

	public static String formatClockDefault(int time) {
		return formatClock(time, false);
	}

	public static String formatDecimalDuration(int durationInSeconds) {
		String cached = getInstance().getCached(durationInSeconds, "ttd");
		if (cached != null) {
			return cached;
		}
		LinkedHashMap<String, Float> map = new LinkedHashMap<String, Float>();
		map.put("$TIME_UTILS_MINUTES_SHORT", (float) 60);
		map.put("$TIME_UTILS_HOURS_SHORT", (float) 60);
		map.put("$TIME_UTILS_DAYS_SHORT", (float) 24);
		// value in the largest unit that still reaches 1
		double amount = durationInSeconds;
		float result = (float) durationInSeconds;
		String unit = "$TIME_UTILS_SECONDS_SHORT";
		// The LinkedHashMap keeps minutes, hours, days order, so each step divides the previous
		// unit's value. Example: 5400 becomes 90 minutes, then 1.5 hours, then 0.0625 days, which
		// stops the loop and gives "1.5" in hours; 45 stops at once and stays in seconds.
		for (Map.Entry<String, Float> entry : map.entrySet()) {
			result = result / entry.getValue();
			if (result < 1) {
				break;
			}
			amount = result;
			unit = entry.getKey();
		}
		// Shows at most two decimals, drops trailing zeros and uses the default locale's decimal
		// sign.
		DecimalFormat format = new DecimalFormat("##.##");
		String value = EventBus.translateFormat(unit, format.format(amount));
		getInstance().putCached(durationInSeconds, "ttd", value);
		return value;
	}

	public static String formatClock(int time, boolean skipSeconds) {
		if (skipSeconds) {
			String cached = getInstance().getCached(time, "tntfs-m");
			if (cached != null) {
				return cached;
			}
		} else {
			String cached = getInstance().getCached(time, "tntfs");
			if (cached != null) {
				return cached;
			}
		}
		int hours = time / 3600;
		int remaining = time - hours * 3600;
		int minutes = remaining / 60;
		remaining = remaining - minutes * 60;
		int seconds = remaining;
		String result = "";
		// Fields are zero-padded to two digits. Without skipSeconds the form is always hh:mm:ss,
		// so 65 gives "00:01:05". With it, zero hours are dropped, and zero minutes too unless
		// hours exist: 65 gives "01:05", 5 gives "05", 3605 gives "01:00:05"; seconds still show.
		// Hours past 99 print in full.
		if (hours > 0) {
			if (hours < 10) {
				result += "0" + hours + ":";
			} else {
				result += hours + ":";
			}
		} else if (!skipSeconds) {
			result += "00:";
		}
		if (minutes > 0) {
			if (minutes < 10) {
				result += "0" + minutes + ":";
			} else {
				result += minutes + ":";
			}
		} else if (!skipSeconds || hours > 0) {
			result += "00:";
		}
		if (seconds >= 0) {
			if (seconds < 10) {
				result += "0" + seconds;
			} else {
				result += seconds;
			}
		} else if (!skipSeconds) {
			result += "00";
		}
		if (skipSeconds) {
			getInstance().putCached(time, "tntfs-m", result);
		} else {
			getInstance().putCached(time, "tntfs", result);
		}
		return result;
	}

	public static String formatTimeAgo(long timestamp) {
		// timestamp is in epoch milliseconds, and one in the future gives "-".
		long ago = (System.currentTimeMillis() - timestamp) / 1000;
		if (ago < 0) {
			return "-";
		}
		float secondsAgo = ago;
		float days = secondsAgo / 86400;
		// Rounds half up, so 12 hours already reads as 1 day and 36 hours as 2 days; above 30 days
		// a fixed phrase is used.
		int dayAgo = com.badlogic.gdx.math.MathUtils.round(days);
		if (dayAgo > 30) {
			return EventBus.translate("$MORE_THAN_A_MONTH");
		}
		if (dayAgo != 0) {
			return dayAgo == 1 ? EventBus.translateFormat("$DAY_AGO", dayAgo) : EventBus.translateFormat("$DAYS_AGO", dayAgo);
		}
		float hours = secondsAgo / 3600;
		int hoursAgo = com.badlogic.gdx.math.MathUtils.round(hours);
		if (hoursAgo > 0) {
			return hoursAgo == 1 ? EventBus.translateFormat("$HOUR_AGO", hoursAgo) : EventBus.translateFormat("$HOURS_AGO", hoursAgo);
		}
		float minutes = secondsAgo / 60;
		int minutesAgo = com.badlogic.gdx.math.MathUtils.round(minutes);

		// 90 seconds rounds to 2 minutes, so anything shorter reads as now; 90 minutes rounds to 2
		// hours above.
		if (minutesAgo < 2) {
			return EventBus.translate("$CD_NOW");
		}
		return EventBus.translateFormat("$MINUTES_AGO", minutesAgo);
	}
}
