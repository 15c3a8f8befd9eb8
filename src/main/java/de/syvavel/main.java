/*
 * Plugin entry point that wires the login system together. onEnable stores the instance for
 * scheduling, creates the plugin folder and log file, and loads messages. It then binds the four
 * commands and the listener, and has Manager put every online player on its bl list with
 * reminders. settings.yml is read last, so enable_permission keeps false until loadSettings runs.
 * Static fields hold the shared Manager and LanguageManager that commands reach through this
 * class.
 */
package de.syvavel;

import de.syvavel.LanguageManager.LanguageManager;
import de.syvavel.commands.Login_COMMAND;
import de.syvavel.commands.Register_COMMAND;
import de.syvavel.commands.change_COMMAND;
import de.syvavel.commands.unregister_COMMAND;
import de.syvavel.listener.LoginListener;
import de.syvavel.util.Manager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.spigotmc.Metrics;

public class main extends JavaPlugin {

    /**
     * Constructed when the class loads, so passwords.yml is read before onEnable runs.
     */
    public static Manager manager = new Manager();
    public static LanguageManager languageManager = new LanguageManager();
    /**
     * Set first in onEnable; Manager.start passes it to the scheduler, so reminders can only be
     * scheduled after this.
     */
    public static main pl;
    private static String log = "plugins/LoginSystem/log.txt";
    public static boolean enable_permission = false;
    public static File file = new File("plugins/LoginSystem/settings.yml");
    public static YamlConfiguration settings = YamlConfiguration.loadConfiguration(file);

    public static void loadSettings() throws IOException {
        // Same pattern as the language file: copyDefaults, then a save after addDefault writes a
        // missing enable_permission key as false.
        settings.options().copyDefaults(true);
        settings.save(file);

        settings.addDefault("enable_permission", false);
        settings.save(file);

        enable_permission = settings.getBoolean("enable_permission");


    }

    @Override
    public void onEnable() {
        pl = this;
        createFiles();

        languageManager.setUP();

        getCommand("login").setExecutor(new Login_COMMAND());
        getCommand("register").setExecutor(new Register_COMMAND());
        getCommand("unregister").setExecutor(new unregister_COMMAND());
        getCommand("changepw").setExecutor(new change_COMMAND());

        getServer().getPluginManager().registerEvents(new LoginListener(), this);
        manager.reload();


        // Appends to log.txt, which createFiles has just made sure exists.
        writeLog("[BUKKIT-SERVER] Startet LoginSystem!");

        try {
            loadSettings();
            // Metrics is started only if loading settings did not throw.
            new Metrics().start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisable() {

    }


    public static void createFiles() {
        try {
            File dir = new File("plugins/LoginSystem");
            File file = new File(log);

            // mkdir creates only the last directory, so this depends on the plugins directory
            // already existing.
            if (!dir.exists()) {
                dir.mkdir();
            }

            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each call opens log.txt in append mode and writes a line break before the timestamped
     * message, so every entry starts on its own line and the file begins with an empty line.
     */
    public static void writeLog(String message) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();
        BufferedWriter write;
        try {
            write = new BufferedWriter(new FileWriter(new File(log), true));
            write.newLine();
            write.write("[" + dateFormat.format(date) + "] " + message);
            write.flush();
            write.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
