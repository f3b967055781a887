// Stand-in for the Bukkit API: a player clicked a block.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

/**
 * Unlike Bukkit's, not an Event and not cancellable.
 */
public class PlayerInteractEvent{
	final Player player;
	final Action action;
	final Block block;

	public PlayerInteractEvent(Player player, Action action, Block block){
		this.player=player;
		this.action=action;
		this.block=block;
	}
	public Player getPlayer(){
		return player;
	}
	public Action getAction(){
		return action;
	}
	public Block getClickedBlock(){
		return block;
	}
}
