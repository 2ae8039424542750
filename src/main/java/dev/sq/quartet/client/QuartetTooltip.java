/*
 * Appends one aqua, translatable tooltip line when the stack is the Stellar Remote item; any other
 * stack leaves the list unchanged.
 */
package dev.sq.quartet.client;

import cyou.rimuru.shootingstardemo.mc1211.registry.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Adds the quartet tooltip line to the Stellar Remote. */
public final class QuartetTooltip {
	private QuartetTooltip() {
	}

	public static void append(ItemStack stack, List<Component> lines) {
		if (stack.is(ModItems.STELLAR_REMOTE)) {
			lines.add(Component.translatable("tooltip.star_quartet.stellar_remote").withStyle(ChatFormatting.AQUA));
		}
	}
}
