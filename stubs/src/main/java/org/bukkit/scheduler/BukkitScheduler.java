// Stand-in for Paper's scheduler: every task runs on the server's tick in order.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTask(JavaPlugin plugin, Runnable task) {
        return schedule(task, 0, -1);
    }

    /** Runs after delay ticks (at least the next tick), then every period ticks; period -1 runs once. */
    BukkitTask schedule(Runnable runnable, long delay, long period) {
        BukkitTask task = new BukkitTask(runnable, currentTick + Math.max(1, delay), period < 0 ? -1 : Math.max(1, period));
        tasks.add(task);
        return task;
    }

    /** One server tick: runs every task that is due. */
    public void tick() {
        currentTick++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (!task.isCancelled() && task.nextTick <= currentTick) {
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    // Like Paper, a task's exception is printed and the other tasks still run.
                    e.printStackTrace();
                }
                task.nextTick += task.period;
                if (task.period < 0) {
                    task.cancel();
                }
            }
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
