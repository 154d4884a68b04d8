package net.minecraft.server.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import me.clip.placeholderapi.PlaceholderAPI;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Minecraft server and its Bukkit server object, not the game: it loads one
 * plug-in from plugin.yml, enables it, ticks, and takes the console lines of the README, which
 * stand for what players do. Players who have joined are kept in usercache.txt.
 */
public class MinecraftServer {

	public final File dir;
	public final BukkitScheduler scheduler = new BukkitScheduler();
	public final List<World> worlds = Collections.singletonList(new World());
	public final Map<String, Player> online = new LinkedHashMap<>();
	public final Map<UUID, OfflinePlayer> known = new LinkedHashMap<>();
	public final Map<String, Command> commands = new HashMap<>();
	public final Map<String, Object> permissionDefaults = new HashMap<>();
	public final Economy economy = new Economy();
	public PluginDescriptionFile loading;
	public final JavaPlugin plugin;
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println("[console] " + ChatColor.stripColor(message));
		}

		@Override
		public boolean hasPermission(String node) {
			return true;
		}
	};

	/**
	 * Starts in dir with the plug-in whose plugin.yml and classes the loader finds; Vault with its
	 * economy and PlaceholderAPI are there only when asked for.
	 */
	@SuppressWarnings("unchecked")
	public MinecraftServer(File dir, ClassLoader loader, boolean vault, boolean placeholderApi) throws Exception {
		this.dir = dir;
		// Each new server replaces the last as Bukkit's server, where Bukkit's own setServer
		// throws once a server is set.
		Bukkit.server = this;
		// Known players are read from plain "uuid name" lines, unlike the usercache.json the game
		// server keeps.
		File cache = new File(dir, "usercache.txt");
		if (cache.exists()) {
			for (String line : Files.readAllLines(cache.toPath())) {
				String[] entry = line.split(" ");
				known.put(UUID.fromString(entry[0]), new OfflinePlayer(UUID.fromString(entry[0]), entry[1]));
			}
		}
		if (vault) {
			addPlugin("Vault");
			servicesManager.register(Economy.class, economy);
		}
		if (placeholderApi) {
			PlaceholderAPI.hooks.clear();
			addPlugin("PlaceholderAPI");
		}
		Map<String, Object> yaml;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			yaml = new Yaml().load(in);
		}
		loading = new PluginDescriptionFile(yaml);
		Map<String, Map<String, Object>> section = (Map<String, Map<String, Object>>) yaml.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : section.entrySet()) {
			commands.put(command.getKey(), new Command(command.getKey(), String.valueOf(command.getValue().get("usage"))));
		}
		section = (Map<String, Map<String, Object>>) yaml.get("permissions");
		for (Map.Entry<String, Map<String, Object>> permission : section.entrySet()) {
			permissionDefaults.put(permission.getKey(), permission.getValue().get("default"));
		}
		System.out.println("[INFO] Enabling " + loading.getName() + " v" + loading.getVersion());
		plugin = (JavaPlugin) loader.loadClass(loading.getMain()).newInstance();
		pluginManager.plugins.put(loading.getName(), plugin);
		plugin.onEnable();
	}

	private void addPlugin(String name) {
		pluginManager.plugins.put(name, new Plugin(new PluginDescriptionFile(Collections.<String, Object>singletonMap("name", name))));
		System.out.println("[INFO] Enabling " + name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public Player join(String name, String host) throws IOException {
		Player player = new Player(name, host);
		online.put(name, player);
		if (known.put(player.getUniqueId(), player) == null) {
			Files.write(new File(dir, "usercache.txt").toPath(), Collections.singletonList(player.getUniqueId() + " " + name),
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		}
		System.out.println(name + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/**
	 * A click on a raw slot of the player's open inventory: its own slots first, then the player's
	 * 27 main slots and 9 hotbar slots. Unless cancelled, the item is picked up.
	 */
	public InventoryClickEvent click(Player player, int rawSlot) {
		Inventory top = player.getOpenInventory();
		Inventory clicked = rawSlot < top.getSize() ? top : player.getInventory();
		int slot = rawSlot < top.getSize() ? rawSlot : (rawSlot - top.getSize() + 9) % 36;
		InventoryClickEvent event = new InventoryClickEvent(player, top, rawSlot, slot, clicked.getItem(slot));
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			// An uncancelled click just empties the slot here, where the game server would move
			// the item to the cursor.
			clicked.setItem(slot, null);
		}
		return event;
	}

	public void console(String line) throws IOException {
		String[] words = line.trim().split(" +");
		Player player = words.length > 1 ? online.get(words[1]) : null;
		if (player == null && !Arrays.asList("join", "console", "money", "").contains(words[0])) {
			System.out.println("No such player online.");
			return;
		}
		switch (words[0]) {
			case "join":
				join(words[1], words.length > 2 ? words[2] : words[1].toLowerCase() + ".example");
				break;
			case "quit":
				pluginManager.callEvent(new PlayerQuitEvent(player));
				player.closeInventory();
				online.remove(words[1]);
				System.out.println(words[1] + " left the game");
				break;
			case "op":
				player.op = true;
				break;
			case "perm":
				player.permissions.add(words[2]);
				break;
			case "chat":
				player.chat(line.trim().split(" +", 3)[2]);
				break;
			case "console":
				dispatch(console, line.trim().split(" +", 2)[1]);
				break;
			case "kill":
				player.killer = words.length > 2 ? online.get(words[2]) : null;
				System.out.println(words[1] + " died");
				pluginManager.callEvent(new PlayerDeathEvent(player));
				player.killer = null;
				break;
			case "interact":
				pluginManager.callEvent(new PlayerInteractAtEntityEvent(player, online.get(words[2])));
				break;
			case "click":
				if (player.getOpenInventory() != null) {
					click(player, Integer.parseInt(words[2]));
				}
				break;
			case "close":
				player.closeInventory();
				break;
			case "look":
				look(player.getOpenInventory());
				break;
			case "money":
				OfflinePlayer owner = new Player(words[1], null);
				if (words.length > 2) {
					economy.balances.put(owner.getUniqueId(), Double.parseDouble(words[2]));
				}
				System.out.println(words[1] + " has " + economy.getBalance(owner));
				break;
			case "":
				break;
			default:
				System.out.println("Unknown console command.");
		}
	}

	private static void look(Inventory inventory) {
		if (inventory == null) {
			System.out.println("No inventory open.");
			return;
		}
		System.out.println(ChatColor.stripColor(inventory.getTitle()));
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) {
				System.out.println(slot + " " + item.getType() + " " + ChatColor.stripColor(item.getItemMeta().getDisplayName()) + " "
						+ (item.getItemMeta().getLore() == null ? "" : ChatColor.stripColor(String.join(" | ", item.getItemMeta().getLore()))));
			}
		}
	}

	public void stop() {
		plugin.onDisable();
		System.out.println("[INFO] Disabled " + loading.getName());
	}

	/**
	 * Arguments: the plug-in jar, then --vault and --placeholderapi as wanted. The folder it runs
	 * in is the server's.
	 */
	public static void main(String[] args) throws Exception {
		List<String> flags = Arrays.asList(args);
		URLClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() },
				MinecraftServer.class.getClassLoader());
		MinecraftServer server = new MinecraftServer(new File("."), loader, flags.contains("--vault"), flags.contains("--placeholderapi"));
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		long next = System.currentTimeMillis();
		while (true) {
			String line = lines.poll(Math.max(0, next - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
			if ("stop".equals(line == null ? null : line.trim())) {
				break;
			}
			if (line != null) {
				try {
					server.console(line);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
			if (System.currentTimeMillis() >= next) {
				server.scheduler.tick();
				next += 50;
			}
		}
		server.stop();
		System.exit(0);
	}
}
