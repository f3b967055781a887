// Stand-in for the Bukkit API: a place in a world, with the view's yaw and pitch.
package org.bukkit;

public class Location{
	final World world;
	final double x, y, z;
	float yaw, pitch;

	public Location(World world, double x, double y, double z){
		this.world=world;
		this.x=x;
		this.y=y;
		this.z=z;
	}
	public World getWorld(){
		return world;
	}
	public double getX(){
		return x;
	}
	public double getY(){
		return y;
	}
	public double getZ(){
		return z;
	}
	public int getBlockX(){
		return (int) Math.floor(x);
	}
	public int getBlockZ(){
		return (int) Math.floor(z);
	}
	public float getYaw(){
		return yaw;
	}
	public void setYaw(float yaw){
		this.yaw=yaw;
	}
	public float getPitch(){
		return pitch;
	}
	public void setPitch(float pitch){
		this.pitch=pitch;
	}
	public String toString(){
		return x+" "+y+" "+z;
	}
}
