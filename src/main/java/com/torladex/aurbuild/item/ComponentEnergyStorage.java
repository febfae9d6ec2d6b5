/*
 * Exposes an item stack's energy, kept as an integer data component, through the NeoForge energy
 * interface, with a fixed capacity and separate per-call caps for input and output. Reads clamp
 * the stored value to capacity, and transfers write the new total back onto the stack unless
 * simulating.
 */
package com.torladex.aurbuild.item;

import com.torladex.aurbuild.component.ModDataComponents;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * {@link IEnergyStorage} backed by a {@link ModDataComponents#ENERGY} component on an {@link
 * ItemStack}.
 */
public class ComponentEnergyStorage implements IEnergyStorage {

	private final ItemStack stack;
	private final int capacity;
	private final int maxReceive;
	private final int maxExtract;

	public ComponentEnergyStorage(ItemStack stack, int capacity, int maxReceive, int maxExtract) {
		this.stack = stack;
		this.capacity = capacity;
		this.maxReceive = maxReceive;
		this.maxExtract = maxExtract;
	}

	@Override
	public int getEnergyStored() {
		// A stack without the component reads as 0, and a stored value above capacity, such as
		// 1200 with capacity 1000, reads as 1000.
		return Math.min(capacity, stack.getOrDefault(ModDataComponents.ENERGY.get(), 0));
	}

	@Override
	public int getMaxEnergyStored() {
		return capacity;
	}

	@Override
	public int receiveEnergy(int toReceive, boolean simulate) {
		if (!canReceive() || toReceive <= 0) return 0;
		int current = getEnergyStored();
		// For example, with capacity 1000, 900 stored, maxReceive 200 and a request of 500, the
		// result is min(200, min(500, 100)), which is 100.
		int accepted = Math.min(maxReceive, Math.min(toReceive, capacity - current));
		if (accepted > 0 && !simulate) stack.set(ModDataComponents.ENERGY.get(), current + accepted);
		return accepted;
	}

	@Override
	public int extractEnergy(int toExtract, boolean simulate) {
		if (!canExtract() || toExtract <= 0) return 0;
		int current = getEnergyStored();
		// The amount is capped by maxExtract and by what is stored, so with 30 stored and
		// maxExtract 100, a request of 80 removes 30.
		int removed = Math.min(maxExtract, Math.min(toExtract, current));
		if (removed > 0 && !simulate) stack.set(ModDataComponents.ENERGY.get(), current - removed);
		return removed;
	}

	@Override
	public boolean canExtract() {
		return maxExtract > 0;
	}

	@Override
	public boolean canReceive() {
		return maxReceive > 0;
	}
}
