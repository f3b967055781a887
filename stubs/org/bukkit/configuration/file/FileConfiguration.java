// Stand-in for the Bukkit API: a configuration tree that is kept in a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection{
	public FileConfiguration options(){
		return this;
	}
	/** No defaults are ever added to this tree, so there are none to copy. */
	public FileConfiguration copyDefaults(boolean value){
		return this;
	}
	public abstract void save(File file) throws IOException;
}
