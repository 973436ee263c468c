// Stand-in for Paper's BukkitRunnable: a runnable that schedules and cancels itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
        task = Bukkit.getScheduler().schedule(this, delay, period);
        return task;
    }

    public void cancel() {
        task.cancel();
    }
}
