// Stand-in for the Bukkit API: whoever sends a command; here always a player.
package org.bukkit.command;

public interface CommandSender{
	void sendMessage(String message);
}
