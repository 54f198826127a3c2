// Stand-in for the Bukkit API (no registry serves it): the console prints each message on a line.
package org.bukkit.command;

import java.io.PrintStream;

public class ConsoleCommandSender implements CommandSender {
    private final PrintStream out;

    public ConsoleCommandSender(PrintStream out) {
        this.out = out;
    }

    @Override
    public void sendMessage(String message) {
        out.println(message);
    }
}
