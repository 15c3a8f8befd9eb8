package de.syvavel.util;

import de.syvavel.LanguageManager.LanguageManager;
import de.syvavel.main;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Manager {


    public File file = new File("plugins/LoginSystem/passwords.yml");
    public FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
    public ArrayList<String> bl = new ArrayList<>();


    public void start(final Player player) {
        final int taskIds[] = new int[100];
        taskIds[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(main.pl, new Runnable() {
            @Override
            public void run() {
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
        main.load(player.getName() + " registered.");
        bl.remove(player.getName());
        cfg.set(player.getName(), getmd5(password));
        save();

    }

    public boolean hasAcc(Player player) {
        return cfg.isSet(player.getName());
    }

    public boolean login(Player player, String input) {
        if ((this.getmd5(input)).equalsIgnoreCase(this.getPassword(player))) {
            main.load(player.getName() + " logged in.");
            bl.remove(player.getName());
            return true;
        }
        main.load(player.getName() + " failed to log in. ");
        return false;
    }

    public String getPassword(Player player) {
        return cfg.getString(player.getName());
    }

    private void save() {
        try {
            cfg.save(file);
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
            md5 = new BigInteger(1, digest.digest()).toString(16);
        } catch (NoSuchAlgorithmException ignored) {
        }
        return md5;
    }

    public void reload() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            start(player);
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
        cfg.set(target, null);
        save();
    }

    /**
     * Register
     */
    public void register(String target, String password) {
        main.load(target + " registered.");
        bl.remove(target);
        cfg.set(target, getmd5(password));
        save();
    }

    public boolean testlogin(String playername, String input) {
        return (this.getmd5(input)).equalsIgnoreCase(this.getPassword(playername));
    }

    private String getPassword(String playername) {
        return cfg.getString(playername);
    }

}
