// Stand-in for the Bukkit API: a configuration tree read from and written to a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration{
	public static YamlConfiguration loadConfiguration(File file){
		YamlConfiguration config=new YamlConfiguration();
		try (Reader reader=new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)){
			// A YAML syntax error throws out of this method here, whereas Bukkit catches it and
			// logs it.
			read(config, new Yaml().<Map<?, ?>>load(reader));
		}
		catch (IOException e){
			e.printStackTrace();
		}
		return config;
	}
	static void read(ConfigurationSection section, Map<?, ?> values){
		if (values==null){
			return;
		}
		for (Map.Entry<?, ?> entry : values.entrySet()){
			if (entry.getValue() instanceof Map){
				read(section.createSection(entry.getKey().toString()), (Map<?, ?>) entry.getValue());
			}
			else{
				section.set(entry.getKey().toString(), entry.getValue());
			}
		}
	}
	public void save(File file) throws IOException{
		DumperOptions options=new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer=new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)){
			new Yaml(options).dump(write(this), writer);
		}
	}
	static Map<String, Object> write(ConfigurationSection section){
		Map<String, Object> values=new LinkedHashMap<String, Object>();
		for (String key : section.getKeys(false)){
			Object value=section.get(key);
			values.put(key, value instanceof ConfigurationSection ? write((ConfigurationSection) value) : value);
		}
		return values;
	}
}
