/*
 * Runs the plug-in end to end through the Server class: each test builds a fresh server on an
 * empty temporary plugins folder, feeds it scripted lines, and checks the printed output and the
 * data.yml the plug-in saved. Al holds ig.use, Bo holds nothing, and both spawn at 0.5 64 0.5.
 */
package me.CyraNix.InvisibleGates;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Plays players' lines on the stand-in server, which loads the plug-in as a server does.
 */
class GatesTest {
	
	@TempDir
	File plugins;
	Server server;
	
	/** South gate g1 over x 0 to 4: First line at z 5, Second at z 3, Third at z 7. */
	static final String[] SOUTH={"0 5", "4 5", "0 3", "4 3", "0 7", "4 7"};
	/** Bo walks north onto g1's First line. */
	static final String[] WALK_INTO={"Bo move 2.5 64 6.5", "Bo move 2.5 64 5.5"};
	
	@BeforeEach
	void start() throws Exception{
		// Building the server enables the plug-in at once; start also runs again mid-test to
		// restart on the same folder.
		server=new Server(plugins);
		play("join Al ig.use", "join Bo");
	}
	
	/**
	 * Redirects System.out so that both server prints and player messages come back as text, and
	 * restores it in finally even if a line throws; stack traces go to System.err and are not
	 * captured.
	 */
	String play(String... lines) throws Exception{
		PrintStream console=System.out;
		ByteArrayOutputStream printed=new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try{
			for (String line : lines){
				server.run(line);
			}
		}
		finally{
			System.setOut(console);
		}
		return new String(printed.toByteArray(), StandardCharsets.UTF_8);
	}
	
	/** Al creates the gate and clicks its six blocks, each "x z" at y 64. */
	String gate(String name, String direction, String... blocks) throws Exception{
		// For example gate("g1", "south", "0 5", ...) plays "Al /ig create g1 south", "Al /ig
		// define g1", then "Al click 0 64 5" and so on; fewer than six blocks leave the gate
		// unfinished.
		List<String> lines=new ArrayList<String>(Arrays.asList("Al /ig create "+name+" "+direction, "Al /ig define "+name));
		for (String block : blocks){
			lines.add("Al click "+block.replace(" ", " 64 "));
		}
		return play(lines.toArray(new String[0]));
	}
	
	File file(String name){
		return new File(plugins, "InvisibleGates/"+name);
	}
	
	ConfigurationSection gates(){
		// Reads the file from disk each time, so only what the plug-in has already saved is seen.
		return YamlConfiguration.loadConfiguration(file("data.yml")).getConfigurationSection("database");
	}
	
	String lines(String name){
		ConfigurationSection gates=gates();
		String coordinates="";
		for (String line : new String[]{"First", "Second", "Third"}){
			for (String key : new String[]{"X1", "Z1", "X2", "Z2"}){
				// Order is First, Second, Third, each as X1 Z1 X2 Z2, which matches SOUTH and
				// gives "0 5 4 5 0 3 4 3 0 7 4 7"; getInt yields 0 for a missing key.
				coordinates+=gates.getInt(name+"."+line+"."+key)+" ";
			}
		}
		return coordinates.trim();
	}
	
	static int count(String text, String part){
		// The limit -1 keeps trailing empty pieces, so a match at the very end still counts, e.g.
		// "ab" in "xab" splits into 2 pieces, giving 1; Pattern.quote makes characters like "<"
		// and "[" literal.
		return text.split(Pattern.quote(part), -1).length-1;
	}
	
	@Test
	void enableMakesConfigAndData() throws Exception{
		// The path is relative, so this needs the project root as the working directory.
		assertArrayEquals(Files.readAllBytes(new File("src/main/resources/config.yml").toPath()), Files.readAllBytes(file("config.yml").toPath()));
		assertNotNull(gates());
	}
	
	@Test
	void helpPermissionAndWrongArguments() throws Exception{
		// Help comes from the two Al help lines only, the refusal from Bo, and the wrong-argument
		// message from the last three lines.
		String out=play("Al /ig", "Al /ingamegates", "Bo /ig", "Al /ig create", "Al /ig remove g1", "Al /ig make g1 south");
		assertEquals(2, count(out, "/ig create <name> <south,east,north,west>\n"));
		assertEquals(2, count(out, "/ig define <name>\n"));
		assertEquals(2, count(out, "/ig delete <name>\n"));
		assertEquals(1, count(out, "[Bo] §cYou can't use this command."));
		assertEquals(3, count(out, "[Al] §cWrong Arguments."));
	}
	
	@Test
	void createWrongDirectionAndExisting() throws Exception{
		// The uppercase direction is accepted and stored lowercased.
		assertTrue(play("Al /ig create g1 SOUTH").contains("Gate g1 succesfully created!"));
		assertEquals("south", gates().getString("g1.Direction"));
		assertEquals("[Direction, First, Second, Third]", gates().getConfigurationSection("g1").getKeys(false).toString());
		assertEquals("0 0 0 0 0 0 0 0 0 0 0 0", lines("g1"));
		assertTrue(play("Al /ig create g1 north").contains("Gate g1 already exists."));
		assertTrue(play("Al /ig create g2 up").contains("Wrong direction!"));
		assertTrue(gate("g2", "south", SOUTH).contains("Gate g2 succesfully created!"));
		// A fully defined gate pushes even though g1 beside it still has only zero coordinates.
		assertTrue(play(WALK_INTO).contains("Bo teleported to 2.5 64.0 7.5"));
	}
	
	@Test
	void defineStoresSixClicks() throws Exception{
		String out=gate("g1", "south", SOUTH);
		for (int loc=1; loc<=6; loc++){
			assertTrue(out.contains("Loc "+loc+" submited."));
		}
		assertTrue(out.endsWith("Gate g1 completed!\n"));
		assertEquals("0 5 4 5 0 3 4 3 0 7 4 7", lines("g1"));
		// Once six blocks are stored, further clicks print nothing and change nothing.
		assertEquals("", play("Al click 9 64 9"));
		assertEquals("0 5 4 5 0 3 4 3 0 7 4 7", lines("g1"));
		assertTrue(play("Al /ig define g9").contains("Gate g9 not found!"));
	}
	
	@Test
	void deleteRemovesGate() throws Exception{
		gate("g1", "south", SOUTH);
		assertTrue(play("Al /ig delete g1").contains("The region g1 was successfylly deleted."));
		assertFalse(gates().contains("g1"));
		assertTrue(play("Al /ig delete g1").contains("The region g1 doesn't exist!"));
	}
	
	@Test
	void firstLinePushesBackInGateDirection() throws Exception{
		gate("g1", "south", SOUTH);
		// East gate over z 0 to 4: First line at x 25, Second at x 23, Third at x 27.
		gate("g2", "east", "25 0", "25 4", "23 0", "23 4", "27 0", "27 4");
		String message=YamlConfiguration.loadConfiguration(file("config.yml")).getString("Message").replace('&', '§');
		// Bo steps from z 6.5 to 5.5, block z 5 on the First line, and is put at the Third line's
		// z 7.5 with x kept, followed by the config message and one effect at the same spot.
		assertEquals("Bo teleported to 2.5 64.0 7.5\n[Bo] "+message+"\nMOBSPAWNER_FLAMES at 2.5 64.0 7.5\n", play(WALK_INTO));
		play("Bo move 26.5 64 2.5");
		// Stepping onto x 25 from the east side lands at x 27.5 on the Third line.
		assertTrue(play("Bo move 25.5 64 2.5").startsWith("Bo teleported to 27.5 64.0 2.5\n"));
	}
	
	@Test
	void secondLineLetsThroughUntilThird() throws Exception{
		gate("g1", "south", SOUTH);
		// Crossing the Second line at z 3 first lets Bo over the First line without a push until
		// he reaches the Third line at z 7; the next entry from z 6.5 is pushed again.
		assertEquals("", play("Bo move 2.5 64 3.5", "Bo move 2.5 64 4.5", "Bo move 2.5 64 5.5", "Bo move 2.5 64 6.5", "Bo move 2.5 64 7.5", "Bo move 2.5 64 6.5"));
		assertTrue(play("Bo move 2.5 64 5.5").contains("Bo teleported"));
	}
	
	@Test
	void bypassAndUnfinishedGatesPushNobody() throws Exception{
		gate("g1", "south", SOUTH);
		gate("g2", "south", "0 20", "4 20", "0 18", "4 18", "0 22");
		// Cy holds ig.bypass, and g2 has only five of its six blocks, so neither walk prints
		// anything.
		assertEquals("", play("join Cy ig.bypass", "Cy move 2.5 64 6.5", "Cy move 2.5 64 5.5", "Bo move 2.5 64 21.5", "Bo move 2.5 64 20.5"));
	}
	
	@Test
	void restartKeepsGatesAndReadsEditedConfig() throws Exception{
		gate("g1", "south", SOUTH);
		play("stop");
		start();
		assertTrue(play(WALK_INTO).contains("Bo teleported to 2.5 64.0 7.5"));
		// The rewritten config is read by the next server; with MobSpawnerTrail false the effect
		// line disappears from the output.
		Files.write(file("config.yml").toPath(), "Message: '&aTurn back'\nMobSpawnerTrail: false\n".getBytes(StandardCharsets.UTF_8));
		play("stop");
		start();
		assertEquals("Bo teleported to 2.5 64.0 7.5\n[Bo] §aTurn back\n", play(WALK_INTO));
	}
}
