// Stand-in for Minecraft's Screen: an open menu screen.
package net.minecraft.client.gui.screens;

public class Screen {}
