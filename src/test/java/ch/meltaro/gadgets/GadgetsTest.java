/*
 * Starts a StandInServer in a fresh folder under target, loads the built plug-in and feeds it
 * console scripts that join players, run commands, click, hold, aim and advance ticks. Each test
 * checks the printed log, counted with count, and the live Player state reached through Bukkit.
 * The server is created by the first say call and kept for the rest of the test, so later say
 * calls continue with the same world, players and cooldowns.
 */
package ch.meltaro.gadgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

/**
 * Drives the stand-in server with console lines, as players would, on the plug-in in target/classes.
 */
public class GadgetsTest {

  /**
   * The exact line a refused player receives: the recipient tag, then the configured prefix and
   * no-permission text, with & already turned into §.
   */
  private static final String NO_PERMISSION = "[to Alice] §6[Gadgets] §cYou do not have permission to use this.";

  /**
   * A new folder for each test, so config files and server state never leak between tests.
   */
  @Rule
  public TemporaryFolder root = TemporaryFolder.builder().parentFolder(new File("target")).build();

  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private StandInServer server;

  /** Runs the lines, starting the server first if needed, and gives back what they printed. */
  private String say(String... lines) throws Exception {
    // A test can set server to null to force a fresh start over the same folder, as the config
    // test does to read back what the first start saved.
    if (server == null) {
      server = new StandInServer(new PrintStream(out, true, "UTF-8"), root.getRoot());
      // Loads the compiled plug-in classes, so the main sources must be built before the tests
      // run.
      server.load(new File("target/classes"));
    }
    // Clears the buffer so each call returns only the output of its own lines.
    out.reset();
    server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
    return out.toString("UTF-8");
  }

  /** Alice takes the gadget at that menu slot, is refused, becomes op, uses it, is refused again and waits. */
  private String use(int menuSlot, int ticks, String gadget) throws Exception {
    // Alice is not op at the first right-click, so it is refused. After op she looks 30 degrees
    // down. The next right-click uses the gadget and the one after it hits the cooldown. The tick
    // count then lets the gadget's effects play out.
    String printed = say("join Alice", "Alice /skygadgets gui", "Alice click " + menuSlot, "Alice hold 5", "Alice right",
        "op Alice", "Alice look 0 30", "Alice right", "Alice right", "tick " + ticks);
    assertEquals(1, count(printed, NO_PERMISSION));
    assertEquals(1, count(printed, "§cWait before using the " + gadget + " again."));
    return printed;
  }

  private static int count(String text, String part) {
    // The limit of -1 keeps trailing empty pieces, so "abab" split on "ab" gives 3 pieces and a
    // count of 2. Quoting makes §, brackets and dots literal.
    return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
  }

  private static Player alice() {
    return Bukkit.getPlayer("Alice");
  }

  @Test
  public void configIsWrittenWithEveryDefaultAndEditsAreKept() throws Exception {
    File config = new File(root.getRoot(), "plugins/Gadgets/config.yml");
    config.getParentFile().mkdirs();
    Files.write(config.toPath(), "Gui:\n  name: '&bEdited'\nFunCanon:\n  enable: 'no'\n".getBytes(StandardCharsets.UTF_8));
    for (int start = 0; start < 2; start++) {
      server = null;
      // The second pass reads the file written by the first start, so the edited title must
      // survive a save.
      assertTrue(say("join Alice", "Alice /skygadgets gui").contains("[open Alice] §bEdited"));
      // Slot 10 holds a glass pane instead of the FunCanon icon because FunCanon.enable is set to
      // no.
      assertEquals(Material.STAINED_GLASS_PANE, alice().getOpenInventory().getTopInventory().getItem(10).getType());
    }
    Map<String, Map<String, Object>> saved = new Yaml().load(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
    Map<String, Map<String, Object>> defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
    // The expected file is the bundled defaults with the two edits applied. Every missing key must
    // have been added and no edited value overwritten.
    defaults.get("Gui").put("name", "&bEdited");
    defaults.get("FunCanon").put("enable", "no");
    assertEquals(defaults, saved);
  }

  @Test
  public void joinClearsTheInventoryAndGivesTheMenuChestAndQuitIsAnnounced() throws Exception {
    String printed = say("join Alice", "op Alice", "Alice /skygadgets give Alice TnTGun", "quit Alice", "join Alice", "join Bob",
        "quit Bob");
    // Alice joins twice, so the join broadcast is expected twice.
    assertEquals(2, count(printed, "[broadcast] §a+ §7Alice"));
    assertTrue(printed.contains("[broadcast] §c- §7Bob"));
    // The TnTGun given before the rejoin is gone, which shows that joining clears the inventory.
    assertNull(alice().getInventory().getItem(5));
    assertEquals("CHEST \"§6Gadgets\" [§7Right-click to open the gadget menu]", alice().getInventory().getItem(4).toString());
    assertNull(Bukkit.getPlayer("Bob"));
  }

  @Test
  public void commandAndChestOpenTheMenu() throws Exception {
    // Three lines try to open the menu and two opens are expected, so one of the three must not
    // open it.
    String printed = say("join Alice", "Alice /skygadgets gui", "Alice hold 4", "Alice right", "Alice /skygadgets");
    assertEquals(2, count(printed, "[open Alice] §6§lGadgets"));
    // Each entry is a slot and a prefix of the item's printed form. The :7 checks the pane's data
    // value through startsWith.
    String[] expected = {"0 STAINED_GLASS_PANE:7", "10 BLAZE_ROD", "11 FISHING_ROD", "12 BLAZE_POWDER", "13 IRON_BARDING",
        "14 GOLD_BARDING", "15 FIREWORK", "16 DIAMOND_HOE", "20 DIAMOND_BARDING", "22 JUKEBOX", "24 DIAMOND_CHESTPLATE",
        "30 IRON_FENCE", "32 IRON_FENCE", "49 BARRIER"};
    for (String slot : expected) {
      String[] parts = slot.split(" ");
      ItemStack icon = alice().getOpenInventory().getTopInventory().getItem(Integer.parseInt(parts[0]));
      assertTrue(slot + " is " + icon, icon.toString().startsWith(parts[1]));
    }
  }

  @Test
  public void menuChestCannotBeMovedButOtherItemsCan() throws Exception {
    // A click on the chest at slot 4 must leave it in place, while a click on slot 5 takes the
    // TnTGun away.
    say("join Alice", "op Alice", "Alice /skygadgets give Alice TnTGun", "Alice click 4", "Alice click 5");
    assertEquals(Material.CHEST, alice().getInventory().getItem(4).getType());
    assertNull(alice().getInventory().getItem(5));
  }

  @Test
  public void menuIconsPutTheirGadgetInTheGadgetSlot() throws Exception {
    String[] gadgets = {"10 BLAZE_ROD FunCanon", "11 FISHING_ROD GrapelinHook", "12 BLAZE_POWDER Propulser",
        "13 IRON_BARDING TnTGun", "14 GOLD_BARDING PaintGun", "15 FIREWORK Rocket", "16 DIAMOND_HOE MobGun",
        "20 DIAMOND_BARDING ChickenGun"};
    for (String gadget : gadgets) {
      String[] parts = gadget.split(" ");
      // The click on slot 0 hits a filler pane first and must change nothing. The final check
      // shows the menu closed after the icon click.
      String printed = say("join Alice", "Alice /skygadgets gui", "Alice click 0", "Alice click " + parts[0], "Alice inv");
      assertTrue(printed.contains("[inv Alice] slot 5: " + parts[1] + " \"§e" + parts[2] + "\""));
      assertFalse(printed.contains("[inv Alice] open"));
    }
  }

  @Test
  public void menuPutsOnAndTakesOffDiscoArmourAndKillGadgetEmptiesAll() throws Exception {
    assertTrue(say("join Alice", "Alice /skygadgets gui", "Alice click 24").contains(NO_PERMISSION));
    assertNull(alice().getInventory().getChestplate());
    // After op, the second menu shows an iron chestplate at slot 24, the icon that takes the
    // armour off again.
    say("op Alice", "Alice /skygadgets gui", "Alice click 24", "Alice /skygadgets gui");
    assertEquals(Material.LEATHER_CHESTPLATE, alice().getInventory().getChestplate().getType());
    assertEquals(Material.IRON_CHESTPLATE, alice().getOpenInventory().getTopInventory().getItem(24).getType());
    say("Alice click 24");
    assertNull(alice().getInventory().getChestplate());
    // FunCanon is put in slot 5 and the armour back on, so the barrier at 49 is checked against
    // both a gadget and worn armour.
    say("Alice /skygadgets gui", "Alice click 10", "Alice /skygadgets gui", "Alice click 24", "Alice /skygadgets gui",
        "Alice click 49");
    assertNull(alice().getInventory().getItem(5));
    // All four armour entries must be null.
    assertEquals(4, java.util.Collections.frequency(java.util.Arrays.asList(alice().getInventory().getArmorContents()), null));
  }

  @Test
  public void menuDiscoCubeNeedsPermissionFreeSpaceAndNoCooldown() throws Exception {
    assertTrue(say("join Alice", "Alice /skygadgets gui", "Alice click 22", "tick 1").contains(NO_PERMISSION));
    // The cube's block must be empty before the test, so the stained glass found later can only
    // come from the cube.
    assertTrue(say("block 0 68 0").contains("AIR"));
    assertTrue(say("op Alice", "Alice /skygadgets gui", "Alice click 22", "tick 1").contains("[block] 0 68 0 STAINED_GLASS"));
    assertTrue(say("Alice /skygadgets gui", "Alice click 22").contains("§cYou can't spawn a disco cube here"));
    // The move is to a fresh spot, so the refusal there must come from the cooldown, not from a
    // lack of space. Nothing may appear at 5 68 5.
    String printed = say("Alice move 5.5 64 5.5", "Alice /skygadgets gui", "Alice click 22", "tick 1");
    assertTrue(printed.contains("§cWait before spawning another DiscoCube."));
    assertFalse(printed.contains("[block] 5 68 5"));
  }

  @Test
  public void giveHandsEveryGadgetToAnOnlinePlayer() throws Exception {
    String printed = say("join Alice", "join Bob", "Bob /skygadgets give Alice FunCanon", "op Alice", "Alice /skygadgets give",
        "Alice /skygadgets give Bob", "Alice /skygadgets give Zed", "Alice /skygadgets give Zed FunCanon",
        "Alice /skygadgets give Bob Nope", "Alice /skygadgets give Bob DiscoArmor");
    // Bob is not op, so his give does nothing and sends him nothing.
    assertFalse(printed.contains("[to Bob]"));
    assertNull(alice().getInventory().getItem(5));
    // Bare give and give Bob print the usage line. Give Zed, with or without a gadget, reports an
    // offline player. An unknown gadget lists the gadget names.
    assertEquals(2, count(printed, "[to Alice] §7/skygadgets give <player> <gadget>"));
    assertEquals(2, count(printed, "[to Alice] §cPlayer is offline"));
    assertTrue(printed.contains("[to Alice] Gadgets: ChickenGun DiscoArmor DiscoCube"));
    // Index 0 of the armour contents is the boots.
    assertEquals(Material.LEATHER_BOOTS, Bukkit.getPlayer("Bob").getInventory().getArmorContents()[0].getType());
    String[] gadgets = {"BLAZE_ROD FunCanon", "FISHING_ROD GrapelinHook", "BLAZE_POWDER Propulser", "IRON_BARDING TnTGun",
        "GOLD_BARDING PaintGun", "FIREWORK Rocket", "DIAMOND_HOE MobGun", "DIAMOND_BARDING ChickenGun"};
    for (String gadget : gadgets) {
      String[] parts = gadget.split(" ");
      say("Alice /skygadgets give Bob " + parts[1]);
      assertEquals(parts[0] + " \"§e" + parts[1] + "\"", Bukkit.getPlayer("Bob").getInventory().getItem(5).toString());
    }
  }

  @Test
  public void funCanonFiresFourPearlsThatLandWithHeartsAgainAfterTheCooldown() throws Exception {
    String printed = use(10, 60, "FunCanon");
    assertEquals(4, count(printed, "[hit] EnderPearl"));
    // Hearts are counted by log lines over all four pearl hits.
    assertEquals(40, count(printed, "[particle] HEART x 0"));
    // The test waits 60 ticks in use, so a new right-click fires again.
    assertEquals(4, count(say("Alice right"), "[spawn] EnderPearl"));
  }

  @Test
  public void propulserFlingsThePlayer() throws Exception {
    // Pitch 30 gives the view (0, -0.5, 0.866), and times 5.5 that is (0, -2.75, 4.76).
    assertEquals(1, count(use(12, 1, "Propulser"), "[velocity] Alice 0.0 -2.75 4.76"));
  }

  @Test
  public void tntGunArrowLandsWithAnExplosionAndOtherArrowsAreLeftAlone() throws Exception {
    String printed = use(13, 10, "TnTGun");
    assertTrue(printed.contains("[hit] Arrow"));
    assertEquals(5, count(printed, "[particle] EXPLOSION_LARGE"));
    assertEquals(1, count(printed, "[remove] Arrow"));
    // A plain arrow launched through the API must hit without being removed or making particles,
    // so only gadget arrows explode.
    alice().launchProjectile(Arrow.class, null);
    printed = say("tick 10");
    assertEquals(1, count(printed, "[hit] Arrow"));
    assertFalse(printed.contains("[remove] Arrow") || printed.contains("[particle]"));
  }

  @Test
  public void rocketCarriesThePlayerUp() throws Exception {
    use(15, 20, "Rocket");
    // Alice starts near y 64, so a y above 70 shows she was carried upward.
    assertTrue(alice().getLocation().getY() > 70);
    assertTrue(say("tick 30").contains("[remove] Firework"));
  }

  @Test
  public void chickenGunFiresAChickenThatPushesOthersAtOneSpeedAndIsGoneAfter41Ticks() throws Exception {
    say("join Bob", "Bob move 0.5 64 2");
    String printed = use(20, 40, "ChickenGun");
    // The chicken's velocity is the pitch-30 view times 0.5, rounded to (0, -0.25, 0.43), set on
    // each of the 40 ticks.
    assertEquals(40, count(printed, "[velocity] Chicken #3 0.0 -0.25 0.43"));
    // Every push on Bob must be the view times 0.6, (0, -0.3, 0.52), and the next line makes sure
    // there is at least one.
    assertEquals(count(printed, "[velocity] Bob "), count(printed, "[velocity] Bob 0.0 -0.3 0.52"));
    assertTrue(printed.contains("[velocity] Bob "));
    assertTrue(printed.contains("[spawn] Chicken"));
    assertFalse(printed.contains("[remove] Chicken"));
    assertTrue(say("tick 1").contains("[remove] Chicken"));
  }

  @Test
  public void mobGunLaunchesAMobThatBurstsAfter40Ticks() throws Exception {
    String printed = use(16, 40, "MobGun");
    // (?s) lets . cross line breaks, so the match may lie anywhere in the multi-line log.
    assertTrue(printed.matches("(?s).*\\[spawn] (PIG|COW|SHEEP|WOLF) #.*"));
    assertTrue(printed.contains("[particle] EXPLOSION_LARGE x 5"));
    assertEquals(1, count(printed, "[remove] "));
  }

  @Test
  public void paintGunPaintsTheBlocksAroundTheImpactForThePlayersOnly() throws Exception {
    String printed = use(14, 10, "PaintGun");
    // Blocks from y 62 to 64 around the hit are checked. The solid layers at 62 and 63 give 18
    // painted blocks, all sent to Alice only.
    assertTrue(printed.contains("[hit] Snowball #2 at 0.5 63.13 4.4"));
    assertEquals(18, count(printed, "[block Alice] "));
    assertEquals(18, count(printed, " STAINED_CLAY:"));
    // The real block stays stone, so the paint exists only in what players are sent.
    assertTrue(say("block 0 63 4").contains("[block] 0 63 4 STONE:0"));
  }

  @Test
  public void grapelinHookPullsThePlayerToTheHookInTheGround() throws Exception {
    String printed = say("join Alice", "Alice /skygadgets gui", "Alice click 11", "Alice hold 5", "Alice right", "op Alice",
        "Alice right", "Alice look 0 30", "Alice right", "tick 5", "Alice right", "Alice right");
    assertEquals(1, count(printed, NO_PERMISSION));
    assertEquals(1, count(printed, "§cWait before using the GrapelinHook again."));
    // Over the whole sequence there must be exactly one pull and one cooldown message.
    assertEquals(1, count(printed, "[velocity] Alice"));
    // A positive z velocity means she was pulled toward +z, the way yaw 0 faces.
    assertTrue(alice().getVelocity().getZ() > 0);
  }

  @Test
  public void rodAndHoeWithAnotherNameAreIgnored() throws Exception {
    say("join Alice", "op Alice", "Alice look 0 30");
    alice().getInventory().setItem(0, new ItemStack(Material.FISHING_ROD));
    alice().getInventory().setItem(1, new ItemStack(Material.DIAMOND_HOE));
    // Neither item has a display name, so the rod only casts and reels like a normal rod and the
    // hoe fires nothing.
    String printed = say("Alice right", "tick 5", "Alice right", "Alice hold 1", "Alice right");
    assertTrue(printed.contains("[remove] Fish"));
    assertFalse(printed.contains("[velocity] Alice"));
    // The single spawn allowed is the fishing hook itself.
    assertEquals(1, count(printed, "[spawn] "));
  }

  @Test
  public void discoCubeRuns60TimesAndEndsAsAir() throws Exception {
    String printed = say("join Alice", "op Alice", "Alice /skygadgets give Alice DiscoCube", "tick 599", "block 0 64 0");
    // The disco cube must play 60 piano notes within the 599 ticks.
    assertEquals(60, count(printed, "[sound Alice] NOTE_PIANO"));
    assertTrue(printed.endsWith("[block] 0 64 0 AIR:0\n[block] 0 64 0 AIR:0\nStopping the server\n"));
  }

  @Test
  public void discoArmourChangesColourAtEachMove() throws Exception {
    say("join Alice", "op Alice", "Alice /skygadgets give Alice DiscoArmor");
    // An unnamed leather helmet is added to check that only pieces with the configured name are
    // recoloured.
    alice().getInventory().setHelmet(new ItemStack(Material.LEATHER_HELMET));
    say("Alice move 2 64 2");
    ItemStack[] armor = alice().getInventory().getArmorContents();
    // Keeps the last word of the boots' printed form, their #RRGGBB colour.
    String color = armor[0].toString().replaceAll(".* ", "");
    assertTrue(color.matches("#[0-9A-F]{6}"));
    // Index 2 is the chestplate, which must share the boots' colour.
    assertTrue(armor[2].toString().endsWith(color));
    assertEquals("LEATHER_HELMET", armor[3].toString());
  }

  @Test
  public void brokenBlocksComeBackAfter100Ticks() throws Exception {
    // After 99 ticks the block still reads AIR. The 100th tick reaches the regen delay and it
    // reads STONE again.
    String printed = say("join Alice", "Alice break 2 63 2", "tick 99", "block 2 63 2", "tick 1");
    assertTrue(printed.endsWith("[block] 2 63 2 AIR:0\n[block] 2 63 2 STONE:0\n[block] 2 63 2 STONE:0\nStopping the server\n"));
  }
}
