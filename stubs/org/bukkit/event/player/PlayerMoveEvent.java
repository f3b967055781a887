// Stand-in for the Bukkit API: a player moved; the player already stands at the new place.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerMoveEvent{
	final Player player;
	final Location from;

	public PlayerMoveEvent(Player player, Location from){
		this.player=player;
		this.from=from;
	}
	public Player getPlayer(){
		return player;
	}
	public Location getFrom(){
		return from;
	}
}
