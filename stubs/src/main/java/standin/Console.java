// Stand-in for a Minecraft server's console: loads every jar in plugins/, ticks 20 times a second
// and reads one line at a time: op <player>, perm <player> <node>, <player> /<command> [args],
// <player> click <slot>, stop (or the end of the input); any other line is a console command.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Loads each jar in plugins, then loops on the main thread: it drains every line the daemon reader
 * has queued from standard input, handles each as a player action or console command, ticks the
 * server once and sleeps 50 ms, so time spent in a tick adds to that pause.
 */
public class Console {
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		Server server = new Server();
		Bukkit.setServer(server);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for(File jar : jars == null ? new File[0] : jars) {
			try {
				server.getPluginManager().loadPlugin(jar);
			} catch(Exception e) {
				System.out.println("Could not load " + jar);
				e.printStackTrace();
			}
		}
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
				for(String line = in.readLine(); line != null; line = in.readLine()) {
					lines.add(line);
				}
			} catch(IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		Map<String, Player> players = new HashMap<>();
		CommandSender console = new CommandSender() {
			public void sendMessage(String message) {
				System.out.println(message);
			}

			public boolean hasPermission(String name) {
				return true;
			}
		};
		while(true) {
			for(String line = lines.poll(); line != null; line = lines.poll()) {
				String[] w = line.trim().split(" +", 3);
				try {
					if(w[0].equals("stop")) {
						server.getPluginManager().disablePlugins();
						System.exit(0);
					} else if(w[0].equals("op") && w.length == 2) {
						players.computeIfAbsent(w[1], Player::new).setOp(true);
					} else if(w[0].equals("perm") && w.length == 3) {
						players.computeIfAbsent(w[1], Player::new).addAttachment(null, w[2], true);
					} else if(w.length > 1 && w[1].startsWith("/")) {
						if(!players.computeIfAbsent(w[0], Player::new).performCommand(w[1].substring(1) + (w.length > 2 ? " " + w[2] : ""))) {
							System.out.println("[" + w[0] + "] Unknown command. Type \"/help\" for help.");
						}
					} else if(w.length == 3 && w[1].equals("click")) {
						players.computeIfAbsent(w[0], Player::new).click(Integer.parseInt(w[2]));
					} else if(!w[0].isEmpty() && !server.dispatchCommand(console, line)) {
						System.out.println("Unknown command. Type \"help\" for help.");
					}
				} catch(RuntimeException e) {
					e.printStackTrace();
				}
			}
			server.tick();
			Thread.sleep(50);
		}
	}
}
