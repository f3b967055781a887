// Stand-in for the Bukkit API: a world has a name and prints the effects played in it.
package org.bukkit;

public class World{
	final String name;

	public World(String name){
		this.name=name;
	}
	public String getName(){
		return name;
	}
	public void playEffect(Location location, Effect effect, int data){
		System.out.println(effect+" at "+location);
	}
}
