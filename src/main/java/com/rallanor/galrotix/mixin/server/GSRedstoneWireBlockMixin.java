/*
 * Queues one forced power check on the world each time the wire's received-power lookup is about
 * to call the world's getReceivedRedstonePower.
 */
package com.rallanor.galrotix.mixin.server;

import galrotix.PosCallback;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2457;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.At.Shift;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2457.class)
public class GSRedstoneWireBlockMixin {

	/**
	 * allow = 1 permits at most one matching call site. The world is cast to PosCallback, which
	 * GSWorldMixin adds to class_1937, so the queued check is used up by the next
	 * getEmittedRedstonePower call on that world.
	 */
	@Inject(method = "getReceivedRedstonePower", allow = 1,
		at = @At(value = "INVOKE", shift = Shift.BEFORE,
		target = "Lnet/minecraft/world/World;getReceivedRedstonePower(Lnet/minecraft/util/math/BlockPos;)I")
	)
	private void onGetReceivedRedstonePower(class_1937 world, class_2338 pos, CallbackInfoReturnable<Integer> callbackInfo) {
		((PosCallback)world).addForcedPowerChecks(1);
	}
}
