// Stand-in for a Minecraft server and the Bukkit API's Server, not the real thing. It loads the
// plug-in that plugin.yml names into pluginsFolder/<name>/, then plays lines such as
// "join Al ig.use", "Al /ig", "Al click 0 64 5", "Al move 2.5 64 5.5" and "stop".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, where Server is an interface the server software implements, this class loads a
 * single plug-in and plays text lines.
 */
public class Server{
	final PluginManager pluginManager=new PluginManager();
	final World world=new World("world");
	final Map<String, Player> players=new HashMap<String, Player>();
	final Map<String, Object> description;
	final JavaPlugin plugin;

	public Server(File pluginsFolder) throws Exception{
		description=new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin=(JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}
	public PluginManager getPluginManager(){
		return pluginManager;
	}
	/** Plays one line and returns false once it was stop. What the plug-in throws is printed. */
	public boolean run(String line){
		String[] words=line.trim().split("\\s+");
		try{
			if (words[0].equals("stop")){
				plugin.onDisable();
				return false;
			}
			if (words[0].equals("join")){
				Location spawn=new Location(world, 0.5, 64, 0.5);
				players.put(words[1], new Player(words[1], spawn, Arrays.asList(words).subList(2, words.length)));
				return true;
			}
			Player player=players.get(words[0]);
			String[] args=Arrays.copyOfRange(words, 2, words.length);
			String command=words[1].substring(1);
			if (words[1].startsWith("/")&&((Map<?, ?>) description.get("commands")).containsKey(command)){
				// The return value is ignored, whereas Bukkit sends the command's usage text when
				// onCommand returns false.
				plugin.onCommand(player, new Command(command), command, args);
			}
			else if (words[1].equals("click")){
				Block block=new Block(new Location(world, Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2])));
				pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
			}
			else if (words[1].equals("move")){
				Location from=player.getLocation();
				player.walk(new Location(world, Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2])));
				pluginManager.callEvent(new PlayerMoveEvent(player, from));
			}
			else{
				System.out.println("Unknown command");
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return true;
	}
	public static void main(String[] args) throws Exception{
		Server server=new Server(new File("plugins"));
		BufferedReader in=new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		do{
			line=in.readLine();
		}
		while (server.run(line==null ? "stop" : line));
	}
}
