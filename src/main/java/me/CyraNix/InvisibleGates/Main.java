/*
 * Runs a Bukkit plugin that keeps players from walking through invisible gates unless they first
 * cross a line behind the gate. Each gate is stored under the "database" section of the Database
 * data with a Direction and three two-point lines: First, Second and Third. /ig create makes a
 * gate, and /ig define starts six right-clicks, handled in onInteract and tracked per player in
 * editing and steps, that set its points. On each move, onMove adds players crossing a gate's
 * Second line to allowpass and removes them on its Third line. Anyone not in allowpass who steps
 * on a First line is teleported one block along the gate's Direction.
 */
package me.CyraNix.InvisibleGates;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Registers itself as its own listener in onEnable, so onInteract and onMove receive the server's
 * events.
 */
public class Main extends JavaPlugin implements Listener{
	
	/**
	 * Runs the same setup and default-copying steps as onEnable but in the other order, and makes
	 * no saveData call.
	 */
	public void onDisable(){
		saveDefaultConfig();
		settings.setup(this);
		settings.data.options().copyDefaults(true);
	}
	/**
	 * Shared Database instance whose data holds every gate; sec() reads its "database" section.
	 */
	Database settings =Database.instance;
	/**
	 * Static handle to the running plugin, assigned at the start of onEnable.
	 */
	static Main pl;
	
	public void onEnable(){
		
		pl=this;
		
		this.getServer().getPluginManager().registerEvents(this, this);
		
		 settings.setup(this);
		 settings.data.options().copyDefaults(true);
		 saveDefaultConfig();
		 
		 // sec() returns this section, so it must exist before any command or move event reads
		 // gates. It is created and saved only when missing, which keeps gates already stored.
		 if (!settings.data.isConfigurationSection("database")){
			 settings.data.createSection("database");
			 settings.saveData();
		 }
		
	}
	/**
	 * Player to gate name being defined. steps holds the step number 1-6 for the same player,
	 * and both are always added and removed together.
	 */
	HashMap<Player, String> editing=new HashMap<Player,String>();
	HashMap<Player,Integer> steps=new HashMap<Player,Integer>();
	HashMap<Player,Location> locs=new HashMap<Player,Location>();
	
	/**
	 * Players allowed past First lines: added on a Second line and removed on a Third line. The
	 * contains checks keep each player in the list at most once.
	 */
	ArrayList<Player> allowpass=new ArrayList<Player>();
	
	
	void sendHelp(Player player){
		player.sendMessage("§6§l/ig create <name> <south,east,north,west>");
		player.sendMessage("§6§l/ig define <name>");
		player.sendMessage("§6§l/ig delete <name>");
	
	}
	
	/**
	 * Returns null if the section is missing; onEnable creates it so that callers can chain on the
	 * result.
	 */
	public ConfigurationSection sec(){
		return  settings.data.getConfigurationSection("database");
	}
	
	/**
	 * Tests whether the player's block X/Z lies on a one-block-wide line. Y and world are ignored.
	 * Axis 0 is a line along X at row z1; axis 1 is a line along Z at column x1. z2 (or
	 * x2) is not checked.
	 */
	public boolean isInside(Player player,int x1,int x2,int z1, int z2,int axis){
		
		boolean t=false;
		
		if (axis==0){
			int temp=0;
			// Swaps so that x1 is the larger bound. For example, x1=3 and x2=7 become x1=7 and
			// x2=3, and a player at block X 5 on row z1 matches because 7>=5>=3.
			if (x1<x2){
				temp=x2;
				x2=x1;
				x1=temp;
				temp=0;
			}
			int x=player.getLocation().getBlockX();
			int z=player.getLocation().getBlockZ();
			
			if ((x1>=x)&&(x2<=x)&&(z1==z)){
				t=true;
			}
		}
		
		else if (axis==1){
			int temp=0;
			// Same ordering on Z: z1 ends as the larger bound, and x1 is the fixed column.
			if (z1<z2){
				temp=z2;
				z2=z1;
				z1=temp;
				temp=0;
			}
			int x=player.getLocation().getBlockX();
			int z=player.getLocation().getBlockZ();
			
			if ((z1>=z)&&(z2<=z)&&(x1==x)){
				t=true;
			}
		}
		
		
		
		return t;
	}
	
	/**
	 * Maps the gate's Direction to the axis that isInside uses. South and north lines run along X
	 * (0), and east and west lines run along Z (1). Any other value also gives 0.
	 */
	public int getAxis(String sec){
		String s=sec().getConfigurationSection(sec).getString("Direction");
		int sa=0;
		if (s.equalsIgnoreCase("south")||s.equalsIgnoreCase("north")){
			sa=0;
		}
		else if (s.equalsIgnoreCase("east")||s.equalsIgnoreCase("west")){
			sa=1;
		}
		return sa;
	}
	public String getDirection(String sec){
		return sec().getConfigurationSection(sec).getString("Direction");
	}
	
	/**
	 * True if the player stands on the First line of any completed gate; the loop keeps going
	 * after a match.
	 */
	public boolean isOnFirstLine(Player player){
		boolean s = false;
		for (String sec : sec().getKeys(false)){
			// Only gates whose Third section has Z2 are checked. Z2 is written at step 6 of
			// defining, so half-defined gates are ignored here and in the other loops.
			if (!sec().getConfigurationSection(sec).getConfigurationSection("Third").contains("Z2")){
				continue;
			}
			//first location
			int x1=sec().getConfigurationSection(sec).getConfigurationSection("First").getInt("X1");
			int x2=sec().getConfigurationSection(sec).getConfigurationSection("First").getInt("X2");
			int z1=sec().getConfigurationSection(sec).getConfigurationSection("First").getInt("Z1");
			int z2=sec().getConfigurationSection(sec).getConfigurationSection("First").getInt("Z2");
			
			if (isInside(player,x1,x2,z1,z2,getAxis(sec))){
				s=true;
			}
			
		}
		return s;
		
	}
	
	/**
	 * Adds the player to allowpass when they are on the Second line of a completed gate; nothing
	 * is removed here.
	 */
	public void admitOnSecondLine(Player player){
		
		for (String sec : sec().getKeys(false)){
			if (!sec().getConfigurationSection(sec).getConfigurationSection("Third").contains("Z2")){
				continue;
			}
			// second location
			int x1=sec().getConfigurationSection(sec).getConfigurationSection("Second").getInt("X1");
			int x2=sec().getConfigurationSection(sec).getConfigurationSection("Second").getInt("X2");
			int z1=sec().getConfigurationSection(sec).getConfigurationSection("Second").getInt("Z1");
			int z2=sec().getConfigurationSection(sec).getConfigurationSection("Second").getInt("Z2");
			
			if (isInside(player,x1,x2,z1,z2,getAxis(sec))){
				if (!allowpass.contains(player)){
					allowpass.add(player);
				}	
			}
			
		}
	}
	
	/**
	 * Returns the Direction of the last gate, in key order, where the player is on any of its
	 * three lines, since later matches overwrite t. Returns an empty string when nothing matches;
	 * onMove compares the result with the four direction names.
	 */
	public String dir(Player player){
		
		String t = "";
		
	for (String sec : sec().getKeys(false)){
		
		if (!sec().getConfigurationSection(sec).getConfigurationSection("Third").contains("Z2")){
			continue;
		}
		// first location
		int x1=sec().getConfigurationSection(sec).getConfigurationSection("First").getInt("X1");
		int x2=sec().getConfigurationSection(sec).getConfigurationSection("First").getInt("X2");
		int z1=sec().getConfigurationSection(sec).getConfigurationSection("First").getInt("Z1");
		int z2=sec().getConfigurationSection(sec).getConfigurationSection("First").getInt("Z2");
		
		if (isInside(player,x1,x2,z1,z2,getAxis(sec))){
			t=sec().getConfigurationSection(sec).getString("Direction");
		}
	
		// second location
		int ax1=sec().getConfigurationSection(sec).getConfigurationSection("Second").getInt("X1");
		int ax2=sec().getConfigurationSection(sec).getConfigurationSection("Second").getInt("X2");
		int az1=sec().getConfigurationSection(sec).getConfigurationSection("Second").getInt("Z1");
		int az2=sec().getConfigurationSection(sec).getConfigurationSection("Second").getInt("Z2");
		
		if (isInside(player,ax1,ax2,az1,az2,getAxis(sec))){
			t=sec().getConfigurationSection(sec).getString("Direction");
		}
	
		// third location
		int zx1=sec().getConfigurationSection(sec).getConfigurationSection("Third").getInt("X1");
		int zx2=sec().getConfigurationSection(sec).getConfigurationSection("Third").getInt("X2");
		int zz1=sec().getConfigurationSection(sec).getConfigurationSection("Third").getInt("Z1");
		int zz2=sec().getConfigurationSection(sec).getConfigurationSection("Third").getInt("Z2");
		
		if (isInside(player,zx1,zx2,zz1,zz2,getAxis(sec))){
			t=sec().getConfigurationSection(sec).getString("Direction");
		}
		
	}
	return t;
	
	}
	
	
	/**
	 * Removes the player from allowpass on the Third line of a completed gate, which ends the pass
	 * granted by admitOnSecondLine.
	 */
	public void releaseOnThirdLine(Player player){
		
		for (String sec : sec().getKeys(false)){
			if (!sec().getConfigurationSection(sec).getConfigurationSection("Third").contains("Z2")){
				continue;
			}
			//third location
			int x1=sec().getConfigurationSection(sec).getConfigurationSection("Third").getInt("X1");
			int x2=sec().getConfigurationSection(sec).getConfigurationSection("Third").getInt("X2");
			int z1=sec().getConfigurationSection(sec).getConfigurationSection("Third").getInt("Z1");
			int z2=sec().getConfigurationSection(sec).getConfigurationSection("Third").getInt("Z2");
			
			if (isInside(player,x1,x2,z1,z2,getAxis(sec))){
				if (allowpass.contains(player)){
					allowpass.remove(player);
				}	
			}
			
		}
	}
	
	/**
	 * Handles /ig and /ingamegates by argument count: none shows help, two means define or delete,
	 * and three means create. Every path returns true, so Bukkit never prints the command's usage
	 * text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		
		if ((cmd.getName().equalsIgnoreCase("ig"))||(cmd.getName().equalsIgnoreCase("ingamegates"))){
	         // Only players get past here, because define depends on the sender's later
	         // right-clicks and the editing maps are keyed by Player.
	         if (!(sender instanceof Player)){
	        	 sender.sendMessage("§cYou can't use this command.");
	        	 return true;
	         }
	         Player player = (Player) sender;
	     if (player.hasPermission("ig.use")){
	     
	    	 if (args.length==0){
	    		 
	    		 sendHelp(player);
	    		 
	    	 }
	    	 else if (args.length==2){
	    		 
	    		 if (args[0].equalsIgnoreCase("define")){
	    			 // The gate must be created first, since onInteract writes into its existing
	    			 // First, Second and Third sections.
	    			 if (sec().isConfigurationSection(args[1])){
	    				 player.sendMessage("§a§lDefine the regions.");
	    				 editing.put(player, args[1]);
	    				 // Starts at step 1. Redefining an existing gate overwrites its stored
	    				 // points one click at a time.
	    				 steps.put(player, 1);
	    				 player.sendMessage("§aNow submit the mid gate.");
	    			 }
	    			 else{
	    				 player.sendMessage("§c§lGate "+args[1]+" not found!");
	    			 }
	    		 }
	    		 
	    		 // delete region
	    		 else if (args[0].equalsIgnoreCase("delete")){
	    			 
	    			  if (sec().getConfigurationSection(args[1])!=null){
	    				  settings.data.set("database."+args[1], null);
	    				  // Whoever was still defining this gate stops, so their next click has no gate to look up.
	    				  for (Player p : new ArrayList<Player>(editing.keySet())){
	    					  if (editing.get(p).equals(args[1])){
	    						  editing.remove(p);
	    						  steps.remove(p);
	    					  }
	    				  }
	    				  player.sendMessage("§a§lThe region "+args[1]+" was successfylly deleted.");
	    				  settings.saveData();
	    			  }
	    			  else{
	    				  player.sendMessage("§c§lThe region "+args[1]+" doesn't exist!");
	    			  }
	    			 
	    		 }
	    		 else{
	    			 player.sendMessage("§cWrong Arguments.");
	    		 }
	    	 }
	    	 
	    	 // create gate
	    	 else if (args.length==3){
	    		 if (args[0].equalsIgnoreCase("create")){
	    			 // Create refuses a name that already exists, so it cannot reset the points of
	    			 // a defined gate.
	    			 if (!sec().isConfigurationSection(args[1])){
	    				sec().createSection(args[1]);
	    				// The direction is stored in lower case whatever case was typed; "South"
	    				// is saved as "south". onMove's exact equals comparisons on dir's result
	    				// depend on this.
	    				if (args[2].equalsIgnoreCase("south")){
	    					sec().getConfigurationSection(args[1]).set("Direction", "south");
	    				}
	    				else if (args[2].equalsIgnoreCase("east")){
	    					sec().getConfigurationSection(args[1]).set("Direction", "east");
	    				}
	    				else if (args[2].equalsIgnoreCase("west")){
	    					sec().getConfigurationSection(args[1]).set("Direction", "west");
	    				}
	    				else if (args[2].equalsIgnoreCase("north")){
	    					sec().getConfigurationSection(args[1]).set("Direction", "north");
	    				}
	    				else{
	    					player.sendMessage("§c§lWrong direction!");
	    					// The half-made gate is removed again, and returning true here skips the save
	    					// and the success message.
	    					sec().set(args[1], null);
	    					return true ;
	    				}
	    				// The empty sections let onInteract write points straight away. The
	    				// missing Third.Z2 keeps the new gate out of movement checks until
	    				// defining ends.
	    				sec().getConfigurationSection(args[1]).createSection("First");
	    				sec().getConfigurationSection(args[1]).createSection("Second");
	    				sec().getConfigurationSection(args[1]).createSection("Third");
	    				settings.saveData();
	    				player.sendMessage("§a§lGate "+args[1]+" succesfully created!");
	    			 }
	    			 else{
	    				 player.sendMessage("§c§lGate "+args[1]+" already exists.");
	    			 }
	    			 
	    		 }
	    		 else{
	    			 player.sendMessage("§cWrong Arguments.");
	    		 }
	    	 }
	    	 else{
	    		 player.sendMessage("§cWrong Arguments.");
	    	 }
	      }
	      else{
	    	  player.sendMessage("§cYou can't use this command.");
	      }
		
	}
		
	
		return true;
		
	}
	
	// set region positions
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		Player player=e.getPlayer();
		// Only right-clicks on a block advance a definition. The event is not cancelled, so the
		// clicked block still reacts as usual.
		if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK)){
			if (editing.containsKey(player)){
				
				//loc1
				if (steps.get(player)==1){
					sec().getConfigurationSection(editing.get(player)).getConfigurationSection("First").set("World",player.getWorld().getName());
					sec().getConfigurationSection(editing.get(player)).getConfigurationSection("First").set("X1",e.getClickedBlock().getLocation().getBlockX());
					sec().getConfigurationSection(editing.get(player)).getConfigurationSection("First").set("Z1",e.getClickedBlock().getLocation().getBlockZ());
					settings.saveData();
					steps.put(player, 2);
					player.sendMessage("§aLoc 1 submited.");
				}
				
				// loc 2
				else if (steps.get(player)==2){
					sec().getConfigurationSection(editing.get(player)).getConfigurationSection("First").set("X2",e.getClickedBlock().getLocation().getBlockX());
					sec().getConfigurationSection(editing.get(player)).getConfigurationSection("First").set("Z2",e.getClickedBlock().getLocation().getBlockZ());
					settings.saveData();
					steps.put(player, 3);
					player.sendMessage("§aLoc 2 submited.");
					player.sendMessage("§aNow submit the behind gate.");
				}
				
				// loc 3
				else if (steps.get(player)==3){
					sec().getConfigurationSection(editing.get(player)).getConfigurationSection("Second").set("X1",e.getClickedBlock().getLocation().getBlockX());
					sec().getConfigurationSection(editing.get(player)).getConfigurationSection("Second").set("Z1",e.getClickedBlock().getLocation().getBlockZ());
					settings.saveData();
					steps.put(player, 4);
					player.sendMessage("§aLoc 3 submited.");
					
				}
				
				// loc 4
				else if (steps.get(player)==4){
					sec().getConfigurationSection(editing.get(player)).getConfigurationSection("Second").set("X2",e.getClickedBlock().getLocation().getBlockX());
					sec().getConfigurationSection(editing.get(player)).getConfigurationSection("Second").set("Z2",e.getClickedBlock().getLocation().getBlockZ());
					settings.saveData();
					steps.put(player, 5);
					player.sendMessage("§aLoc 4 submited.");
					player.sendMessage("§aNow submit the front gate.");
				}
				
				// loc 5
				else if (steps.get(player)==5){
					sec().getConfigurationSection(editing.get(player)).getConfigurationSection("Third").set("X1",e.getClickedBlock().getLocation().getBlockX());
					sec().getConfigurationSection(editing.get(player)).getConfigurationSection("Third").set("Z1",e.getClickedBlock().getLocation().getBlockZ());
					settings.saveData();
					steps.put(player, 6);
					player.sendMessage("§aLoc 5 submited.");
					
				}
				
				// loc 6
				else if (steps.get(player)==6){
					// Writing Third.Z2 makes the gate active, since every movement check skips
					// gates without it.
					sec().getConfigurationSection(editing.get(player)).getConfigurationSection("Third").set("X2",e.getClickedBlock().getLocation().getBlockX());
					sec().getConfigurationSection(editing.get(player)).getConfigurationSection("Third").set("Z2",e.getClickedBlock().getLocation().getBlockZ());
					settings.saveData();
					player.sendMessage("§aLoc 6 submited.");
					
					
					// The gate name is read for the message before the entries are removed.
					player.sendMessage("§a§lGate "+editing.get(player)+" completed!");
					 editing.remove(player);
					 steps.remove(player);
					
				}
				
			}
		}
	}
	
	@EventHandler
	public void onMove(PlayerMoveEvent e){
		Player player=e.getPlayer();
		 
		// Bypass players are not tracked, so allowpass never changes for them.
		if (player.hasPermission("ig.bypass")){
			return;
		}
		
		// Admitting runs before releasing, so a block that lies on both a Second and a Third line
		// leaves the player without a pass.
		admitOnSecondLine(player);
		releaseOnThirdLine(player);
		
		// An admitted player crosses First lines freely until they reach some Third line.
		if (allowpass.contains(player)){
			return;
		}		
		if (isOnFirstLine(player)){
		// The push is measured from the event's from position, not its destination. For a south
		// gate, from Z 10.4 becomes Z 11.4, with X and Y unchanged and the player's current pitch
		// and yaw kept. South adds 1 to Z, north subtracts 1 from Z, west subtracts 1 from X, and
		// east adds 1 to X.
		if (dir(player).equals("south")){
			
			double x=e.getFrom().getX();
			double y=e.getFrom().getY();
			double z=e.getFrom().getZ()+1;
			Location loc=new Location(player.getWorld(), x, y,z);
			loc.setPitch(player.getLocation().getPitch());
			loc.setYaw(player.getLocation().getYaw());
			player.teleport(loc);
		}
			else if (dir(player).equals("north")){
				double x=e.getFrom().getX();
				double y=e.getFrom().getY();
				double z=e.getFrom().getZ()-1;
				Location loc=new Location(player.getWorld(), x, y,z);
				loc.setPitch(player.getLocation().getPitch());
				loc.setYaw(player.getLocation().getYaw());
				player.teleport(loc);
			}
			else if (dir(player).equals("west")){
				double x=e.getFrom().getX()-1;
				double y=e.getFrom().getY();
				double z=e.getFrom().getZ();
				Location loc=new Location(player.getWorld(), x, y,z);
				loc.setPitch(player.getLocation().getPitch());
				loc.setYaw(player.getLocation().getYaw());
				player.teleport(loc);
			}
			else if (dir(player).equals("east")){
				double x=e.getFrom().getX()+1;
				double y=e.getFrom().getY();
				double z=e.getFrom().getZ();
				Location loc=new Location(player.getWorld(), x, y,z);
				loc.setPitch(player.getLocation().getPitch());
				loc.setYaw(player.getLocation().getYaw());
				player.teleport(loc);
			}
		
		// & in the configured message is turned into § colour codes. The message and effect fire
		// whenever isOnFirstLine matched, even if no direction matched.
		player.sendMessage(	getConfig().getString("Message").replaceAll("&", "§"));
		// Reads the plugin's own config, not the gate data in settings, so the trail is switched
		// on or off there.
		if (getConfig().getBoolean("MobSpawnerTrail")){
			player.getWorld().playEffect(player.getLocation(), Effect.MOBSPAWNER_FLAMES, 3);
		}
		
		}
		
	}

	
}
