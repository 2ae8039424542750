// Stand-in for Minecraft's SocialInteractionsScreen, which the social-interactions key opens.
package net.minecraft.client.gui.screens.social;

import net.minecraft.client.gui.screens.Screen;

public class SocialInteractionsScreen extends Screen {}
