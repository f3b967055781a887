/*
 * Keeps one shared YAML tree for data.yml in the plug-in's data folder. setup must run before
 * saveData, because data and file stay null until then, and saveData writes the whole tree back.
 */
package me.CyraNix.InvisibleGates;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The gates, kept in data.yml in the plug-in's data folder.
 */
public class Database {
	
	static Database instance=new Database();
	
	FileConfiguration data;
	File file;
	
	public void setup(JavaPlugin plugin){
		file=new File(plugin.getDataFolder(), "data.yml");
		try{
			plugin.getDataFolder().mkdirs();
			file.createNewFile();
		}
		catch (IOException e){
			// If the folder or file cannot be made, the error is only printed and loading still
			// goes ahead.
			e.printStackTrace();
		}
		data=YamlConfiguration.loadConfiguration(file);
	}
	
	public void saveData(){
		try{
			data.save(file);
		}
		catch (IOException e){
			e.printStackTrace();
		}
	}
}
