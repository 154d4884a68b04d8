package org.bukkit;

/**
 * Stand-in for Bukkit's ChatColor: the section-sign colour codes of chat text.
 */
public final class ChatColor {

	private static final String CODES = "0123456789abcdefklmnor";

	/**
	 * Turns each altColorChar followed by a colour or format code into a section sign and that code.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i + 1 < chars.length; i++) {
			char code = Character.toLowerCase(chars[i + 1]);
			if (chars[i] == altColorChar && CODES.indexOf(code) >= 0) {
				chars[i] = '\u00a7';
				chars[i + 1] = code;
			}
		}
		return new String(chars);
	}

	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("\u00a7[0-9a-fk-or]", "");
	}
}
