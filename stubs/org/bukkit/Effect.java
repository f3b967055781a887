// Stand-in for the Bukkit API: only the effect that the plug-in plays.
package org.bukkit;

public enum Effect{
	MOBSPAWNER_FLAMES
}
