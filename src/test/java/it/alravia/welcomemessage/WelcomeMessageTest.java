/*
 * Runs the plug-in end to end. Each test writes a config.yml into a temporary server folder,
 * starts the server, sends console lines (joins, logins, chat, clicks and commands) and checks
 * what was printed or what the config file holds afterwards. Standard output goes into one buffer
 * for the whole test and is given back only after the server has stopped. The run helper clears
 * that buffer first, so each check sees only what its own lines produced.
 */
package it.alravia.welcomemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Loads the plug-in through the stand-in server, from plugin.yml on the test classpath, and drives it from the console.
public class WelcomeMessageTest {
    /**
     * String.format fills in the AuthMe switch, the delay in ticks and the sound name.
     * %%player_name%% comes out as %player_name%, which the greeting shows as the player's name.
     * The message has two lines, so the valid line numbers are 0 and 1.
     */
    private static final String CONFIG = "authme_integration: %s\nsend_delay: %d\nsound: %s\n"
            + "message:\n- '&aHello %%player_name%%'\n- '[center]&lWelcome'\n";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream console = System.out;
    private Server server;
    private File configFile;

    @Before
    public void setUp() throws IOException {
        // Player messages, console answers and log records all print to System.out, so redirecting
        // it lets each test read what the server said.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new Server(folder.getRoot());
        configFile = new File(folder.getRoot(), "plugins/WelcomeMessage/config.yml");
    }

    @After
    public void tearDown() throws InterruptedException {
        // Stopping waits for delayed tasks, so their output lands in the buffer before System.out
        // is given back.
        server.stop();
        System.setOut(console);
    }

    /**
     * A null config writes no file, so the plug-in starts from its own default. The extra names
     * are plug-ins enabled before it, such as AuthMe.
     */
    private void start(String config, String... plugins) throws Exception {
        if (config != null) write(config);
        server.load(getClass().getClassLoader(), plugins);
    }

    private void write(String config) throws IOException {
        configFile.getParentFile().mkdirs();
        Files.write(configFile.toPath(), config.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Dispatch returns once the tasks due at once have run, so a greeting with a delay is not in
     * the text returned here.
     */
    private String run(String... lines) {
        out.reset();
        for (String line : lines) server.dispatch(line);
        return output();
    }

    private String output() {
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Reads the list back from disk, so the checks see what the commands saved.
     */
    private List<String> lines() throws IOException {
        return FileConfiguration.load(configFile).getStringList("message");
    }

    @Test
    public void startWritesDefaultConfigAndAnswers() throws Exception {
        start(null);
        assertTrue(output().contains("§2[WelcomeMessage] Plugin loaded successfully!"));
        assertTrue(Files.readAllLines(configFile.toPath()).contains("send_delay: 0"));
        // The default config has no delay and the level-up sound, so a join plays the sound at
        // once.
        assertTrue(run("join Steve").contains("[Steve] sound ENTITY_PLAYER_LEVELUP"));
        assertTrue(run("welcomemessage").contains("§6§l» §e/WelcomeMessage reload §f- Reload the config"));
    }

    @Test
    public void warnsWhenAuthMeIntegrationHasNoAuthMe() throws Exception {
        start(String.format(CONFIG, true, 0, "none"));
        // AuthMe is not among the enabled plug-ins, so the plug-in warns at start and still greets
        // on a plain join.
        assertTrue(output().contains("[WARNING] [WelcomeMessage] AuthMe not found"));
        assertTrue(run("join Steve").contains("[Steve] §aHello Steve"));
    }

    @Test
    public void greetsOnJoin() throws Exception {
        start(String.format(CONFIG, false, 0, "ENTITY_PLAYER_LEVELUP"));
        assertEquals(Arrays.asList("[Steve] sound ENTITY_PLAYER_LEVELUP", "[Steve] §aHello Steve"),
                Arrays.asList(run("join Steve").split("\n")).subList(0, 2));
        // The third line is the centred one: two or more padding spaces come after the player
        // prefix, then the text without its [center] tag.
        assertTrue(output().matches("(?s).*\n\\[Steve\\]  +§lWelcome\n"));
    }

    @Test
    public void greetsAfterDelayWithoutSound() throws Exception {
        start(String.format(CONFIG, false, 10, "none"));
        // At 50 ms a tick, the 10-tick delay is 500 ms, so nothing is printed yet. Stop waits for
        // the task, and no sound line appears because the sound is none.
        assertEquals("", run("join Steve"));
        server.stop();
        assertTrue(output().startsWith("[Steve] §aHello Steve\n"));
    }

    @Test
    public void unknownSoundWarnsAndGreets() throws Exception {
        start(String.format(CONFIG, false, 0, "NO_SUCH_SOUND"));
        String output = run("join Steve");
        // An unknown sound name only warns, and the greeting still goes out.
        assertTrue(output.contains("[WARNING] Sound NO_SUCH_SOUND doesn't exists!"));
        assertTrue(output.contains("[Steve] §aHello Steve"));
    }

    @Test
    public void greetsOnAuthMeLoginInsteadOfJoin() throws Exception {
        start(String.format(CONFIG, true, 0, "none"), "AuthMe");
        // With AuthMe enabled and the integration on, a join greets no one. A wrong password
        // prints only the server's line, and the greeting comes with the right login.
        assertEquals("", run("join Steve"));
        assertEquals("Steve typed a wrong password\n", run("login Steve wrong"));
        assertTrue(run("login Steve").contains("[Steve] §aHello Steve"));
    }

    @Test
    public void commandNeedsOperatorAndHelpsOnUnknown() throws Exception {
        start(null);
        // The player is not an operator yet, so the command sends back nothing at all.
        assertEquals("", run("chat Steve /welcomemessage get"));
        run("op Steve");
        assertTrue(run("chat Steve /welcomemessage").contains("[Steve] §6§l» §e/WelcomeMessage editor §f- Open gui editor."));
        assertTrue(run("chat Steve /welcomemessage foo").contains("[Steve] §6§l» §e/WelcomeMessage editor §f- Open gui editor."));
    }

    @Test
    public void commandsEditConfigOnDisk() throws Exception {
        start(String.format(CONFIG, false, 0, "none"));
        assertTrue(run("welcomemessage get").contains("1: \"[center]§lWelcome\""));
        run("welcomemessage add &bSee you", "welcomemessage set 0 Hi there", "welcomemessage remove 1");
        assertEquals(Arrays.asList("Hi there", "&bSee you"), lines());
    }

    @Test
    public void badLineNumbersAnswerOrChangeNothing() throws Exception {
        start(String.format(CONFIG, false, 0, "none"));
        assertTrue(run("welcomemessage set x Hi").contains("§c§lError! §7You must insert a §fNumber§7!"));
        assertTrue(run("welcomemessage remove x").contains("§c§lError! §7You have to insert a number!"));
        for (String line : new String[] {"set 2 Hi", "set -1 Hi"}) {
            assertEquals("§c§lError! §7You must insert a number from §f0 §7and §f1\n", run("welcomemessage " + line));
        }
        // Remove gives no answer for a number out of range, and the file still holds both lines
        // afterwards.
        assertEquals("", run("welcomemessage remove 2", "welcomemessage remove -1"));
        assertEquals(2, lines().size());
    }

    @Test
    public void reloadUsesConfigOnDisk() throws Exception {
        start(String.format(CONFIG, false, 0, "none"));
        write(String.format(CONFIG, false, 0, "none").replace("Hello", "Hi"));
        run("welcomemessage reload");
        assertTrue(run("join Steve").contains("[Steve] §aHi Steve"));
    }

    @Test
    public void editorEditsLines() throws Exception {
        start(String.format(CONFIG, false, 0, "none"));
        String gui = run("op Steve", "chat Steve /welcomemessage editor");
        assertTrue(gui.contains("[Steve] opens WelcomeMessage Editor\n  0: STAINED_GLASS_PANE:0 §bLine: 0"));
        assertTrue(gui.contains("\n  1: STAINED_GLASS_PANE:0 §bLine: 1"));
        assertTrue(gui.contains("\n  27: STAINED_GLASS_PANE:4 §eCurrent Message: [§r§aHello %player_name%, §r[center]§lWelcome]"));
        assertTrue(gui.contains("\n  31: WOOL:5 §aReload Config\n  35: PAPER:0 §c§lNew Line"));
        run("click Steve 0");
        assertEquals(Arrays.asList("[center]&lWelcome"), lines());
        // A right click makes the next chat message the new text of that line.
        run("click Steve 0 right", "chat Steve &eEdited");
        // Slot 35 turns the next chat message into a new line. Typing cancel after a second click
        // leaves the list as it is.
        run("click Steve 35", "chat Steve Added");
        run("click Steve 35", "chat Steve cancel");
        // With no edit waiting, chat reaches the chat as usual.
        assertEquals("<Steve> Hi\n", run("chat Steve Hi"));
        assertEquals(Arrays.asList("&eEdited", "Added"), lines());
    }

    @Test
    public void editorFollowsReload() throws Exception {
        start(String.format(CONFIG, false, 0, "none"));
        write(String.format(CONFIG, false, 0, "none").replace("Hello", "Hi"));
        // Slot 31 reloads from disk while the editor is open, and the editor then shows the new
        // first line.
        assertTrue(run("op Steve", "chat Steve /welcomemessage editor", "click Steve 31").endsWith("[Steve] §a§lReloaded! §7Config reloaded correctly!\n"));
        assertTrue(output().contains("§r§aHi %player_name%"));
        run("click Steve 1 right", "chat Steve Edited");
        assertEquals(Arrays.asList("&aHi %player_name%", "Edited"), lines());
        write(String.format(CONFIG, false, 0, "none").replace("Hello", "Hey"));
        // After a reload by command, the editor opens on the new list, so clicking slot 0 deletes
        // the Hey line.
        assertTrue(run("welcomemessage reload", "chat Steve /welcomemessage editor").contains("§r§aHey %player_name%"));
        run("click Steve 0");
        assertEquals(Arrays.asList("[center]&lWelcome"), lines());
    }

    @Test
    public void centersByDrawnWidth() {
        assertTrue(spaces("Hi") > spaces("Hello there, how are you?"));
        // §a and §b are codes and take no width, so both strings pad alike.
        assertEquals(spaces("Hello"), spaces("§aHel§blo"));
        // "Hello" is 24 pixels and gets (160 - 12) / 4 = 37 spaces. Bold adds one pixel to each
        // letter, giving 29 pixels, (160 - 14) / 4 = 36 spaces.
        assertTrue(spaces("§lHello") < spaces("Hello"));
    }

    /**
     * Counts the leading spaces of the single line sent, after the "[Steve] " prefix that the
     * player prints.
     */
    private int spaces(String message) {
        out.reset();
        Methods.sendCenteredMessage(new Player("Steve"), message);
        String line = output().substring("[Steve] ".length());
        return line.length() - line.replaceFirst("^ +", "").length();
    }
}
