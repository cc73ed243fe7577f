/*
 * Drives the whole plug-in through org.bukkit.Server. Each test builds a server with named players
 * and permissions, feeds it console, command and chat lines, and compares what every sender
 * printed. Output is captured by pointing System.out at a buffer, since senders print there as
 * "[Name] text". The helper received drains that buffer, so each check sees only one step's lines.
 */
package me.syrevex.chatpro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChatProTest {
	/**
	 * The default Prefix from config.yml with its & codes turned into §, as senders receive it.
	 */
	private static final String PREFIX = "§3§lChatPro §7» ";
	private static final String NO_PERMS = PREFIX + "§cYou not have permission to do this!";
	private static final String HELP = "§r   §3» §3§lChatPro §7- §av1.0";
	private final Path config = Path.of("plugins/ChatPro/config.yml");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream systemOut = System.out;

	@BeforeEach
	void freshInstall() throws Exception {
		// Without this, a config saved by an earlier test, such as a locked chat, would carry over
		// into the next server.
		Files.deleteIfExists(config);
		// Static state outlives each Server; the reply test needs no earlier message sender on
		// record.
		ChatPro.lastMsgPlayer.clear();
		// UTF-8 so the § and » characters survive the trip through bytes.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	@AfterEach
	void restoreOut() {
		System.setOut(systemOut);
	}

	/** What the players and the console received since the last call. */
	private List<String> received() {
		List<String> lines = out.toString(StandardCharsets.UTF_8).lines().toList();
		out.reset();
		return lines;
	}

	private List<String> run(Server server, String... lines) throws Exception {
		// Discards earlier output, such as the enable messages, so only the output of these lines
		// is returned.
		received();
		for (String line : lines) {
			server.run(line);
		}
		return received();
	}

	private void editConfig(String from, String to) throws Exception {
		// A plain text replace: if from is absent, the file is written back unchanged and only a
		// later assertion fails.
		Files.writeString(config, Files.readString(config).replace(from, to));
	}

	@Test
	void enableWritesEveryDefaultAndOpensChatThenDisable() throws Exception {
		Server server = new Server("Alice");
		assertTrue(received().containsAll(List.of("[CONSOLE] " + PREFIX + "§fPlugins: §3ChatPro",
				"[CONSOLE] " + PREFIX + "§fVersion: §a1.0", "[CONSOLE] §aPlugin has been loaded!")));
		String yml = Files.readString(config);
		// The file must already hold every default in block style, from the first key down to the
		// last reply usage.
		assertTrue(yml.startsWith("Chat: true\n") && yml.contains("\nBroadcastConsole: true\n")
				&& yml.contains("\n  ClearChat:\n    YourSelf: ") && yml.endsWith("    Reply: '%prefix%&cUsage: &7/r <message>'\n"));
		assertEquals(List.of("[Alice] <Alice> hello"), run(server, "Alice: hello"));
		server.stop();
		assertTrue(received().contains("[CONSOLE] §aPlugin has been unloaded!"));
	}

	@Test
	void helpForConsoleAndPlayerWithNoOrSeveralArguments() throws Exception {
		Server server = new Server("Bob");
		// With no "Name: " prefix the line runs as the console.
		assertTrue(run(server, "/chatpro").contains("[CONSOLE] " + HELP));
		assertTrue(run(server, "Bob: /chatpro help").contains("[Bob] " + HELP));
		assertTrue(run(server, "Bob: /chatpro a b").contains("[Bob] " + HELP));
	}

	@Test
	void reloadReadsTheEditedConfig() throws Exception {
		Server server = new Server("Alice:chatpro.admin");
		// Matched with the leading newline so that only the top-level Prefix key changes.
		editConfig("\nPrefix: '&3&lChatPro &7» '", "\nPrefix: '&cNew &7» '");
		assertEquals(List.of("[Alice] §cNew §7» Plugin has been reloaded!"), run(server, "Alice: /chatpro reload"));
	}

	@Test
	void permissionIsNeededUnlessOp() throws Exception {
		Server server = new Server("Alice:op", "Bob");
		// One refusal per command; neither prints a usage line, so both commands returned true.
		assertEquals(List.of("[Bob] " + NO_PERMS, "[Bob] " + NO_PERMS), run(server, "Bob: /chatpro reload", "Bob: /bc hi"));
		// An op gets through because Player grants an op every permission.
		assertEquals(List.of("[Alice] " + PREFIX + "Plugin has been reloaded!"), run(server, "Alice: /chatpro reload"));
	}

	@Test
	void lockAndUnlockSaveChatAndTellEveryone() throws Exception {
		Server server = new Server("Alice:chatpro.chat.lock", "Bob");
		// The locker gets a confirmation and then, like every player, the announcement.
		assertEquals(List.of("[Alice] " + PREFIX + "§c§lLOCKED §7chat successfully!", "[Alice] " + PREFIX + "§cChat has been locked by Alice",
				"[Bob] " + PREFIX + "§cChat has been locked by Alice"), run(server, "Alice: /chatpro lock"));
		assertFalse(ChatPro.chat);
		assertTrue(Files.readString(config).startsWith("Chat: false\n"));
		assertEquals(List.of("[Alice] " + NO_PERMS), run(server, "Alice: /chatpro unlock"));
		assertEquals(List.of("[CONSOLE] " + PREFIX + "§a§lUNLOCKED §7chat successfully!!", "[Alice] " + PREFIX + "§aChat has been unlocked by CONSOLE",
				"[Bob] " + PREFIX + "§aChat has been unlocked by CONSOLE"), run(server, "/chatpro unlock"));
		assertTrue(ChatPro.chat);
		assertTrue(Files.readString(config).startsWith("Chat: true\n"));
	}

	@Test
	void lockedChatIsRefusedUnlessBypassAndStaysLockedAfterRestart() throws Exception {
		// A first server with no players locks chat from the console and saves Chat: false; the
		// second server reads that file on enable.
		new Server().run("/chatpro lock");
		Server server = new Server("Bob:chatpro.chat.lock.bypass", "Carol");
		assertEquals(List.of("[Carol] " + PREFIX + "§cChat has been locked!"), run(server, "Carol: anyone there"));
		assertEquals(List.of("[Bob] <Bob> I can", "[Carol] <Bob> I can"), run(server, "Bob: I can"));
	}

	@Test
	void clearChatYourselfAllOtherAndOffline() throws Exception {
		Server server = new Server("Alice:op", "Bob");
		List<String> yourself = run(server, "Alice: /clearchat");
		// 121 lines come before the notice at index 121, and all of them go to Alice only.
		assertEquals(122, yourself.size());
		assertEquals("[Alice] " + PREFIX + "Chat has been cleaned.", yourself.get(121));
		assertTrue(run(server, "Alice: /clearchat a b").contains("[Alice] " + HELP));
		List<String> all = run(server, "/clearchat all");
		// Twice 122: each of the two players gets the same 121 lines and the notice.
		assertEquals(244, all.size());
		assertTrue(all.contains("[Alice] " + PREFIX + "All chat has been cleaned.") && all.contains("[Bob] " + PREFIX + "All chat has been cleaned."));
		assertEquals(244, run(server, "Alice: /clearchat all").size());
		List<String> other = run(server, "Alice: /clearchat Bob");
		assertEquals(List.of("[Bob] " + PREFIX + "Your chat has been cleaned by §cAlice§7.", "[Alice] " + PREFIX + "You just cleaned your chat §cBob"),
				other.subList(121, 123));
		// The bare /clearchat line is the usage that PluginCommand prints when onCommand returns
		// false.
		assertEquals(List.of("[CONSOLE] " + PREFIX + "§cPlayer is offline!", "[CONSOLE] /clearchat"), run(server, "/clearchat Nobody"));
	}

	@Test
	void broadcastReachesEveryPlayerAndTheConsoleWhileBroadcastConsole() throws Exception {
		Server server = new Server("Alice:chatpro.broadcast", "Bob");
		assertEquals(List.of("[Alice] " + PREFIX + "hello all", "[Bob] " + PREFIX + "hello all", "[CONSOLE] " + PREFIX + "hello all"),
				run(server, "Alice: /bc hello all"));
		editConfig("BroadcastConsole: true", "BroadcastConsole: false");
		run(server, "/chatpro reload");
		// With BroadcastConsole false after the reload the console gets nothing, and &a becomes
		// §a.
		assertEquals(List.of("[Alice] " + PREFIX + "§abye", "[Bob] " + PREFIX + "§abye"), run(server, "/bc &abye"));
		assertTrue(run(server, "Alice: /bc").contains("[Alice] " + HELP));
	}

	@Test
	void msgWithUsageOfflineAndFromTheConsole() throws Exception {
		Server server = new Server("Alice:op", "Bob:chatpro.msg");
		assertEquals(List.of("[Alice] §7You -> §fBob§7: hi there", "[Bob] Alice§7 - > You: hi there"), run(server, "Alice: /msg Bob hi there"));
		assertEquals(List.of("[Alice] " + PREFIX + "§cUsage: §7/msg <player> <message>"), run(server, "Alice: /msg Bob"));
		assertEquals(List.of("[Bob] §7You -> §fAlice§7: hey", "[Alice] Bob§7 - > You: hey"), run(server, "Bob: /msg Alice hey"));
		// The trailing /msg line means the command returned false for an offline target, unlike
		// the usage case above.
		assertEquals(List.of("[Alice] " + PREFIX + "§cPlayer is offline!", "[Alice] /msg"), run(server, "Alice: /msg Nobody hi"));
		assertTrue(run(server, "/msg Bob yo").contains("[Bob] MyServer§7 - > You: yo"));
	}

	@Test
	void replyGoesToTheLastSender() throws Exception {
		Server server = new Server("Alice:op", "Bob:chatpro.reply");
		// The usage line is /reply, the command's name, although the player typed the alias r.
		assertEquals(List.of("[Bob] " + PREFIX + "§cSorry, No private message was sent!", "[Bob] /reply"), run(server, "Bob: /r hello"));
		run(server, "Alice: /msg Bob hi");
		assertEquals(List.of("[Bob] §7You -> §fAlice§7: hello back", "[Alice] Bob§7 - > You: hello back"), run(server, "Bob: /r hello back"));
		assertEquals(List.of("[Bob] §7You -> §fAlice§7: it costs $5", "[Alice] Bob§7 - > You: it costs $5"), run(server, "Bob: /r it costs $5"));
		// No arguments gives the usage message without the /reply line, so here the command
		// returned true.
		assertEquals(List.of("[Bob] " + PREFIX + "§cUsage: §7/r <message>"), run(server, "Bob: /reply"));
	}
}
