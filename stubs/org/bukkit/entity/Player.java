// Stand-in for the Bukkit API: a player with a place and permissions, who prints what it is told.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender{
	final String name;
	final List<String> permissions;
	Location location;

	public Player(String name, Location location, List<String> permissions){
		this.name=name;
		this.location=location;
		this.permissions=permissions;
	}
	public void sendMessage(String message){
		System.out.println("["+name+"] "+message);
	}
	public boolean hasPermission(String permission){
		return permissions.contains(permission);
	}
	public Location getLocation(){
		return location;
	}
	public World getWorld(){
		return location.getWorld();
	}
	/** A walk of the player's own, which the server reports with a PlayerMoveEvent and not as a teleport. */
	public void walk(Location to){
		location=to;
	}
	public boolean teleport(Location to){
		location=to;
		System.out.println(name+" teleported to "+to);
		return true;
	}
}
