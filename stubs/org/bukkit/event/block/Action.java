// Stand-in for the Bukkit API: the one click that the stand-in server makes.
package org.bukkit.event.block;

public enum Action{
	RIGHT_CLICK_BLOCK
}
