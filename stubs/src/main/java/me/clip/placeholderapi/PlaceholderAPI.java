package me.clip.placeholderapi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.entity.Player;

/**
 * Stand-in for PlaceholderAPI: fills each %identifier_param% from the hook under that identifier.
 */
public class PlaceholderAPI {

	public static final Map<String, EZPlaceholderHook> hooks = new ConcurrentHashMap<>();
	private static final Pattern PLACEHOLDER = Pattern.compile("%([^_%]+)_([^%]+)%");

	/**
	 * A placeholder with no hook, or one its hook gives null for, stays as it is.
	 */
	public static String setPlaceholders(Player player, String text) {
		Matcher matcher = PLACEHOLDER.matcher(text);
		StringBuffer filled = new StringBuffer();
		while (matcher.find()) {
			EZPlaceholderHook hook = hooks.get(matcher.group(1).toLowerCase());
			String value = hook == null ? null : hook.onPlaceholderRequest(player, matcher.group(2));
			matcher.appendReplacement(filled, Matcher.quoteReplacement(value == null ? matcher.group() : value));
		}
		matcher.appendTail(filled);
		return filled.toString();
	}
}
