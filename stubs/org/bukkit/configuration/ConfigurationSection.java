// Stand-in for the Bukkit API: a tree of values in which a dotted path such as "database.g1" names
// a value in a section below.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection{
	final Map<String, Object> values=new LinkedHashMap<String, Object>();

	public Object get(String path){
		int dot=path.indexOf('.');
		if (dot<0){
			return values.get(path);
		}
		ConfigurationSection below=getConfigurationSection(path.substring(0, dot));
		return below==null ? null : below.get(path.substring(dot+1));
	}
	/** A null value removes the path, with all below it. */
	public void set(String path, Object value){
		int dot=path.indexOf('.');
		if (dot<0){
			if (value==null){
				values.remove(path);
			}
			else{
				values.put(path, value);
			}
			return;
		}
		ConfigurationSection below=getConfigurationSection(path.substring(0, dot));
		if (below==null){
			if (value==null){
				return;
			}
			below=createSection(path.substring(0, dot));
		}
		below.set(path.substring(dot+1), value);
	}
	public ConfigurationSection createSection(String path){
		ConfigurationSection section=new ConfigurationSection();
		set(path, section);
		return section;
	}
	public ConfigurationSection getConfigurationSection(String path){
		Object value=get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}
	public boolean isConfigurationSection(String path){
		return getConfigurationSection(path)!=null;
	}
	public boolean contains(String path){
		return get(path)!=null;
	}
	/** The keys of this section; the plug-in never asks for the deep listing. */
	public Set<String> getKeys(boolean deep){
		return new LinkedHashSet<String>(values.keySet());
	}
	public String getString(String path){
		Object value=get(path);
		return value==null ? null : value.toString();
	}
	public int getInt(String path){
		Object value=get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(get(path));
	}
}
