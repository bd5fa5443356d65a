// Stand-in for Minecraft's CommandBuildContext, handed to command registration.
package net.minecraft.commands;

public class CommandBuildContext {
}
