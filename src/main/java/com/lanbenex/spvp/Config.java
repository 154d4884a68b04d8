/*
 * Wraps one YAML file in the plugin's storage together with its loaded Bukkit configuration. Each
 * constructor locates or creates the file and then loads it. set changes only memory until save
 * writes the file, while setDefault saves at once whenever it adds a missing key.
 */
package com.lanbenex.spvp;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Config {

	private File file;
	private FileConfiguration config;
	private String name;

	/**
	 * The path is joined to the data folder as plain text, so it needs a leading separator.
	 * Directories are made before the file so createNewFile has a parent, and a failed create
	 * leaves an empty configuration.
	 */
	public Config(JavaPlugin plugin, String path, String name) {
		file = new File(plugin.getDataFolder() + path);
		file.mkdirs();
		file = new File(plugin.getDataFolder() + path, name+".yml");

		try {
			file.createNewFile();
		} catch (IOException ex) {}
		this.name = name;
		config = YamlConfiguration.loadConfiguration(file);
	}

	public Config(File file) {
		this.file = file;
		try {
			this.file.createNewFile();
		} catch (IOException ex) {}
		config = YamlConfiguration.loadConfiguration(this.file);
	}

	public Config(JavaPlugin plugin, String name) {
		plugin.saveResource(name, false);
		file = new File(plugin.getDataFolder(), name);
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException ex) {}
		}
		config = YamlConfiguration.loadConfiguration(file);
	}

	public String getName() {
		return name;
	}

	public void delete() {
		file.delete();
	}

	public FileConfiguration getConfig() {
		return config;
	}

	/**
	 * Returns whatever is stored, so an existing value wins over set; the cast is unchecked.
	 */
	public <T> T setDefault(String path, T set) {
		if (!getConfig().contains(path)) {
			config.set(path, set);
			save();
		}
		return (T) config.get(path);
	}

	public <T> void set(String key, T value) {
		config.set(key, value);
	}

	public boolean contains(String obj) {
		return config.contains(obj);
	}

	public void save() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
