/*
 * Stores password hashes in plugins/LoginSystem/passwords.yml keyed by player name, and keeps bl,
 * an in-memory list of names. register and register(String) write a salted PBKDF2 hash and drop
 * the name from bl. login and testlogin check input through matches, which also accepts entries
 * stored as plain MD5 hex, and unregister deletes the key. Every write goes through save, which
 * reloads cfg from disk afterwards. start runs a repeating reminder for one player while their
 * name stays in bl.
 */
package de.syvavel.util;

import de.syvavel.LanguageManager.LanguageManager;
import de.syvavel.main;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Manager {


    public File file = new File("plugins/LoginSystem/passwords.yml");
    public FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
    /**
     * Names can be added more than once, and ArrayList.remove(Object) drops only one occurrence
     * per call.
     */
    public ArrayList<String> bl = new ArrayList<>();


    public void start(final Player player) {
        // A one-element array lets the anonymous Runnable read the task id, which
        // scheduleSyncRepeatingTask returns only after the task is created.
        final int taskIds[] = new int[1];
        taskIds[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(main.pl, new Runnable() {
            @Override
            public void run() {
                // The task cancels itself on its first run after the name leaves bl; the second
                // check then sends nothing for that run.
                if (!bl.contains(player.getName())) {
                    Bukkit.getScheduler().cancelTask(taskIds[0]);
                }
                if (bl.contains(player.getName())) {
                    if (hasAcc(player)) {
                        player.sendMessage(LanguageManager.please_login);
                    } else {
                        player.sendMessage(LanguageManager.please_register);
                    }
                }
            }
        }, 0L, 100L);
    }

    public void register(Player player, String password) {
        main.writeLog(player.getName() + " registered.");
        bl.remove(player.getName());
        // A null salt makes hash draw a new random one, so registering the same password twice
        // stores different strings.
        cfg.set(player.getName(), hash(password, null));
        save();

    }

    public boolean hasAcc(Player player) {
        return cfg.isSet(player.getName());
    }

    public boolean login(Player player, String input) {
        // An unregistered player has no stored value, and matches returns false for null, so the
        // attempt is logged as failed.
        if (matches(input, this.getPassword(player))) {
            main.writeLog(player.getName() + " logged in.");
            bl.remove(player.getName());
            return true;
        }
        main.writeLog(player.getName() + " failed to log in. ");
        return false;
    }

    public String getPassword(Player player) {
        return cfg.getString(player.getName());
    }

    private void save() {
        try {
            cfg.save(file);
            // Reloading replaces cfg with a new object, so a FileConfiguration reference taken
            // earlier from the public field no longer sees later changes.
            cfg = YamlConfiguration.loadConfiguration(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getmd5(String input) {
        String md5 = null;
        if (input == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input.getBytes());
            // Signum 1 keeps the number positive; this hex string is the form stored in entries
            // without '$'.
            md5 = new BigInteger(1, digest.digest()).toString(16);
        } catch (NoSuchAlgorithmException ignored) {
        }
        return md5;
    }

    /**
     * Gesalzener PBKDF2-Hash als "salt$hash", ohne salt wird ein neuer gewürfelt.
     */
    public String hash(String input, String salt) {
        // A fresh salt is 16 random bytes, Base64-encoded into 24 characters.
        if (salt == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            salt = Base64.getEncoder().encodeToString(bytes);
        }
        try {
            // PBKDF2 with HMAC-SHA256, 100000 iterations and a 256-bit key, fed the UTF-8 bytes of
            // the salt string rather than the decoded random bytes. The result is the salt, '$',
            // and 44 Base64 characters.
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(
                    new PBEKeySpec(input.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 100000, 256)).getEncoded();
            return salt + "$" + Base64.getEncoder().encodeToString(key);
        } catch (GeneralSecurityException e) {
            // GeneralSecurityException becomes an unchecked exception, so callers get a failure
            // instead of a missing hash.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Prüft ein Passwort gegen den gespeicherten Hash, ältere Einträge ohne "$" sind reines MD5.
     */
    public boolean matches(String input, String stored) {
        // Entries without '$' are compared as MD5 hex, ignoring case; a null stored value makes
        // equalsIgnoreCase return false.
        if (stored == null || !stored.contains("$")) {
            return getmd5(input).equalsIgnoreCase(stored);
        }
        // Base64 never produces '$', so the text before the first '$' is the salt. The input is
        // re-hashed with it, and the whole 'salt$hash' string is compared with
        // MessageDigest.isEqual, which does not stop at the first differing byte.
        return MessageDigest.isEqual(hash(input, stored.substring(0, stored.indexOf('$'))).getBytes(StandardCharsets.UTF_8),
                stored.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Called from onEnable so players already online start on bl and get reminders.
     */
    public void reload() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            start(player);
            // start runs before the add, but its first run happens on a later tick, so by then the
            // name is already in bl.
            bl.add(player.getName());
        }
    }


    /**
     * Prüft ob ein Acc schon registert ist.
     */
    public boolean hasAcc(String target) {
        return cfg.isSet(target);
    }

    /**
     * Unregister
     */
    public void unregister(String target) {
        // Setting a key to null removes it, so hasAcc returns false afterwards.
        cfg.set(target, null);
        save();
    }

    /**
     * Register
     */
    public void register(String target, String password) {
        main.writeLog(target + " registered.");
        bl.remove(target);
        cfg.set(target, hash(password, null));
        save();
    }

    /**
     * Checks a password without side effects: nothing is logged and bl is left unchanged.
     */
    public boolean testlogin(String playername, String input) {
        return matches(input, this.getPassword(playername));
    }

    private String getPassword(String playername) {
        return cfg.getString(playername);
    }

}
