package de.syvavel.LanguageManager;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LanguageManager {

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

    private File german = new File("plugins/LoginSystem/language.yml");
    private Language language = Language.COSTUM;
    private FileConfiguration config_german = YamlConfiguration.loadConfiguration(german);

    public void setUP() {
        config_german.options().copyDefaults(true);
        saveFile(config_german, german);

            config_german.addDefault("msg.noper", "&cYou don´t have access to do this.");
            config_german.addDefault("msg.login_usage", "&cUsage: /login <password>");
            config_german.addDefault("msg.login_success", "&aSuccessfully logged in!");
            config_german.addDefault("msg.login_wrongpw", "§cWrong password!");

            config_german.addDefault("msg.register_usage", "&cUsage: /register <password>");
            config_german.addDefault("msg.register_usage_success", "§cYou have succesful registert !");
            config_german.addDefault("msg.please_login", "§cPlease loggin /login <password>");
            config_german.addDefault("msg.please_register", "&cPlease Register: /register <password>");

            config_german.addDefault("msg.usage_unregister", "&cUsage: /unregister <Player>");
            config_german.addDefault("msg.unregister_succes", "&cYou succesful unregistert &a%player% &c!");

            config_german.addDefault("msg.changepassword_usage", "&cUsage: /changepw <Player> <NEW-Password>!");
            config_german.addDefault("msg.changepassword_success", "&cYou succesful changed password of &a%player% &c!");



        saveFile(config_german, german);
        loadmessages();
    }

    private void loadmessages() {

            noper = config_german.getString("msg.noper").replace("&", "§");
            login_usage = config_german.getString("msg.login_usage").replace("&", "§");
            login_success = config_german.getString("msg.login_success").replace("&", "§");
            login_wrongpw = config_german.getString("msg.login_wrongpw").replace("&", "§");

            register_usage = config_german.getString("msg.register_usage").replace("&", "§");
            register_usage_success = config_german.getString("msg.register_usage_success").replace("&", "§");
            please_login = config_german.getString("msg.please_login").replace("&", "§");
            please_register = config_german.getString("msg.please_register").replace("&", "§");
            unregister_usage = config_german.getString("msg.usage_unregister").replace("&", "§");
            unregister_usage_success = config_german.getString("msg.unregister_succes").replace("&", "§");
            change_usage = config_german.getString("msg.changepassword_usage").replace("&", "§");
            change_usage_success = config_german.getString("msg.changepassword_success").replace("&", "§");

    }

    private void saveFile(FileConfiguration cfg, File file) {
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
