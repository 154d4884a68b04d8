package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's JavaPlugin: the main class of a plug-in jar. Its description and data
 * folder are known from the start, before a subclass's field initializers run.
 */
public class JavaPlugin extends Plugin {

	private final Logger logger = Logger.getAnonymousLogger();

	public JavaPlugin() {
		super(Bukkit.getServer().loading);
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	public Logger getLogger() {
		return logger;
	}

	public Command getCommand(String name) {
		return getServer().commands.get(name);
	}

	/**
	 * Copies a file of the jar into the data folder, keeping one already there unless replace.
	 */
	public void saveResource(String path, boolean replace) {
		File file = new File(getDataFolder(), path);
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
			if (in == null) {
				throw new IllegalArgumentException("No resource " + path);
			}
			if (replace || !file.exists()) {
				file.getParentFile().mkdirs();
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			getLogger().warning("Cannot save " + file + ": " + e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
