/* Stand-in for the Bukkit/Spigot server API. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks on the server's own thread; time counts in ticks of 1/20 s. */
public class BukkitScheduler {

    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int lastId;
    private long now;

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task();
        task.runnable = runnable;
        task.next = now + delay;
        // A period of 0 stays 0 here; Bukkit raises it to 1 tick.
        task.period = period;
        tasks.put(++lastId, task);
        return lastId;
    }

    public void cancelTask(int id) {
        tasks.remove(id);
    }

    /** Moves the clock on by one tick and runs what is then due. */
    public void tick() {
        now++;
        runDue();
    }

    /** Runs the tasks that are due by now. */
    public void runDue() {
        for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
            Task task = entry.getValue();
            if (tasks.containsKey(entry.getKey()) && task.next <= now) {
                task.next = now + task.period;
                task.runnable.run();
            }
        }
    }

    private static class Task {
        Runnable runnable;
        long next;
        long period;
    }
}
