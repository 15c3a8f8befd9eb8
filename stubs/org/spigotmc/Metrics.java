/* Stand-in for the Spigot server API: the statistics service, which sends nothing here. */
package org.spigotmc;

public class Metrics {

    public void start() {
    }
}
