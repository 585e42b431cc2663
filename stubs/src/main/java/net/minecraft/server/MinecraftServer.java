/* Stand-in for Minecraft's server: execute runs a task on the server thread, which here is the caller's. */
package net.minecraft.server;

public class MinecraftServer {

    public void execute(Runnable task) {
        task.run();
    }
}
