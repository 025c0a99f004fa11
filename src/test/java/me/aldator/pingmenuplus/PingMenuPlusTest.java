/*
 * Loads the plugin from target/classes on a new Server before each test, with two GameServer
 * listeners on loopback and one closed port. The tests check commands, menus, clicks, reload and
 * the API through what the players received and have open. Each test first empties the data
 * folder, so the plugin writes its default files again. It then points the default menu's lobby,
 * skywars and bedwars entries at those ports. Time moves only when tick() is called, which is how
 * the delays before opening and connecting are measured.
 */
package me.aldator.pingmenuplus;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import me.aldator.pingmenuplus.api.ZorTsPingMenuAPI;
import me.aldator.pingmenuplus.events.PingMenuOpenEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.GameServer;

/**
 * Drives the plugin as the stand-in server loads it, against stand-in game servers on loopback.
 */
class PingMenuPlusTest {

	/**
	 * loadPlugin puts the data folder beside target/classes under the plugin's name, which is
	 * where this points.
	 */
	static final File DATA = new File("target/PingMenuPlus");
	static final String NO_PERMISSION = "§cYou dont have permissions to do this!";
	static GameServer lobby;
	static GameServer skywars;
	/**
	 * A port that was free and then closed again, so a connection to it fails and bedwars shows as
	 * offline.
	 */
	static int nothing;

	Server server;
	Plugin plugin;
	Player steve = new Player("Steve");
	Player alex = new Player("Alex");

	@BeforeAll
	static void gameServers() throws Exception {
		// The description and the player counts given here reappear in the lore, as "§73/20
		// players" and "§7Welcome $1".
		lobby = new GameServer(0, "Welcome $1", 3, 20);
		lobby.start();
		skywars = new GameServer(0, "SkyWars InGame", 8, 8);
		skywars.start();
		try(ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			nothing = free.getLocalPort();
		}
	}

	@BeforeEach
	void enable() throws Exception {
		if(DATA.exists()) {
			// Deleting in reverse order removes files before the directories that hold them, so
			// every directory is empty by the time it is deleted.
			Files.walk(DATA.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
		start();
		// The ports are written only after start(), because enabling the plugin is what creates
		// defaultmenu.yml.
		setPort("lobby", lobby.socket.getLocalPort());
		setPort("skywars", skywars.socket.getLocalPort());
		setPort("bedwars", nothing);
		steve.setOp(true);
	}

	void start() throws Exception {
		server = new Server();
		Bukkit.setServer(server);
		// A new Server each time gives a new command map, so a restart drops commands registered
		// under an old label.
		plugin = server.getPluginManager().loadPlugin(new File("target/classes"));
	}

	void setPort(String serverName, int port) throws Exception {
		File menu = new File(DATA, "menus/defaultmenu.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(menu);
		config.set("servers." + serverName + ".port", port);
		config.save(menu);
	}

	void tick(int ticks) {
		for(int i = 0; i < ticks; i++) {
			server.tick();
		}
	}

	void openMenu() {
		steve.performCommand("pingsmenu open defaultmenu.yml");
		// The menu appears only on the fifth tick after the command.
		tick(5);
		assertNotNull(steve.getOpenInventory());
	}

	@Test
	void enableWritesFilesAndCommandFollowsConfig() throws Exception {
		assertEquals("pingsmenu", YamlConfiguration.loadConfiguration(new File(DATA, "config.yml")).getString("customCommand"));
		assertEquals("&cThis menu does not exist!", YamlConfiguration.loadConfiguration(new File(DATA, "messages.yml")).getString("menuNotExist"));
		assertTrue(server.getMessenger().isOutgoingChannelRegistered(plugin, "BungeeCord"));
		assertTrue(steve.performCommand("pingsmenu"));

		Files.write(new File(DATA, "config.yml").toPath(), "customCommand: servers\n".getBytes("UTF-8"));
		start();
		// After the restart with customCommand: servers, the old label is unknown and the help
		// lines use the new one.
		assertFalse(steve.performCommand("pingsmenu"));
		assertTrue(steve.performCommand("servers"));
		assertTrue(steve.received.contains(" §f- /servers open <menuname>"));
	}

	@Test
	void helpNeedsPermission() {
		// A bare command, help, an unknown subcommand and open with too many arguments all give
		// the same eight help lines to an op.
		for(String line : Arrays.asList("pingsmenu", "pingsmenu help", "pingsmenu list all", "pingsmenu open a b")) {
			steve.received.clear();
			steve.performCommand(line);
			assertEquals(8, steve.received.size(), line);
			assertTrue(steve.received.contains(" §f- /pingsmenu open <menuname>"), line);
		}
		// Alex has no op and no permissions, so he gets only the configured refusal.
		alex.performCommand("pingsmenu");
		assertEquals(Arrays.asList(NO_PERMISSION), alex.received);
	}

	@Test
	void openShowsStaticAndServerItemsFiveTicksLater() {
		steve.performCommand("pingsmenu open defaultmenu.yml");
		tick(4);
		// Four ticks are one short of the delay.
		assertNull(steve.getOpenInventory());
		tick(1);
		Inventory inv = steve.getOpenInventory();
		assertEquals("§8Servers", inv.getTitle());
		assertEquals(Material.COMPASS, inv.getItem(4).getType());
		assertEquals(Material.STAINED_GLASS_PANE, inv.getItem(13).getType());
		ItemStack online = inv.getItem(10);
		// In this item the online lobby has durability 5. Slot 11 stays empty, and bedwars at the
		// closed port gets a red name.
		assertEquals(5, online.getDurability());
		assertEquals("§aLobby", online.getItemMeta().getDisplayName());
		assertEquals(Arrays.asList("§73/20 players", "§7Welcome $1"), online.getItemMeta().getLore());
		assertNull(inv.getItem(11));
		assertEquals(Arrays.asList("§78/8 players", "§7SkyWars InGame"), inv.getItem(14).getItemMeta().getLore());
		assertEquals("§cBedWars", inv.getItem(15).getItemMeta().getDisplayName());
		assertNull(inv.getItem(16));
	}

	@Test
	void openPermissionsAndUnknownMenu() {
		alex.performCommand("pingsmenu open defaultmenu.yml");
		tick(5);
		assertEquals(Arrays.asList(NO_PERMISSION), alex.received);
		assertNull(alex.getOpenInventory());

		alex.addAttachment(plugin, "zpm.open.defaultmenu.yml", true);
		alex.performCommand("pingsmenu open defaultmenu.yml");
		Player bob = new Player("Bob");
		bob.addAttachment(plugin, "zpm.open", true);
		bob.performCommand("pingsmenu open defaultmenu.yml");
		tick(5);
		assertNotNull(alex.getOpenInventory());
		assertNotNull(bob.getOpenInventory());

		steve.performCommand("pingsmenu open nosuchmenu");
		// An unknown menu is reported at once, without any ticks.
		assertEquals(Arrays.asList("§cThis menu does not exist!"), steve.received);
	}

	@Test
	void clickOnOnlineServerConnectsASecondLater() {
		openMenu();
		// true means the plugin cancelled the click. The menu closes at once, and the Connect
		// message follows after 20 ticks.
		assertTrue(steve.click(10));
		assertNull(steve.getOpenInventory());
		tick(19);
		assertTrue(steve.received.isEmpty());
		tick(1);
		assertEquals(Arrays.asList("BungeeCord: Connect lobby"), steve.received);
	}

	@Test
	void otherClicksAreCancelledAndSendNothing() throws Exception {
		openMenu();
		assertTrue(steve.click(14));
		assertTrue(steve.click(4));
		assertTrue(steve.click(0));
		steve.getInventory().setItem(10, new ItemStack(Material.COMPASS, 1, (short) 0));
		// For a 27-slot menu, raw slot 28 is slot 10 of the player's own rows, where the compass
		// was just put. Clicks there are cancelled too.
		assertTrue(steve.click(28));
		// With lobby moved to the closed port, a click on it no longer connects, because the
		// plugin reads the port again at click time.
		setPort("lobby", nothing);
		assertTrue(steve.click(10));
		// 25 ticks is longer than the 20-tick connect delay, so any Connect message would have
		// arrived.
		tick(25);
		assertNotNull(steve.getOpenInventory());
		assertTrue(steve.received.isEmpty());
	}

	@Test
	void reloadReadsMessagesAgain() throws Exception {
		// messages.yml is replaced with only noPermission. Alex's reload is refused with the old
		// text, and only Steve's reload loads the new one.
		Files.write(new File(DATA, "messages.yml").toPath(), "noPermission: '&cNope'\n".getBytes("UTF-8"));
		alex.performCommand("pingsmenu reload");
		steve.performCommand("pingsmenu reload");
		alex.performCommand("pingsmenu");
		assertEquals(Arrays.asList(NO_PERMISSION, "§cNope"), alex.received);
		assertEquals(Arrays.asList("§a(ZPM) §fFiles successfully reloaded!"), steve.received);
	}

	@Test
	void consoleIsRefused() {
		List<String> received = new ArrayList<>();
		// A sender that has every permission is still refused, because it is not a Player.
		CommandSender console = new CommandSender() {
			public void sendMessage(String message) {
				received.add(message);
			}

			public boolean hasPermission(String name) {
				return true;
			}
		};
		server.dispatchCommand(console, "pingsmenu open defaultmenu.yml");
		assertEquals(Arrays.asList("This command can be used only as Player!"), received);
	}

	@Test
	void apiListsMenusAndOpenEventCanBeCancelled() throws Exception {
		Files.copy(new File(DATA, "menus/defaultmenu.yml").toPath(), new File(DATA, "menus/second.yml").toPath());
		// A menu file copied in after enabling is listed, so the list reflects the menus folder at
		// call time.
		List<String> menus = ZorTsPingMenuAPI.getLoadedMenus();
		// Sorted, because the order of the list is not fixed.
		menus.sort(null);
		assertEquals(Arrays.asList("defaultmenu.yml", "second.yml"), menus);

		List<PingMenuOpenEvent> events = new ArrayList<>();
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void onOpen(PingMenuOpenEvent event) {
				events.add(event);
				// Cancelling here keeps the inventory from opening even after the five ticks.
				event.setCancelled(true);
			}
		}, plugin);
		ZorTsPingMenuAPI.openMenu(steve, "second.yml");
		tick(5);
		assertEquals(1, events.size());
		assertSame(steve, events.get(0).getPlayer());
		assertNull(steve.getOpenInventory());
	}
}
