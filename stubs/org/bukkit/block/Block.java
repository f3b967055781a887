// Stand-in for the Bukkit API: a block, known by its place.
package org.bukkit.block;

import org.bukkit.Location;

public class Block{
	final Location location;

	public Block(Location location){
		this.location=location;
	}
	public Location getLocation(){
		return location;
	}
}
