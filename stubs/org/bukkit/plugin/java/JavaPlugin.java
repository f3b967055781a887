// Stand-in for the Bukkit API: the base of a plug-in, given its server and data folder by the
// stand-in server before onEnable.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin{
	Server server;
	File dataFolder;
	FileConfiguration config;

	public void init(Server server, File dataFolder){
		this.server=server;
		this.dataFolder=dataFolder;
	}
	public Server getServer(){
		return server;
	}
	public File getDataFolder(){
		return dataFolder;
	}
	public void onEnable(){
	}
	public void onDisable(){
	}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}
	/** Copies config.yml from the plug-in's jar into its data folder, unless one is there. */
	public void saveDefaultConfig(){
		File file=new File(dataFolder, "config.yml");
		if (file.exists()){
			return;
		}
		dataFolder.mkdirs();
		try (InputStream in=JavaPlugin.class.getResourceAsStream("/config.yml")){
			Files.copy(in, file.toPath());
		}
		catch (IOException e){
			e.printStackTrace();
		}
	}
	/** The data folder's config.yml, read at the first call after a start. */
	public FileConfiguration getConfig(){
		if (config==null){
			config=YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}
}
