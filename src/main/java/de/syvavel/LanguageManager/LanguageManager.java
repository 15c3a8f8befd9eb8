/*
 * Loads the plugin's chat messages from plugins/LoginSystem/language.yml into public static
 * strings that the command classes and Manager read directly. setUP registers an English default
 * for twelve msg.* keys and saves the file so missing keys are written into it. It then calls
 * loadmessages, which copies each value into its static field with every '&' turned into '§' so
 * that '&' color codes show as Minecraft formatting. The statics stay null until setUP has run, so
 * it must be called before any message is sent.
 */
package de.syvavel.LanguageManager;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LanguageManager {

    /**
     * Read by the command classes and by Manager's reminder task; assigned only in loadmessages.
     */
    public static String please_register;
    public static String noper;
    public static String login_usage;
    public static String login_success;
    public static String login_wrongpw;
    public static String register_usage;
    public static String register_usage_success;
    public static String please_login;
    public static String unregister_usage, unregister_usage_success;
    public static String change_usage, change_usage_success;

    private File file = new File("plugins/LoginSystem/language.yml");
    private Language language = Language.COSTUM;
    /**
     * Loaded once when the manager is constructed; a missing file gives an empty configuration
     * that the defaults below then fill.
     */
    private FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

    public void setUP() {
        // copyDefaults makes save write default values into the file for keys the user has not
        // set, while values already in the file are kept.
        cfg.options().copyDefaults(true);
        saveFile(cfg, file);

            cfg.addDefault("msg.noper", "&cYou don´t have access to do this.");
            cfg.addDefault("msg.login_usage", "&cUsage: /login <password>");
            cfg.addDefault("msg.login_success", "&aSuccessfully logged in!");
            cfg.addDefault("msg.login_wrongpw", "§cWrong password!");

            cfg.addDefault("msg.register_usage", "&cUsage: /register <password>");
            cfg.addDefault("msg.register_usage_success", "§cYou have succesful registert !");
            cfg.addDefault("msg.please_login", "§cPlease loggin /login <password>");
            cfg.addDefault("msg.please_register", "&cPlease Register: /register <password>");

            cfg.addDefault("msg.usage_unregister", "&cUsage: /unregister <Player>");
            cfg.addDefault("msg.unregister_succes", "&cYou succesful unregistert &a%player% &c!");

            cfg.addDefault("msg.changepassword_usage", "&cUsage: /changepw <Player> <NEW-Password>!");
            cfg.addDefault("msg.changepassword_success", "&cYou succesful changed password of &a%player% &c!");



        // The save after the defaults are added is the one that writes missing keys to disk.
        saveFile(cfg, file);
        loadmessages();
    }

    private void loadmessages() {

            // Example: the default '&cUsage: /login <password>' becomes '§cUsage: /login
            // <password>'.
            noper = cfg.getString("msg.noper").replace("&", "§");
            login_usage = cfg.getString("msg.login_usage").replace("&", "§");
            login_success = cfg.getString("msg.login_success").replace("&", "§");
            login_wrongpw = cfg.getString("msg.login_wrongpw").replace("&", "§");

            register_usage = cfg.getString("msg.register_usage").replace("&", "§");
            register_usage_success = cfg.getString("msg.register_usage_success").replace("&", "§");
            please_login = cfg.getString("msg.please_login").replace("&", "§");
            please_register = cfg.getString("msg.please_register").replace("&", "§");
            unregister_usage = cfg.getString("msg.usage_unregister").replace("&", "§");
            unregister_usage_success = cfg.getString("msg.unregister_succes").replace("&", "§");
            change_usage = cfg.getString("msg.changepassword_usage").replace("&", "§");
            change_usage_success = cfg.getString("msg.changepassword_success").replace("&", "§");

    }

    /**
     * An IOException is printed and swallowed, so setup continues with the in-memory values.
     */
    private void saveFile(FileConfiguration cfg, File file) {
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
