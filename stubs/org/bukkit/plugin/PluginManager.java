// Stand-in for the Bukkit API: keeps the listeners' @EventHandler methods and calls them by event type.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager{
	final Map<Method, Listener> handlers=new LinkedHashMap<Method, Listener>();

	public void registerEvents(Listener listener, JavaPlugin plugin){
		for (Method method : listener.getClass().getMethods()){
			if (method.isAnnotationPresent(EventHandler.class)&&method.getParameterTypes().length==1){
				handlers.put(method, listener);
			}
		}
	}
	/**
	 * Unlike Bukkit, a handler's exception escapes this call instead of being logged per handler.
	 */
	public void callEvent(Object event) throws Exception{
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()){
			if (handler.getKey().getParameterTypes()[0].isInstance(event)){
				handler.getKey().invoke(handler.getValue(), event);
			}
		}
	}
}
