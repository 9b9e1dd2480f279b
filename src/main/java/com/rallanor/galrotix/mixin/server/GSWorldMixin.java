package com.rallanor.galrotix.mixin.server;

import galrotix.PosCallback;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1937.class)
public class GSWorldMixin implements PosCallback {

	private final static int MAX_POWER = 15;
	
	/**
	 * This counts how many of the next getEmittedRedstonePower calls may be forced to full power.
	 * Each call spends one, whether or not it is forced.
	 */
	private int forcedPowerChecks;
	
	@Inject(method = "getEmittedRedstonePower", cancellable = true, at = @At("HEAD"))
	private void onGetEmittedRedstonePower(class_2338 blockPos, class_2350 direction, CallbackInfoReturnable<Integer> callbackInfo) {
		
		if (forcedPowerChecks > 0) {
			
			forcedPowerChecks--;
			// The opposite of the direction gives the receiving block. If power is not forced at
			// that position, the call falls through to the normal computation.
			if (shouldForcePower(blockPos.method_10093(direction.method_10153()))) {
				callbackInfo.setReturnValue(MAX_POWER);
				callbackInfo.cancel();
			}
		}
	}
	
	@Override
	public void addForcedPowerChecks(int count) {
		
		// Zero and negative values are ignored, so the budget never shrinks here.
		if (count > 0)
			forcedPowerChecks += count;
	}

	@Override
	public boolean shouldForcePower(class_2338 pos) {
		
		return false;
	}
}
