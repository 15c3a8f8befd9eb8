/*
 * Tests the plug-in end to end. Each console test starts the stubbed server in a separate JVM
 * inside a fresh folder, pipes player lines into it, and compares what players see and the files
 * left under plugins/LoginSystem. The last test instead starts the server inside the test JVM and
 * calls the API directly.
 */
package de.syvavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.syvavel.util.API;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LoginSystemTest {

    /**
     * Output of one join followed by a successful /register; the Alex copy swaps only the name.
     */
    private static final String STEVE_REGISTERS = "[Steve] §cPlease Register: /register <password>\n[Steve] §cYou have succesful registert !\n";
    private static final String ALEX_REGISTERS = STEVE_REGISTERS.replace("Steve", "Alex");
    private Path dir;

    @BeforeEach
    void newServerFolder() throws Exception {
        // A new folder for each test keeps YAML files from leaking between runs; it lies under the
        // working directory, not the system temp folder.
        dir = Files.createTempDirectory(Path.of("").toAbsolutePath(), "server");
    }

    /**
     * Startet den Konsolen-Server in einem neuen Ordner unter target/, gibt ihm die Zeilen und liefert, was er danach ausgibt.
     */
    private String run(String... lines) throws Exception {
        // Uses the same java binary and classpath, so the stubbed server finds plugin.yml and the
        // plug-in; stderr is merged, so any stack trace shows up in the compared text.
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Dfile.encoding=UTF-8",
                "-cp", System.getProperty("java.class.path"), "org.bukkit.Server").directory(dir.toFile()).redirectErrorStream(true).start();
        server.getOutputStream().write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        // Closing stdin ends the server's input, which it treats as stop, so readAllBytes returns
        // after the plug-in is disabled.
        server.getOutputStream().close();
        String out = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Drops the Enabled line printed at start, so the expected strings hold only player
        // output.
        return out.substring(out.indexOf('\n') + 1);
    }

    private String file(String name) throws Exception {
        return Files.readString(dir.resolve("plugins/LoginSystem/" + name));
    }

    @Test
    void joinedPlayerIsBlockedUntilHeRegisters() throws Exception {
        // Steve is asked to register on each join. Move, chat and /changepw stay silent while he
        // is blocked, a bare /register gives the usage text, and a second /register prints
        // nothing.
        assertEquals("[Steve] §cPlease Register: /register <password>\n"
                + "[Steve] §cPlease Register: /register <password>\n"
                + "[Steve] §cUsage: /register <password>\n"
                + "[Steve] §cYou have succesful registert !\n"
                + "Steve moved\n"
                + "<Steve> hello\n",
                run("join Steve", "quit Steve", "join Steve", "move Steve", "Steve hello", "Steve /changepw", "Steve /register",
                        "Steve /register secret", "Steve /register other", "move Steve", "Steve hello"));
        // 22 Base64 characters plus == encode 16 bytes, and 43 plus = encode 32; the two parts are
        // split by $.
        assertTrue(file("passwords.yml").matches("Steve: [\\w+/]{22}==\\$[\\w+/]{43}=\n"), "salted PBKDF2, not MD5");
        // Default messages and settings are written on first start.
        assertTrue(file("language.yml").startsWith("msg:\n  noper: '&cYou don´t have access to do this.'\n"));
        assertEquals("enable_permission: false\n", file("settings.yml"));
    }

    @Test
    void loginNeedsTheRightPasswordAfterEachJoin() throws Exception {
        // The password holds a non-ASCII letter; after a rejoin only the exact one logs in, and
        // move prints only after that.
        assertEquals(STEVE_REGISTERS
                + "[Steve] §cPlease loggin /login <password>\n"
                + "[Steve] §cUsage: /login <password>\n"
                + "[Steve] §cWrong password!\n"
                + "[Steve] §aSuccessfully logged in!\n"
                + "Steve moved\n",
                run("join Steve", "Steve /register pässwort", "quit Steve", "join Steve", "move Steve", "Steve /login",
                        "Steve /login pässwore", "move Steve", "Steve /login pässwort", "move Steve"));
        // Timestamps are stripped; the failed line keeps a trailing space and the file has no
        // final newline.
        assertEquals("\n[BUKKIT-SERVER] Startet LoginSystem!\nSteve registered.\nSteve failed to log in. \nSteve logged in.",
                file("log.txt").replaceAll("\\[\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d\\] ", ""));
    }

    @Test
    void unregisterRemovesAnAccountOnlyWithPermissionAndBlocksItsPlayer() throws Exception {
        // Without op, both forms are refused, and op grants every permission in the stub. The
        // reply lowercases the name, and the unregistered Steve is blocked again, so his move is
        // silent and his old password fails.
        assertEquals(STEVE_REGISTERS + ALEX_REGISTERS
                + "[Alex] §cUsage: /unregister <Player>\n"
                + "[Alex] §cYou don´t have access to do this.\n"
                + "[Alex] §cYou succesful unregistert §asteve§c!\n"
                + "[Steve] §cWrong password!\n",
                run("join Steve", "Steve /register a", "join Alex", "Alex /register b", "Alex /unregister", "Alex /unregister Steve",
                        "op Alex", "Alex /unregister Steve", "move Steve", "Steve /login a"));
        assertTrue(file("passwords.yml").matches("Alex: \\S+\n"), "only Alex's account is left");
    }

    @Test
    void changepwTakesOwnPasswordAndOthersOnlyWithPermission() throws Exception {
        // Changing one's own password needs no permission, but another player's needs op. An
        // unknown name prints nothing, and after his change Steve stays blocked until he logs in
        // with d.
        assertEquals(STEVE_REGISTERS + ALEX_REGISTERS
                + "[Alex] §cUsage: /changepw <Player> <NEW-Password>!\n"
                + "[Alex] §cYou don´t have access to do this.\n"
                + "[Alex] §cYou succesful changed password of §aalex§c!\n"
                + "[Alex] §cWrong password!\n"
                + "[Alex] §aSuccessfully logged in!\n"
                + "[Alex] §cYou succesful changed password of §asteve§c!\n"
                + "[Steve] §cWrong password!\n"
                + "[Steve] §aSuccessfully logged in!\n",
                run("join Steve", "Steve /register a", "join Alex", "Alex /register b", "Alex /changepw", "Alex /changepw Steve x",
                        "Alex /changepw Alex c", "Alex /login b", "Alex /login c", "op Alex", "Alex /changepw Steve d",
                        "Alex /changepw Nobody e", "move Steve", "Steve /login a", "Steve /login d"));
    }

    @Test
    void editedSettingsAndMessagesWinAtTheStart() throws Exception {
        Files.createDirectories(dir.resolve("plugins/LoginSystem"));
        // With permissions switched on, /register is refused until Steve is op.
        Files.writeString(dir.resolve("plugins/LoginSystem/settings.yml"), "enable_permission: true\n");
        Files.writeString(dir.resolve("plugins/LoginSystem/language.yml"), "msg:\n  please_register: '&eRegister first'\n");
        assertEquals("[Steve] §eRegister first\n"
                + "[Steve] §cYou don´t have access to do this.\n"
                + "[Steve] §cYou have succesful registert !\n",
                run("join Steve", "Steve /register a", "op Steve", "Steve /register a"));
        // The edited message is kept first, and the missing defaults are appended after it.
        assertTrue(file("language.yml").startsWith("msg:\n  please_register: '&eRegister first'\n  noper: "));
    }

    @Test
    void apiActsOnTheAccountsAndBlockedListOfTheCommands() throws Exception {
        // The server runs in the test JVM here, so it writes plugins/ under the working directory,
        // not under dir.
        Files.createDirectories(Path.of("plugins/LoginSystem"));
        // A stored value in 32-hex-digit form, which the API must still accept for password b.
        Files.writeString(Path.of("plugins/LoginSystem/passwords.yml"), "Alex: 92eb5ffee6ae2fec3ad71c777531578f\n");
        Server.start().line("join Steve");
        API api = API.getInstance();
        assertTrue(api.isPasswortFrom("Alex", "b"));
        api.registerPlayer("Steve", "secret");
        assertTrue(api.isPasswortFrom("Steve", "secret"));
        assertFalse(api.isPasswortFrom("Steve", "other") || api.isPasswortFrom("Nobody", "secret"));
        // A wrong password leaves Steve blocked, the right one unblocks him, and unregistering
        // blocks him again.
        assertFalse(api.loginPlayer(Bukkit.getPlayer("Steve"), "other"));
        assertTrue(main.manager.bl.contains("Steve"));
        assertTrue(api.loginPlayer(Bukkit.getPlayer("Steve"), "secret"));
        assertFalse(main.manager.bl.contains("Steve"));
        api.unregisterPlayer("Steve");
        assertFalse(api.isPasswortFrom("Steve", "secret"));
        assertTrue(main.manager.bl.contains("Steve"));
    }
}
