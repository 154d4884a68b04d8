/*
 * Gives each test a fresh temp folder as the server folder: start builds the server and plug-in
 * there, and run, id and write then work on the latest server.
 */
package com.lanbenex.spvp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import net.minecraft.server.v1_12_R1.MinecraftServer;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the plug-in in the stand-in server, in a folder of its own, and drives it by console lines.
 */
public abstract class ServerTest {

	@TempDir
	protected File dir;
	protected MinecraftServer server;
	protected PvPStats plugin;

	protected void start(boolean vault, boolean placeholderApi) throws Exception {
		server = new MinecraftServer(dir, getClass().getClassLoader(), vault, placeholderApi);
		plugin = (PvPStats) server.plugin;
	}

	/**
	 * Gives what the console lines printed, colour codes removed.
	 */
	protected String run(String... lines) throws IOException {
		// Output is captured by swapping System.out, restored in finally even if a line throws;
		// anything another thread prints meanwhile is captured too.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			for (String line : lines) {
				server.console(line);
			}
		} finally {
			System.setOut(out);
		}
		return new String(printed.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * Works only for a player online; tests needing an offline id build one from a new Player.
	 */
	protected UUID id(String name) {
		return Bukkit.getPlayer(name).getUniqueId();
	}

	protected void write(String path, String text) throws IOException {
		File file = new File(dir, path);
		// Parent folders are made so files can be put in place before start.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
