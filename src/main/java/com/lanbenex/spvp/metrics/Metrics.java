package com.lanbenex.spvp.metrics;

import com.lanbenex.spvp.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Reports usage to a metrics server: the plug-in's name and version, this server's id and the
 * number of players online. Its settings are in plugins/PluginMetrics/config.yml, written with
 * defaults when absent: opt-out, the server id, and the url reports are posted to.
 */
public class Metrics {

	// Fifteen minutes in server ticks.
	private static final long PERIOD = 20L * 60 * 15;

	private Plugin plugin;
	private Config config;

	public Metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
		File folder = new File(plugin.getDataFolder().getParentFile(), "PluginMetrics");
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("Cannot create " + folder);
		}
		config = new Config(new File(folder, "config.yml"));
		config.setDefault("opt-out", false);
		config.setDefault("server-id", UUID.randomUUID().toString());
		config.setDefault("url", "http://localhost:8765/report");
	}

	/**
	 * Gives false when opted out. Otherwise the first report goes at once and the next each
	 * period, off the main thread.
	 */
	public boolean start() {
		if (config.getConfig().getBoolean("opt-out")) {
			return false;
		}
		Bukkit.getScheduler().scheduleAsyncRepeatingTask(plugin, new Runnable() {
			@Override
			public void run() {
				post();
			}
		}, 0L, PERIOD);
		return true;
	}

	private void post() {
		try {
			String report = "plugin=" + URLEncoder.encode(plugin.getDescription().getName(), "UTF-8")
					+ "&version=" + URLEncoder.encode(plugin.getDescription().getVersion(), "UTF-8")
					+ "&server=" + URLEncoder.encode(config.getConfig().getString("server-id"), "UTF-8")
					+ "&players=" + Bukkit.getOnlinePlayers().size();
			HttpURLConnection connection = (HttpURLConnection) new URL(config.getConfig().getString("url")).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(report.getBytes("UTF-8"));
			}
			connection.getResponseCode();
			connection.disconnect();
		} catch (IOException e) {
			// A report that can't be delivered is dropped; the next one goes a period later.
		}
	}

}
