// Stand-in for the Bukkit API 1.12.2 (org.bukkit.command.Command).
package org.bukkit.command;

public abstract class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
