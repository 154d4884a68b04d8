package org.bukkit.plugin;

import java.io.File;

import net.minecraft.server.v1_12_R1.MinecraftServer;

import org.bukkit.Bukkit;

/**
 * Stand-in for Bukkit's Plugin: a plug-in with its description and its folder under plugins/.
 */
public class Plugin {

	private final PluginDescriptionFile description;
	private final File dataFolder;

	public Plugin(PluginDescriptionFile description) {
		this.description = description;
		this.dataFolder = new File(Bukkit.getServer().dir, "plugins/" + description.getName());
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public MinecraftServer getServer() {
		return Bukkit.getServer();
	}
}
