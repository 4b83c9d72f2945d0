// Stand-in for the Bukkit API 1.12.2 (org.bukkit.scheduler.BukkitScheduler): tasks queued by tick; tick() is the host's part,
// which advances one tick and runs what is due.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<long[]> times = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private long currentTick;

    /**
     * Returns no BukkitTask here, so tasks cannot be cancelled.
     */
    public void runTask(Plugin plugin, Runnable task) {
        this.runTaskLater(plugin, task, 0L);
    }

    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        this.runTaskTimer(plugin, task, delay, 0L);
    }

    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        this.times.add(new long[]{this.currentTick + Math.max(delay, 1L), period});
        this.tasks.add(task);
    }

    public void tick() {
        this.currentTick++;
        for (int i = 0; i < this.tasks.size(); i++) {
            long[] time = this.times.get(i);
            if (time[0] == this.currentTick) {
                Runnable task = this.tasks.get(i);
                // A zero period runs once here; the server repeats it every tick.
                if (time[1] > 0) {
                    time[0] += time[1];
                } else {
                    this.times.remove(i);
                    this.tasks.remove(i--);
                }
                task.run();
            }
        }
    }
}
