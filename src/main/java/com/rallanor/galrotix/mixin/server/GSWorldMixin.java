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
	private int extraRedstonePower;
	
	@Inject(method = "getEmittedRedstonePower", cancellable = true, at = @At("HEAD"))
	private void onGetEmittedRedstonePower(class_2338 blockPos, class_2350 direction, CallbackInfoReturnable<Integer> callbackInfo) {
		
		if (extraRedstonePower > 0) {
			
			extraRedstonePower--;
			// The opposite of the direction gives the receiving block. If that position is not
			// valid, the call falls through to the normal computation.
			if (isValidPos(blockPos.method_10093(direction.method_10153()))) {
				callbackInfo.setReturnValue(MAX_POWER);
				callbackInfo.cancel();
			}
		}
	}
	
	@Override
	public void acceptIndex(int index) {
		
		// Zero and negative values are ignored, so the budget never shrinks here.
		if (index > 0)
			extraRedstonePower += index;
	}

	@Override
	public boolean isValidPos(class_2338 pos) {
		
		return false;
	}
}
